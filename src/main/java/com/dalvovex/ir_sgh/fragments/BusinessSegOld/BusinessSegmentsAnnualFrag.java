/*
 * Shows a two-column view of annual figures for one pair of years, where the user can step through
 * the years and switch the currency and breakdown mode. inits builds the adapters and, when
 * online, asks the web service for the yearly data; the success callback fills listratioHolders
 * and hands the year list to setYearrs. After that, the arrow layouts move the pair through
 * setPreviousYear and setNextYear, which share yearIndex. The currency and breakdown buttons save
 * the choice through Utils. The currency buttons also post a bus event, which this fragment
 * receives while registered (from onStart to onDestroyView) and answers by restyling through
 * setView.
 */
package com.dalvovex.ir_sgh.fragments.BusinessSegOld;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.BusinessSegOld.BusinessSegmentAdapter;
import com.dalvovex.ir_sgh.adapters.BusinessSegOld.BusinessSegmentSecondAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.AnnualInterimItemClicked;
import com.dalvovex.ir_sgh.utils.NestedListView;
import com.dalvovex.ir_sgh.utils.QuarterItemClicked;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Gets its views in onCreateView and expects inits and setEvents to run afterwards, because both
 * use those view fields. It is its own click listener for the four toggle buttons and the two year
 * layouts.
 */
public class BusinessSegmentsAnnualFrag extends BaseFragment implements View.OnClickListener{

    BusinessSegmentAdapter  mAdp;
    BusinessSegmentSecondAdapter mAdp2;

    /**
     * Holds fixed entries built in inits for the second list's adapter; it is set only when the
     * device was online at inits.
     */
    public ArrayList<String> segDist  ;

    /**
     * Is created once in inits and handed to the adapter, then refilled in place on each
     * successful load, so every adapter built later gets the same list object.
     */
    public ArrayList<Contract.AnyFinancialValue> listratioHolders;
    /**
     * Stays null until the first successful load; until then both navigation methods fail and
     * their catch blocks swallow the error.
     */
    private ArrayList<Contract.Years> yearses;
    /**
     * Index in yearses of the year shown in the active column; the next column always shows
     * yearIndex + 1, so the valid range is 0 to size - 2.
     */
    int yearIndex;
    TextView txtDetails;
    TextView txtActiveYear;
    TextView txtNextYear;
    Button buttonSar;
    Button buttonUsd;
    Button button_geographical;
    Button button_business_segment;
    TextView million1;
    TextView million2;
    String[] reports;
    String[] currency;
    String[] detailsStringResource;
    String[] millionStringResource;
    NestedListView recyclerViewFinance;
    ImageView imagePrevious;
    LinearLayout layoutFirstYear;
    ImageView imageNext;
    LinearLayout layoutSecondYear;
    RecyclerView recycler_view_finance2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; adapters, text and listeners are attached later by inits and
        // setEvents, which need these fields to be non-null.
        View view = inflater.inflate(R.layout.fragment_annual_business, container, false);
        txtDetails = view.findViewById(R.id.txt_details);
        txtActiveYear=view.findViewById(R.id.txt_active_year);
        txtNextYear=view.findViewById(R.id.txt_next_year);
        buttonSar=view.findViewById(R.id.button_sar);
        buttonUsd=view.findViewById(R.id.button_usd);
        button_geographical=view.findViewById(R.id.button_geographical);
        button_business_segment=view.findViewById(R.id.button_business_segment);
        million1=view.findViewById(R.id.million1);
        million2=view.findViewById(R.id.million2);
        imagePrevious=view.findViewById(R.id.image_previous);
        layoutFirstYear=view.findViewById(R.id.layout_first_year);
        imageNext=view.findViewById(R.id.image_next);
        layoutSecondYear=view.findViewById(R.id.layout_second_year);
        recyclerViewFinance=view.findViewById(R.id.recycler_view_finance);
        recycler_view_finance2=view.findViewById(R.id.recycler_view_finance2);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Each click matches at most one of the independent checks below; any exception, for
        // example from an adapter that inits never created while offline, is dropped here.
        try {
            if (v == buttonSar) {

                // The currency choice is saved before the event is posted, so the subscribers
                // below read the new value when setView runs again.
                App.trackEvent("Action button", "FinStatementAnnual Sar Clicked", "Sar Button FinanicialStatement Annual");

                Utils.saveCurrency(context, "sar");
                App.getBus().post(new AnnualInterimItemClicked());

                buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
                buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
                buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));
                // mAdp is null when inits ran offline; the NullPointerException then ends up in
                // the catch below after the buttons have been restyled.
                mAdp.notifyDataSetChanged();
            }
            if (v == buttonUsd) {

                App.trackEvent("Action button", "FinStatementAnnual Usd Clicked", "Usd Button FinanicialStatement Annual");

                Utils.saveCurrency(context, "usd");
                App.getBus().post(new AnnualInterimItemClicked());

                buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                buttonSar.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
                buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
                buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
                mAdp.notifyDataSetChanged();
            }



            if (v == button_geographical) {


                App.trackEvent("Action button", "FinStatementAnnual Geographical Clicked", "Geographical Button FinanicialStatement Annual");

                // Unlike the currency buttons, this choice only saves the preference and restyles
                // the pair; it posts no event and does not redraw the list.
                Utils.saveCurrencyBusiness(context, "Geographical");

                button_business_segment.setBackground(getResources().getDrawable(R.drawable.currency_bg_business_segment));
                button_business_segment.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
                button_geographical.setBackground(getResources().getDrawable(R.drawable.currency_bg_yellow));
                button_geographical.setTextColor(ContextCompat.getColor(context, R.color.white));
            }


            if (v == button_business_segment) {


                App.trackEvent("Action button", "FinStatementAnnual Business Segment Clicked", "Business Segment Button FinanicialStatement Annual");

                Utils.saveCurrencyBusiness(context, "Business Segment");

                button_geographical.setBackground(getResources().getDrawable(R.drawable.currency_bg_business_segment));
                button_geographical.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
                button_business_segment.setBackground(getResources().getDrawable(R.drawable.currency_bg_yellow));
                button_business_segment.setTextColor(ContextCompat.getColor(context, R.color.white));
            }


            // Tapping the left layout steps back one year and tapping the right one steps forward;
            // each method checks its own bound.
            if (v == layoutFirstYear) {
                setPreviousYear();
            }
            if (v == layoutSecondYear) {
                setNextYear();
            }


        } catch (Exception e) {

        }
    }

    @Override
    public void inits() {


        // Uses the same arrow image for both buttons and mirrors one of them with scaleX -1. In
        // English the next arrow is mirrored, otherwise the previous one, so each points outward
        // in its reading direction. Previous starts greyed because yearIndex starts at 0.
        if (Utils.getlanguage(context).equals("en")) {

            imageNext.setColorFilter(ContextCompat.getColor(mainActivity, R.color.yellow_title), PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imageNext.setScaleX(-1);

            imagePrevious.setColorFilter(ContextCompat.getColor(mainActivity, R.color.disable), PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);

        } else {

            imageNext.setColorFilter(ContextCompat.getColor(mainActivity, R.color.yellow_title), PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);

            imagePrevious.setColorFilter(ContextCompat.getColor(mainActivity, R.color.disable), PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setScaleX(-1);

        }


        // Offline, the controls are hidden, no adapters are made and mAdp stays null, which the
        // bus handlers below check for.
        if (Utils.isConnected(context)) {

            setVisiblity(View.VISIBLE);
            segDist = new ArrayList<String>();

            segDist.add("alex");
            segDist.add("sam");

            recycler_view_finance2.setLayoutManager(new LinearLayoutManager(context));
            recycler_view_finance2.setHasFixedSize(true);


            // The second list gets its own layout manager here; the first list is a NestedListView
            // and is given only an adapter.
            mAdp2 = new BusinessSegmentSecondAdapter(segDist, context);
            recycler_view_finance2.setAdapter(mAdp2);



            listratioHolders = new ArrayList<>();
            // The adapter starts on an empty list; rows show up only after the load fills
            // listratioHolders and setYearrs notifies the adapter.
            mAdp = new BusinessSegmentAdapter(context, listratioHolders);
            recyclerViewFinance.setAdapter(mAdp);

            // Styling is applied before the request goes out, so the buttons reflect the saved
            // preferences while the loader is visible.
            setView(Utils.getlanguage(context));

            getListValues("year");

        } else {
            setVisiblity(View.GONE);
            makeConnectionToast();
        }



    }


    /**
     * Switches every navigation, toggle and unit control together. txtDetails and the second list
     * are not part of this set.
     */
    private void setVisiblity(int visible) {
        imagePrevious.setVisibility(visible);
        layoutFirstYear.setVisibility(visible);
        imageNext.setVisibility(visible);
        layoutSecondYear.setVisibility(visible);
        recyclerViewFinance.setVisibility(visible);
        txtActiveYear.setVisibility(visible);
        txtNextYear.setVisibility(visible);
        buttonSar.setVisibility(visible);
        buttonUsd.setVisibility(visible);
        button_geographical.setVisibility(visible);
        button_business_segment.setVisibility(visible);
        million1.setVisibility(visible);
        million2.setVisibility(visible);
    }






    /**
     * Shows the loader and asks for the figures with the given comparison type; both callback
     * paths hide it again.
     */
    private void getListValues(String comparisontype) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getFinancialStatmentWithHistory(comparisontype, "25", new Callback<WebResponse<Contract.GetFinancialStatements>>() {
            @Override
            public void success(WebResponse<Contract.GetFinancialStatements> webResponse, Response response) {
                // The list is emptied first, so a repeated load replaces the rows instead of
                // appending to them.
                if (listratioHolders.size() > 0) {
                    listratioHolders.clear();
                }

                listratioHolders.addAll(webResponse.Data.AnyFinancialValue);
                try {
                    // Year setup runs in its own try, so a short year list is logged while the
                    // loader is still hidden below.
                    setYearrs(webResponse.Data.Years);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
            }
        });
    }


    /**
     * Must run after onCreateView, since it reads the view fields; txtDetails and the second list
     * get no listener.
     */
    @Override
    public void setEvents() {
        buttonUsd.setOnClickListener(this);
        buttonSar.setOnClickListener(this);


        button_business_segment.setOnClickListener(this);
        button_geographical.setOnClickListener(this);
        layoutFirstYear.setOnClickListener(this);
        layoutSecondYear.setOnClickListener(this);
    }


    /**
     * Reads the string arrays again on each call and picks indexes by language: English uses
     * currency entries 3 and 2 and million entry 0, any other language uses 1, 0 and 1. The toggle
     * labels are fixed strings in both cases.
     */
    private void setView(String language) {

        reports = getResources().getStringArray(R.array.reports);
        currency = getResources().getStringArray(R.array.currency);

        detailsStringResource = getResources().getStringArray(R.array.detail_txt);
        millionStringResource = getResources().getStringArray(R.array.million_txt);

        if (language.equals("en")) {
            buttonSar.setText(currency[3]);
            buttonUsd.setText(currency[2]);


            button_geographical.setText("Geographical");
            button_business_segment.setText("Business Segment");


            million1.setText(millionStringResource[0]);
            million2.setText(millionStringResource[0]);
            buttonSar.setTypeface(App.font_for_regular);
            buttonUsd.setTypeface(App.font_for_regular);


            button_geographical.setTypeface(App.font_for_regular);
            button_business_segment.setTypeface(App.font_for_regular);


            million1.setTypeface(App.font_for_medium);
            million2.setTypeface(App.font_for_medium);


        } else {

            buttonSar.setText(currency[1]);
            buttonUsd.setText(currency[0]);


            button_geographical.setText("Geographical");
            button_business_segment.setText("Business Segment");


            million1.setText(millionStringResource[1]);
            million2.setText(millionStringResource[1]);
            buttonSar.setTypeface(App.GE_font_for_light);
            buttonUsd.setTypeface(App.GE_font_for_light);

            button_geographical.setTypeface(App.GE_font_for_light);
            button_business_segment.setTypeface(App.GE_font_for_light);

            million1.setTypeface(App.GE_font_for_medium);
            million2.setTypeface(App.GE_font_for_medium);

        }

        // Any saved value other than "usd" selects SAR, so SAR is the selected button until the
        // user picks USD.
        if (Utils.getCurrency(context).equals("usd")) {

            buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));

            buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
        } else {

            buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));

            buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));
        }


        // Likewise, any value other than "Geographical" shows Business Segment as selected.
        if (Utils.getCurrencyBusiness(context).equals("Geographical")) {

            button_geographical.setBackground(getResources().getDrawable(R.drawable.currency_bg_yellow));
            button_geographical.setTextColor(ContextCompat.getColor(context, R.color.white));

            button_business_segment.setBackground(getResources().getDrawable(R.drawable.currency_bg_business_segment));
            button_business_segment.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
        } else {

            button_geographical.setBackground(getResources().getDrawable(R.drawable.currency_bg_business_segment));
            button_geographical.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));

            button_business_segment.setBackground(getResources().getDrawable(R.drawable.currency_bg_yellow));
            button_business_segment.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

    }


    /**
     * The first two entries become the starting pair, and yearIndex starts over. With fewer than
     * two years, get(1) throws, and the caller catches and logs it. The adapter is only notified
     * here, after a successful load.
     */
    public void setYearrs(ArrayList<Contract.Years> years) {
        yearses = years;
        yearIndex = 0;
        txtActiveYear.setText(years.get(0).Year);
        txtNextYear.setText(years.get(1).Year);
        mAdp.setActiveYear(0);
        mAdp.setNextYear(1);
        mAdp.notifyDataSetChanged();
    }

    /**
     * Moves the pair one year forward: with five years and yearIndex 1, the columns go from years
     * 1 and 2 to years 2 and 3, and yearIndex becomes 2. Nothing happens at the last pair.
     */
    public void setNextYear() {
        try {
            // The upper bound is size - 2 because the next column reads yearIndex + 1; with five
            // years the last pair starts at index 3.
            if (yearIndex < yearses.size() - 2) {


                App.trackEvent("Action button", "FinancialStatementAnnual Next Clicked", "Next FinancialStatementAnnual");

                // A new adapter is built and installed on each step instead of updating the
                // existing one, so mAdp always refers to the adapter showing the current pair.
                mAdp = new BusinessSegmentAdapter(context, listratioHolders);
                //set text
                txtActiveYear.setText(yearses.get(yearIndex + 1).Year);
                // The active column takes the old next index before the pre-increment below moves
                // yearIndex. In the five-year example, active becomes 2 and next becomes 3.
                mAdp.setActiveYear(yearIndex + 1);
                txtNextYear.setText(yearses.get(++yearIndex + 1).Year);
                mAdp.setNextYear(yearIndex + 1);
                // call adaptor
                recyclerViewFinance.setAdapter(mAdp);
                //notifi data change
                mAdp.notifyDataSetChanged();
                //check for previous image
                if (Utils.getlanguage(context).equals("en")) {
                    // Any step forward leaves a year behind, so the previous arrow is re-enabled;
                    // both language branches use the same colour.
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), PorterDuff.Mode.SRC_IN);
                } else {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), PorterDuff.Mode.SRC_IN);
                }
                // Greys the next arrow once the pair has reached the last two years, matching the
                // guard above.
                if (yearIndex == yearses.size() - 2) {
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

    /**
     * Mirror of setNextYear: with yearIndex 2, the next column takes year 2 and the active column
     * takes year 1, and yearIndex becomes 1. Nothing happens at index 0.
     */
    public void setPreviousYear() {
        try {
            if (yearIndex > 0) {

                App.trackEvent("Action button", "FinancialStatementAnnual Previous Clicked", "Previous FinancialStatementAnnual");
                mAdp = new BusinessSegmentAdapter(context, listratioHolders);
                //set text
                txtNextYear.setText(yearses.get(yearIndex).Year);
                // The old active year becomes the next column before the pre-decrement, so both
                // columns move back together.
                mAdp.setNextYear(yearIndex);
                txtActiveYear.setText(yearses.get(--yearIndex).Year);
                mAdp.setActiveYear(yearIndex);
                // call adaptor
                recyclerViewFinance.setAdapter(mAdp);
                //notifi data change
                mAdp.notifyDataSetChanged();
                //check flag for next image
                if (Utils.getlanguage(context).equals("en")) {
                    // Any step back leaves a later year to show, so the next arrow is re-enabled.
                    imageNext.setColorFilter(ContextCompat.getColor(mainActivity, R.color.yellow_title), PorterDuff.Mode.SRC_IN);
                } else {

                    imageNext.setColorFilter(ContextCompat.getColor(mainActivity, R.color.yellow_title), PorterDuff.Mode.SRC_IN);
                }
                // At index 0 there is no earlier year, so the previous arrow is greyed again, as
                // in inits.
                if (yearIndex < 1) {
                    if (Utils.getlanguage(context).equals("en")) {
                        imagePrevious.setColorFilter(ContextCompat.getColor(mainActivity, R.color.disable), PorterDuff.Mode.SRC_IN);
                    } else {
                        imagePrevious.setColorFilter(ContextCompat.getColor(mainActivity, R.color.disable), PorterDuff.Mode.SRC_IN);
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
        // This pairs with the registration in onStart, so no events reach the fragment once its
        // views are gone.
        // A fragment that the framework restored and replaced before it started was never
        // registered.
        try {
            App.getBus().unregister(this);
        } catch (Exception e) {
        }
    }


    /**
     * Registering here makes the bus deliver the currency event this fragment posts from onClick
     * back to its own handlers. Any exception from registering is discarded, and the fragment then
     * goes without bus events.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            App.getBus().register(this);
        } catch (Exception e) {
        }
    }


    /**
     * Otto routes events by parameter type, so these two same-named overloads handle different
     * events. Both reapply the saved language and currency, then redraw the list (offline there is
     * none).
     */
    @Subscribe
    public void OnSecondItemClicked(QuarterItemClicked item) {

        // Styling is reapplied from the saved preferences instead of from the event object, so the
        // same body serves both event types.
        setView(Utils.getlanguage(context));
        if (mAdp != null) mAdp.notifyDataSetChanged();
    }


    /**
     * Receives the event that this fragment's own currency buttons post, as well as any
     * AnnualInterimItemClicked posted elsewhere while it is registered.
     */
    @Subscribe
    public void OnSecondItemClicked(AnnualInterimItemClicked
                                            secondItemClicked) {
        setView(Utils.getlanguage(context));
        if (mAdp != null) mAdp.notifyDataSetChanged();
    }


}
