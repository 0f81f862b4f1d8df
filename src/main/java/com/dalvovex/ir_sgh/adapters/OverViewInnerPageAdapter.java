package com.dalvovex.ir_sgh.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvovex.ir_sgh.fragments.FinancialRatioFragment;
import com.dalvovex.ir_sgh.fragments.MarketDataFragment;

/*
Overview inner pages Adapter class
*/
public class OverViewInnerPageAdapter extends FragmentPagerAdapter {

    private String[] TITLES;
    Context context;

    /**
     * The title array sets the page count. Position 0 is the market data and 1 the financial
     * ratios; any later position gets null from getItem.
     */
    public OverViewInnerPageAdapter(FragmentManager fm, Context context, String[] title) {
        super(fm);
        this.context = context;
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
                return new MarketDataFragment();
            case 1:
                return new FinancialRatioFragment();
            default:
                return null;
        }
    }
}
