/*
 * Feeds a ViewPager with one image page per media item, loading CreativeUrl with Picasso and
 * showing a play button for items that have a VideoID. instantiateItem inflates each page fresh,
 * adds it to the pager and returns the view as its own key. isViewFromObject compares that key by
 * identity, and destroyItem removes the view. Tapping play opens MediaCenterVideoDetailActivity
 * with the item's position, caption, creation time and video id.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvovex.ir_sgh.MediaCenterVideoDetailActivity;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.CommoVariables;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends PagerAdapter {
	
	
	Context context;
	/**
	 * Holds the page inflated last and is replaced on every instantiateItem call; the click
	 * listener relies on the captured rowItem and position instead.
	 */
	View layout;
	ArrayList <Contract.MediaCenter> market;
	
	
	
	public ImageViewPagerAdapter(Context context, ArrayList <Contract.MediaCenter> market) {
		
		this.context = context;
		this.market = market;
	}
	
	@Override
	public int getCount() {
		return market.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.item_image_slider, null);
		final Contract.MediaCenter rowItem = market.get(position);
		ImageView image = (ImageView) layout.findViewById(R.id.image_media_detail);
		ImageView playBtn = (ImageView) layout.findViewById(R.id.image_play_btn);
		// The play button is only shown for items that have a video
		int check = View.GONE;
		if (!rowItem.VideoID.equalsIgnoreCase("")) {
			
			check = View.VISIBLE;
			
			
		}
		try {
			// Visibility is applied only after a non-empty CreativeUrl has been handed to Picasso.
			// With an empty url, or if that call throws, the button keeps its layout default.
			if (!rowItem.CreativeUrl.equalsIgnoreCase("")) {
				Picasso.get().load(rowItem.CreativeUrl).into(image);
				playBtn.setVisibility(check);
			}
		} catch (Exception e) {
		}
		
		playBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MediaCenterVideoDetailActivity.class);
				String captionName = "";
				if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
					captionName = rowItem.CaptionEn;
					
				} else {
					captionName = rowItem.CaptionAr;
				}
				// The position is sent as a string, e.g. page 3 sends "3"; the caption follows the
				// app language.
				intent.putExtra(CommoVariables.POSITION, "" + position);
				intent.putExtra(CommoVariables.CAPTION, captionName);
				intent.putExtra(CommoVariables.PUBLISH_DATE, rowItem.CreatedOn);
				intent.putExtra(CommoVariables.VIDEO_ID, rowItem.VideoID);
				context.startActivity(intent);
				
			}
		});
		
		
		((ViewPager) container).addView(layout);
		
		
		return layout;
	}
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}
	
	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across saves.
		return null;
	}
}
