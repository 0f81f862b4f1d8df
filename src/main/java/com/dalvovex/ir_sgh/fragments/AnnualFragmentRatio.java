/*
 * Displays annual financial ratios in an expandable list with two adjacent year columns and a
 * SAR/USD toggle. inits requests ratio history for the "year" period. On success every group is
 * appended to finRatioHolders and its values are flattened into anyFinHolders, both shared by
 * reference with the adapter, and every group is then expanded. setYearrs resets the columns to
 * years 0 and 1, and the year layouts slide that window one step while keeping yearIndex between 0
 * and size − 2. Currency taps save the choice, restyle both buttons and post an event on the
 * shared Otto bus, to which this fragment subscribes between onStart and onDestroyView.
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

public class AnnualFragmentRatio extends BaseFragment implements View.OnClickListener {

    ExpandableListView expandableListAnnualView;
    ExpandableListAdapter listAdapter;
    ImageView imagePrevious, imageNext;
    Button buttonSar, buttonUsd;
    TextView txtActiveYear, txtNextYear;
    LinearLayout layoutFirstYear, layoutSecondYear;
    // index of the year shown in the active column; the next column shows yearIndex + 1
    int yearIndex;
    String detailsStringResource[],currency[];



    /**
     * These lists are created in inits and handed to the adapter by reference, so addAll on them
     * followed by notifyDataSetChanged updates the list without a new adapter.
     */
    public ArrayList<Contract.FinancialRatioGroups> finRatioHolders;
    public ArrayList<Contract.AnyFinancialValue> anyFinHolders;
    public ArrayList<Contract.Values> anyValuesHolders;
    /**
     * Null until the first successful response; a tap on a year layout before then either does
     * nothing (index 0) or throws inside setNextYear, where it is caught.
     */
    private ArrayList<Contract.Years> yearses;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_annual, container,
                false);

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
        // The first-year layout moves the window back and the second moves it forward; only one of
        // these checks can match a given view.
        if (v == layoutFirstYear) {

            setPreviousYear();
        }

        if (v == layoutSecondYear) {
            setNextYear();
        }

        if (v == buttonSar) {
            App.trackEvent("Action button","RatioAnnual Sar Clicked","Sar Button Ratio Annual");
            // The currency is saved before the event is posted, so subscribers that read
            // Utils.getCurrency, including this fragment's own handler, see the new value.
            Utils.saveCurrency(context, "sar");
            App.getBus().post(new AnnualInterimItemClicked());
            buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.button_color));
            buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));
            listAdapter.notifyDataSetChanged();



        }

        if (v == buttonUsd) {
            App.trackEvent("Action button","RatioAnnual Usd Clicked","Usd Button Ratio Annual");
            Utils.saveCurrency(context, "usd");
            App.getBus().post(new AnnualInterimItemClicked());
            buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
            buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.button_color));
            listAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void inits() {

        // Each language mirrors a different arrow with scaleX −1 so both point outward in its
        // reading direction; previous starts greyed because yearIndex starts at 0.
        if (Utils.getlanguage(context).equals("en")) {
            imageNext.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imageNext.setScaleX(-1);

            imagePrevious.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);


        } else {
            imageNext.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setScaleX(-1);

        }

        // The lists must exist before the request and before the adapter is built, so the callback
        // and the adapter work on the same instances.
        finRatioHolders = new ArrayList<>();
        anyFinHolders = new ArrayList<>();
        anyValuesHolders = new ArrayList<>();

        // Retrofit delivers the callback later on the main thread, so listAdapter, assigned a few
        // lines below, is already set when success runs.
        getListValues("year");

        setView(Utils.getlanguage(context));
        listAdapter = new ExpandableListAdapter(context, finRatioHolders, anyFinHolders);
        expandableListAnnualView.setAdapter(listAdapter);
        expandableListAnnualView.setGroupIndicator(null);

    }

    @Override
    public void setEvents() {
        layoutFirstYear.setOnClickListener(this);
        layoutSecondYear.setOnClickListener(this);
        buttonSar.setOnClickListener(this);
        buttonUsd.setOnClickListener(this);
    }

    private void getListValues(String period) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getFinancialRatioWithHistory(period,"25",new Callback<WebResponse<Contract.RatioElement>>() {
            @Override
            public void success(WebResponse<Contract.RatioElement> ratioElementWebResponse, Response response) {
                // Any other status code leaves the lists untouched, but the groups are still
                // expanded and the loader is still hidden.
                if(ratioElementWebResponse.StatusCode == 200){
                    finRatioHolders.addAll(ratioElementWebResponse.Data.FinancialRatioGroups);
                    // Values are flattened in group order; for example, groups with 3 and 4 values
                    // add 7 entries, the first 3 belonging to group 0.
                    for(int i=0;i<ratioElementWebResponse.Data.FinancialRatioGroups.size();i++){
                        anyFinHolders.addAll(ratioElementWebResponse.Data.FinancialRatioGroups.get(i).AnyFinancialValue);
                    }
                    try {
                        setYearrs(ratioElementWebResponse.Data.Years);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("Size",""+anyFinHolders.size());

                // Groups are expanded only after the data has arrived, because the adapter reports
                // its group count from finRatioHolders.
                for(int i = 0; i < listAdapter.getGroupCount(); i++)
                    expandableListAnnualView.expandGroup(i);
                listAdapter.notifyDataSetChanged();
                getMainActivity().hideLoader();

            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
                // The failure is shown to the user as a toast of the error's text.
                makeToast(error.toString());
            }
        });
    }

    private void setView(String language) {
        detailsStringResource = getResources().getStringArray(R.array.detail_txt);
        currency = getResources().getStringArray(R.array.currency);

        // The currency array needs four entries: English labels use indices 3 and 2, and other
        // languages use 1 and 0.
        if (language.equals("en")) {

            buttonSar.setText(currency[3]);
            buttonUsd.setText(currency[2]);

            buttonSar.setTypeface(App.font_for_regular);
            buttonUsd.setTypeface(App.font_for_regular);

        } else {

            buttonSar.setText(currency[1]);
            buttonUsd.setText(currency[0]);

            buttonSar.setTypeface(App.GE_font_for_light);
            buttonUsd.setTypeface(App.GE_font_for_light);

        }
        // Any saved value other than "usd", including a value that was never set, styles SAR as
        // the selected button.
        if (Utils.getCurrency(context).equals("usd")) {


            buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
             buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
            buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.button_color));

        } else {
            buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg_unselected));
           buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.button_color));
            buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
    buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));

        }
    }

    public void setYearrs(ArrayList<Contract.Years> yearses){
        this.yearses = yearses;
        // Each response restarts the window at the first two years, so the previous arrow's greyed
        // state from inits stays correct.
        yearIndex = 0;
        // The response must carry at least two years. Fewer throws IndexOutOfBoundsException, which
        // success catches so the groups still show and the loader is hidden.
        txtActiveYear.setText(yearses.get(0).Year);
        txtNextYear.setText(yearses.get(1).Year);
            // The adapter receives indices into the years list rather than year labels.
            listAdapter.setActiveYear(0);
            listAdapter.setNextYear(1);
        listAdapter.notifyDataSetChanged();
    }

    public void setNextYear() {

        try {
            // This guard keeps yearIndex + 1 in range. With 4 years, forward moves go (0,1) →
            // (1,2) → (2,3), and at yearIndex 2, which equals size − 2, the next arrow is greyed.
            if (yearIndex < yearses.size()-2){
                App.trackEvent("Action button","RatiosAnnual Next button Clicked","Next Button AnnualRatios");
                // The active column takes the old index + 1 before the increment, so after
                // yearIndex++ the next column reads the new index + 1.
                txtActiveYear.setText(yearses.get(yearIndex+1).Year);
                    listAdapter.setActiveYear(yearIndex+1);
                    yearIndex++;
                txtNextYear.setText(yearses.get(yearIndex+1).Year);
                    listAdapter.setNextYear(yearIndex+1);
                listAdapter.notifyDataSetChanged();

                if (Utils.getlanguage(context).equals("en")) {

                    // After any forward step a previous year exists, so the previous arrow is
                    // re-enabled.
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);


                } else {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);

                }

                if ((yearIndex) == yearses.size()-2){
                    if (Utils.getlanguage(context).equals("en")) {

                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);

                    } else {
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    }

                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPreviousYear() {

        try {
            // Stepping back from yearIndex 2 puts year 2 in the next column and year 1 in the
            // active column; reaching 0 greys the previous arrow.
            if (yearIndex > 0){
        App.trackEvent("Action button","RatiosAnnual Previous button Clicked","Previous Button AnnualRatios");
        txtNextYear.setText(yearses.get(yearIndex).Year);
                listAdapter.setNextYear(yearIndex);
        yearIndex--;
        txtActiveYear.setText(yearses.get(yearIndex).Year);
        listAdapter.setActiveYear(yearIndex);
        listAdapter.notifyDataSetChanged();

        if (Utils.getlanguage(context).equals("en")) {

            // After any backward step a later year exists, so the next arrow is re-enabled.
            imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);

        } else {
            imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
        }

        if (yearIndex == 0){
            if (Utils.getlanguage(context).equals("en")) {

                imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);

            } else {
                imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
            }

        }
    }



        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment that the framework restored and replaced before it started was never
        // registered.
        try {
            // Registration happens in onStart, and this is where it is released, so events stop
            // reaching a fragment whose views are gone.
            App.getBus().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // onStart can run again after onStop without onDestroyView in between, so register may
            // be called while already registered; the empty catch swallows whatever the bus throws
            // then.
            App.getBus().register(this);
        } catch (Exception e) {

        }

    }

    /**
     * A QuarterItemClicked event always reapplies the labels and currency styling, whichever
     * screen is active.
     */
    @Subscribe
    public void OnSecondItemClicked(QuarterItemClicked quarterItemClicked) {
        setView(Utils.getlanguage(context));
        listAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void OnSecondItemClicked(AnnualInterimItemClicked clicked) {
        try {
            // This fragment posts AnnualInterimItemClicked itself, so this handler also runs for
            // its own currency taps. It reacts only when the static screenName equals
            // "AnnualizedFragmentRatio" ignoring case, and the catch also covers a null
            // screenName.
            if (RatiotFragment.screenName.equalsIgnoreCase("AnnualizedFragmentRatio")) {
                setView(Utils.getlanguage(context));
                listAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
        }
    }
    

}
