/*
 * Shows a flat list of financial line items, one row each: a name in the current language and two
 * amounts. The amounts are read from the item's Values list at the active-year and next-year
 * indexes, in USD or SAR depending on the stored currency setting. getView reuses row views
 * through a ViewHolder kept in the view tag. It then sets fonts and text by language, fills the
 * amounts, colours and reformats them through StaticMethods, and blanks the amounts on
 * section-header rows. Both year indexes start at 0 until setActiveYear and setNextYear are
 * called, so those calls must come before rows are drawn.
 */
package com.dalvovex.ir_sgh.adapters.BusinessSegOld;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.CommoVariables;
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class BusinessSegmentAdapter extends ArrayAdapter<Contract.AnyFinancialValue> {

    private Context mContext;
    private ArrayList<Contract.AnyFinancialValue> articlesArrayList;
    /**
     * Working strings for the row being bound only; every getView call overwrites them, so they
     * carry nothing from one row to the next.
     */
    private String currentYearValue, nextYearValue;

    /**
     * Passed to each item's Values.get to choose the two columns; they are positions in that list,
     * not calendar years.
     */
    private int nextYear, activeYear;

    public BusinessSegmentAdapter(Context context, ArrayList<Contract.AnyFinancialValue> articlesArrayList) {
        super(context, R.layout.fragment_finanical_item, articlesArrayList);
        this.mContext = context;
        this.articlesArrayList = articlesArrayList;

    }

    @Override
    public int getCount() {
        // Counts the list kept here, which is the same list handed to the ArrayAdapter superclass.
        return articlesArrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final Contract.AnyFinancialValue entity = articlesArrayList.get(position);
        // A new row is inflated only when no recycled view is offered; the holder is stored in the
        // tag so the findViewById lookups run once per row view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_finanical_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }
        // For English, all three labels get the regular font; otherwise only the name label is
        // changed, and the amount labels keep their existing typeface.
        if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {

            holder.finPeriod.setTypeface(App.font_for_regular);
            holder.tvMillion.setTypeface(App.font_for_regular);
            holder.tvMillion2.setTypeface(App.font_for_regular);
        } else {
            holder.finPeriod.setTypeface(App.GE_font_for_light);
        }
        // Any failure here, such as null Values, an index past the end or a null entry, sets both
        // columns to "0.00", even if only one lookup failed. Any currency other than "usd" falls
        // through to the SAR values.
        try {
            if (Utils.getCurrency(mContext).equals("usd")) {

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
        if (Utils.getlanguage(mContext).equals("en")) {
            holder.finPeriod.setText(entity.NameEn);
        } else {
            holder.finPeriod.setText(entity.NameAr);
            // Only the non-English branch sets right-to-left text direction on the amount labels.
            holder.tvMillion.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            holder.tvMillion2.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
        }
        try {
            // setTextColor decides red versus black for the raw value. Both branches then pass the
            // value through setTextSignLastValue with the English name, whatever language is on
            // screen.
            if (StaticMethods.setTextColor(currentYearValue)) {
                holder.tvMillion.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                currentYearValue = StaticMethods.setTextSignLastValue(mContext, currentYearValue, entity.NameEn);
            } else {
                holder.tvMillion.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                currentYearValue = StaticMethods.setTextSignLastValue(mContext, currentYearValue, entity.NameEn);
            }

            if (StaticMethods.setTextColor(nextYearValue)) {
                holder.tvMillion2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                nextYearValue = StaticMethods.setTextSignLastValue(mContext, nextYearValue, entity.NameEn);
            } else {
                holder.tvMillion2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                nextYearValue = StaticMethods.setTextSignLastValue(mContext, nextYearValue, entity.NameEn);
            }

            // If either formatted value comes back empty, both columns show "-" so the row stays
            // balanced.
            if (!"".equals(currentYearValue) && !"".equals(nextYearValue)) {
                holder.tvMillion.setText(currentYearValue);
                holder.tvMillion2.setText(nextYearValue);
            } else {
                holder.tvMillion.setText("-");
                holder.tvMillion2.setText("-");
            }


            // Rows whose English name matches the income-statement or balance-sheet constant,
            // ignoring case and surrounding spaces, are treated as section headers. Their amounts
            // are cleared and the name is shown in the medium font, with the second call adding
            // bold style.
            if (entity.NameEn.toLowerCase().trim().equals(CommoVariables.IncomeStatement.toLowerCase().trim()) ||
                    entity.NameEn.toLowerCase().trim().equals(CommoVariables.BalanceSheet.toLowerCase().trim())) {
                holder.tvMillion.setText("");
                holder.tvMillion2.setText("");
                holder.finPeriod.setTypeface(App.font_for_medium);
                holder.finPeriod.setTypeface(App.font_for_medium, Typeface.BOLD);
            }
        } catch (Exception e) {


            // When colouring or formatting throws, the same empty and header rules are applied to
            // whatever strings are current. These may be raw values, or the current-year value may
            // already be formatted if the failure came on the next-year value.
            if (!"".equals(currentYearValue) && !"".equals(nextYearValue)) {
                holder.tvMillion.setText(currentYearValue);
                holder.tvMillion2.setText(nextYearValue);
            } else {
                holder.tvMillion.setText("-");
                holder.tvMillion2.setText("-");
            }

            if (entity.NameEn.toLowerCase().trim().equals(CommoVariables.IncomeStatement.toLowerCase().trim()) ||
                    entity.NameEn.toLowerCase().trim().equals(CommoVariables.BalanceSheet.toLowerCase().trim())) {
                holder.tvMillion.setText("");
                holder.tvMillion2.setText("");
                holder.finPeriod.setTypeface(App.font_for_medium);
                holder.finPeriod.setTypeface(App.font_for_medium, Typeface.BOLD);
            }
        }
        return convertView;
    }


    /**
     * A changed index affects only rows bound afterwards; rows already on screen keep their old
     * values until they are redrawn.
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


    /**
     * Holds the looked-up child views of one row so recycled rows skip repeated findViewById
     * calls.
     */
    static class ViewHolder {


        TextView finPeriod, tvMillion, tvMillion2;
        View relativeCheck;
        LinearLayout linearCheckYear;


        ViewHolder(View view) {

            finPeriod = (TextView) view.findViewById(R.id.fin_period);
            tvMillion = (TextView) view.findViewById(R.id.tv_million);
            tvMillion2 = (TextView) view.findViewById(R.id.tv_million2);

            relativeCheck = (View) view.findViewById(R.id.relative_check);

            linearCheckYear = (LinearLayout) view.findViewById(R.id.linear_check_year);


        }
    }
}
