/*
 * Shows press releases in the item_news row layout, one row per list entry, reusing rows through a
 * ViewHolder kept in the view's tag. Date, source and title are shown as stored. The language
 * check picks only the fonts, and in the non-English case only the title font changes.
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
   Press Release New Adapter
*/

public class PressReleaseAdapter extends ArrayAdapter<Contract.PressReleases> {


    private Context mContext;
    private ArrayList<Contract.PressReleases> articlesArrayList;

    public PressReleaseAdapter(Context context, ArrayList<Contract.PressReleases> list) {
        super(context, R.layout.item_news, list);
        this.mContext = context;
        this.articlesArrayList = list;
    }

    @Override
    public int getCount() {
        // The count is the full list size, so every press release is shown.
        return articlesArrayList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Contract.PressReleases item = articlesArrayList.get(position);
        ViewHolder holder;

        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_news, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {
            holder.title.setTypeface(App.font_for_regular);
            holder.txtDate.setTypeface(App.font_for_regular);
            holder.source.setTypeface(App.font_for_regular);
        } else {
            // Date and source keep whatever typeface they already carry when the language is not
            // English.
            holder.title.setTypeface(App.GE_font_for_light);

        }

        // These texts are set outside any try, unlike the news adapter, so an exception here
        // reaches the list's caller.
        holder.txtDate.setText(item.PublishedOn);
        holder.source.setText(item.Source);
        holder.title.setText(item.Title);


        return view;
    }

    /**
     * Caches the three text views found in an item_news row.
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
