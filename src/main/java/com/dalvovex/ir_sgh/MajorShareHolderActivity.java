/*
 * Shows a company's major shareholders and, when there are any, its foreign ownership entries, in
 * two nested lists filled from one web service call. inits creates both adapters over empty lists,
 * sets up the toolbar and the layout direction for the language, then starts getDataServer. The
 * success callback appends into those same list objects and notifies both adapters. While the
 * request runs, showLoader shows the toolbar spinner and stops the window taking touches until
 * hideLoader runs on success or failure. Each resume logs a screen analytics event.
 */
package com.dalvovex.ir_sgh;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalvovex.ir_sgh.BaseClass.BaseActivity;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.MajorShareHolderForignAdapter;
import com.dalvovex.ir_sgh.adapters.MajorShareHolderMainAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.NestedListView;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MajorShareHolderActivity extends BaseActivity {

    Toolbar toolbar;
    ProgressBar toolbarProgressBar;
    NestedListView listViewMajorShare, listViewForignMajorShare;
    MajorShareHolderForignAdapter majorShareHolderForignAdapter;
    /**
     * Created empty in inits and handed to mAdp; the success callback appends to this same object
     * before notifying mAdp.
     */
    public ArrayList<Contract.majorShareHolders> majorShareHolderses;
    public MajorShareHolderMainAdapter mAdp;
    public ArrayList<Contract.companyForeignOwnerships> companyForeignOwnershipsArrayList;
    LinearLayout linearForign;
    TextView txtForignTitle;
    String[] resourceString;
    /**
     * Sent as the analytics item id on every onResume.
     */
    public static String ScreenName="Major Shareholder Screen";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_share_holder);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarProgressBar = (ProgressBar) findViewById(R.id.toolbar_progress_bar);
        listViewMajorShare = (NestedListView) findViewById(R.id.listView_major_share);
        listViewForignMajorShare = (NestedListView) findViewById(R.id.listView_forign_major_share);
        linearForign = (LinearLayout) findViewById(R.id.linear_forign);
        txtForignTitle = (TextView) findViewById(R.id.txt_forign_title);
        inits();
        setEvents();
    }

    @Override
    public void inits() {
        // major_values holds the foreign-section title, with English at index 1 and the other
        // language at index 0.
        resourceString = getResources().getStringArray(R.array.major_values);
        companyForeignOwnershipsArrayList = new ArrayList<>();
        majorShareHolderForignAdapter = new MajorShareHolderForignAdapter(context, companyForeignOwnershipsArrayList,txtForignTitle);
        listViewForignMajorShare.setAdapter(majorShareHolderForignAdapter);
        // The foreign section stays hidden unless the response carries at least one foreign
        // ownership entry.
        linearForign.setVisibility(View.GONE);
        // setSupportActionBar must run before the getSupportActionBar calls below, which would
        // otherwise return null.
        setSupportActionBar(toolbar);
        if(Utils.getlanguage(context).equals("en")) {
            txtForignTitle.setText(resourceString[1]);
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_en);
        }else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back);
            txtForignTitle.setText(resourceString[0]);
        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The launching intent must carry extras containing a "title" string; if getExtras()
        // returns null, this line throws.
        getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        majorShareHolderses = new ArrayList<>();
        txtForignTitle.setTypeface(App.font_for_title);
        mAdp = new MajorShareHolderMainAdapter(context,majorShareHolderses);
        listViewMajorShare.setAdapter(mAdp);
        // getDataServer is called only from inits, so the lists are filled once per activity
        // creation; a second call would append duplicate rows.
        getDataServer();
        listViewForignMajorShare.setFocusable(false);
        linearForign.setFocusable(false);
        listViewMajorShare.setFocusable(false);
    }

    private void getDataServer(){
        showLoader();

        Callback<WebResponse<Contract.companyMajorShareHolders>> callback = new Callback<WebResponse<Contract.companyMajorShareHolders>>() {
            @Override
            public void success(WebResponse<Contract.companyMajorShareHolders> companyMajorShareHolderses, Response response) {
                // Foreign entries are added, and the section revealed, only when that list is
                // non-empty; major shareholders are appended in every case.
                if(companyMajorShareHolderses.Data.CompanyForeignOwnerships.size() > 0){
                    linearForign.setVisibility(View.VISIBLE);
                    companyForeignOwnershipsArrayList.addAll(companyMajorShareHolderses.Data.CompanyForeignOwnerships);

                }
                Log.d("position", companyMajorShareHolderses.Data.MajorShareHolders + "");
                majorShareHolderses.addAll(companyMajorShareHolderses.Data.MajorShareHolders);
                // Both adapters are notified even when no foreign entries arrived.
                mAdp.notifyDataSetChanged();
                majorShareHolderForignAdapter.notifyDataSetChanged();
                hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request shows a connection toast in the current language and re-enables
                // touches, leaving both lists empty.
                makeConnectionToast(Utils.getlanguage(context));
                hideLoader();
            }
        };

        WebServiceFactory.getInstance(context).companyMajorShareHolder( callback);
    }

    @Override
    public void setEvents() {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the toolbar's up arrow, which inits enables.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoader(){
        toolbarProgressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE stops the window from receiving touch events, so taps on the lists
        // are ignored until hideLoader clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    public void hideLoader(){
        toolbarProgressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * Logs a Firebase SELECT_CONTENT event, using the three arguments as the item id, item name
     * and content type.
     */
    public void sendAnalytic(String Item_Id,String itemName,String contentTyp){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,Item_Id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,contentTyp);
        App.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
        Log.d("firebase analits test","shit");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including returns from other screens, so the screen event can
        // be logged more than once per activity.
        sendAnalytic(ScreenName,"","");
    }

}
