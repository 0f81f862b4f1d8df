/*
 * Fetches quarter-based financial ratio groups with a history of years from the web service and
 * shows them in an expandable list, with two adjacent years side by side, previous/next paging
 * through the years and a SAR/USD toggle. onCreateView binds the views. inits builds the shared
 * lists and the adapter and starts the request. The success callback appends the ratio groups and
 * their values into those same lists, then hands the years to setYearrs. yearIndex and yearses are
 * shared by setYearrs, setNextYear and setPreviousYear. The fragment registers on the event bus in
 * onStart and unregisters in onDestroyView, so it can restyle itself when an
 * AnnualInterimItemClicked event arrives.
 */
package com.dalvovex.ir_sgh.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.ExpandableListAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.AnnualInterimItemClicked;
import com.dalvovex.ir_sgh.utils.QuarterItemClicked;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TTMFragmentRatio extends BaseFragment implements View.OnClickListener {
    ExpandableListView expandableListAnnualView;
    ImageView imagePrevious, imageNext;
    Button buttonSar, buttonUsd;
    ExpandableListAdapter listAdapter;

    TextView txtActiveYear, txtNextYear;
    LinearLayout layoutFirstYear, layoutSecondYear;
    public ArrayList<Contract.FinancialRatioGroups> finRatioHolders;
    /**
     * Index of the left (active) year in yearses; the right year is always yearIndex + 1, so
     * yearIndex stays between 0 and yearses.size() - 2.
     */
    int yearIndex;
    /**
     * Flat list of every group's AnyFinancialValue entries, in group order, passed to the adapter
     * together with finRatioHolders.
     */
    public ArrayList<Contract.AnyFinancialValue> anyFinHolders;
    public ArrayList<Contract.Values> anyValuesHolders;
    String[] detailsStringResource;
    String[] currency;
    private ArrayList<Contract.Years> yearses;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_annual, container, false);
        expandableListAnnualView = (ExpandableListView) view.findViewById(R.id.expandableListViewNewsPrice);
        imagePrevious = (ImageView) view.findViewById(R.id.image_previous);
        imageNext = (ImageView) view.findViewById(R.id.image_next);
        buttonSar = (Button) view.findViewById(R.id.button_sar);
        buttonUsd = (Button) view.findViewById(R.id.button_usd);

        txtActiveYear = (TextView) view.findViewById(R.id.txt_active_year);
        layoutFirstYear = (LinearLayout) view.findViewById(R.id.layout_first_year);
        txtNextYear = (TextView) view.findViewById(R.id.txt_next_year);
        layoutSecondYear = (LinearLayout) view.findViewById(R.id.layout_second_year);



        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // The left year panel pages back and the right year panel pages forward.
        if (v == layoutFirstYear) {
            setPreviousYear();
        }
        if (v == layoutSecondYear) {
            setNextYear();
        }
        // Saves the chosen currency and posts QuarterItemClicked for other subscribers; this
        // fragment subscribes only to AnnualInterimItemClicked. It then swaps the button highlight
        // and redraws the rows.
        if (v == buttonSar) {
            App.trackEvent("Action button", "RatioTTM Sar Clicked", "Sar Button Ratio TTM");
            Utils.saveCurrency(context,"sar");
            App.getBus().post(new QuarterItemClicked());
            buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.button_color));
            buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));
            listAdapter.notifyDataSetChanged();

        }

        if (v == buttonUsd) {
            App.trackEvent("Action button", "RatioTTM Usd Clicked", "Usd Button Ratio TTM");
            Utils.saveCurrency(context,"usd");
            App.getBus().post(new QuarterItemClicked());
            buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
            buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.button_color));
            listAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void inits() {
        // Only one arrow is mirrored with setScaleX(-1): the next arrow for English and the
        // previous arrow otherwise, so the arrows point the other way for right-to-left layouts.
        // The previous arrow starts greyed out because yearIndex starts at 0.
        if(Utils.getlanguage(context).equals("en")){
            imageNext.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imageNext.setScaleX(-1);
            imagePrevious.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);

        }
        else{
            imageNext.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setScaleX(-1);
        }
        // These list objects must exist before the request starts, because the success callback
        // appends into them with addAll. They are the same objects passed to the adapter below.
        finRatioHolders = new ArrayList<>();
        anyFinHolders = new ArrayList<>();
        anyValuesHolders = new ArrayList<>();
        // The request is asynchronous, so the success callback, which uses listAdapter, runs only
        // after the adapter has been assigned two lines below.
        getListValues("quarter");
        setView(Utils.getlanguage(context));
        listAdapter = new ExpandableListAdapter(context, finRatioHolders, anyFinHolders);

        expandableListAnnualView.setAdapter(listAdapter);


    }


    @Override
    public void setEvents() {
        layoutFirstYear.setOnClickListener(this);
        layoutSecondYear.setOnClickListener(this);
        buttonSar.setOnClickListener(this);
        buttonUsd.setOnClickListener(this);
    }


    /**
     * Shows the loader and requests the ratios with the fixed argument "25". Both success and
     * failure hide the loader again, and failure leaves the list as it was.
     */
    private void getListValues(String quarter_name){
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getFinancialRatioWithHistory(quarter_name,"25", new Callback<WebResponse<Contract.RatioElement>>() {
            @Override
            public void success(WebResponse<Contract.RatioElement> data, Response response) {
                if(data.Data != null) { // Read List

                    // Data is appended, not replaced, so a second successful call would add the
                    // same groups and values again.
                    finRatioHolders.addAll(data.Data.FinancialRatioGroups);
                    for(int i=0; i<data.Data.FinancialRatioGroups.size(); i++){
                        anyFinHolders.addAll(data.Data.FinancialRatioGroups.get(i).AnyFinancialValue);
                    }
                    // Fewer than two years make setYearrs throw; the rows still show.
                    try {
                        setYearrs(data.Data.Years);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("Size", "" + anyFinHolders.size());
                }
                // Runs even when Data is null, expanding whatever groups the adapter already has
                // so that every group opens with its rows visible.
                for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                    expandableListAnnualView.expandGroup(i);
                }
                listAdapter.notifyDataSetChanged();

                getMainActivity().hideLoader();

            }

            @Override
            public void failure(RetrofitError error) {

                getMainActivity().hideLoader();

            }
        });
    }

        /**
         * Picks the button labels from the currency array: English uses entries 3 and 2, and other
         * languages use entries 1 and 0, so the array needs at least four items. It then
         * highlights the button that matches the saved currency, and anything other than "usd"
         * highlights SAR.
         */
        private void setView(String language){
            detailsStringResource = getResources().getStringArray(R.array.detail_txt);
            currency = getResources().getStringArray(R.array.currency);
            if(language.equals("en")){
                buttonSar.setText(currency[3]);
                buttonUsd.setText(currency[2]);
                buttonSar.setTypeface(App.font_for_regular);
                buttonUsd.setTypeface(App.font_for_regular);
            }
            else{
                buttonSar.setText(currency[1]);
                buttonUsd.setText(currency[0]);

                buttonSar.setTypeface(App.GE_font_for_light);
                buttonUsd.setTypeface(App.GE_font_for_light);
            }
            if(Utils.getCurrency(context).equals("usd")){
                buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
                buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
                buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                buttonSar.setTextColor(ContextCompat.getColor(context, R.color.button_color));
            }
            else{
                buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.button_color));
                buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
                buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }

    /**
     * Resets paging to the first pair of years and tells the adapter which year indexes to show.
     */
    public void setYearrs(ArrayList<Contract.Years> yearses){
        this.yearses = yearses;
        // The response must contain at least two years, or get(1) throws. yearIndex starts over at
        // that first pair.
        yearIndex = 0;
        txtActiveYear.setText(yearses.get(0).Year);
        txtNextYear.setText(yearses.get(1).Year);
        listAdapter.setActiveYear(0);
        listAdapter.setNextYear(1);
        listAdapter.notifyDataSetChanged();
    }

    public void setNextYear() {
        try{
            App.trackEvent("Action button", "RatioTTM Next Clicked","Next Button Ratio TTM");
            // Moves forward only while a further right-hand year exists. For example, with 4
            // years, yearIndex goes from 0 to 1 to 2, showing the pairs 0/1, 1/2 and 2/3. At 2 the
            // next arrow greys out, and later clicks fail this test and do nothing.
            if(yearIndex<yearses.size()-2) {

                txtActiveYear.setText(yearses.get(yearIndex + 1).Year);
                listAdapter.setActiveYear(yearIndex + 1);

                // The pre-increment advances yearIndex before the right year is read. Starting at
                // 1, the active year becomes 2, yearIndex becomes 2 and the next year becomes 3.
                txtNextYear.setText(yearses.get(++yearIndex + 1).Year);
                listAdapter.setNextYear(yearIndex + 1);
                listAdapter.notifyDataSetChanged();
                // Both branches apply the same tint. Moving forward always makes "previous"
                // available, so its arrow gets the active colour.
                if (Utils.getlanguage(context).equals("en")) {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                } else {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                }
                if (yearIndex == yearses.size() - 2) {
                    if (Utils.getlanguage(context).equals("en")) {
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    } else {
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setPreviousYear() {
        try {
            // Moves the pair one step back. From yearIndex 2, the right year becomes 2, yearIndex
            // drops to 1 and the left year becomes 1. Reaching 0 greys out the previous arrow, and
            // the next arrow is re-enabled on every step back.
            if (yearIndex > 0) {
                App.trackEvent("Action button", "RatioTTM Previous Clicked","Previous Button Ratio TTM");
                txtNextYear.setText(yearses.get(yearIndex).Year);
                listAdapter.setNextYear(yearIndex);
                // The pre-decrement lowers yearIndex before the left year is read, so the right
                // side took the old left year on the line above.
                txtActiveYear.setText(yearses.get(--yearIndex).Year);
                listAdapter.setActiveYear(yearIndex);
                listAdapter.notifyDataSetChanged();
                if (Utils.getlanguage(context).equals("en")) {
                    imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                } else {
                    imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                }
                if (yearIndex == 0) {
                    if (Utils.getlanguage(context).equals("en")) {
                        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    } else {
                        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }catch (Exception e){
            // Exceptions, such as yearses still being null before the response has arrived, are
            // only logged, so a click does nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment that the framework restored and replaced before it started was never
        // registered.
        try {
            App.getBus().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Errors from registering are ignored so that start-up goes on even if registration
            // fails.
            App.getBus().register(this);
        } catch (Exception e) {

        }
    }

    /**
     * When an AnnualInterimItemClicked event arrives, the labels and highlight are rebuilt from
     * the saved language and currency, and the rows are redrawn so their values follow a currency
     * chosen elsewhere.
     */
    @Subscribe
    public void OnSecondItemClicked(AnnualInterimItemClicked event) {
        setView(Utils.getlanguage(context));
        listAdapter.notifyDataSetChanged();


    }

}
