/*
 * Binds major-shareholder records to rows of the major_shareholder_item layout, creating each row
 * once and reusing it through a ViewHolder stored in the view's tag. For each row, getView reads
 * the app language from Utils.getlanguage and uses it to choose both the fonts and the texts.
 * English uses the English name and type and entries 3 to 5 of the major_share string array. Any
 * other language uses the Arabic fields and entries 0 to 2. Share count, holding and market value
 * are formatted by StaticMethods.getDoubleValueOverview2 in every language.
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
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class MajorShareHolderMainAdapter extends ArrayAdapter<Contract.majorShareHolders> {
    private Context mContext;
    private ArrayList<Contract.majorShareHolders> articlesArrayList;
    /**
     * Refilled from R.array.major_share on every getView call, and read at indices 0 to 5, so that
     * array needs at least six entries.
     */
    String recourseString[];
    public MajorShareHolderMainAdapter(Context context, ArrayList<Contract.majorShareHolders> list) {
        super(context, R.layout.major_shareholder_item, list);
        this.mContext = context;
        this.articlesArrayList = list;
    }

    @Override
    public int getCount() {
      // The count comes straight from the list reference kept by the constructor, which is the
      // same list handed to the superclass.
      return articlesArrayList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Contract.majorShareHolders item = articlesArrayList.get(position);
        ViewHolder holder;
        // The array is read again on each call, so the labels follow the current resources rather
        // than those present when the adapter was built.
        recourseString = mContext.getResources().getStringArray(R.array.major_share);
        // A non-null view is a recycled row that already carries its ViewHolder, which saves
        // another set of findViewById lookups.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so it is attached later by the list itself.
            view = inflater.inflate(R.layout.major_shareholder_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {
            holder.name.setTypeface(App.font_for_title);
            holder.views.setTypeface(App.font_for_medium);
            holder.noOfShares.setTypeface(App.font_for_regular);
            holder.marketValue.setTypeface(App.font_for_regular);
            holder.holding.setTypeface(App.font_for_regular);
            holder.noOfSharesViews.setTypeface(App.font_for_title);
            holder.holdingViews.setTypeface(App.font_for_title);
            holder.marketValueViews.setTypeface(App.font_for_title);
        } else {
            holder.name.setTypeface(App.GE_font_for_medium);
            holder.views.setTypeface(App.GE_font_for_medium);
            holder.noOfShares.setTypeface(App.GE_font_for_light);
            holder.marketValue.setTypeface(App.GE_font_for_light);
            holder.holding.setTypeface(App.GE_font_for_light);
        }
        // This check uses exact equals while the font check above ignores case, so a value such as
        // "EN" gets English fonts but Arabic texts.
        if (Utils.getlanguage(mContext).equals("en")) {
            holder.name.setText(item.ShareholderNameEn);
            holder.views.setText(item.ShareholderTypeNameEn);
            holder.noOfShares.setText(recourseString[3]);
            holder.holding.setText(recourseString[4]);
            holder.marketValue.setText(recourseString[5]);
        } else {
            holder.name.setText(item.ShareholderNameAr);
            holder.views.setText(item.ShareholderTypeNameAr);
            holder.noOfShares.setText(recourseString[0]);
            holder.holding.setText(recourseString[1]);
            holder.marketValue.setText(recourseString[2]);
        }
        holder.noOfSharesViews.setText(StaticMethods.getDoubleValueOverview2(item.NoOfShares));
        // The percent sign is added after formatting, so the formatter sees only the numeric
        // Percentage.
        holder.holdingViews.setText(StaticMethods.getDoubleValueOverview2(item.Percentage)+"%");
        holder.marketValueViews.setText(StaticMethods.getDoubleValueOverview2(item.MarketValue));
        return view;
    }

    /**
     * Holds every TextView of the row, looked up once when the row is inflated and then reused for
     * each position the row shows.
     */
    static class ViewHolder {
        TextView name;
        TextView views;
        TextView tvLastClose;
        TextView tvChange;
        TextView tvName;
        TextView tvLastClose1;
        TextView tvChange1;
        TextView tvName1;
        TextView noOfShares;
        TextView noOfSharesViews;
        TextView holding;
        TextView holdingViews;
        TextView marketValue;
        TextView marketValueViews;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            views = (TextView) view.findViewById(R.id.views);
            tvLastClose = (TextView) view.findViewById(R.id.tv_last_close);
            tvChange = (TextView) view.findViewById(R.id.tv_change);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvLastClose1 = (TextView) view.findViewById(R.id.tv_last_close1);
            tvChange1 = (TextView) view.findViewById(R.id.tv_change1);
            tvName1 = (TextView) view.findViewById(R.id.tv_name1);
            noOfShares = (TextView) view.findViewById(R.id.no_of_shares);
            noOfSharesViews = (TextView) view.findViewById(R.id.no_of_shares_views);
            holding = (TextView) view.findViewById(R.id.holding);
            holdingViews = (TextView) view.findViewById(R.id.holding_views);
            marketValue = (TextView) view.findViewById(R.id.market_value);
            marketValueViews = (TextView) view.findViewById(R.id.market_value_views);
        }
    }
}
