/*
 * Builds a three-page tabbed pager of ratio views whose page titles and tab labels come from an
 * English or Arabic string array, picked by the saved language. inits drives the setup in order:
 * setViewPager creates the adapter and listeners, setupWithViewPager builds the tabs from the
 * adapter, and createTab then swaps in custom tab views. The fragment listens to its own pager so
 * that the static screenName follows the page on screen. A separate tab listener only records
 * which tab was tapped.
 */
package com.dalvovex.ir_sgh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.adapters.RatioPagerAdapter;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.android.material.tabs.TabLayout;

public class RatiotFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener {

    TabLayout tabsRatio;
    ViewPager viewPager;
    /**
     * Static, so one value is shared by every instance. It names the page shown, set by
     * onPageSelected when the pager is set up and on every page change.
     */
    public static String screenName = "AnnualFragmentRatio";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ratio,container,false);
        tabsRatio = (TabLayout) view.findViewById(R.id.tabs_ratio);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_ratio);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void inits() {
        // setupWithViewPager rebuilds every tab from the adapter and drops any custom view, so
        // createTab has to run after it. The adapter must exist before either call, which is why
        // setViewPager comes first.
        setViewPager();
        tabsRatio.setupWithViewPager(viewPager);
        createTab();
    }

    /**
     * Replaces each of the first three tabs with an inflated view holding two text views. It needs
     * at least three tabs and three strings in the array: getTabAt returns null past the last tab,
     * and a shorter array throws on index 2. Tabs are numbered from 0, so getPosition() equals i
     * on each pass.
     */
    private void createTab(){
        if (Utils.getlanguage(context).equals("en")) {
            resourceString = getResources().getStringArray(R.array.ratio_en);
            for (int i = 0; i < 3; i++) {
                TabLayout.Tab tab = tabsRatio.getTabAt(i);
                View customView = LayoutInflater.from(getActivity()).inflate(R.layout.coustom_tabs, null);
                TextView txtTab = (TextView) customView.findViewById(R.id.tab_txt1);
                TextView txtTab2 = (TextView) customView.findViewById(R.id.tab_txt2);

                if (tab.getPosition() == 0) {

                    txtTab.setText(resourceString[0]);
                    // In English only the middle tab, position 1, shows the second text view, and
                    // both text views get the app's medium font.
                    txtTab2.setVisibility(View.GONE);

                } else if (tab.getPosition() == 1) {
                    txtTab.setText(resourceString[1]);
                    txtTab2.setVisibility(View.VISIBLE);

                } else {
                    txtTab.setText(resourceString[2]);
                    txtTab2.setVisibility(View.GONE);

                }
                txtTab.setTypeface(App.font_for_medium);
                txtTab2.setTypeface(App.font_for_medium);
                tab.setCustomView(customView);
            }
        } else {

            resourceString = getResources().getStringArray(R.array.ratio_ar);
            for (int i = 0; i < 3; i++) {
                TabLayout.Tab tab = tabsRatio.getTabAt(i);

                View customView = LayoutInflater.from(getActivity()).inflate(R.layout.coustom_tabs, null);
                TextView txtTab = (TextView) customView.findViewById(R.id.tab_txt1);
                TextView txtTab2 = (TextView) customView.findViewById(R.id.tab_txt2);
                // In Arabic the second text view is hidden on every position, and the layout's own
                // font is kept because this branch sets no typeface.
                txtTab2.setVisibility(View.GONE);


                if (tab.getPosition() == 0) {

                    txtTab.setText(resourceString[0]);

                } else if (tab.getPosition() == 1) {
                    txtTab.setText(resourceString[1]);
                    txtTab2.setVisibility(View.GONE);

                } else {
                    txtTab.setText(resourceString[2]);
                    txtTab2.setVisibility(View.GONE);
                }
                txtTab2.setVisibility(View.GONE);

                tab.setCustomView(customView);
            }
        }
    }

    @Override
    public void setEvents() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {

    }

    private void setViewPager(){
        if (Utils.getlanguage(context).equals("en")){
            resourceString = getResources().getStringArray(R.array.ratio_en );
        }
        else {
            resourceString = getResources().getStringArray(R.array.ratio_ar);
        }

        // There are three pages, so no page is ever more than two away from the one shown. A limit
        // of 3 therefore keeps every page alive, and no page is torn down when moving between
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new RatioPagerAdapter(getChildFragmentManager(), resourceString));
        // The pages' currency refresh reads screenName, so it follows the page shown from the start.
        viewPager.addOnPageChangeListener(this);
        onPageSelected(viewPager.getCurrentItem());
        tabsRatio.setupWithViewPager(viewPager);
        // Only records a tap through App.trackEvent, with one message per position. Positions
        // outside 0 to 2 record nothing. The page switch itself comes from the tabs' link to the
        // pager.
        tabsRatio.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        App.trackEvent("Action button", "Ratio Annual tab Clicked", "tab Ratio Annual");
                        break;
                    case 1:
                        App.trackEvent("Action button", "Ratio TTM tab Clicked", "tab Ratio TTM");

                        break;
                    case 2:
                        App.trackEvent("Action button", "Ratio Annualized tab Clicked", "tab Annualized Annual");
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 map to the three names, and any other position leaves screenName as
        // it was. For example, swiping to the middle page passes 1, which sets "TTMFragmentRatio".
        if(position==0)
        {
            screenName = "AnnualFragmentRatio";
        }
        if(position==1)
        {
            screenName = "TTMFragmentRatio";
        }
        if(position==2)
        {
            screenName = "AnnualizedFragmentRatio";
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
