/*
 * Fetches a list of related apps from the web service and shows it in a vertical RecyclerView.
 * inits sets up the list and then starts the request. The loader shown before the request is
 * hidden on success, on failure, and when handling the response throws.
 */
package com.dalvovex.ir_sgh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.RelatedAppAdapter;
import com.dalvovex.ir_sgh.contract.Contract;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RelatedAppsFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recycler_view;
    private RecyclerView.LayoutManager mLayoutManager;
    private ArrayList<Contract.GetRelatedAppData> arraylist_relatedApp = new ArrayList<>();
    private RelatedAppAdapter relatedAppAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.related_app_main, container, false);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void inits() {

        mLayoutManager = new LinearLayoutManager(getMainActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mLayoutManager = new LinearLayoutManager(getMainActivity());
        recycler_view.setLayoutManager(mLayoutManager);
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the
        // adapter's contents, so item changes do not force it to lay itself out again.
        recycler_view.setHasFixedSize(true);
        // Called last so that the layout manager is already attached when the adapter arrives in
        // the callback.
        getRelatedApps();
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows the loader, then issues an asynchronous request whose callback updates the list and
     * the loader directly. On failure the loader is hidden and no message is shown. The list keeps
     * whatever adapter it had, or none on the first call.
     */
    private void getRelatedApps() {
        getMainActivity().showLoader();

        WebServiceFactory.getInstance(getContext()).getRelatedApps(new Callback<WebResponse<ArrayList<Contract.GetRelatedAppData>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.GetRelatedAppData>> relatedAppsWebResponse, Response response) {
                try {


                    // The response list replaces the field rather than being merged, and a new
                    // adapter is built on each call. Any exception here, such as a null Data, is
                    // printed after the loader is hidden.
                    arraylist_relatedApp = relatedAppsWebResponse.Data;
                    relatedAppAdapter = new RelatedAppAdapter<>(getContext(), arraylist_relatedApp, mainActivity);
                    recycler_view.setAdapter(relatedAppAdapter);
                    relatedAppAdapter.notifyDataSetChanged();
                    getMainActivity().hideLoader();
                } catch (Exception e) {
                    getMainActivity().hideLoader();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
            }
        });
    }
}
