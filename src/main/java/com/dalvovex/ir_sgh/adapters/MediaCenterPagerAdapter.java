/*
 * Supplies the media-center tabs. Each tab is a MediaCenterAllFragment whose arguments carry a
 * resource type under CommoVariables.RESOURCE_TYPE: an empty string for all items, "image", or
 * "vedio". The title array passed in gives both the tab labels and the tab count. getItem builds
 * fragments only for positions 0 to 2 and returns null past them, so the array is expected to hold
 * three titles.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvovex.ir_sgh.fragments.MediaCenterAllFragment;
import com.dalvovex.ir_sgh.utils.CommoVariables;

/*
Media center Fragment Adapter class 
*/
public class MediaCenterPagerAdapter extends FragmentPagerAdapter {

    private String[] TITLES;
    Context context;
    /**
     * One bundle per tab. Each is created once here and refilled each time getItem builds that
     * tab's fragment.
     */
    Bundle bundleAll, bundleImage, bundleVideo;

    public MediaCenterPagerAdapter(FragmentManager fm, String[] title) {
        super(fm);
        this.TITLES = title;
        bundleAll = new Bundle();
        bundleImage = new Bundle();
        bundleVideo = new Bundle();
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
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns a fragment the FragmentManager already holds for this position,
        // if there is one, so getItem runs only for pages not yet created.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            Fragment fragment = (Fragment) item;
            String tag = fragment.getTag();
        }
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                MediaCenterAllFragment mediaCenterAllFragment = new MediaCenterAllFragment();
                // An empty type is what the first tab passes to stand for all media.
                bundleAll.putString(CommoVariables.RESOURCE_TYPE, "");
                mediaCenterAllFragment.setArguments(bundleAll);
                return mediaCenterAllFragment;
            case 1:
                MediaCenterAllFragment mediaCenterImageFragment = new MediaCenterAllFragment();
                // This tab passes "image" as its type.
                bundleImage.putString(CommoVariables.RESOURCE_TYPE, "image");
                mediaCenterImageFragment.setArguments(bundleImage);
                return mediaCenterImageFragment;
            case 2:
                MediaCenterAllFragment mediaCenterVideoFragment = new MediaCenterAllFragment();
                // The type string is handed to the fragment exactly as written here.
                bundleVideo.putString(CommoVariables.RESOURCE_TYPE, "vedio");
                mediaCenterVideoFragment.setArguments(bundleVideo);
                return mediaCenterVideoFragment;
            default:
                return null;
        }

    }


}
