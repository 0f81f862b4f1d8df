/*
 * Fetches financial ratio values from the web service and shows them in a list. inits starts the
 * request; on success, setData builds a fresh adapter over the response's AnyFinancialValue list
 * and attaches it. On a failed request, or an exception while reading the response, no adapter is
 * set and the list stays empty.
 */
package com.dalvovex.ir_sgh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.FinancialRatioAdapter;
import com.dalvovex.ir_sgh.contract.Contract;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FinancialRatioFragment extends BaseFragment implements View.OnClickListener {
    ListView listMarketData;
    FinancialRatioAdapter financialRatioAdapter;
   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fin_ratio_overview, container, false);
        listMarketData=view.findViewById(R.id.list_market_data);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void inits() {
        getFinancialRatio();
        listMarketData.setFocusable(false);

    }

    @Override
    public void setEvents() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getFinancialRatio() {

      // No loader is shown for this request, and the failure callback does nothing.
      WebServiceFactory.getInstance(context).financialRatioOverview( new Callback<WebResponse<Contract.GetFinancialStatements>>() {
            @Override
            public void success(WebResponse<Contract.GetFinancialStatements> getFinancialStatementsWebResponse, Response response) {
                try {
                    setData(getFinancialStatementsWebResponse.Data.AnyFinancialValue);
                }catch (Exception e)
                {

                }
              }
                @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * A new adapter is created on each call, so a second call replaces the rows rather than adding
     * to them.
     */
    private void setData(ArrayList<Contract.AnyFinancialValue> list)
    {
        financialRatioAdapter = new FinancialRatioAdapter(context,list);
        listMarketData.setAdapter(financialRatioAdapter);
        financialRatioAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }
}
