/*
 * Adapts a list of single-value financial ratios to item_financial_ratio rows that show a name and
 * one value. getView reuses rows through a ViewHolder kept in the view's tag and chooses the name
 * text and fonts by Utils.getlanguage. It colours and formats the value through StaticMethods, and
 * falls back to the raw Value string if that formatting throws.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class FinancialRatioAdapter extends ArrayAdapter<Contract.AnyFinancialValue> {
	private Context mContext;
	private ArrayList<Contract.AnyFinancialValue> articlesArrayList;
	/**
	 * Scratch copy of the current row's Value, overwritten on every getView call.
	 */
	String values;
	
	public FinancialRatioAdapter(Context context, ArrayList<Contract.AnyFinancialValue> articles) {
		super(context, R.layout.item_financial_ratio, articles);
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
		values = finStatement.Value;
		ViewHolder holder;
		// A recycled view already carries the ViewHolder set in its tag when it was first
		// inflated, so findViewById runs only once per row view.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_financial_ratio, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		// English rows use the regular font for both texts; other languages change only the name's
		// font.
		if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {
			holder.txtName.setTypeface(App.font_for_regular);
			holder.txtValue.setTypeface(App.font_for_regular);
		} else {
			holder.txtName.setTypeface(App.GE_font_for_light);
			
			
		}
		if (Utils.getlanguage(mContext).equals("en")) {
			holder.txtName.setText(finStatement.NameEn);
		} else {
			holder.txtName.setText(finStatement.NameAr);
			holder.txtValue.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
		}
		// A true result from setTextColor means red and false means black. The catch keeps the row
		// readable by showing Value unformatted.
		try {
			if (StaticMethods.setTextColor(values)) {
				holder.txtValue.setTextColor(ContextCompat.getColor(mContext, R.color.red));
				
			} else {
				holder.txtValue.setTextColor(ContextCompat.getColor(mContext, R.color.black));
			}
			holder.txtValue.setText(StaticMethods.setTextSignLastValue(mContext, values, finStatement.NameEn));
			
		} catch (Exception e) {
			holder.txtValue.setText(finStatement.Value);
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView txtValue;
		TextView txtName;
		
		ViewHolder(View view) {
			txtValue = (TextView) view.findViewById(R.id.txt_value);
			txtName = (TextView) view.findViewById(R.id.txt_name);
		}
	}
}
