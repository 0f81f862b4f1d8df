/*
 * Shows media-center items as rows with a thumbnail, a caption and, for video items, a play icon
 * and duration. Rows are recycled through a ViewHolder kept in the view's tag. Picasso loads the
 * thumbnails asynchronously into the holder's ImageView. The caption is English when the language
 * is "en", ignoring case, and Arabic otherwise.
 */
package com.dalvovex.ir_sgh.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*
Media Center Adapter

*/
public class MediaCenterAdapter extends ArrayAdapter<Contract.MediaCenter> {

    private Context mContext;
    private ArrayList<Contract.MediaCenter> articlesArrayList;

    public MediaCenterAdapter(Context context, ArrayList<Contract.MediaCenter> list) {
        super(context, R.layout.item_media_center, list);
        this.mContext = context;
        this.articlesArrayList = list;
    }

    @Override
    public int getCount() {
        return articlesArrayList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Contract.MediaCenter item = articlesArrayList.get(position);
        ViewHolder holder;

        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_media_center, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // An empty VideoID marks a non-video item, so the play button and duration are hidden; any
        // other value shows both. VideoID must be non-null, because the method is called on it.
        holder.imagePlayBtn.setVisibility(item.VideoID.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        holder.textDuration.setVisibility(item.VideoID.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        holder.textCaption.setText(Utils.getlanguage(mContext).equalsIgnoreCase("en") ? item.CaptionEn : item.CaptionAr);
        // The duration text is set even when hidden, so a recycled row never shows a previous
        // item's duration once it becomes visible again.
        holder.textDuration.setText(item.VideoDuration);
        // With an empty CreativeUrl, loading no path clears a recycled row's thumbnail and cancels
        // its pending load.
        if (!item.CreativeUrl.equalsIgnoreCase("")) {
            // Loading into the recycled ImageView replaces any earlier Picasso request for that
            // view, so a late image cannot land on the wrong row.
            Picasso.get().load(item.CreativeUrl).into(holder.imageThumbnil);
        } else {
            Picasso.get().load((String) null).into(holder.imageThumbnil);
        }
        return view;
    }

    /**
     * Caches the row's four child views so each recycled row is bound without new lookups.
     */
    static class ViewHolder {

        ImageView imageThumbnil;
        ImageView imagePlayBtn;
        TextView textDuration;
        TextView textCaption;


        ViewHolder(View view) {
            imageThumbnil = (ImageView) view.findViewById(R.id.image_thumbnil);
            imagePlayBtn = (ImageView) view.findViewById(R.id.image_play_btn);
            textDuration = (TextView) view.findViewById(R.id.text_duration);
            textCaption = (TextView) view.findViewById(R.id.text_caption);
        }
    }
}
