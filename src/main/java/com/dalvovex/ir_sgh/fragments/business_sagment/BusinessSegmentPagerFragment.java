/*
 * Provides a page that only inflates its layout: inits and setEvents do nothing, so the layout's
 * own content is all that this fragment shows.
 */
package com.dalvovex.ir_sgh.fragments.business_sagment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;

public class BusinessSegmentPagerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_business_segment_pager, container, false);


    }

    @Override
    public void inits() {

    }

    @Override
    public void setEvents() {

    }
}
