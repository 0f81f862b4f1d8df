/*
 * Fills the rows of a list of foreign ownership limits, each showing a company name, labels, and
 * the maximum and actual percentages for TFO and, when present, for QFI. getView reuses a recycled
 * row through the ViewHolder kept in its tag, or inflates and tags a new one, then sets fonts and
 * texts by the language from Utils.getlanguage. Each call also writes the entity's main label into
 * the title TextView handed to the constructor. That shared header therefore ends up showing the
 * label of whichever row was bound last.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class MajorShareHolderForignAdapter extends ArrayAdapter<Contract.companyForeignOwnerships> {
    /**
     * Belongs to the caller's layout, not to any row; the adapter only writes text into it.
     */
    private TextView txtForignTitle;
    String []recourseString;


    private Context mContext;
    private ArrayList<Contract.companyForeignOwnerships> articlesArrayList;

    public MajorShareHolderForignAdapter(Context con, ArrayList<Contract.companyForeignOwnerships> list
            , TextView txtForignTitle) {
        super(con, R.layout.item_major_forign, list);
        mContext = con;
        articlesArrayList = list;
        this.txtForignTitle=txtForignTitle;

    }

    @Override
    public int getCount() {
        return articlesArrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Contract.companyForeignOwnerships entity = articlesArrayList.get(position);
        // Reloaded from resources on every getView call and kept in a field.
        recourseString=mContext.getResources().getStringArray(R.array.major_forign);
        MajorShareHolderForignAdapter.ViewHolder mViewHolder;
        // A recycled row comes from an earlier call to this method, which stored its ViewHolder in
        // the tag.
        if(convertView!=null) {
            mViewHolder = (MajorShareHolderForignAdapter.ViewHolder) convertView.getTag();
        }else
        {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_major_forign, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }

        // English rows set the title font on the name and on the four percentage values; the
        // Arabic branch leaves those four values with whatever font they already had.
        if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {

            mViewHolder.name.setTypeface(App.font_for_title);
            mViewHolder.txtMaxValue.setTypeface(App.font_for_regular);
            mViewHolder.txtActualLimt.setTypeface(App.font_for_regular);
            mViewHolder.noOfShares.setTypeface(App.font_for_regular);
            mViewHolder.txtTotalOwnership.setTypeface(App.font_for_regular);

            mViewHolder.txtMaxQfi.setTypeface(App.font_for_title);
            mViewHolder.txtActualQfi.setTypeface(App.font_for_title);
            mViewHolder.txtMaxTfo.setTypeface(App.font_for_title);
            mViewHolder.txtActualTfo.setTypeface(App.font_for_title);



        } else {


            mViewHolder.name.setTypeface(App.GE_font_for_medium);
            mViewHolder.txtMaxValue.setTypeface(App.GE_font_for_light);
            mViewHolder.txtActualLimt.setTypeface(App.GE_font_for_light);
            mViewHolder.noOfShares.setTypeface(App.GE_font_for_light);
            mViewHolder.txtTotalOwnership.setTypeface(App.GE_font_for_light);

        }
        if (Utils.getlanguage(mContext).equals("en")){
            // The empty-string prefix turns a null label into the text "null" rather than passing
            // null to setText.
            txtForignTitle.setText(""+entity.MainLabelEn);
            mViewHolder.name.setText(entity.CompanyNameEn);
            mViewHolder.txtMaxValue.setText(entity.TFOMaximumLabelEn);
            mViewHolder.txtActualLimt.setText(entity.TFOActualLabelEn);
            mViewHolder.noOfShares.setText(entity.MainLabelEn);
            mViewHolder.txtTotalOwnership.setText(entity.SubLabelEn);
        }else {

            txtForignTitle.setText(""+entity.MainLabelAr);
            mViewHolder.name.setText(entity.CompanyNameAr);
            mViewHolder.txtMaxValue.setText(entity.TFOMaximumLabelAr);
            mViewHolder.txtActualLimt.setText(entity.TFOActualLabelAr);
            mViewHolder.noOfShares.setText(entity.MainLabelAr);
            mViewHolder.txtTotalOwnership.setText(entity.SubLabelAr);
        }
        // The QFI block is hidden when either QFI value is null, and shown again otherwise, as a
        // recycled row may have hidden it.
        if (entity.QFIMaximum == null || entity.QFIActual == null){
            mViewHolder.qfiLayout.setVisibility(View.GONE);
        } else {
            mViewHolder.qfiLayout.setVisibility(View.VISIBLE);
        }

        // Each value is joined to "%" by string concatenation, so it shows in its own unformatted
        // toString form. A null TFO value would read "null%", while null QFI values are only
        // written into the block that was hidden above.
        mViewHolder.txtMaxQfi.setText(entity.QFIMaximum+"%");
        mViewHolder.txtActualQfi.setText(entity.QFIActual+"%");
        mViewHolder.txtMaxTfo.setText(entity.TFOMaximum+"%");
        mViewHolder.txtActualTfo.setText(entity.TFOActual+"%");

        return  convertView ;

    }


    /**
     * Looks up every view of the row once, by id, so getView only has to set text, fonts and
     * visibility.
     */
    static class ViewHolder {
        TextView  name, txtMaxValue,txtActualLimt;
        TextView tvLastClose, tvChange, tvName;
        TextView tvLastClose1, tvChange1, tvName1,noOfShares,txtMaxQfi,txtActualQfi,txtTotalOwnership,txtMaxTfo
                , txtActualTfo;
        LinearLayout tfiLayout ;
        LinearLayout qfiLayout ;


        ViewHolder(View view) {
            name = (TextView)view.findViewById(R.id.name);
            txtMaxValue = (TextView)view.findViewById(R.id.txt_max_value);
            txtActualLimt = (TextView)view.findViewById(R.id.txt_actual_limt);
            tvLastClose = (TextView)view.findViewById(R.id.tv_last_close);
            tvChange = (TextView)view.findViewById(R.id.tv_change );
            tvName = (TextView)view.findViewById(R.id.tv_name);

            tvLastClose1 = (TextView)view.findViewById(R.id.tv_last_close1);
            tvChange1 = (TextView)view.findViewById(R.id.tv_change1);
            tvName1 = (TextView)view.findViewById(R.id.tv_name1);

            noOfShares = (TextView)view.findViewById(R.id.no_of_shares);

            txtMaxQfi = (TextView)view.findViewById(R.id.txt_max_qfi);
            txtActualQfi = (TextView)view.findViewById(R.id.txt_actual_qfi);
            txtTotalOwnership = (TextView)view.findViewById(R.id.txt_total_ownership);

            txtMaxTfo = (TextView)view.findViewById(R.id.txt_max_tfo);
            txtActualTfo = (TextView)view.findViewById(R.id.txt_actual_tfo);
            // qfiLayout is the block that getView hides or shows depending on whether both QFI
            // values are present.
            qfiLayout = (LinearLayout)view.findViewById(R.id.QFI_layout);


        }
    }

}
