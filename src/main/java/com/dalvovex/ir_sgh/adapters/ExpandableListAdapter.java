/*
 * Supplies an ExpandableListView with financial ratio groups as headers and each group's ratios as
 * child rows. getGroupView draws a header title in the app language with an expand or collapse
 * icon. getChildView fills a row with the ratio name and two values taken from the ratio's Values
 * list at the indices activeYear and nextYear, in USD or SAR according to Utils.getCurrency.
 * Callers set those indices through setActiveYear and setNextYear; until then both are 0, so both
 * columns show Values[0].
 */
package com.dalvovex.ir_sgh.adapters;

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
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	
	
	/**
	 * Group positions index this list directly, and each group's own AnyFinancialValue list
	 * supplies its children.
	 */
	public ArrayList <Contract.FinancialRatioGroups> finRatioHolder;
	/**
	 * Only read by the log line in getChildrenCount, where it is indexed by the same group
	 * position as finRatioHolder.
	 */
	public ArrayList <Contract.AnyFinancialValue> anyFinHolders;
	private Context _context;
	/**
	 * Indices into each child's Values list for the left and right value columns, not calendar
	 * years.
	 */
	private int activeYear,nextYear;
	/**
	 * Scratch strings for the child row being drawn, rewritten on every getChildView call, so they
	 * only mean something within one call.
	 */
	private String currentYearValue,nextYearValue;
	
	public ExpandableListAdapter(Context context,ArrayList <Contract.FinancialRatioGroups> groups,ArrayList <Contract.AnyFinancialValue> anyFin) {
		this._context = context;
		this.finRatioHolder = groups;
		this.anyFinHolders = anyFin;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Children come from the group object itself, so a child position must stay below that
		// group's AnyFinancialValue size.
		return finRatioHolder.get(groupPosition).AnyFinancialValue.get(childPosititon);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Log.d("childsize", "child");
		final Contract.AnyFinancialValue finStatement = (Contract.AnyFinancialValue) getChild(groupPosition, childPosition);
		// A recycled row is reused as given, so the texts and colours below are set on every call
		// to keep a previous child's values from showing.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.fragment_finanical_ratios_item, null);
		}
		// "usd" selects ValueUSD and any other currency selects ValueSAR. An empty or null Values
		// list, an out-of-range year index or a null entry lands in the catch, and then both
		// columns show "0.00".
		try {
			final Contract.Values values = finStatement.Values.get(0);
			if (Utils.getCurrency(_context).equals("usd")) {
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
		TextView finPeriod = (TextView) convertView.findViewById(R.id.fin_period);
		TextView tvMillion = (TextView) convertView.findViewById(R.id.tv_million);
		TextView tvMillion2 = (TextView) convertView.findViewById(R.id.tv_million2);
		
		// English rows get the regular font on all three texts; other languages change only the
		// name's font.
		if (Utils.getlanguage(_context).equalsIgnoreCase("en")) {
			finPeriod.setTypeface(App.font_for_regular);
			tvMillion.setTypeface(App.font_for_regular);
			tvMillion2.setTypeface(App.font_for_regular);
		} else {
			finPeriod.setTypeface(App.GE_font_for_light);
		}
		
		
		// Non-English rows show NameAr and switch both value columns to an RTL text direction.
		if (Utils.getlanguage(_context).equals("en")) {
			finPeriod.setText(finStatement.NameEn);
		} else {
			finPeriod.setText(finStatement.NameAr);
			tvMillion.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
			tvMillion2.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
		}
		
		try {
			
			// A true result from StaticMethods.setTextColor paints the column red and false paints
			// it black. The text then comes from setTextSignLastValue, which also gets the English
			// name. If any of these calls throws, the catch shows the values unformatted.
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
			
			tvMillion.setText(StaticMethods.setTextSignLastValue(_context, currentYearValue, finStatement.NameEn));
			tvMillion2.setText(StaticMethods.setTextSignLastValue(_context, nextYearValue, finStatement.NameEn));
			
			
		} catch (Exception e) {
			tvMillion.setText(currentYearValue);
			tvMillion2.setText(nextYearValue);
		}
		
		return convertView;
		
		
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		Log.d("Sizes", "" + anyFinHolders.get(groupPosition).Values.size());
		// The count comes from the group's AnyFinancialValue list, matching what getChild indexes.
		return finRatioHolder.get(groupPosition).AnyFinancialValue.size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return this.finRatioHolder.get(groupPosition);
	}
	
	@Override
	public int getGroupCount() {
		Log.d("groupsize", "" + this.finRatioHolder.size());
		return this.finRatioHolder.size();
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final Contract.FinancialRatioGroups financialRatioGroup = (Contract.FinancialRatioGroups) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		ImageView expandbtn = (ImageView) convertView.findViewById(R.id.expandbtn);
		
		if (Utils.getlanguage(_context).equalsIgnoreCase("en")) {
			lblListHeader.setTypeface(App.font_for_title);
			
		} else {
			lblListHeader.setTypeface(App.GE_font_for_medium);
		}
		
		// An expanded group shows the collapse icon with a black title, and a collapsed one shows
		// the expand icon in button_color.
		if (isExpanded) {
			expandbtn.setImageResource(R.drawable.btn_collapse_ic);
			lblListHeader.setTextColor(ContextCompat.getColor(_context, R.color.black));
		} else {
			expandbtn.setImageResource(R.drawable.btn_expand_ic);
			lblListHeader.setTextColor(ContextCompat.getColor(_context, R.color.button_color));
		}
		
		if (Utils.getlanguage(_context).equals("en")) {
			
			lblListHeader.setText(financialRatioGroup.FieldGroupEn);
			
		} else {
			lblListHeader.setText(financialRatioGroup.FieldGroupAr);
			
		}
		Log.d("groupsize", "" + this.finRatioHolder.size());
		return convertView;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows never take selection or clicks.
		return false;
		
	}
	
	/**
	 * This setter does not refresh the list, so rows already on screen keep their old values until
	 * they are drawn again.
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
	
}
