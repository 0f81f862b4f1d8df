/*
 * Shows financial rows in pairs: each row whose ForYear equals the active year becomes one line,
 * with its own value and the value of the row right after it side by side. The caller must set the
 * active year before the list draws, and each active-year row is read together with the row that
 * follows it. Rows of other years are collapsed by hiding their views, and a flag kept in the
 * adapter alternates whether their relativeCheck view shows. Values that start with "(" are drawn
 * in red.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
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
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class ComanySizeAdapter extends ArrayAdapter<Contract.CompanyInfoList> {
    private Context mContext;
    private ArrayList<Contract.CompanyInfoList> articlesArrayList;
    /**
     * currentYearValue and nextYearValue are filled only while an active-year row is bound and are
     * used in that same call; nextYear is only stored and returned through its setter and getter.
     */
    private String nextYear,activeYear,currentYearValue,nextYearValue;
    /**
     * One flag for the whole adapter, not one per row; see the toggle at the end of getView.
     */
    private boolean isShown=true;

    public ComanySizeAdapter(Context context, ArrayList<Contract.CompanyInfoList> list) {
        super(context, R.layout.fragment_finanical_ratios_item, list);
        this.mContext = context;
        this.articlesArrayList = list;
    }

    @Override
    public int getCount() {
        return articlesArrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Contract.CompanyInfoList anyFinancialValue = articlesArrayList.get(position);

        final ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_finanical_ratios_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For an active-year row at position p, the right column takes the Value at p+1. Example:
        // rows [Y1 "(5)", Y2 "7"] with active year Y1 show "(5)" in red and "7" in black. With a
        // null active year, equalsIgnoreCase returns false and every row is hidden.
        if (anyFinancialValue.ForYear.equalsIgnoreCase(getActiveYear()) ) {
            currentYearValue=articlesArrayList.get(position).Value;
            nextYearValue=articlesArrayList.get(position+1).Value;

        }
        // English sets the font of both values and the period label; Arabic sets only the period
        // label's font.
        if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {
            viewHolder.tvMillion.setTypeface(App.font_for_regular);
            viewHolder.tvMillion2.setTypeface(App.font_for_regular);
            viewHolder.finPeriod.setTypeface(App.font_for_regular);

        } else {
            viewHolder.finPeriod.setTypeface(App.GE_font_for_light);
        }
        if (anyFinancialValue.ForYear.equalsIgnoreCase(getActiveYear())) {
            // A recycled row may come from a hidden, non-active row.
            viewHolder.finPeriod.setVisibility(View.VISIBLE);
            viewHolder.tvMillion.setVisibility(View.VISIBLE);
            viewHolder.tvMillion2.setVisibility(View.VISIBLE);
            viewHolder.linearCheckYear.setVisibility(View.VISIBLE);
            viewHolder.relativeCheck.setVisibility(View.VISIBLE);

            if (Utils.getlanguage(mContext).equals("en")) {
                viewHolder.finPeriod.setText(anyFinancialValue.TemplateFieldNameEn);
            } else {
                viewHolder.finPeriod.setText(anyFinancialValue.TemplateFieldNameAr);
            }

            // A null value throws from startsWith and lands in the catch, which sets the text but
            // not the colour, so the row keeps the colours of the row that last used this view.
            try {
                if (currentYearValue.startsWith("(", 0)) {
                    viewHolder.tvMillion.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                } else {
                    viewHolder.tvMillion.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                }
                if (nextYearValue.startsWith("(", 0)) {
                    viewHolder.tvMillion2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                } else {
                    viewHolder.tvMillion2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
                viewHolder.tvMillion.setText(currentYearValue);
                viewHolder.tvMillion2.setText(nextYearValue);
            }catch (Exception e){
                viewHolder.tvMillion.setText(currentYearValue);
                viewHolder.tvMillion2.setText(nextYearValue);
            }
        }else{
            // These views collapse with GONE; the active branch above makes them visible again
            // when a recycled view is bound to an active-year row.
            viewHolder.finPeriod.setVisibility(View.GONE);
            viewHolder.tvMillion.setVisibility(View.GONE);
            viewHolder.tvMillion2.setVisibility(View.GONE);
            viewHolder.linearCheckYear.setVisibility(View.GONE);
            // The flag flips on every bind of a non-active row, so the result depends on how many
            // such binds came before, rebinds while scrolling included, not on the row's position.
            // Example: the first bind hides relativeCheck, the second shows it, the third hides
            // it.
            if(isShown) {
                isShown = false;
                viewHolder.relativeCheck.setVisibility(View.GONE);
            }else{
                isShown = true;
                viewHolder.relativeCheck.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated layout.
     */
    static class ViewHolder {
        TextView finPeriod;
        TextView tvMillion;
        TextView tvMillion2;
        LinearLayout linearCheckYear;
        View relativeCheck;

        ViewHolder(View v) {
            finPeriod = (TextView) v.findViewById(R.id.fin_period);
            tvMillion = (TextView) v.findViewById(R.id.tv_million);
            tvMillion2 = (TextView) v.findViewById(R.id.tv_million2);
            relativeCheck = v.findViewById(R.id.relative_check);
            linearCheckYear = (LinearLayout) v.findViewById(R.id.linear_check_year);
        }
    }

    public void setNextYear(String nextyear) {
        nextYear = nextyear;
    }

    public String getNextYear() {
        return nextYear;
    }

    /**
     * Compared case-insensitively with each row's ForYear in getView; a null value hides every
     * row, so set it before the list is shown.
     */
    public void setActiveYear(String activeYear) {
        this.activeYear = activeYear;
    }
    public String getActiveYear(){
        return activeYear;
    }
}
