/*
 * Fetches board member records through companyBoardManagementMembers and lists them in a vertical
 * RecyclerView with a divider between rows. inits builds the list, the layout manager and the
 * SimpleAdapter first, then starts the request. The success callback appends to the same list
 * object the adapter was given and notifies it. The loader shown before the request is hidden on
 * success and on failure.
 */
package com.dalvovex.ir_sgh.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class CommitteeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemLayout = inflater.inflate(R.layout.fragment_company_board_members, container, false);

        recyclerView = (RecyclerView) itemLayout.findViewById(R.id.recycler_view);

        return itemLayout;

    }

    LinearLayoutManager lm;
    RecyclerView recyclerView;
    public SimpleAdapter mAdp;
    /**
     * Backing list handed to mAdp in inits; only the success callback adds to it.
     */
    public ArrayList<Contract.CompanyBoardMembers> listBoadMemberss;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void inits() {
        listBoadMemberss = new ArrayList<>();
        lm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        // Each row inflates board_managment_item and is bound by CompanyBoardMembersHolder.
        mAdp = new SimpleAdapter(R.layout.board_managment_item, CompanyBoardMembersHolder.class, listBoadMemberss);
        // Dividers use a fixed hex color, and their thickness comes from the divider dimension.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.parseColor("#B6C1C7")).sizeResId(R.dimen.divider).build());
        recyclerView.setAdapter(mAdp);

        // Called last, so mAdp and the list exist when the response arrives.
        getDataServer();

    }

    private void getDataServer() {
        getMainActivity().showLoader();

        WebServiceFactory.getInstance(context).companyBoardManagementMembers("47", "boardmember", new Callback<WebResponse<ArrayList<Contract.CompanyBoardMembers>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.CompanyBoardMembers>> boardMembersWebResponse, Response response) {
                Log.d("position", "" + String.valueOf(boardMembersWebResponse.Data));
                // A null Data adds nothing, but the adapter is still notified and the loader
                // hidden.
                if (boardMembersWebResponse.Data != null)
                    listBoadMemberss.addAll(boardMembersWebResponse.Data);
                mAdp.notifyDataSetChanged();
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the list stays empty; the request is not retried.
                getMainActivity().hideLoader();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
