/*
 * Binds news articles to item_news rows, one row per list entry, reusing rows through a ViewHolder
 * kept in the view's tag. Each row shows the published date, source and title exactly as stored in
 * the article. The fonts are chosen by whether the app language is "en", ignoring case.
 */
package com.dalvovex.ir_sgh.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

/*
  News adapter
*/
public class NewsAdapter extends ArrayAdapter<Contract.Articles> {


    private Context mContext;
    private ArrayList<Contract.Articles> articlesArrayList;

    public NewsAdapter(Context context, ArrayList<Contract.Articles> list) {
        super(context, R.layout.item_news, list);
        this.mContext = context;
        this.articlesArrayList = list;
    }

    @Override
    public int getCount() {
        // Every article is shown, because the count is the full size of the list given to the
        // constructor.
        return articlesArrayList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Contract.Articles item = articlesArrayList.get(position);
        ViewHolder holder;

        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_news, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // The try covers both the font setup and the text binding, so a failure prints the stack
        // trace and returns the row with only part of it updated.
        try {

            if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {
                holder.title.setTypeface(App.font_for_regular);
                holder.txtDate.setTypeface(App.font_for_regular);
                holder.source.setTypeface(App.font_for_regular);
            } else {
                holder.title.setTypeface(App.GE_font_for_light);
                holder.source.setTypeface(App.GE_font_for_light);
            }

            holder.txtDate.setText(item.PublishedOn);
            holder.source.setText(item.Source);
            // Title is a single field with no per-language variant, so it shows the same text in
            // either language.
            holder.title.setText(item.Title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Caches the three text views of an item_news row.
     */
    static class ViewHolder {
        TextView txtDate;
        TextView title;
        TextView source;

        ViewHolder(View view) {
            txtDate = (TextView) view.findViewById(R.id.txt_date);
            title = (TextView) view.findViewById(R.id.title);
            source = (TextView) view.findViewById(R.id.source);
        }
    }
}
