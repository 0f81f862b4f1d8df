/*
 * Fills the rows of a list of major shareholders, each showing a name, a percentage and a share
 * count. getView reuses a recycled row when one is passed in and reads its ViewHolder from the
 * tag. Otherwise it inflates a new row, builds the holder and stores it in the tag, so later calls
 * can skip the view lookups. The name and fonts follow the language from Utils.getlanguage, while
 * both numbers go through StaticMethods.getDoubleValueOverview2.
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
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class MajorShareHolderAdapter extends ArrayAdapter<Contract.CompanyShareHolderEntity> {


    private Context mContext;
    private ArrayList<Contract.CompanyShareHolderEntity> articlesArrayList;

    public MajorShareHolderAdapter(Context con, ArrayList<Contract.CompanyShareHolderEntity> list) {
        super(con, R.layout.item_major_profile, list);
        mContext = con;
        articlesArrayList = list;
    }

    @Override
    public int getCount() {
        // Counts from the same list that was passed to the ArrayAdapter constructor.
        return articlesArrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Contract.CompanyShareHolderEntity entity = articlesArrayList.get(position);
        MajorShareHolderAdapter.ViewHolder mViewHolder;
        if(convertView!=null) {
            // A recycled row comes from an earlier call to this method, which stored its
            // ViewHolder in the tag.
            mViewHolder = (MajorShareHolderAdapter.ViewHolder) convertView.getTag();
        }else
        {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_major_profile, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }


            // The font check ignores case while the name check below compares exactly. English
            // rows get the regular font on all three fields, and other languages set the GE light
            // font on the name only.
            if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {

            mViewHolder.txtShareName.setTypeface(App.font_for_regular);
                mViewHolder.txtPercentage.setTypeface(App.font_for_regular);
                mViewHolder.txtNumOfShare.setTypeface(App.font_for_regular);


        } else {
            mViewHolder.txtShareName.setTypeface(App.GE_font_for_light);

        }
        if (Utils.getlanguage(mContext).equals("en")){
            mViewHolder.txtShareName.setText(entity.ShareholderNameEn);
        }else {
            mViewHolder.txtShareName.setText(entity.ShareholderNameAr);
        }


        // The percent sign is appended after formatting, so if the helper returns 12.5 the row
        // shows 12.5%.
        mViewHolder.txtPercentage.setText(StaticMethods.getDoubleValueOverview2(entity.Percentage)+"%");


        // The share count uses the same formatter but gets no suffix.
        mViewHolder.txtNumOfShare.setText(StaticMethods.getDoubleValueOverview2(entity.NoOfShares));


        return  convertView ;

    }


    static class ViewHolder {
        TextView  txtShareName, txtPercentage,txtNumOfShare;


        ViewHolder(View view) {
            txtShareName = (TextView)view.findViewById(R.id.txt_share_name);
            txtNumOfShare = (TextView)view.findViewById(R.id.txt_num_of_share);
            txtPercentage = (TextView)view.findViewById(R.id.txt_percentage);
        }
    }


}
