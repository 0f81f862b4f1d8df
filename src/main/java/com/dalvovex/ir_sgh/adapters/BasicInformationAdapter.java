/*
 * Binds one row per label and value pair into a two-column list, and makes link rows act on tap.
 * getView picks the label and value for the current language, formats both values with
 * StaticMethods.getDoubleValueOverview, and sets the value colour in an order in which later steps
 * win: black or red by sign, then the link colour for the Website, Email and "Mahara on TDWL"
 * labels, then black for the "()" placeholder, and the "Prev Close" colour last. Rows are recycled
 * through a ViewHolder kept in the view tag, so each property that varies between rows is set
 * again on every bind.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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

public class BasicInformationAdapter extends ArrayAdapter<Contract.BasicInformationRows>{
	private Context mContext;
	private ArrayList<Contract.BasicInformationRows> articlesArrayList;

	public BasicInformationAdapter(Context context, ArrayList<Contract.BasicInformationRows> list) {
		super(context, R.layout.item_basic_info, list);
		this.mContext = context;
		this.articlesArrayList = list;

	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a position.
		return articlesArrayList == null ? 0 : articlesArrayList.size();
	}
	/**
	 * These are fields, not locals, so each getView call overwrites them and they hold only the
	 * row being bound; the click listener reads the shown text instead.
	 */
	String valueEn,valueAr;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final  Contract.BasicInformationRows anyFinancialValue = articlesArrayList.get(position);
		final ViewHolder viewHolder;
		// A recycled view already carries the ViewHolder stored in its tag when it was first
		// inflated.
		if (convertView != null)
			viewHolder = (ViewHolder) convertView.getTag();
		else {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_basic_info, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {
			viewHolder.txtValue.setTypeface(App.font_for_regular);
			viewHolder.txtName.setTypeface(App.font_for_regular);

		}else{
			viewHolder.txtName.setTypeface(App.GE_font_for_light);
		}
		// The sign of the English value decides the colour for both languages. If formatting
		// throws, the raw strings are shown, in black unless the sign was read.
		viewHolder.txtValue.setTextColor(ContextCompat.getColor(mContext, R.color.black));
		try {
			// A null ValueEn throws here and falls to the catch, which shows both raw strings.
			// Example: "-12" turns the value red before both strings are formatted.
			if (anyFinancialValue.ValueEn.startsWith("-", 0)) {
				viewHolder.txtValue.setTextColor(ContextCompat.getColor(mContext, R.color.red));
				valueEn = StaticMethods.getDoubleValueOverview(anyFinancialValue.ValueEn);
				valueAr = StaticMethods.getDoubleValueOverview(anyFinancialValue.ValueAr);
			} else {
				viewHolder.txtValue.setTextColor(ContextCompat.getColor(mContext, R.color.black));
				valueEn = StaticMethods.getDoubleValueOverview(anyFinancialValue.ValueEn);
				valueAr = StaticMethods.getDoubleValueOverview(anyFinancialValue.ValueAr);

			}
		}catch (Exception e){
			valueEn = anyFinancialValue.ValueEn;
			valueAr = anyFinancialValue.ValueAr;
		}
			// This runs after the sign check, so link rows take the link colour even when their
			// value starts with "-"; the click listener below acts on these same three labels.
			if (anyFinancialValue.LabelEn.equalsIgnoreCase("Website") || anyFinancialValue.LabelEn.equalsIgnoreCase("Email") ||
					anyFinancialValue.LabelEn.equalsIgnoreCase("Mahara on TDWL")) {
				viewHolder.txtValue.setTextColor(ContextCompat.getColor(mContext, R.color.btn_color));
			}

		if (Utils.getlanguage(mContext).equals("en")) {

				viewHolder.txtName.setText(anyFinancialValue.LabelEn);
				// The placeholder test uses the formatted English value in both language branches;
				// a "()" result shows "-" in black, replacing the red or link colour set above.
				if ("()".equalsIgnoreCase(valueEn)) {
					viewHolder.txtValue.setText("-");
					viewHolder.txtValue.setTextColor(ContextCompat.getColor(mContext, R.color.black));
				} else {
					viewHolder.txtValue.setText(valueEn);
				}
		} else {

				viewHolder.txtName.setText(anyFinancialValue.LabelAr);
				if ("()".equalsIgnoreCase(valueEn)) {
					viewHolder.txtValue.setText("-");
					viewHolder.txtValue.setTextColor(ContextCompat.getColor(mContext, R.color.black));
				} else {
					viewHolder.txtValue.setText(valueAr);
				}
				viewHolder.txtValue.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
		}
		// Each bind installs a new listener, so a recycled row acts on its current data; the
		// listener reads the text shown at tap time, not the raw model value.
		viewHolder.txtValue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				if (anyFinancialValue.LabelEn.equalsIgnoreCase("Website")) {
					if(!TextUtils.isEmpty(viewHolder.txtValue.getText().toString())) {
						if (viewHolder.txtValue.getText().toString().contains("http://") || viewHolder.txtValue.getText().toString().contains("https://")) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("" + viewHolder.txtValue.getText().toString()));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://" + viewHolder.txtValue.getText().toString()));
						}
						mContext.startActivity(intent);
					}
				}
				// Handled the same way as the Website row.
				if (anyFinancialValue.LabelEn.equalsIgnoreCase("Mahara on TDWL")) {
					if(!TextUtils.isEmpty(viewHolder.txtValue.getText().toString())) {
						if (viewHolder.txtValue.getText().toString().contains("http://") || viewHolder.txtValue.getText().toString().contains("https://")) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("" + viewHolder.txtValue.getText().toString()));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://" + viewHolder.txtValue.getText().toString()));
						}
						mContext.startActivity(intent);
					}
				}
				if (anyFinancialValue.LabelEn.equalsIgnoreCase("Email")) {
					if(!TextUtils.isEmpty(viewHolder.txtValue.getText().toString())) {
						// The shown text becomes the recipient of a mailto URI with a fixed
						// subject, and the chooser lets the user pick the app that sends it.
						intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
								"mailto", viewHolder.txtValue.getText().toString(), null));
						intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
						mContext.startActivity(Intent.createChooser(intent, "Send email..."));
					}
				}
			}
		});

			// This runs last, so "Prev Close" rows use this colour whatever the sign, link or
			// placeholder steps chose; unlike the link labels, the match is case-sensitive.
			if (anyFinancialValue.LabelEn.equals("Prev Close")) {
				viewHolder.txtValue.setTextColor(ContextCompat.getColor(mContext, R.color.pre_close));
			}
		return convertView;
	}
	/**
	 * Caches the two TextViews once per inflated layout, so later binds skip findViewById.
	 */
	static class ViewHolder {
		TextView txtValue;
		TextView txtName;
		ViewHolder(View v) {
			txtValue = (TextView) v.findViewById(R.id.txt_value);
			txtName = (TextView) v.findViewById(R.id.txt_name);
		}
	}
}
