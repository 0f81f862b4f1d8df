package com.dalvovex.ir_sgh.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvovex.ir_sgh.fragments.FinStatementAnnualFrag;
import com.dalvovex.ir_sgh.fragments.FinStatementInterimFrag;
import com.dalvovex.ir_sgh.fragments.FinStatementQuarterFrag;

/*
Financial statement Fragment Adapter class
*/
public class FinanicialStatementPagerAdapter extends FragmentPagerAdapter {

    private String[] TITLES;

    /**
     * The title array sets the page count. Positions 0-2 are the annual, quarter and interim
     * statements; any later position gets null from getItem.
     */
    public FinanicialStatementPagerAdapter(FragmentManager fm, String[] title) {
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
                return new FinStatementAnnualFrag();
            case 1:
                return new FinStatementQuarterFrag();
            case 2:
                return new FinStatementInterimFrag();
            default:
                return null;
        }
    }
}
