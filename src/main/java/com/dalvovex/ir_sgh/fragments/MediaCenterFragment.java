/*
 * Hosts the media-center tabs: a view pager whose pages come from MediaCenterPagerAdapter, with a
 * SmartTabLayout strip above it. inits builds the pager and strip from a title array chosen by app
 * language. setEvents registers this fragment for page changes, and its page-change handlers do
 * nothing. Both views are found in onCreateView, so it must run first.
 */
package com.dalvovex.ir_sgh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.adapters.MediaCenterPagerAdapter;
import com.dalvovex.ir_sgh.utils.Utils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MediaCenterFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    SmartTabLayout tabsStatement;
    ViewPager viewPagerStatement;


    public MediaCenterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_financial_statemennt, container, false);
        tabsStatement = (SmartTabLayout) rootView.findViewById(R.id.tabs_statement);
        viewPagerStatement = (ViewPager) rootView.findViewById(R.id.view_pager_statement);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void inits() {
        setViewPager();
    }

    @Override
    public void setEvents() {
        tabsStatement.setOnPageChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }

    private void setViewPager() {
        // Titles come from the English array for "en" and the Arabic one otherwise, and the pager
        // adapter is built from them.
        if (Utils.getlanguage(context).equals("en")) {
            resourceString = getResources().getStringArray(R.array.media_center_en);
        } else resourceString = getResources().getStringArray(R.array.media_center_ar);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        viewPagerStatement.setAdapter(new MediaCenterPagerAdapter(getChildFragmentManager(), resourceString));
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not destroy their views.
        viewPagerStatement.setOffscreenPageLimit(3);
        tabsStatement.setDistributeEvenly(true);
        // The strip is bound after the adapter is set, so it can build its tabs from the pager's
        // pages.
        tabsStatement.setViewPager(viewPagerStatement);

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
