package com.dalvovex.ir_sgh.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvovex.ir_sgh.fragments.CommitteeFragmentTwo;
import com.dalvovex.ir_sgh.fragments.CompanyBoardExecutiveFragment;
import com.dalvovex.ir_sgh.fragments.CompanyBoardMembersFragment;

/*
Board and management Fragment Adapter class
*/
public class BoardManagmentPageAdapter extends FragmentPagerAdapter {

    private String[] TITLES;

    /**
     * The title array sets the page count. Positions 0-2 are the board members, the executive
     * management and the committees; any later position gets null from getItem.
     */
    public BoardManagmentPageAdapter(FragmentManager fm, String[] title) {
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
                return new CompanyBoardMembersFragment();
            case 1:
                return new CompanyBoardExecutiveFragment();
            case 2:
                return new CommitteeFragmentTwo();
            default:
                return null;
        }
    }
}
