/*
 * Fills each list row with a subsidiary's short name and percentage, reusing row views through a
 * tagged ViewHolder. The name and fonts follow the app language, and a non-empty Percentage is
 * parsed and shown with two decimals and a percent sign.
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

public class SubsidiariesAdapter extends ArrayAdapter<Contract.CompanySubsidiariesEntity> {

    private Context mContext;
    private ArrayList<Contract.CompanySubsidiariesEntity> articlesArrayList;

    public SubsidiariesAdapter(Context mContext,
                               ArrayList<Contract.CompanySubsidiariesEntity> articlesArrayList) {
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

        Contract.CompanySubsidiariesEntity ar = articlesArrayList.get(position);

        // A recycled view carries its holder as a tag, so the child lookups happen only when a row
        // is first inflated.
        ViewHolder holder = null;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_financial_ratio, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // For "en" both name and value get the regular font; for any other language only the
        // name's font is set.
        if (Utils.getlanguage(mContext).equals("en")) {
            //*** Setting the Name to View
            holder.txtName.setText(ar.ShortNameEn);
            holder.txtName.setTypeface(App.font_for_regular);
            holder.txtValue.setTypeface(App.font_for_regular);
        } else {
            //*** Setting the Name to View
            holder.txtName.setText(ar.ShortNameAr);
            holder.txtName.setTypeface(App.GE_font_for_light);

        }
        // Percentage must be empty or parse as a double, otherwise parseDouble throws
        // NumberFormatException; under a locale that uses a dot, "7.5" shows as "7.50%", and an
        // empty value shows as empty text.
        if(!ar.Percentage.equals("")){
            holder.txtValue.setText(String.format("%.2f", Double.parseDouble(ar.Percentage))+"%");
        }
        else {
            holder.txtValue.setText(ar.Percentage);
        }

        return view;
    }

    /**
     * Holds the name and value text views of item_financial_ratio.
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
