/*
 * Binds segment definitions to RecyclerView cards that show a name and, when present, a
 * description, both in the current language. The fonts are set on every bind. The description's
 * visibility is reset each time, because recycled holders may still carry the state of an earlier
 * item.
 */
package com.dalvovex.ir_sgh.adapters.BusinessSegments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.BusinessModel;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class BusinessSegmentNewAdapter extends RecyclerView.Adapter<BusinessSegmentNewAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<BusinessModel.SegmentDefinition> collection;
    /**
     * Holds the item from the most recent bind only; onBindViewHolder replaces it for each
     * position.
     */
    private BusinessModel.SegmentDefinition entity;

    public BusinessSegmentNewAdapter(ArrayList<BusinessModel.SegmentDefinition> collection, Context context) {
        this.collection = collection;
        this.context = context;
    }

    @Override
    public BusinessSegmentNewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attach set to false, so the layout's root parameters are
        // resolved against the RecyclerView while the adapter still controls when the view is
        // added.
        View mainGroup = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.fragment_segment_item, parent, false);

        return new MyViewHolder(mainGroup);
    }


    @Override
    public void onBindViewHolder(BusinessSegmentNewAdapter.MyViewHolder myViewHolder, int position) {
        entity = collection.get(position);
        Utils.setMediumFont(context, myViewHolder.name);
        Utils.setRegularFont(context, myViewHolder.txtDetails);
        // Only the exact string "en" selects English fields; any other language value shows the
        // Arabic name and description.
        if (Utils.getlanguage(context).equals("en")) {
            myViewHolder.name.setText(entity.NameEn);
            // A null or empty description hides the label with GONE, so the card closes up instead
            // of leaving a blank line.
            if (!Utils.isTextNullOrEmpty(entity.DescriptionEn)) {
                myViewHolder.txtDetails.setVisibility(View.VISIBLE);
                myViewHolder.txtDetails.setText(entity.DescriptionEn);
            } else {
                myViewHolder.txtDetails.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.name.setText(entity.NameAr);
            if (!Utils.isTextNullOrEmpty(entity.DescriptionAr)) {
                myViewHolder.txtDetails.setVisibility(View.VISIBLE);
                myViewHolder.txtDetails.setText(entity.DescriptionAr);

            } else {
                myViewHolder.txtDetails.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The item count is the size of the list given at construction.
        return collection.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name, txtDetails;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            txtDetails = (TextView) view.findViewById(R.id.txt_details);
        }
    }
}
