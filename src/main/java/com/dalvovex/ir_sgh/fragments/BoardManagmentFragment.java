/*
 * Hosts a ViewPager whose pages come from BoardManagmentPageAdapter, with a TabLayout linked to
 * it. The tab titles come from a string array picked by the saved language. inits builds the pager
 * through setViewPager, which also attaches a tab-selection listener that logs analytics events.
 * The click and page-change callbacks have empty bodies.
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
import com.dalvovex.ir_sgh.adapters.BoardManagmentPageAdapter;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.android.material.tabs.TabLayout;

public class BoardManagmentFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener {

    TabLayout tabsl;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemLayout = inflater.inflate(R.layout.fragment_board_managment, container, false);
        tabsl= (TabLayout) itemLayout.findViewById(R.id.tabs);
        viewPager= (ViewPager) itemLayout.findViewById(R.id.view_pager);

        return itemLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void inits() {
        // setViewPager installs the adapter before the tabs are linked; TabLayout builds its tabs
        // from the adapter's page titles, so linking needs the adapter in place.
        setViewPager();
        tabsl.setupWithViewPager(viewPager);

    }

    @Override
    public void setEvents() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setViewPager() {

        // Any language other than "en" gets the board_managment_ar titles.
        if (Utils.getlanguage(context).equals("en"))
            resourceString = getResources().getStringArray(R.array.board_managment_en);
        else
            resourceString = getResources().getStringArray(R.array.board_managment_ar);
        // The child fragment manager makes this fragment the owner of the page fragments, so they
        // are removed along with it.
        viewPager.setAdapter(new BoardManagmentPageAdapter(getChildFragmentManager(), resourceString));
        tabsl.setupWithViewPager(viewPager);
        tabsl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 log an event; any other tab logs nothing.
                switch (tab.getPosition()) {
                    case 0:
                        App.trackEvent("Action button", "BoardMember Tab Clicked", "BoardMember Tab BoardManagment");

                        break;
                    case 1:
                        App.trackEvent("Action button", "BoardExecutive Tab Clicked", "BoardExecutive Tab BoardManagment");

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

    /**
     * Replaces the views of the first two tabs with the coustom_tabs layout, showing the title
     * from resourceString and hiding the subtitle. At least two tabs must exist, because getTabAt
     * returns null past the last tab.
     */
    private void createTab() {

        if (Utils.getlanguage(context).equals("en")) {

            resourceString = getResources().getStringArray(R.array.board_managment_en);

            for (int i = 0; i < 2; i++) {
                TabLayout.Tab tabAt = tabsl.getTabAt(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.coustom_tabs, null);
                TextView tabTitle = (TextView) view.findViewById(R.id.tab_txt1);
                TextView tabSubtitle = (TextView) view.findViewById(R.id.tab_txt2);

                if (tabAt.getPosition() == 0) {
                    tabTitle.setText(resourceString[0]);

                } else if (tabAt.getPosition() == 1) {
                    tabTitle.setText(resourceString[1]);

                }
                tabSubtitle.setVisibility(View.GONE);
                tabTitle.setTypeface(App.font_for_medium);
                tabSubtitle.setTypeface(App.font_for_medium);
                tabAt.setCustomView(view);
            }

        } else {
            // The non-English branch sets the GE medium font on the title only.
            resourceString = getResources().getStringArray(R.array.board_managment_ar);

            for (int i = 0; i < 2; i++) {
                TabLayout.Tab tabAt = tabsl.getTabAt(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.coustom_tabs, null);
                TextView tabTitle = (TextView) view.findViewById(R.id.tab_txt1);
                TextView tabSubtitle = (TextView) view.findViewById(R.id.tab_txt2);
                tabSubtitle.setVisibility(View.GONE);
                if (tabAt.getPosition() == 0) {
                    tabTitle.setText(resourceString[0]);

                } else if (tabAt.getPosition() == 1) {
                    tabTitle.setText(resourceString[1]);
                    tabSubtitle.setVisibility(View.GONE);

                }
                tabSubtitle.setVisibility(View.GONE);
                tabTitle.setTypeface(App.GE_font_for_medium);
                tabAt.setCustomView(view);
            }
        }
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
