/*
 * Fetches market data rows from the web service and shows them in a nested list through
 * BasicInformationAdapter. inits starts the request, and each success builds a new adapter around
 * the returned list. No loader is shown, and a failed request leaves the list as it was.
 */
package com.dalvovex.ir_sgh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.BasicInformationAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.NestedListView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketDataFragment extends BaseFragment implements View.OnClickListener {
    NestedListView listMarketData;
   BasicInformationAdapter basicInformationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fin_ratio_overview, container, false);
        listMarketData=(NestedListView)view.findViewById(R.id.list_market_data);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void inits() {
        getmarketDataListValues();
        // The null check keeps inits from failing when the inflated layout has no list_market_data
        // view.
        if (listMarketData != null) {
            listMarketData.setFocusable(false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Requests market data and passes the response's Data list to setData.
     */
    private void getmarketDataListValues() {

        WebServiceFactory.getInstance(context).marketData(new Callback<WebResponse<ArrayList<Contract.BasicInformationRows>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.BasicInformationRows>> arrayListWebResponse, Response response) {
                // Any exception thrown while setting the data, such as from a null Data list, is
                // caught and inits is run again. That sends a new request, and this repeats for as
                // long as setData keeps throwing.
                try {
                    setData(arrayListWebResponse.Data);
                } catch (Exception e) {
                   inits();
                }


            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }
    private void setData(ArrayList<Contract.BasicInformationRows> arrayList) {

        // The adapter wraps the returned list itself. Every call creates a new adapter and
        // replaces the one on the list.
        basicInformationAdapter = new BasicInformationAdapter(context, arrayList);
        listMarketData.setAdapter(basicInformationAdapter);
        basicInformationAdapter.notifyDataSetChanged();
    }

}
