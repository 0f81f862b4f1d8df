/*
 * Fetches the corporate-governance list from the web service and binds it to a RecyclerView. inits
 * calls apiCall, which shows the activity's loader, requests the list and hides the loader in both
 * callbacks. A non-null result goes to dataSet, which configures the list and attaches a
 * CorporateCommonAdopter that is given the main activity. recyclerView comes from onCreateView, so
 * the view must exist before a response is bound.
 */
package com.dalvovex.ir_sgh.fragments.CorprateGovernance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.CorporateAdaptor.CorporateCommonAdopter;
import com.dalvovex.ir_sgh.contract.Contract;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CorporateGoveranceFragment extends BaseFragment {


    private RecyclerView recyclerView;

    public CorporateGoveranceFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.corporategovernance, container, false);
        recyclerView = view.findViewById(R.id.corporateGov);
        return view;
    }

    @Override
    public void inits() {

        apiCall();

    }

    public void apiCall() {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getCorporateGovernance(new Callback<WebResponse<ArrayList<Contract.CorporateGovernance>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.CorporateGovernance>> result, Response response) {

                // Null Data leaves the list untouched, and the loader is still hidden next.
                if (result.Data != null)
                    dataSet(result.Data);

                getMainActivity().hideLoader();

            }

            @Override
            public void failure(RetrofitError error) {
                // failure call
                Toast.makeText(context, "fail" + error.toString(), Toast.LENGTH_LONG).show();
                // Failure only tells the user the error text; nothing is retried and the list
                // stays as it was.
                getMainActivity().hideLoader();

            }
        });
    }

    private void dataSet(ArrayList<Contract.CorporateGovernance> Data) {

        // The list is made visible only once a response with data arrives.
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each call replaces the layout manager and adapter, so a repeated request rebuilds the
        // list rather than appending to it.
        recyclerView.setHasFixedSize(true);

        // The main activity is handed to the adapter together with the data and the context.
        CorporateCommonAdopter corporateadopter = new CorporateCommonAdopter(Data, getContext(), getMainActivity());
        recyclerView.setAdapter(corporateadopter);


    }


    /**
     * Only delegates to super; the fetched list is not written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
