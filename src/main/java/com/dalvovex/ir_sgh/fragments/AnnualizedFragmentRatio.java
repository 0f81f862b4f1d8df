/*
 * Shows financial ratio groups in an expandable list with a two-column year window and a SAR/USD
 * currency toggle. inits requests ratio history from the web service, and the success callback
 * fills the shared holder lists, sets the first two years through setYearrs and expands every
 * group. The year tiles call setPreviousYear and setNextYear, which slide yearIndex and tell the
 * adapter which two year positions to show. A currency change is saved with Utils, posted on the
 * App bus, and picked up by this fragment's own subscribers, which are registered in onStart and
 * unregistered in onDestroyView.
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

public class AnnualizedFragmentRatio extends BaseFragment implements View.OnClickListener {
    /**
     * Groups from the last response; the adapter is built over this list object, and the success
     * callback fills it in place.
     */
    public ArrayList<Contract.FinancialRatioGroups> finRatioHolders;
    /**
     * Every group's AnyFinancialValue entries flattened in group order, handed to the adapter as
     * its second list.
     */
    public ArrayList<Contract.AnyFinancialValue> anyFinHolders;
    public ArrayList<Contract.Values> anyValuesHolders;
    ExpandableListAdapter listAdapter;
    ExpandableListView expandableListAnnualView;
    ImageView imageNext, imagePrevious;
    Button buttonSar, buttonUsd;
    TextView txtActiveYear, txtNextYear;
    LinearLayout layoutFirstYear, layoutSecondYear;
    /**
     * Filled by setView from string arrays; currency supplies the button labels by fixed index.
     */
    String[] detailsStringResource, currency;
    /**
     * Position in yearses of the year in the active column; the next column always shows yearIndex
     * + 1, so yearIndex stays within 0 to size - 2.
     */
    int yearIndex;
    /**
     * Years from the last response, kept for arrow navigation; null until setYearrs runs.
     */
    private ArrayList<Contract.Years> yearses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds views here; listeners are attached in setEvents and data is loaded in inits.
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
    public void onClick(View view) {
        // The year tiles move the window: the first-year tile steps back and the second-year tile
        // steps forward.
        if (view == layoutFirstYear) {
            setPreviousYear();
        }
        if (view == layoutSecondYear) {
            setNextYear();
        }
        if(view == buttonSar) {
            App.trackEvent("Action button", "RatioAnnualized Sar Clicked", "Sar Button Ratio Annualized");
            // Saving before posting matters: Otto delivers the event at once to this fragment's
            // own subscriber, whose setView reads the saved currency to restyle the buttons when
            // RatiotFragment.screenName matches.
            Utils.saveCurrency(context, "sar");
            App.getBus().post(new AnnualInterimItemClicked());
            // The buttons are also styled here, so the highlight is right even when the subscriber
            // skips setView because another screen is named.
            buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.button_color));
            buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonSar.setTextColor(ContextCompat.getColor(context,R.color.white));
            listAdapter.notifyDataSetChanged();
        }
        if(view == buttonUsd) {
            App.trackEvent("Action button", "RatioAnnualized Usd Clicked", "Usd Button Ratio Annualized");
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
    public void setEvents() {
        layoutFirstYear.setOnClickListener(this);
        layoutSecondYear.setOnClickListener(this);
        buttonSar.setOnClickListener(this);
        buttonUsd.setOnClickListener(this);
    }

    @Override
    public void inits() {

        // Both arrows use the same drawable, and setScaleX(-1) mirrors one so they point apart: in
        // English the next arrow is mirrored, otherwise the previous one. Previous starts greyed
        // because yearIndex starts at 0.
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

        // New lists on every inits call; the adapter below receives these same objects.
        finRatioHolders = new ArrayList<>();
        anyFinHolders = new ArrayList<>();
        anyValuesHolders = new ArrayList<>();

        // The request is asynchronous, and Retrofit delivers success later on the main thread,
        // after listAdapter is assigned two lines below; the callback depends on that.
        getListValues("interim");
        setView(Utils.getlanguage(context));
        listAdapter = new ExpandableListAdapter(context, finRatioHolders, anyFinHolders);
        expandableListAnnualView.setAdapter(listAdapter);
    }


    /**
     * Shows the loader, then asks for ratio history for the given period with a fixed second
     * argument of "25"; both outcomes hide the loader.
     */
    private void getListValues(String period) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getFinancialRatioWithHistory(period, "25", new Callback<WebResponse<Contract.RatioElement>>() {
            @Override
            public void success(WebResponse<Contract.RatioElement> ratioElementWebResponse, Response response) {
                // A null Data leaves the lists untouched, yet the groups are still expanded and
                // the loader hidden.
                if (ratioElementWebResponse.Data != null) {
                    finRatioHolders.addAll(ratioElementWebResponse.Data.FinancialRatioGroups);
                    // Flattens the values: groups holding 3 and 2 values give anyFinHolders 5
                    // entries, with the first group's values first.
                    for (int i = 0; i < ratioElementWebResponse.Data.FinancialRatioGroups.size(); i++) {
                        anyFinHolders.addAll(ratioElementWebResponse.Data.FinancialRatioGroups.get(i).AnyFinancialValue);
                    }

                    // Fewer than two years make setYearrs throw; the rows still show.
                    try {
                        setYearrs(ratioElementWebResponse.Data.Years);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                Log.d("Size", "" + anyFinHolders.size());
                // Expands every group so all ratios show without tapping.
                for(int i = 0; i < listAdapter.getGroupCount(); i++)
                {
                    expandableListAnnualView.expandGroup(i);
                }
                listAdapter.notifyDataSetChanged();
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the lists stay empty and the year labels are never set.
                getMainActivity().hideLoader();
            }
        });
    }

    /**
     * Sets button labels and fonts by language and highlights the saved currency; it is called
     * from inits and from both bus subscribers, and it only restyles, loading no data.
     */
    private void setView(String currentLanguage) {

        detailsStringResource = getResources().getStringArray(R.array.detail_txt);
        currency = getResources().getStringArray(R.array.currency);
        // English takes the labels at indices 3 and 2 of the currency array, other languages
        // indices 1 and 0, so the array needs at least four entries.
        if (currentLanguage.equals("en")) {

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

        // Any saved value other than "usd" highlights SAR.
        if (Utils.getCurrency(context).equals("usd")) {
            buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
            buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.button_color));
        } else {
            buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.button_color));
            buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonSar.setTextColor(ContextCompat.getColor(context,R.color.white));
        }

    }
    /**
     * Resets the window to the first pair: active position 0, next position 1. The list is kept in
     * yearses so the arrows can walk it later.
     */
    public void setYearrs(ArrayList<Contract.Years> yearss) {
        this.yearses = yearss;
        yearIndex = 0;
        txtActiveYear.setText(yearss.get(0).Year);

        txtNextYear.setText(yearss.get(1).Year);
        listAdapter.setActiveYear(0);
        listAdapter.setNextYear(1);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Slides the window one year later. Example with 4 years at yearIndex 0: the guard 0 < 2
     * passes, active becomes year 1 and next year 2; at yearIndex 2 the guard fails and nothing
     * moves.
     */
    public void  setNextYear() {
        try {
            // The event is logged on every tap, even when the window cannot move.
            App.trackEvent("Action button", "RatioAnnualized Next Clicked", "Next Button Ratio Annualized");
            if (yearIndex < yearses.size() - 2) {
                txtActiveYear.setText(yearses.get(yearIndex + 1).Year);
                listAdapter.setActiveYear(yearIndex + 1);
                // Incremented between the two updates, so the next column reads the new yearIndex
                // + 1.
                yearIndex++;

                txtNextYear.setText(yearses.get(yearIndex + 1).Year);
                listAdapter.setNextYear(yearIndex + 1);
                listAdapter.notifyDataSetChanged();
                if (Utils.getlanguage(context).equals("en")) {
                    // After a forward step there is an earlier year again, so the previous arrow
                    // turns active; both languages get the same color.
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                } else {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                }

                // Reaching the last pair greys the next arrow.
                if (yearIndex == yearses.size() - 2) {
                    if (Utils.getlanguage(context).equals("en")) {
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    } else {
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
        catch (Exception e){
            // A tap before any data arrives finds yearses null, and the exception ends up here.
            e.printStackTrace();
        }

    }

    /**
     * Slides the window one year earlier: the current active year moves into the next column, then
     * yearIndex drops by one. Example at yearIndex 2: next shows year 2, active shows year 1. At 0
     * nothing happens, not even the analytics event.
     */
    public void setPreviousYear() {
        try {
            if (yearIndex > 0) {
                App.trackEvent("Action button", "RatioAnnualized Previous Clicked", "previous Button Ratio Annualized");
                txtNextYear.setText(yearses.get(yearIndex).Year);
                listAdapter.setNextYear(yearIndex);
                yearIndex--;
                txtActiveYear.setText(yearses.get(yearIndex).Year);
                listAdapter.setActiveYear(yearIndex);
                listAdapter.notifyDataSetChanged();
                if (Utils.getlanguage(context).equals("en")) {
                    // A backward step always leaves a later pair, so the next arrow turns active.
                    imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                } else {
                    imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                }

                // Back at the first pair, the previous arrow greys out.
                if (yearIndex == 0) {
                    if (Utils.getlanguage(context).equals("en")) {
                        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    } else {
                        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in onStart.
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
            // The @Subscribe methods below receive events only between this call and the
            // unregister in onDestroyView.
            App.getBus().register(this);
        } catch (Exception e) {

        }
    }

    /**
     * Otto routes events by parameter type, so the two OnSecondItemClicked overloads are separate
     * subscribers. A QuarterItemClicked always restyles the buttons and redraws the rows.
     */
    @Subscribe
    public void OnSecondItemClicked(QuarterItemClicked event) {
        setView(Utils.getlanguage(context));
        listAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void OnSecondItemClicked(AnnualInterimItemClicked event) {
        try {
            // Acts only while RatiotFragment.screenName is "AnnualFragmentRatio", including for
            // the event this fragment posts from onClick; the catch covers a null screenName.
            if (RatiotFragment.screenName.equalsIgnoreCase("AnnualFragmentRatio")) {
                setView(Utils.getlanguage(context));
                listAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {

        }
    }

}
