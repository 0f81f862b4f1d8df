/*
 * Full-screen gallery over the shared static media list. onCreate inflates the layout and finds
 * every view, then calls inits(), which sets the adapter, the first page, the texts and the layout
 * direction for the language, and then setEvents(), which wires the clicks and page changes. After
 * the first page, onPageSelected refills the caption, date and count from the list item at the new
 * position. Sharing sends whichever caption is on screen.
 */
package com.dalvovex.ir_sgh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvovex.ir_sgh.BaseClass.BaseActivity;
import com.dalvovex.ir_sgh.adapters.ImageViewPagerAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.CommoVariables;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages through the media items that the opening screen put in mediaCenterArrayList, starting at
 * the POSITION extra (a String). The caption, publish date and "n/total" count follow the page
 * shown; the first page's caption and date come from the CAPTION and PUBLISH_DATE extras.
 */
public class MediaCenterImageDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Static and shared: the opening screen clears and fills it before starting this activity.
     */
    public static ArrayList<Contract.MediaCenter> mediaCenterArrayList = new ArrayList<>();
    /**
     * Found in onCreate and null until then, so inits() and setEvents() must run after those
     * lookups.
     */
    ImageView imageBack, imageShare;
    TextView textCaption, textPublish, tvCount;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_center_image_detail);
        imageBack = (ImageView) findViewById(R.id.image_back);
        imageShare = (ImageView) findViewById(R.id.image_share);
        textCaption = (TextView) findViewById(R.id.text_caption);
        textPublish = (TextView) findViewById(R.id.text_publish);
        tvCount = (TextView) findViewById(R.id.tv_count);
        viewPager = (ViewPager) findViewById(R.id.view_pager_image);
        inits();
        setEvents();
    }

    @Override
    public void inits() {
        // Integer.parseInt throws NumberFormatException when the extra is missing or is not a
        // whole number, so the opening screen must always send it. For example, "2" opens the
        // third item.
        int position = Integer.parseInt(getIntent().getStringExtra(CommoVariables.POSITION));
        viewPager.setAdapter(new ImageViewPagerAdapter(context, mediaCenterArrayList));
        viewPager.setCurrentItem(position);
        textCaption.setText(getIntent().getStringExtra(CommoVariables.CAPTION));
        textPublish.setText(getIntent().getStringExtra(CommoVariables.PUBLISH_DATE));
        // The count is one-based: with POSITION "2" and five items it reads "3/5".
        tvCount.setText((position + 1) + "/" + mediaCenterArrayList.size());
        // The code is matched ignoring case. Any other code gives a right-to-left layout and the
        // other back arrow.
        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            Picasso.get().load(R.mipmap.abc_ic_ab_back_en).into(imageBack);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            Picasso.get().load(R.mipmap.abc_ic_ab_back).into(imageBack);
        }
    }

    @Override
    public void setEvents() {
        imageBack.setOnClickListener(this);
        imageShare.setOnClickListener(this);
        // Added after the first page is set, so the extras stay on the first page shown.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == imageBack) {
            onBackPressed();
            finish();
        }

        if (view == imageShare) {
            Intent ishare = new Intent(android.content.Intent.ACTION_SEND);
            ishare.setType("text/plain");
            // The caption view holds the caption of the page now shown, because onPageSelected
            // rewrites it on each page change.
            String messageBody = "" + textCaption.getText().toString();
            ishare.putExtra(android.content.Intent.EXTRA_SUBJECT, "ExampleCoIR");
            ishare.putExtra(android.content.Intent.EXTRA_TEXT, messageBody);
            startActivity(Intent.createChooser(ishare, "Share via"));
        }
    }

    /**
     * Required by the listener interface; nothing here depends on scroll progress.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The list is indexed by page position, so it must still hold every item the adapter
        // showed. Otherwise get throws IndexOutOfBoundsException.
        Contract.MediaCenter mediaCenter = mediaCenterArrayList.get(position);
        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
            textCaption.setText(mediaCenter.CaptionEn);
        } else {
            textCaption.setText(mediaCenter.CaptionAr);
        }
        // CreatedOn goes in as the server sent it, with no date formatting.
        textPublish.setText(mediaCenter.CreatedOn);
        // Same one-based count as inits(): index 3 of 7 items shows "4/7".
        tvCount.setText((position + 1) + "/" + mediaCenterArrayList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
