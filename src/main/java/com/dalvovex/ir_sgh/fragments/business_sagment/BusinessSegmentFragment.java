/*
 * Hosts the segment screens in a ViewPager with tabs. The pager adapter is built on the child
 * fragment manager with titles from a string array chosen by language, and the TabLayout mirrors
 * its pages. Tab selections send analytics events. Page changes write the static screenName, which
 * AnnualBusinessSegmentFragment reads to decide whether to react to AnnualInterimItemClicked
 * events.
 */
package com.dalvovex.ir_sgh.fragments.business_sagment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.adapters.BusinessSegments.BusinessPagerAdapter;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.android.material.tabs.TabLayout;

public class BusinessSegmentFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private TabLayout tabsRatio;
    private ViewPager viewPager;

    /**
     * Static, so it outlives any one instance; its initial value is the name mapped to position 0,
     * and only onPageSelected in this class changes it.
     */
    public static String screenName = "AnnualFragmentRatio";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ratio, container, false);
        tabsRatio = (TabLayout) v.findViewById(R.id.tabs_ratio);
        viewPager = (ViewPager) v.findViewById(R.id.view_pager_ratio);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void inits() {
        setViewPager();
        tabsRatio.setupWithViewPager(viewPager);
        createTab();
    }

    @Override
    public void setEvents() {
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Reloads the language-specific titles into resourceString; it does not touch the tabs already
     * set up.
     */
    private void createTab() {
        if (Utils.getlanguage(context).equals("en")) {
            resourceString = getResources().getStringArray(R.array.BusinessSegments_en);
        } else {
            resourceString = getResources().getStringArray(R.array.BusinessSegments_ar);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setViewPager() {
        if (Utils.getlanguage(context).equals("en")) {
            resourceString = getResources().getStringArray(R.array.BusinessSegments_en);
        } else {
            resourceString = getResources().getStringArray(R.array.BusinessSegments_ar);
        }
        // Keeps up to three pages on each side of the current one alive, so pages within that
        // distance keep their views instead of being destroyed on a swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new BusinessPagerAdapter(getChildFragmentManager(), resourceString));
        tabsRatio.setupWithViewPager(viewPager);
        tabsRatio.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 2 each send one analytics event; any other position sends none.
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

    /**
     * Maps positions 0, 1 and 2 to screen names; any other position leaves screenName unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            screenName = "AnnualFragmentRatio";
        }
        if (position == 1) {
            screenName = "TTMFragmentRatio";
        }
        if (position == 2) {
            screenName = "AnnualizedFragmentRatio";
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }

}
