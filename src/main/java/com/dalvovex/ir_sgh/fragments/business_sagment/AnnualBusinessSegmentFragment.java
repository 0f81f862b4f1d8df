/*
 * Shows one segment breakdown screen. It fetches a segment entity for the type given at
 * construction. It then renders either the business half or the geographic half as tab titles, a
 * segment-definition list, a two-year window of years and an always-expanded list of financial
 * groups. The fetched entity is cached, so switching tabs re-renders from it without a new
 * request. The years list, the year index and the list adapter are shared state: setYearrs resets
 * them and the arrow clicks move the index. Currency and tab styling come from setView, which runs
 * in inits and again on bus events once onStart has registered the fragment.
 */
package com.dalvovex.ir_sgh.fragments.business_sagment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.BusinessSegments.BusinessExpandableListAdapter;
import com.dalvovex.ir_sgh.adapters.BusinessSegments.BusinessSegmentNewAdapter;
import com.dalvovex.ir_sgh.contract.BusinessModel;
import com.dalvovex.ir_sgh.fragments.RatiotFragment;
import com.dalvovex.ir_sgh.utils.AnnualInterimItemClicked;
import com.dalvovex.ir_sgh.utils.QuarterItemClicked;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment is its own click listener, and onClick tells the sources apart by comparing the
 * clicked view with the stored view fields.
 */
public class AnnualBusinessSegmentFragment extends BaseFragment implements View.OnClickListener {

    private ExpandableListView expandableListAnnualView;
    private BusinessExpandableListAdapter listAdapter;
    private String[] detailsStringResource;
    private String[] currency;
    private ImageView imagePrevious, imageNext;
    private Button buttonSar, buttonUsd;
    private TextView txtActiveYear;
    private LinearLayout layoutFirstYear;
    private TextView txtNextYear;
    private LinearLayout layoutSecondYear;
    /**
     * Index in years of the active year; the next year shown is always yearIndex + 1, so the index
     * stays between 0 and years.size() - 2.
     */
    private int yearIndex;
    /**
     * Set only by setYearrs and null until the first response is rendered; the try blocks in the
     * paging methods absorb the resulting exception when an arrow is clicked before then.
     */
    private ArrayList<BusinessModel.Years> years;
    private LinearLayout llSegmentDistribution, llTabBtns;
    private RecyclerView rvSgmentDist;
    private Button btnBusinessSegment, btnGeographical;
    private TextView txtSegmentTitle;
    /**
     * Last successful response, kept so that the tab buttons can re-render without another
     * request; it is null until one arrives.
     */
    private BusinessModel.BusinessSegmentEnt entity;
    private NestedScrollView nestedScroll;
    /**
     * Request type from the one-argument constructor; when it is null or empty, inits sends no
     * request and the screen keeps its empty adapter.
     */
    private String type;

    public AnnualBusinessSegmentFragment(String type) {
        this.type = type;
    }

    /**
     * The framework recreates a fragment through this constructor (rotation, process restore). The
     * type stays null; MainActivity then opens Overview in place of the restored screen.
     */
    public AnnualBusinessSegmentFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_segment_pager, container, false);
        expandableListAnnualView = (ExpandableListView) view.findViewById(R.id.expandableListViewNewsPrice);
        rvSgmentDist = (RecyclerView) view.findViewById(R.id.rvSgmentDist);
        imagePrevious = (ImageView) view.findViewById(R.id.image_previous);
        imageNext = (ImageView) view.findViewById(R.id.image_next);
        buttonSar = (Button) view.findViewById(R.id.button_sar);
        buttonUsd = (Button) view.findViewById(R.id.button_usd);
        txtActiveYear = (TextView) view.findViewById(R.id.txt_active_year);
        layoutFirstYear = (LinearLayout) view.findViewById(R.id.layout_first_year);
        txtNextYear = (TextView) view.findViewById(R.id.txt_next_year);
        layoutSecondYear = (LinearLayout) view.findViewById(R.id.layout_second_year);
        llSegmentDistribution= (LinearLayout) view.findViewById(R.id.llSegmentDistribution);
        llTabBtns= (LinearLayout) view.findViewById(R.id.llTabBtns);
        btnGeographical = (Button) view.findViewById(R.id.button_geographical);
        btnBusinessSegment = (Button) view.findViewById(R.id.button_business_segment);
        txtSegmentTitle= (TextView) view.findViewById(R.id.txtSegmentTitle);
        nestedScroll = (NestedScrollView) view.findViewById(R.id.nestedScroll);

        return view;
    }


    @Override
    public void inits() {
        // One arrow drawable serves both buttons. setScaleX(-1) mirrors the next arrow in English
        // and the previous arrow otherwise, so each points along the reading direction. Previous
        // starts greyed and next active because the window opens at the first year.
        if (Utils.getlanguage(context).equals("en")) {
            imageNext.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), android.graphics.PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imageNext.setScaleX(-1);
            imagePrevious.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);
        } else {
            imageNext.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), android.graphics.PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setScaleX(-1);
        }
        // An empty adapter is attached first, so setYearrs and the click handlers have a
        // listAdapter before any data exists; setExpendableListView replaces it later.
        listAdapter = new BusinessExpandableListAdapter(context,new ArrayList<>(),new ArrayList<>(), 0,1);
        expandableListAnnualView.setAdapter(listAdapter);
        // The Retrofit callback is delivered after inits returns, so setView below has already
        // selected a tab by the time setData checks btnBusinessSegment.isSelected().
        if (!Utils.isTextNullOrEmpty(type)) {
            apiBusinessSegemntCall(type);
        }
        setView(Utils.getlanguage(context));
    }

    @Override
    public void setEvents() {

        layoutFirstYear.setOnClickListener(this);
        layoutSecondYear.setOnClickListener(this);
        buttonSar.setOnClickListener(this);
        buttonUsd.setOnClickListener(this);
        btnBusinessSegment.setOnClickListener(this);
        btnGeographical.setOnClickListener(this);

    }

    /**
     * Shows the loader before the request and hides it in both callbacks. Exceptions thrown while
     * starting the call are only printed.
     */
    private void apiBusinessSegemntCall(String type) {
        getMainActivity().showLoader();
        try {
            WebServiceFactory.getInstance(context).getFinancialRatioGroupEntities(type, "25", new Callback<WebResponse<BusinessModel.BusinessSegmentEnt>>() {
                @Override
                public void success(WebResponse<BusinessModel.BusinessSegmentEnt> result, Response response) {
                    getMainActivity().hideLoader();
                    // A response without Data leaves the screen and the cached entity as they
                    // were.
                    if (result.Data != null) {
                        entity = result.Data;
                        // This is the only place that stores fresh data; tab clicks later call
                        // setData again with this cached entity.
                        setData(entity);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getMainActivity().hideLoader();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the half of the entity that matches the selected tab. setYearrs runs first and updates
     * the adapter present at that moment; setExpendableListView then builds a fresh adapter with
     * the same constructor arguments 0 and 1 that inits uses.
     */
    private void setData(BusinessModel.BusinessSegmentEnt entity) {
        setTabBtns(entity);
        if (btnBusinessSegment.isSelected()) {
            setYearrs(entity.businessSegment.Years);
            setSegementDistributionData(entity.businessSegment.SegmentDefinition);
            setExpendableListView(entity.businessSegment.FinancialRatioGroupEntities);
        } else {
            setYearrs(entity.geographicSegment.Years);
            setSegementDistributionData(entity.geographicSegment.SegmentDefinition);
            setExpendableListView(entity.geographicSegment.FinancialRatioGroupEntities);

        }

    }

    /**
     * Shows the tab row and labels both buttons in the current language. The heading follows
     * whichever button is selected, so the selection flags must be set before this runs, as
     * onClick does before it calls setData.
     */
    private void setTabBtns(BusinessModel.BusinessSegmentEnt entity) {
        llTabBtns.setVisibility(View.VISIBLE);

        if (Utils.getlanguage(context).equals("en")) {
            btnBusinessSegment.setText(entity.businessSegment.SegmentDefinitionTabHeadEn);
            btnGeographical.setText(entity.geographicSegment.SegmentDefinitionTabHeadEn);
            if (btnBusinessSegment.isSelected()) {
                txtSegmentTitle.setText(entity.businessSegment.SegmentDefinitionHeadEn);
            }else {
                txtSegmentTitle.setText(entity.geographicSegment.SegmentDefinitionHeadEn);
            }
        } else {
            btnBusinessSegment.setText(entity.businessSegment.SegmentDefinitionTabHeadAr);
            btnGeographical.setText(entity.geographicSegment.SegmentDefinitionTabHeadAr);
            if (btnBusinessSegment.isSelected()) {
                txtSegmentTitle.setText(entity.businessSegment.SegmentDefinitionHeadAr);
            }else {
                txtSegmentTitle.setText(entity.geographicSegment.SegmentDefinitionHeadAr);
            }
        }

    }

    /**
     * Flattens each group's AnyFinancialValue list into one list in group order, so groups with 3
     * and 2 values give 5 entries. Both lists go to a new adapter, which replaces the previous
     * one.
     */
    private void setExpendableListView(ArrayList<BusinessModel.FinancialRatioGroupEntities> arrListGroupEntity) {
        ArrayList<BusinessModel.AnyFinancialValue> arrListAnual = new ArrayList<>();
        // Expects a non-null group list whose groups each carry a non-null value list; nothing
        // here guards against null.
        for (BusinessModel.FinancialRatioGroupEntities entity : arrListGroupEntity) {
            arrListAnual.addAll(entity.AnyFinancialValue);
        }
        listAdapter = new BusinessExpandableListAdapter(context, arrListGroupEntity,arrListAnual, 0,1);
        expandableListAnnualView.setAdapter(listAdapter);
        expandableListAnnualView.setGroupIndicator(null);
        // Expansion must follow setAdapter, because the group count comes from the adapter just
        // attached.
        for (int i = 0; i < listAdapter.getGroupCount(); i++)
            expandableListAnnualView.expandGroup(i);

        expandableListAnnualView.setOnGroupClickListener(
                new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        return true; // This way the expander cannot be collapsed
                    }
                });

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the layout manager and the adapter on every call, so a tab switch swaps the whole
     * segment-definition list instead of updating it.
     */
    private void setSegementDistributionData(ArrayList<BusinessModel.SegmentDefinition> arrListSegment) {
        llSegmentDistribution.setVisibility(View.VISIBLE);
        rvSgmentDist.setLayoutManager(new LinearLayoutManager(context));
        rvSgmentDist.setHasFixedSize(true);
        rvSgmentDist.setAdapter(new BusinessSegmentNewAdapter(arrListSegment, context));
    }


    /**
     * Applies the currency labels from resources in the current language; which array index goes
     * to which button is fixed per language. Highlighting follows the saved currency: only "usd"
     * highlights the USD button, and any other stored value highlights SAR. The method then
     * settles the tab selection and styles both tab buttons to match it.
     */
    private void setView(String language) {
        detailsStringResource = getResources().getStringArray(R.array.detail_txt);
        currency = getResources().getStringArray(R.array.currency);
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

        // Business is selected unless geographical already is, so a re-run keeps the chosen tab.
        btnBusinessSegment.setSelected(!btnGeographical.isSelected());
        Utils.setMediumFont(context, btnBusinessSegment);
        Utils.setMediumFont(context, btnGeographical);
        // The selected tab gets the yellow background and white text and the other gets the grey
        // look; onClick applies the same styles when the user switches.
        if (btnGeographical.isSelected()) {
            btnGeographical.setBackground(getResources().getDrawable(R.drawable.currency_bg_yellow));
            btnGeographical.setTextColor(ContextCompat.getColor(context, R.color.white));

            btnBusinessSegment.setBackground(getResources().getDrawable(R.drawable.currency_bg_business_segment));
            btnBusinessSegment.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        } else {
            btnGeographical.setBackground(getResources().getDrawable(R.drawable.currency_bg_business_segment));
            btnGeographical.setTextColor(ContextCompat.getColor(context, R.color.gray_text));

            btnBusinessSegment.setBackground(getResources().getDrawable(R.drawable.currency_bg_yellow));
            btnBusinessSegment.setTextColor(ContextCompat.getColor(context, R.color.white));

        }

    }

    /**
     * Shows the first two entries, so years needs at least two items; with only one, get(1)
     * throws, and nothing here catches it.
     */
    public void setYearrs(ArrayList<BusinessModel.Years> years) {
        this.years = years;
        // the first two years are shown again, so the paging index and the arrows start over
        yearIndex = 0;
        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), android.graphics.PorterDuff.Mode.SRC_IN);
        txtActiveYear.setText(years.get(0).Year);
        txtNextYear.setText(years.get(1).Year);
        listAdapter.setActiveYear(0);
        listAdapter.setNextYear(1);

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Slides the two-year window forward by one step. The guard stops yearIndex at years.size() -
     * 2: with 5 years, clicks move it 0→1→2→3, and at 3 it shows years 3 and 4 and greys the next
     * arrow. Every move enables the previous arrow. The try catches the exception from
     * years.size() while no data has been loaded.
     */
    public void setNextYear() {
        try {
            if (yearIndex < years.size() - 2) {
                App.trackEvent("Action button", "RatiosAnnual Next button Clicked", "Next Button AnnualRatios");
                // The active year is read at yearIndex + 1 before the increment and the next year
                // at the incremented index + 1, so both move one step.
                txtActiveYear.setText(years.get(yearIndex + 1).Year);
                listAdapter.setActiveYear(yearIndex + 1);
                yearIndex++;
                txtNextYear.setText(years.get(yearIndex + 1).Year);
                listAdapter.setNextYear(yearIndex + 1);
                listAdapter.notifyDataSetChanged();

                if (Utils.getlanguage(context).equals("en")) {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.button_color), android.graphics.PorterDuff.Mode.SRC_IN);
                } else {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.button_color), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (yearIndex == years.size() - 2) {
                    if (Utils.getlanguage(context).equals("en")) {
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
                    } else {
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the window back by one step: the old active year becomes the next year, then the
     * index drops and the active year moves down. From index 2 it shows years 1 and 2. At 0 the
     * previous arrow greys and further clicks do nothing. Any move re-enables the next arrow.
     */
    public void setPreviousYear() {
        try {
            if (yearIndex > 0) {
                App.trackEvent("Action button", "RatiosAnnual Previous button Clicked", "Previous Button AnnualRatios");
                txtNextYear.setText(years.get(yearIndex).Year);
                listAdapter.setNextYear(yearIndex);
                yearIndex--;
                txtActiveYear.setText(years.get(yearIndex).Year);
                listAdapter.setActiveYear(yearIndex);

                listAdapter.notifyDataSetChanged();

                if (Utils.getlanguage(context).equals("en")) {
                    imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), android.graphics.PorterDuff.Mode.SRC_IN);
                } else {
                    imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (yearIndex == 0) {
                    if (Utils.getlanguage(context).equals("en")) {
                        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
                    } else {
                        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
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
        // Pairs with the register in onStart, so bus events stop once the view is gone. A page
        // restored by the framework and replaced before it started was never registered.
        try {
            App.getBus().unregister(this);
        } catch (Exception e) {
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // After this, both @Subscribe methods receive events, including those this fragment
            // posts itself from onClick; exceptions from the bus are swallowed.
            App.getBus().register(this);
        } catch (Exception e) {

        }
    }


    /**
     * Reapplies currency and tab styling and refreshes the list for every QuarterItemClicked,
     * whichever page is showing.
     */
    @Subscribe
    public void OnSecondItemClicked(QuarterItemClicked event) {
        setView(Utils.getlanguage(context));
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only while the host BusinessSegmentFragment reports the annualized screen. The clicks below post
     * this same event, so it also reaches this fragment while registered.
     */
    @Subscribe
    public void OnSecondItemClicked(AnnualInterimItemClicked event) {
        try {
            // screenName is the static that BusinessSegmentFragment.onPageSelected writes, and
            // only position 2 sets this value; any exception here is swallowed.
            if (BusinessSegmentFragment.screenName.equalsIgnoreCase("AnnualizedFragmentRatio")) {
                setView(Utils.getlanguage(context));
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Each branch compares the clicked view with one stored view, so at most one of these
     * independent checks matches a click.
     */
    @Override
    public void onClick(View v) {

        // The first-year slot pages backward and the second-year slot pages forward.
        if (v == layoutFirstYear) {
            setPreviousYear();
        }

        if (v == layoutSecondYear) {
            setNextYear();
        }
        if (v == buttonSar) {

            App.trackEvent("Action button", "RatioAnnual Sar Clicked", "Sar Button Ratio Annual");
            // The choice is saved before the event is posted, so subscribers that re-run setView
            // read the new currency.
            Utils.saveCurrency(context, "sar");
            App.getBus().post(new AnnualInterimItemClicked());
            buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.button_color));
            buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));
            listAdapter.notifyDataSetChanged();

        }

        // Mirrors the SAR branch with the two buttons' roles swapped.
        if (v == buttonUsd) {
            App.trackEvent("Action button", "RatioAnnual Usd Clicked", "Usd Button Ratio Annual");
            Utils.saveCurrency(context, "usd");
            App.getBus().post(new AnnualInterimItemClicked());
            buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
            buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.button_color));
            listAdapter.notifyDataSetChanged();
        }

        // The analytics event fires on every click, but the switch happens only when geographical
        // is not already selected.
        if (v==btnGeographical) {
            App.trackEvent("Action button", "FinStatementAnnual Geographical Clicked", "Geographical Button FinanicialStatement Annual");

            if (!btnGeographical.isSelected()) {
                btnGeographical.setSelected(true);
                btnBusinessSegment.setSelected(false);
                btnBusinessSegment.setBackground(getResources().getDrawable(R.drawable.currency_bg_business_segment));
                btnBusinessSegment.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
                btnGeographical.setBackground(getResources().getDrawable(R.drawable.currency_bg_yellow));
                btnGeographical.setTextColor(ContextCompat.getColor(context, R.color.white));
                // Scrolls to the top so the newly rendered half starts at its beginning.
                nestedScroll.scrollTo(0,0);
                // Re-renders only once a response has been cached; before that, only the button
                // styles change.
                if (entity!=null)
                setData(entity);
            }

        }

        if (v == btnBusinessSegment) {
            // Same switch as the geographical branch with the roles reversed, except that here the
            // analytics event fires only on a real switch.
            if (!btnBusinessSegment.isSelected()) {
                App.trackEvent("Action button", "FinStatementAnnual Business Segment Clicked", "Business Segment Button FinanicialStatement Annual");

                btnBusinessSegment.setSelected(true);
                btnGeographical.setSelected(false);
                btnGeographical.setBackground(getResources().getDrawable(R.drawable.currency_bg_business_segment));
                btnGeographical.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
                btnBusinessSegment.setBackground(getResources().getDrawable(R.drawable.currency_bg_yellow));
                btnBusinessSegment.setTextColor(ContextCompat.getColor(context, R.color.white));
                nestedScroll.scrollTo(0,0);
                if (entity!=null)
                setData(entity);
            }
        }
    }
}
