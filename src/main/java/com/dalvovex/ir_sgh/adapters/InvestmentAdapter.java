/*
 * Lists company investments in item_financial_ratio rows, showing the short name in the app
 * language and the Percentage value as a percent. Rows are reused through a ViewHolder stored in
 * the view's tag, so its two TextViews are looked up only when a row is first inflated.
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

public class InvestmentAdapter extends ArrayAdapter<Contract.CompanyInvestmentEntity> {
	private Context mContext;
	private ArrayList<Contract.CompanyInvestmentEntity> articlesArrayList;
	
	public InvestmentAdapter(Context context, ArrayList<Contract.CompanyInvestmentEntity> articles) {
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
		final Contract.CompanyInvestmentEntity finStatement = articlesArrayList.get(position);
		ViewHolder holder;
		// A recycled view brings back the holder set in its tag; only a fresh view is inflated and
		// tagged.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_financial_ratio, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		// English rows get the regular font on both texts; other languages change only the name's
		// font.
		if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {
			holder.txtName.setTypeface(App.font_for_regular);
			holder.txtValue.setTypeface(App.font_for_regular);
		} else {
			holder.txtName.setTypeface(App.GE_font_for_light);
			
			
		}
		if (Utils.getlanguage(mContext).equals("en")) {
			holder.txtName.setText(finStatement.ShortNameEn);
		} else {
			holder.txtName.setText(finStatement.ShortNameAr);
		}
		// A non-empty Percentage is parsed and shown with two decimals and a percent sign, using
		// the device's default locale, e.g. "7.5" becomes "7.50%". An empty one is shown as the
		// empty string it is.
		if (!finStatement.Percentage.equals("")) {
			holder.txtValue.setText(String.format("%.2f", Double.parseDouble(finStatement.Percentage)) + "%");
		} else {
			holder.txtValue.setText(finStatement.Percentage);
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
