/*
 * Loads a two-level committee list from the web service and shows it in an ExpandableListView with
 * every group opened. onCreateView finds the list view, and inits uses that view, so inits must
 * run after onCreateView. inits creates the two backing lists, starts the request and attaches an
 * adapter built on those lists. The success callback appends the server groups and all their child
 * items to those same list objects and asks the adapter to refresh, while a failure only hides the
 * loader.
 */
package com.dalvovex.ir_sgh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.ExpandableLisCommitteeAdapter;
import com.dalvovex.ir_sgh.contract.Contract;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommitteeFragmentTwo extends BaseFragment implements View.OnClickListener {
    public ArrayList<Contract.CommitteeGroup> CommitteeGroup;
    public ArrayList<Contract.CommitteeList> CommitteeList;
    ExpandableListView expandableListAnnualView;
    ExpandableLisCommitteeAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.committee, container, false);
        expandableListAnnualView = view.findViewById(R.id.expandableListViewNewsPrice);
        return view;
    }

    @Override
    public void onClick(View view) {

        // Only refreshes the adapter, which exists only once inits has run.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void inits() {
        CommitteeGroup = new ArrayList<>();
        CommitteeList = new ArrayList<>();
        // The reply arrives through an asynchronous callback, so listAdapter, created just below,
        // is set by the time the callback reads it.
        getListValues("year");
        listAdapter = new ExpandableLisCommitteeAdapter(context, CommitteeGroup, CommitteeList);
        expandableListAnnualView.setAdapter(listAdapter);
        // Passing null removes the default expand/collapse arrow from each group row.
        expandableListAnnualView.setGroupIndicator(null);

    }

    private void getListValues(String year) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).committee("47","committee", new Callback<WebResponse<ArrayList<Contract.CommitteeGroup>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.CommitteeGroup>> arrWebResponse, Response response) {
                // Only a 200 status with Data adds rows. Otherwise the list keeps its contents,
                // but the groups are still expanded and the loader is still hidden.
                if (arrWebResponse.StatusCode == 200 && arrWebResponse.Data != null) {
                    CommitteeFragmentTwo.this.CommitteeGroup.addAll(arrWebResponse.Data);
                    // Flattens every group's children into one list in group order. For example,
                    // groups holding 2 and 3 items give five entries, with the first group's two
                    // at the front. A group whose CommitteeList is null adds nothing.
                    for (int i = 0; i < arrWebResponse.Data.size(); i++) {
                        if (arrWebResponse.Data.get(i).CommitteeList != null)
                            CommitteeFragmentTwo.this.CommitteeList.addAll(arrWebResponse.Data.get(i).CommitteeList);

                    }


                }
                // Runs whether or not rows were added, expanding each group the adapter reports,
                // from index 0 to getGroupCount() - 1.
                for (int i = 0; i < listAdapter.getGroupCount(); i++)
                    expandableListAnnualView.expandGroup(i);
                listAdapter.notifyDataSetChanged();
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
            }
        });
    }


    @Override
    public void setEvents() {
    }

}
