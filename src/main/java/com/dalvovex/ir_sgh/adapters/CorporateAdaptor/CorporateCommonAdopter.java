/*
 * Shows corporate-governance sections as a list in which each row has a header and a nested
 * RecyclerView of that section's items. onBindViewHolder sets the header from the En or Ar name.
 * setChildData then gives the nested list a fresh CorporateCommonChildAdopter over
 * objdata.sectionList, passing on the MainActivity that the child rows use to open pages.
 */
package com.dalvovex.ir_sgh.adapters.CorporateAdaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.MainActivity;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class CorporateCommonAdopter extends RecyclerView.Adapter<CorporateCommonAdopter.MyViewHolder> {
    ArrayList<Contract.CorporateGovernance> dataList;
    private Context context;
    /**
     * Not used here directly; it is handed to each child adapter for its fragment transactions.
     */
    private MainActivity mainActivity;



    public CorporateCommonAdopter(ArrayList<Contract.CorporateGovernance> corporateMenuEnts, Context context,MainActivity mainActivity) {
        dataList = corporateMenuEnts;
        this.context = context;
        this.mainActivity = mainActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.corporate_adopte_common_item, parent, false);
        return new CorporateCommonAdopter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CorporateCommonAdopter.MyViewHolder holder, int position) {

        final Contract.CorporateGovernance objdata = dataList.get(position);
        Utils.setMediumFont(context, holder.CorporateTitle);
        if (Utils.getlanguage(context).equals("en")) {
            holder.CorporateTitle.setText(objdata.sectionNameEn);
        } else {
            holder.CorporateTitle.setText(objdata.sectionNameAr);
        }

        setChildData(context,holder,objdata);
    }

    private void setChildData(Context context, MyViewHolder holder, Contract.CorporateGovernance objdata) {
        // A new layout manager and adapter are created on each bind, so a recycled row drops the
        // previous section's items and scroll position.
        holder.rvChild.setLayoutManager(new LinearLayoutManager(context));
        // Tells the nested list that its own size does not depend on item content, so it can skip
        // relaying itself out when items change.
        holder.rvChild.setHasFixedSize(true);

        holder.rvChild.setAdapter(new CorporateCommonChildAdopter(objdata.sectionList, context,mainActivity));
    }

    @Override
    public int getItemCount() {
        // One row per section; each nested item count comes from that section's child adapter.
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView CorporateTitle;
        RecyclerView rvChild;

        public MyViewHolder(View v) {
            super(v);
            CorporateTitle = (TextView) v.findViewById(R.id.txt_header);
            rvChild = (RecyclerView) v.findViewById(R.id.rv_child);
        }
    }
}
