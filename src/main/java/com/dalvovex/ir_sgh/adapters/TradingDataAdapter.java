/*
 * Shows trading-data rows as label and value pairs, reusing row views through a tagged ViewHolder.
 * The texts come from the English or Arabic fields, depending on whether the app language is "en".
 */
package com.dalvovex.ir_sgh.adapters;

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

public class TradingDataAdapter extends ArrayAdapter<Contract.CompanyTradingDataRows> {

    private Context mContext;
    private ArrayList<Contract.CompanyTradingDataRows> articlesArrayList;

    public TradingDataAdapter(Context mContext,
                              ArrayList<Contract.CompanyTradingDataRows> articlesArrayList) {
        // Uses the same item_financial_ratio layout and txt_name and txt_value ids as
        // SubsidiariesAdapter, so a change to that layout affects both lists.
        super(mContext, R.layout.item_financial_ratio, articlesArrayList);
        this.mContext = mContext;
        this.articlesArrayList = articlesArrayList;
    }

    @Override
    public int getCount() {
        return articlesArrayList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Contract.CompanyTradingDataRows ar = articlesArrayList.get(position);

        ViewHolder holder = null;
        // A recycled view carries its holder as a tag, so findViewById runs only when a row is
        // first inflated.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_financial_ratio, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // For "en" the row shows LabelEn and ValueEn and both texts get the regular font; any
        // other language shows LabelAr and ValueAr and sets only the label's light font. Values
        // are shown as given, with no number formatting.
        if (Utils.getlanguage(mContext).equals("en")) {
            //*** Setting the Name to View
            holder.txtName.setText(ar.LabelEn);
            holder.txtValue.setText(ar.ValueEn);
            holder.txtName.setTypeface(App.font_for_regular);
            holder.txtValue.setTypeface(App.font_for_regular);
        } else {
            //*** Setting the Name to View
            holder.txtName.setText(ar.LabelAr);
            holder.txtValue.setText(ar.ValueAr);
            holder.txtName.setTypeface(App.GE_font_for_light);

        }

        return view;
    }

    /**
     * Holds the label and value text views of item_financial_ratio.
     */
    static class ViewHolder {
        TextView txtName;
        TextView txtValue;


        ViewHolder(View view) {

            txtValue = (TextView) view.findViewById(R.id.txt_value);
            txtName = (TextView) view.findViewById(R.id.txt_name);

        }
    }
}
