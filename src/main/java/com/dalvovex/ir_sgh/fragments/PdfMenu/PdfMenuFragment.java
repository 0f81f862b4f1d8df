/*
 * Shows a list of PDF entries for one category, fetched by passing type to the web service and
 * bound to a RecyclerView. type comes from the constructor, is written to the saved state in
 * onSaveInstanceState and read back in onCreateView, so a fragment rebuilt through the empty
 * constructor still knows it. The request starts in onViewCreated, and only when Utils.isConnected
 * reports a connection; inits does nothing.
 */
package com.dalvovex.ir_sgh.fragments.PdfMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.PdfMenu.PdfMenuAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PdfMenuFragment extends BaseFragment {

    /**
     * Category key sent with getMenuPdf; it stays null after the empty constructor until a saved
     * state restores it.
     */
    private String type;

    private RecyclerView rvPDF;

    /**
     * For the system, which recreates the fragment and gives type back from its saved state.
     */
    public PdfMenuFragment() {
    }

    public PdfMenuFragment(String type) {
        this.type = type;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved state replaces whatever the constructor set, and it is read before onViewCreated
        // starts the request that needs it.
        if (savedInstanceState != null)
            type = savedInstanceState.getString("type");
        View view = inflater.inflate(R.layout.pdf_menu_fragment, container, false);
        rvPDF = view.findViewById(R.id.rvPDF);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When offline, no request is made and no loader is shown, so the list stays empty with no
        // message.
        if (Utils.isConnected(context)){
            apiCall();
        }

    }

    @Override
    public void inits() {

    }

    @Override
    public void setEvents() {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
    }

    public void apiCall() {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getMenuPdf(type, new Callback<WebResponse<ArrayList<Contract.PdfMenuEnt>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.PdfMenuEnt>>  result, Response response) {
                // Here the loader is hidden before binding.
                getMainActivity().hideLoader();
                // Null Data leaves the list empty; the loader was already hidden above.
                if (result.Data != null) {
                    setData(result.Data);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
                // The error text is shown through the base class's makeToast, and nothing is
                // retried.
                makeToast(error.toString());
            }
        });
    }



    private void setData(ArrayList<Contract.PdfMenuEnt> Data) {
        // Visibility is not touched here, so the RecyclerView keeps whatever visibility the layout
        // gives it.
        rvPDF.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPDF.setHasFixedSize(true);

        PdfMenuAdapter adopter = new PdfMenuAdapter(Data, getContext(), getMainActivity());
        rvPDF.setAdapter(adopter);
    }
}
