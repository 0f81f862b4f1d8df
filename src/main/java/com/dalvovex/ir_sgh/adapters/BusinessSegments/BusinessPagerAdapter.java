package com.dalvovex.ir_sgh.adapters.BusinessSegments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvovex.ir_sgh.fragments.business_sagment.AnnualBusinessSegmentFragment;

/*
Business segments Fragment Adapter class
*/
public class BusinessPagerAdapter extends FragmentPagerAdapter {

    private String[] TITLES;

    /**
     * The title array sets the page count. Every tab uses the same fragment class, and the period
     * it requests chooses the content: "year", "quarter" or "interim" for positions 0-2. Any later
     * position gets null from getItem.
     */
    public BusinessPagerAdapter(FragmentManager fm, String[] title) {
        super(fm);
        this.TITLES = title;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AnnualBusinessSegmentFragment("year");
            case 1:
                return new AnnualBusinessSegmentFragment("quarter");
            case 2:
                return new AnnualBusinessSegmentFragment("interim");
            default:
                return null;
        }
    }
}
