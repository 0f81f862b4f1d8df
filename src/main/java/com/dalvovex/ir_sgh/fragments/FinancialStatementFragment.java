/*
 * Shows three financial statement pages in a ViewPager under tabs, with titles in English when the
 * language is "en" and in Arabic otherwise, and sends an analytics event when a tab is selected.
 * inits first runs setViewPager, which fills the shared resourceString array, builds the pager
 * adapter with it and links the tabs. createTab then gives each of the first three tabs a custom
 * view. This order is required because the tabs only exist after setupWithViewPager has run with
 * an adapter set, and any later call would rebuild them and drop the custom views.
 */
package com.dalvovex.ir_sgh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.adapters.FinanicialStatementPagerAdapter;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.android.material.tabs.TabLayout;

public class FinancialStatementFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    TabLayout tabsStatement;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_financial_statemennt, container, false);
        tabsStatement = (TabLayout) view.findViewById(R.id.tabs_fincial);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_statement);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void inits() {
        setViewPager();
        // A second link to the pager; createTab must run after it so its custom views are the ones
        // that remain.
        tabsStatement.setupWithViewPager(viewPager);
        createTab();
    }

    /**
     * Uses tabs 0 to 2, so the adapter must supply at least three pages or getTabAt returns null.
     * Each tab's text is resourceString[position]: position 0 gets index 0, position 1 gets index
     * 1, and any other position gets index 2.
     */
    private void createTab() {
        if (Utils.getlanguage(context).equals("en")) {
            resourceString = getResources().getStringArray(R.array.finanicial_statement_en);

            for (int i = 0; i < 3; i++) {
                TabLayout.Tab tab = tabsStatement.getTabAt(i);

                View customView = LayoutInflater.from(getActivity()).inflate(R.layout.coustom_tabs, null);
                TextView txtTab = (TextView) customView.findViewById(R.id.tab_txt1);
                TextView txtTab2 = (TextView) customView.findViewById(R.id.tab_txt2);
                if (tab.getPosition() == 0) {
                    txtTab.setText(resourceString[0]);

                } else if (tab.getPosition() == 1) {

                    txtTab.setText(resourceString[1]);

                } else {
                    txtTab.setText(resourceString[2]);

                }

                // Only the first text view is used, so the second is hidden; in English both get
                // the medium font.
                txtTab2.setVisibility(View.GONE);
                txtTab.setTypeface(App.font_for_medium);
                txtTab2.setTypeface(App.font_for_medium);
                tab.setCustomView(customView);
            }
        } else {
            resourceString = getResources().getStringArray(R.array.finanicial_statement_ar);
            for (int i = 0; i < 3; i++) {
                TabLayout.Tab tab = tabsStatement.getTabAt(i);
                View customView = LayoutInflater.from(getActivity()).inflate(R.layout.coustom_tabs, null);
                TextView txtTab = (TextView) customView.findViewById(R.id.tab_txt1);
                TextView txtTab2 = (TextView) customView.findViewById(R.id.tab_txt2);
                // In Arabic only the first text view gets a font, GE_font_for_medium.
                txtTab2.setVisibility(View.GONE);
                if (tab.getPosition() == 0) {
                    txtTab.setText(resourceString[0]);

                } else if (tab.getPosition() == 1) {

                    txtTab.setText(resourceString[1]);

                } else {
                    txtTab.setText(resourceString[2]);

                }
                txtTab2.setVisibility(View.GONE);

                txtTab.setTypeface(App.GE_font_for_medium);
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

    private void setViewPager() {
        if (Utils.getlanguage(context).equals("en")) {
            resourceString = getResources().getStringArray(R.array.finanicial_statement_en);
        } else {
            resourceString = getResources().getStringArray(R.array.finanicial_statement_ar);
        }


        FinanicialStatementPagerAdapter adapter = new FinanicialStatementPagerAdapter(getChildFragmentManager(), resourceString);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabsStatement.setupWithViewPager(viewPager);
        // The listener only reports analytics; switching pages is handled by setupWithViewPager.
        tabsStatement.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each position sends its analytics event: 0 annual, 1 quarter, 2 interim.
                switch (tab.getPosition()) {
                    case 2:
                            App.trackEvent("Action button", "FinStatementInterim tab Clicked", "Interim Tab FinancialStatement");

                        break;
                    case 0:
                            App.trackEvent("Action button", "FinStatementAnnual tab Clicked", "Annual Tab FinancialStatement");

                        break;
                    case 1:
                            App.trackEvent("Action button", "FinStatementQuarter tab Clicked", "Quarter Tab FinancialStatement");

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
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
