/*
 * Lists company milestones in the item_news row layout, showing them five at a time. getCount
 * reports num times five rows, capped at the list size, so raising the public num and refreshing
 * the adapter shows five more. Each row shows the English or Arabic title, chosen by the app
 * language, and the creation date as stored. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.dalvovex.ir_sgh.adapters;

import android.annotation.SuppressLint;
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

/*
     Advance lIMIT load adapter
*/

public class MilstoneAdapter extends ArrayAdapter<Contract.CompanyMilestoneEntity> {


    private Context mContext;
    private int MAX_ROW_DISPLAY=0;
    /**
     * Number of five-row pages currently shown. It starts at 1, so a fresh adapter shows at most
     * five milestones.
     */
    public int num=1;
    private ArrayList<Contract.CompanyMilestoneEntity> articlesArrayList;
int totalRecords;
    public MilstoneAdapter(Context context, ArrayList<Contract.CompanyMilestoneEntity> list) {
        super(context, R.layout.item_news, list);
        this.mContext = context;
        this.articlesArrayList = list;
    }

    @Override
    public int getCount() {
// shows num pages of five rows, at most the whole list
if (num * 5 > articlesArrayList.size()) {
    // For example, with 12 milestones num 2 gives 10 rows, while num 3 would give 15, which
    // exceeds 12, so all 12 are shown.
    return articlesArrayList.size();
} else {
    return num * 5;
}
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // position is always below getCount, which never exceeds the list size, so this get stays
        // in range.
        Contract.CompanyMilestoneEntity item = articlesArrayList.get(position);
        ViewHolder holder;

        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_news, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        if (Utils.getlanguage(mContext).equalsIgnoreCase("en")){
            holder.title.setTypeface(App.font_for_regular);
            holder.txtDate.setTypeface(App.font_for_regular);
        }else {
            holder.title.setTypeface(App.GE_font_for_light);
        }
        // An exception while setting the text is caught and dropped, and the row is still returned
        // with whatever it showed before.
        try {

            // Exact equals is used here, unlike the case-insensitive font check above.
            if (Utils.getlanguage(mContext).equals("en")) {
                holder.title.setText(item.TitleEn);
            } else {
                holder.title.setText(item.TitleAr);
            }
            holder.txtDate.setText(item.CreatedDate);
        } catch (Exception e) {

        }


        return view;
    }

    static class ViewHolder {
        TextView txtDate;
        TextView title;
        TextView source;

        ViewHolder(View view) {
            txtDate = (TextView) view.findViewById(R.id.txt_date);
            title = (TextView) view.findViewById(R.id.title);
            source = (TextView) view.findViewById(R.id.source);
        }
    }
}
