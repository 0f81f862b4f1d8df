/*
 * Adapts financial statement lines to two-column rows, each column showing the line's value at one
 * year index in USD or SAR. getView takes the values at activeYear and nextYear from the line's
 * Values list and colours and formats them through StaticMethods. It shows "-" when a formatted
 * value is empty, and turns lines named like the income statement or balance sheet into bold
 * headings with no values. The indices are set from outside through setActiveYear and setNextYear
 * and default to 0.
 */
package com.dalvovex.ir_sgh.adapters;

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

public class FinancialStatementAdapter extends ArrayAdapter<Contract.AnyFinancialValue> {
	private Context mContext;
	private ArrayList<Contract.AnyFinancialValue> articlesArrayList;
	/**
	 * Indices into Values, not years themselves; index 0 serves both columns until the setters
	 * run.
	 */
	private int activeYear, nextYear;
	/**
	 * Scratch values for the row being drawn, rewritten on every getView call.
	 */
	private String currentYearValue, nextYearValue;
	
	public FinancialStatementAdapter(Context context, ArrayList<Contract.AnyFinancialValue> articles) {
		super(context, R.layout.fragment_finanical_item, articles);
		mContext = context;
		articlesArrayList = articles;
		
	}
	
	@Override
	public int getCount() {
		return articlesArrayList.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Contract.AnyFinancialValue finStatement = articlesArrayList.get(position);
		ViewHolder holder;
		// Only a fresh view is inflated and tagged with a ViewHolder; a recycled one hands back
		// the holder from its tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fragment_finanical_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The typeface is set on every call, which also replaces the bold medium font a recycled
		// row may carry from a heading line.
		if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {
			holder.finPeriod.setTypeface(App.font_for_regular);
			holder.tvMillion.setTypeface(App.font_for_regular);
			holder.tvMillion2.setTypeface(App.font_for_regular);
		} else {
			holder.finPeriod.setTypeface(App.GE_font_for_light);
		}
		// An empty or null Values list, an index past its end or a null entry lands in the catch,
		// which puts "0.00" in both values; they still go through the colour and sign formatting
		// below.
		try {
			if (Utils.getCurrency(mContext).equals("usd")) {
				currentYearValue = finStatement.Values.get(getActiveYear()).ValueUSD;
				nextYearValue = finStatement.Values.get(getNextYear()).ValueUSD;
			} else {
				currentYearValue = finStatement.Values.get(getActiveYear()).ValueSAR;
				nextYearValue = finStatement.Values.get(getNextYear()).ValueSAR;
			}
		} catch (Exception e) {
			currentYearValue = "0.00";
			nextYearValue = "0.00";
		}
		
		if (Utils.getlanguage(mContext).equals("en")) {
			holder.finPeriod.setText(finStatement.NameEn);
		} else {
			holder.finPeriod.setText(finStatement.NameAr);
			holder.tvMillion.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
			holder.tvMillion2.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
		}
		try {
			// Both branches format the value the same way; only the colour differs, red when
			// setTextColor returns true.
			if (StaticMethods.setTextColor(currentYearValue)) {
				holder.tvMillion.setTextColor(ContextCompat.getColor(mContext, R.color.red));
				currentYearValue = StaticMethods.setTextSignLastValue(mContext, currentYearValue, finStatement.NameEn);
			} else {
				holder.tvMillion.setTextColor(ContextCompat.getColor(mContext, R.color.black));
				currentYearValue = StaticMethods.setTextSignLastValue(mContext, currentYearValue, finStatement.NameEn);
			}
			
			if (StaticMethods.setTextColor(nextYearValue)) {
				holder.tvMillion2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
				nextYearValue = StaticMethods.setTextSignLastValue(mContext, nextYearValue, finStatement.NameEn);
				
			} else {
				holder.tvMillion2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
				nextYearValue = StaticMethods.setTextSignLastValue(mContext, nextYearValue, finStatement.NameEn);
			}
			// If either formatted value is empty, both columns show a dash; e.g. current "" and
			// next "1.2" show "-" and "-".
			if (!"".equals(currentYearValue) && !"".equals(nextYearValue)) {
				holder.tvMillion.setText(currentYearValue);
				holder.tvMillion2.setText(nextYearValue);
			} else {
				holder.tvMillion.setText("-");
				holder.tvMillion2.setText("-");
			}
			// Lines whose English name matches CommoVariables.IncomeStatement or BalanceSheet,
			// ignoring case and outer spaces, act as section headings. The check runs after the
			// texts are set, so it blanks both values and makes the name bold.
			if (finStatement.NameEn.toLowerCase().trim().equals(CommoVariables.IncomeStatement.toLowerCase().trim())
			        || finStatement.NameEn.toLowerCase().trim().equals(CommoVariables.BalanceSheet.toLowerCase().trim())) {
				
				holder.tvMillion.setText("");
				holder.tvMillion2.setText("");
				holder.finPeriod.setTypeface(App.font_for_medium);
				holder.finPeriod.setTypeface(App.font_for_medium, Typeface.BOLD);
				
			}
			
		} catch (Exception e) {
			// Formatting stopped partway, so the fields may hold a formatted current value and a
			// raw next value. The same dash and heading rules apply to whatever they hold.
			if (!"".equals(currentYearValue) && !"".equals(nextYearValue)) {
				holder.tvMillion.setText(currentYearValue);
				holder.tvMillion2.setText(nextYearValue);
			} else {
				holder.tvMillion.setText("-");
				holder.tvMillion2.setText("-");
			}
			if (finStatement.NameEn.toLowerCase().trim().equals(CommoVariables.IncomeStatement.toLowerCase().trim())
			        || finStatement.NameEn.toLowerCase().trim().equals(CommoVariables.BalanceSheet.toLowerCase().trim())) {
				
				holder.tvMillion.setText("");
				holder.tvMillion2.setText("");
				holder.finPeriod.setTypeface(App.font_for_medium);
				holder.finPeriod.setTypeface(App.font_for_medium, Typeface.BOLD);
				
			}
			
		}
		
		
		return convertView;
	}
	
	/**
	 * This setter does not refresh the list; visible rows keep their old columns until they are
	 * drawn again.
	 */
	public void setNextYear(int nextYear) {
		this.nextYear = nextYear;
	}
	
	public int getNextYear() {
		return nextYear;
	}
	
	public void setActiveYear(int activeYear) {
		this.activeYear = activeYear;
		
		
	}
	
	public int getActiveYear() {
		return activeYear;
	}
	
	static class ViewHolder {
		TextView finPeriod;
		TextView tvMillion;
		TextView tvMillion2;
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
