/*
 * Feeds an expandable list whose groups are the entries of finRatioHolder and whose children are
 * each group's AnyFinancialValue items. Group rows show the group title in the current language,
 * coloured by whether the group is expanded. Child rows show a localized name and two amounts,
 * picked by the active-year and next-year indexes in USD or SAR, then coloured and reformatted
 * through StaticMethods. anyFinHolders is read only in getChildrenCount, at the same group
 * position. That list therefore needs an entry with non-null Values for every group.
 */
package com.dalvovex.ir_sgh.adapters.BusinessSegments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.BusinessModel;
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class BusinessExpandableListAdapter extends BaseExpandableListAdapter {


    private Context _context;
    private int nextYear, activeYear;
    /**
     * Group and child content comes only from finRatioHolder; anyFinHolders supplies nothing that
     * is displayed.
     */
    public ArrayList<BusinessModel.FinancialRatioGroupEntities> finRatioHolder;
    public ArrayList<BusinessModel.AnyFinancialValue> anyFinHolders;

    /**
     * Scratch values for the child currently being bound, overwritten on every getChildView call.
     */
    private String currentYearValue, nextYearValue;


    /**
     * Both year indexes are fixed here at construction; the setters further down can replace them
     * later.
     */
    public BusinessExpandableListAdapter(Context context,
                                         ArrayList<BusinessModel.FinancialRatioGroupEntities> finRatioHolder,
                                         ArrayList<BusinessModel.AnyFinancialValue> anyFinHolders, int activeYear, int nextYear) {
        this._context = context;
        this.finRatioHolder = finRatioHolder;
        this.anyFinHolders = anyFinHolders;
        this.activeYear = activeYear;
        this.nextYear = nextYear;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        // Children are looked up in two steps: the group first, then that group's own
        // AnyFinancialValue list.
        return this.finRatioHolder.get(groupPosition).AnyFinancialValue.get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and repeat across groups, which agrees with hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        Log.d("childsize", "child");
        final BusinessModel.AnyFinancialValue entity = finRatioHolder.get(groupPosition).AnyFinancialValue.get(childPosition);


        // No holder is cached, so the three labels are looked up again with findViewById on every
        // bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_finanical_ratios_item, null);
        }

        // An empty or null Values list, a missing index or a null entry leaves both columns at
        // "0.00".
        try {
            BusinessModel.Values values = entity.Values.get(0);
            if (Utils.getCurrency(_context).equals("usd")) {
                currentYearValue = entity.Values.get(getActiveYear()).ValueUSD;
                nextYearValue = entity.Values.get(getNextYear()).ValueUSD;
            } else {
                currentYearValue = entity.Values.get(getActiveYear()).ValueSAR;
                nextYearValue = entity.Values.get(getNextYear()).ValueSAR;
            }
        } catch (Exception e) {
            currentYearValue = "0.00";
            nextYearValue = "0.00";
        }

        TextView finPeriod = (TextView) convertView.findViewById(R.id.fin_period);
        TextView tvMillion = (TextView) convertView.findViewById(R.id.tv_million);
        TextView tvMillion2 = (TextView) convertView.findViewById(R.id.tv_million2);



        // English gets the regular font on the name and both amounts; other languages change only
        // the name label.
        if (Utils.getlanguage(_context).equalsIgnoreCase("en")) {

            finPeriod.setTypeface(App.font_for_regular);
            tvMillion.setTypeface(App.font_for_regular);
            tvMillion2.setTypeface(App.font_for_regular);
        } else {
            finPeriod.setTypeface(App.GE_font_for_light);
        }
        if (Utils.getlanguage(_context).equals("en")) {
            finPeriod.setText(entity.NameEn);
        } else {
            finPeriod.setText(entity.NameAr);
            tvMillion.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            tvMillion2.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
        }

        // Unlike the flat adapter, there is no "-" fallback for empty results and no blanking of
        // header rows; each amount is coloured and formatted on its own.
        try {
            if (StaticMethods.setTextColor(currentYearValue)) {
                tvMillion.setTextColor(ContextCompat.getColor(_context, R.color.red));
            } else {
                tvMillion.setTextColor(ContextCompat.getColor(_context, R.color.black));
            }

            if (StaticMethods.setTextColor(nextYearValue)) {
                tvMillion2.setTextColor(ContextCompat.getColor(_context, R.color.red));
            } else {
                tvMillion2.setTextColor(ContextCompat.getColor(_context, R.color.black));
            }
            tvMillion.setText( StaticMethods.setTextSignLastValue(_context, currentYearValue, entity.NameEn));
            tvMillion2.setText( StaticMethods.setTextSignLastValue(_context, nextYearValue, entity.NameEn));
        }catch (Exception e){
            tvMillion.setText(currentYearValue);
            tvMillion2.setText(nextYearValue);
        }
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Logging reads anyFinHolders at the group position, so a shorter list or null Values
        // there fails here rather than in the count.
        Log.d("Sizes", "" + anyFinHolders.get(groupPosition).Values.size());

        return this.finRatioHolder.get(groupPosition).AnyFinancialValue.size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.finRatioHolder.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        Log.d("groupsize", "" + finRatioHolder.size());

        return this.finRatioHolder.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        BusinessModel.FinancialRatioGroupEntities entity = finRatioHolder.get(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        ImageView expandBtnIv = (ImageView) convertView.findViewById(R.id.expandbtn);
        // The expand icon is hidden on every bind. The icon swaps below still run but are not
        // visible while it stays gone.
        expandBtnIv.setVisibility(View.GONE);
        if (Utils.getlanguage(_context).equalsIgnoreCase("en")) {
            lblListHeader.setTypeface(App.font_for_title);
        } else {
            lblListHeader.setTypeface(App.GE_font_for_medium);
        }
        // An expanded group's title turns black; a collapsed one uses button_color.
        if (isExpanded) {
            expandBtnIv.setImageResource(R.drawable.btn_collapse_ic);

            lblListHeader.setTextColor(ContextCompat.getColor(_context, R.color.black));
        } else {
            lblListHeader.setTextColor(ContextCompat.getColor(_context, R.color.button_color));
            expandBtnIv.setImageResource(R.drawable.btn_expand_ic);
        }

        if (Utils.getlanguage(_context).equals("en")) {
            lblListHeader.setText(entity.FieldGroupEn);
        } else {
            lblListHeader.setText(entity.FieldGroupAr);
        }
        Log.d("groupsize", "" + finRatioHolder.size());
        return convertView;
    }


    /**
     * New indexes apply only to child rows bound after the change.
     */
    public void setNextYear(int nextYear) {
        this.nextYear = nextYear;
    }

    public int getNextYear() {
        return this.nextYear;
    }

    public void setActiveYear(int activeYear) {
        this.activeYear = activeYear;
    }

    public int getActiveYear() {
        return this.activeYear;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and cannot be selected.
        return false;
    }

}
