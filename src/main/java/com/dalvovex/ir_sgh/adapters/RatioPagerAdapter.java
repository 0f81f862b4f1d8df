package com.dalvovex.ir_sgh.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvovex.ir_sgh.fragments.AnnualFragmentRatio;
import com.dalvovex.ir_sgh.fragments.AnnualizedFragmentRatio;
import com.dalvovex.ir_sgh.fragments.TTMFragmentRatio;

/*
Ratio Fragment Adapter class
*/
public class RatioPagerAdapter extends FragmentPagerAdapter {

    private String[] TITLES;

    /**
     * The title array sets the page count. Positions 0-2 are the annual, TTM and annualized
     * ratios; any later position gets null from getItem.
     */
    public RatioPagerAdapter(FragmentManager fm, String[] title) {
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
                return new AnnualFragmentRatio();
            case 1:
                return new TTMFragmentRatio();
            case 2:
                return new AnnualizedFragmentRatio();
            default:
                return null;
        }
    }
}
