/*
 * Loads the company's major shareholders and foreign ownerships in one web request and shows them
 * in two nested lists. inits creates empty lists bound to their adapters, sets the localized
 * foreign-section title and starts the request. On success the response entries are appended into
 * those same lists and both adapters are notified. The foreign section stays hidden unless the
 * response contains at least one foreign ownership.
 */
package com.dalvovex.ir_sgh.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.MajorShareHolderForignAdapter;
import com.dalvovex.ir_sgh.adapters.MajorShareHolderMainAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.NestedListView;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MajorShareholderFragment extends BaseFragment implements View.OnClickListener{

    NestedListView listViewMajorShare;
    NestedListView listViewForignMajorShare;
    LinearLayout linearForign;
    MajorShareHolderForignAdapter majorShareHolderForignAdapter;
    TextView txtForignTitle;


    /**
     * The adapters hold these exact list instances, so new data must be added into them rather
     * than assigned as new lists.
     */
    public MajorShareHolderMainAdapter mAdp;
    public ArrayList<Contract.majorShareHolders> majorShareHolderses;
    public ArrayList<Contract.companyForeignOwnerships> companyForeignOwnershipsArrayList;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_major_shareholder, container, false);
        listViewMajorShare=(NestedListView)view.findViewById(R.id.listView_major_share);
        listViewForignMajorShare=(NestedListView)view.findViewById(R.id.listView_forign_major_share);
        linearForign=(LinearLayout)view.findViewById(R.id.linear_forign);
        txtForignTitle=(TextView)view.findViewById(R.id.txt_forign_title);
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
        // The foreign section starts hidden. Only a response with foreign entries makes it
        // visible.
        linearForign.setVisibility(View.GONE);
        // The success callback uses the lists and adapters created further down in this method, so
        // it depends on the response arriving after inits returns.
        getDataServer();
        // Index 0 is the Arabic foreign-section title and index 1 the English one. Each is paired
        // with the matching medium font.
        resourceString = getMainActivity().getResources().getStringArray(R.array.major_values);
        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
            txtForignTitle.setText(resourceString[1]);
            txtForignTitle.setTypeface(App.font_for_medium);
        } else {
            txtForignTitle.setText(resourceString[0]);
            txtForignTitle.setTypeface(App.GE_font_for_medium);
        }
        majorShareHolderses=new ArrayList<>();
        mAdp = new MajorShareHolderMainAdapter(context, majorShareHolderses);
        listViewMajorShare.setAdapter(mAdp);
        companyForeignOwnershipsArrayList =new ArrayList<>();
        // The foreign adapter also receives the title view, alongside its data list.
        majorShareHolderForignAdapter=new MajorShareHolderForignAdapter(context,companyForeignOwnershipsArrayList,txtForignTitle);
        listViewForignMajorShare.setAdapter(majorShareHolderForignAdapter);
        listViewForignMajorShare.setFocusable(false);
        linearForign.setFocusable(false);
        listViewMajorShare.setFocusable(false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    private void getDataServer(){
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).companyMajorShareHolder(new Callback<WebResponse<Contract.companyMajorShareHolders>>() {
            @Override
            public void success(WebResponse<Contract.companyMajorShareHolders> companyMajorShareHolder, Response response) {
                // An empty foreign list keeps the section hidden and adds nothing to it.
                if(companyMajorShareHolder.Data.CompanyForeignOwnerships.size()>0){
                    linearForign.setVisibility(View.VISIBLE);
                    companyForeignOwnershipsArrayList.addAll(companyMajorShareHolder.Data.CompanyForeignOwnerships);
                }
                Log.d("position", "" + companyMajorShareHolder.Data.MajorShareHolders);
                // addAll appends and nothing clears these lists, so a second successful response
                // would add its rows after the first.
                majorShareHolderses.addAll(companyMajorShareHolder.Data.MajorShareHolders);
                mAdp.notifyDataSetChanged();
                // Both adapters are notified, including when the foreign list did not change.
                majorShareHolderForignAdapter.notifyDataSetChanged();
                getMainActivity().hideLoader();

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the loader is hidden. Both lists stay empty and the foreign
                // section stays hidden.
                getMainActivity().hideLoader();
            }
        });
    }

}
