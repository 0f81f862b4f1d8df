/*
 * Shows related apps in a RecyclerView with two row types: an item whose IsBanner is true gets a
 * banner image, any other item gets a cell with name, website and icon. getItemViewType picks the
 * type from each item, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it through setLayoutsViews, plus setView for cells. The cell's view label comes from
 * viewTextResource, which the cell holder's constructor loads from resources, and the app language
 * selects English or Arabic text, images and layout direction. Taps open a cell's WebsiteUrl or a
 * banner's PlayStoreUrl in an ACTION_VIEW intent.
 */
package com.dalvovex.ir_sgh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The type parameter is not enforced, but items are cast to Contract.GetRelatedAppData wherever
 * they are read, so the list must hold only that type or a ClassCastException follows.
 */
public class RelatedAppAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

private Context contex;
private Activity activity;
private ArrayList<T> item_list;
/**
 * The two view-type codes returned by getItemViewType and matched in onCreateViewHolder and
 * onBindViewHolder.
 */
private final static int cell_Layout = 1;
private final static int VIEW_TYPE_ImageLayout = 2;
/**
 * Filled by each AdViewCellLayout constructor and read by setView at index 1 for English and 0
 * otherwise, so the array resource needs at least two entries; setView only runs for cell holders,
 * so a cell holder has always loaded it first.
 */
private String[] viewTextResource;

public RelatedAppAdapter(Context contex, ArrayList<T> item_list, Activity activity) {
    this.contex = contex;
    this.activity = activity;
    this.item_list = item_list;
}

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    LayoutInflater inflater = activity.getLayoutInflater();
    switch (viewType) {
        case cell_Layout:
            View cellView = inflater.inflate(R.layout.related_app, parent, false);
            viewHolder = new AdViewCellLayout(cellView);
            break;
        case VIEW_TYPE_ImageLayout:
            View imageLayoutView = inflater.inflate(R.layout.related_app_imagelayout, parent, false);
            viewHolder = new AdViewImageLayout(imageLayoutView);
            break;

    }
    return viewHolder;
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Dispatches on the holder's own type rather than recomputing it from the item.
    int viewType = holder.getItemViewType();

    switch (viewType) {
        case cell_Layout:
            setLayoutsViews(holder, position, true);
            setView(holder);
            break;
        case VIEW_TYPE_ImageLayout:
            setLayoutsViews(holder, position, false);
            break;
    }

}

@Override
public int getItemCount() {
    return item_list.size();
}

@Override
public int getItemViewType(int position) {

    // Starts as the cell type; only an item with IsBanner true switches to the banner layout.
    int itemViewType = cell_Layout;

    Contract.GetRelatedAppData mainCategorys = (Contract.GetRelatedAppData) item_list.get(position);

    if (mainCategorys.IsBanner) {

        itemViewType = VIEW_TYPE_ImageLayout;

    }

    return itemViewType;
}

public void setLayoutsViews(RecyclerView.ViewHolder holder, int position, boolean issetCellLayout) {

    Contract.GetRelatedAppData awardItem = (Contract.GetRelatedAppData) item_list.get(position);
    if (item_list != null) {
        // issetCellLayout comes from onBindViewHolder and must agree with the holder's class,
        // since each branch casts the holder.
        if (issetCellLayout) {
                AdViewCellLayout view = (AdViewCellLayout) holder;

            // Only the name depends on the language, Title for "en" and TitleAr otherwise; the
            // website text and icon are the same in both, and an empty IconUrl skips the Picasso
            // load.
            if (Utils.getlanguage(contex).equalsIgnoreCase("en")) {

                view.txtappname.setText(awardItem.Title);
                view.txtAppUrl.setText(awardItem.WebsiteUrl);
                if (!awardItem.IconUrl.equalsIgnoreCase("")) {
                    Picasso.get().load(awardItem.IconUrl).into(view.iv_world);
                }

            } else {
                view.txtappname.setText(awardItem.TitleAr);
                view.txtAppUrl.setText(awardItem.WebsiteUrl);
                if (!awardItem.IconUrl.equalsIgnoreCase("")) {
                    Picasso.get().load(awardItem.IconUrl).into(view.iv_world);
                }
            }

        } else {
            AdViewImageLayout imageHolder = (AdViewImageLayout) holder;

            if (Utils.getlanguage(contex).equalsIgnoreCase("en")) {


                // This holder type is created only for items whose IsBanner was true when the type
                // was chosen, so the GONE branch is reached only if the flag has changed since;
                // the banner URL is picked by language and loaded only when non-empty.
                if (awardItem.IsBanner) {
                    imageHolder.imagevielayout.setVisibility(View.VISIBLE);
                    if (!awardItem.BannerImageAndriodEn.equalsIgnoreCase("")) {
                        Picasso.get().load(awardItem.BannerImageAndriodEn).into(imageHolder.imagebanner);
                    }

                } else {
                    imageHolder.imagevielayout.setVisibility(View.GONE);
                }

            } else {

                //for Arabic Banner
                if (awardItem.IsBanner) {
                    imageHolder.imagevielayout.setVisibility(View.VISIBLE);
                    if (!awardItem.BannerImageAndriodAr.equalsIgnoreCase("")) {
                        Picasso.get().load(awardItem.BannerImageAndriodAr).into(imageHolder.imagebanner);
                    }

                } else {
                    imageHolder.imagevielayout.setVisibility(View.GONE);
                }


            }
        }
    }


}

/**
 * "en" gets viewTextResource[1], a left-to-right row and the gravity below; any other language
 * gets viewTextResource[0], a right-to-left row and right gravity for both texts.
 */
public void setView(RecyclerView.ViewHolder holder) {
    AdViewCellLayout view = (AdViewCellLayout) holder;


    if (Utils.getlanguage(contex).equals("en")) {
        view.txtView.setText(viewTextResource[1]);
        view.layout_apps.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // raw gravity bits 6 for the left-to-right layout
        view.txtappname.setGravity(6);
        view.txtAppUrl.setGravity(6);

    } else {
        view.txtView.setText(viewTextResource[0]);
        view.layout_apps.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        view.txtappname.setGravity(Gravity.RIGHT);
        view.txtAppUrl.setGravity(Gravity.RIGHT);

    }

}


/**
 * Cell holder; the constructor wires both the view button and the whole row to the same onClick.
 */
protected class AdViewCellLayout extends RecyclerView.ViewHolder implements View.OnClickListener {


    private TextView txtappname;
    private TextView txtAppUrl;
    private ImageView iv_world;

    private TextView txtView;
    private LinearLayout layout_apps;
    private LinearLayout linearLayout_viewbtn;

    public AdViewCellLayout(View v) {
        super(v);
        txtappname = (TextView) v.findViewById(R.id.txt_appname);
        txtAppUrl = (TextView) v.findViewById(R.id.txtAppUrl);
        iv_world = (ImageView) v.findViewById(R.id.iv_world);
        linearLayout_viewbtn = (LinearLayout) v.findViewById(R.id.layout_viewbutton);
        txtView = (TextView) v.findViewById(R.id.txtView);
        layout_apps = (LinearLayout) v.findViewById(R.id.layout_apps);
        viewTextResource = contex.getResources().getStringArray(R.array.viewtxtArray);
        linearLayout_viewbtn.setOnClickListener(this);
        layout_apps.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Reads the item at the holder's current adapter position at click time, not the position
        // it was bound with, and opens WebsiteUrl only when it is non-empty.
        Contract.GetRelatedAppData selectedOffer = (Contract.GetRelatedAppData) item_list.get(getAdapterPosition());
        if (linearLayout_viewbtn==v || layout_apps == v) {
            if (!selectedOffer.WebsiteUrl.equalsIgnoreCase("")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(selectedOffer.WebsiteUrl));
                contex.startActivity(intent);
            }
        }

    }
}


/**
 * Banner holder; taps on the image or on its container open the item's PlayStoreUrl, and nothing
 * happens when that URL is empty.
 */
protected class AdViewImageLayout extends RecyclerView.ViewHolder implements View.OnClickListener {

ImageView imagebanner;
RelativeLayout imagevielayout;


AdViewImageLayout(View v) {
    super(v);
    imagebanner = (ImageView) v.findViewById(R.id.imagebanner);
    imagevielayout = (RelativeLayout) v.findViewById(R.id.layout_ImageBanner);
    imagebanner.setOnClickListener(this);
    imagevielayout.setOnClickListener(this);
}

@Override
public void onClick(View v) {
    Contract.GetRelatedAppData selectedBanner = (Contract.GetRelatedAppData) item_list.get(getAdapterPosition());
    if (imagevielayout == v || imagebanner == v) {
        if (!selectedBanner.PlayStoreUrl.equalsIgnoreCase("")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(selectedBanner.PlayStoreUrl));
            contex.startActivity(intent);
        }
    }
}
}


public String RemoveHttps(String url) {
    return url.replace("http://", "");
}


}
