/*
 * Binds a list of plain strings to segment rows. Each row shows one string in its name view, set
 * in the medium font, and keeps its description view hidden.
 */
package com.dalvovex.ir_sgh.adapters.BusinessSegOld;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

/**
 * RecyclerView adapter that shows one segment name per row, in the segment row layout with its
 * description line hidden.
 */
public class BusinessSegmentSecondAdapter extends RecyclerView.Adapter<BusinessSegmentSecondAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<String> collection;

    public BusinessSegmentSecondAdapter(ArrayList<String> collection, Context context) {
        this.collection = collection;
        this.context = context;
    }

    @Override
    public BusinessSegmentSecondAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, since RecyclerView adds the
        // row itself; the parent still supplies the layout parameters.
        View mainGroup = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.fragment_segment_item, parent, false);

        return new MyViewHolder(mainGroup);
    }

    @Override
    public void onBindViewHolder(BusinessSegmentSecondAdapter.MyViewHolder myViewHolder, int position) {
        Utils.setMediumFont(context, myViewHolder.name);
        myViewHolder.name.setText(collection.get(position));
        // Hidden on every bind rather than once, so a recycled row never shows the description
        // line.
        myViewHolder.txtDetails.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list shows no rows.
        return collection.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name, txtDetails;

        public MyViewHolder(View view) {
            super(view);
            // Looked up once per holder and reused on each bind.
            name = (TextView) view.findViewById(R.id.name);
            txtDetails = (TextView) view.findViewById(R.id.txt_details);
        }
    }
}
