/*
 * Fetches board members with the argument "exec" from the web service and lists them in a vertical
 * RecyclerView with thin dividers between rows. inits builds the layout manager, an adapter bound
 * to listBoadMembers and the divider, and only then starts the request. The success callback
 * appends to that same list and notifies the adapter. Either callback hides the loader that
 * getDataServer shows. inits uses the RecyclerView found in onCreateView, so it must run after it.
 */
package com.dalvovex.ir_sgh.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.Holders.CompanyBoardMembersHolder;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.skocken.efficientadapter.lib.adapter.SimpleAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CompanyBoardExecutiveFragment extends BaseFragment implements View.OnClickListener {
    public ArrayList<Contract.CompanyBoardMembers> listBoadMembers;
    LinearLayoutManager lm;
    public SimpleAdapter mAdp;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_board_members, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void inits() {
        // A fresh empty list on each inits call, paired with a fresh adapter below, so a new load
        // starts with no rows.
        listBoadMembers = new ArrayList<>();

        lm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        // Each row inflates board_managment_item and is bound by CompanyBoardMembersHolder. The
        // adapter is given listBoadMembers, which stays empty until the callback adds to it.
        mAdp = new SimpleAdapter<>(R.layout.board_managment_item, CompanyBoardMembersHolder.class, listBoadMembers);
        // Draws a divider between rows in color #B6C1C7, with thickness taken from
        // R.dimen.divider.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#B6C1C7"))
                .sizeResId(R.dimen.divider)
                .build());
        recyclerView.setAdapter(mAdp);
        getDataServer();


    }

    @Override
    public void setEvents() {


    }

    private void getDataServer() {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).companyBoardManagementMembers("47", "exec", new Callback<WebResponse<ArrayList<Contract.CompanyBoardMembers>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.CompanyBoardMembers>> arrCompPositionMembers, Response response) {
                // String.valueOf turns a null Data into the text "null", so this log line does not
                // throw on an empty reply.
                Log.d("position", "" + String.valueOf(arrCompPositionMembers.Data));
                // Only Data is checked, not StatusCode. A null Data leaves the list as it was, yet
                // the adapter is still refreshed and the loader still hidden.
                if (arrCompPositionMembers.Data != null)
                    listBoadMembers.addAll(arrCompPositionMembers.Data);

                mAdp.notifyDataSetChanged();
                getMainActivity().hideLoader();
            }


            @Override
            public void failure(RetrofitError error) {
                // A failed request leaves the list empty and only removes the loader.
                getMainActivity().hideLoader();

            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
