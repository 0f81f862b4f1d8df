/*
 * Shows report types as a single-choice list where each row has a category label and a radio
 * button, and reports the chosen type's CompanyOtherReportTypeID to a listener. The choice lives
 * in the static selectedPosition, so every instance of this adapter shares it and it outlives any
 * one of them. Tapping a row or its radio button sets selectedPosition and calls
 * notifyDataSetChanged, and the full rebind that follows checks only the row whose position
 * matches. getSelectedItem reads the stored choice back, and deleteSelectedPosition clears it to
 * -1.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.List;

public class InvestorsPresentationAlertDialogAdapter extends RecyclerView.Adapter<InvestorsPresentationAlertDialogAdapter.InvestorPresentationViewHolder> {
    private Context context;
    /**
     * -1 means nothing is chosen; getSelectedItem and deleteSelectedPosition both test for it.
     */
    public static int selectedPosition=-1;


    private List<Contract.OtherReportType> dataset;

    public InvestorsPresentationAlertDialogAdapter(List<Contract.OtherReportType> dataset,Context context) {
        this.dataset = dataset;
        this.context=context;
    }

    @NonNull
    @Override
    public InvestorPresentationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Log.i("create", "creating view holder");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_alert_dialog_investor_presentation, viewGroup, false);


        return new InvestorPresentationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final InvestorPresentationViewHolder Holder, final int position) {
        Contract.OtherReportType inves = dataset.get(position);

        if (Utils.getlanguage(context).equals("en")) {
            Holder.reportCatagory.setText(inves.TypeNameEn);

        } else {
            Holder.reportCatagory.setText(inves.TypeNameAr);
            Holder.reportCatagory.setTypeface(App.GE_font_for_light);

        }

         Holder.radioButton.setChecked(lastSelectedPosition == position);


                                    // This later call decides the radio's final state, so a
                                    // recycled row shows as unchecked unless its position is the
                                    // stored choice.
                                    Holder.radioButton.setChecked(position==selectedPosition);
                                    // The tag lets itemCheckChanged recover the row's position
                                    // from the clicked view alone.
                                    Holder.radioButton.setTag(position);
                                    Holder.reportCatagory.setTag(position);

        // The listener captures the position of this bind, and a later bind of the same holder
        // replaces it, so it stays matched to the row on screen. The ID is sent to the listener
        // before the selection is updated.
        Holder.radioButton.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                onitemClickLisner.onItemClick(dataset.get(position).CompanyOtherReportTypeID);
                                                                itemCheckChanged(view);

                                                            }
                                                        });

    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }


    OnitemClickLisner onitemClickLisner;
    public interface OnitemClickLisner{
        void onItemClick(int id);


    }

    public void SetOnItemClickLisner(OnitemClickLisner onitemClickLisner){
        this.onitemClickLisner = onitemClickLisner;
    }




    private int lastSelectedPosition = -1;

    public class InvestorPresentationViewHolder extends RecyclerView.ViewHolder {

        TextView  reportCatagory;
        LinearLayout layout;
        RadioButton radioButton = null;

        private InvestorPresentationViewHolder(View view) {
            super(view);
            Log.i("hodler","in View  Holder");
            reportCatagory = (TextView) view.findViewById(R.id.report_catagory);
            radioButton = (RadioButton) view.findViewById(R.id.report_catagory_redio);
            layout = (LinearLayout) view.findViewById(R.id.dilog_linearlayout);
            // A row tap does the same as a radio tap, but it first checks for a listener and a
            // valid adapter position, and it sets selectedPosition directly instead of through the
            // tag.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onitemClickLisner != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            selectedPosition=position;
                            onitemClickLisner.onItemClick(dataset.get(position).CompanyOtherReportTypeID);
                            notifyDataSetChanged();

                        }
                    }
                }
            });
        }

    }
    /**
     * Example: tapping the radio in the third row reads tag 2, stores 2 and redraws every row, so
     * only that row stays checked.
     */
    private void itemCheckChanged(View v) {
        selectedPosition = (int) v.getTag();
        notifyDataSetChanged();
    }

    /**
     * Returns null while nothing is chosen; otherwise it shows a short toast with the entry's
     * toString text and returns that entry from the current dataset.
     */
    public Contract.OtherReportType getSelectedItem() {
        if (selectedPosition != -1) {
            Toast.makeText(context, "Selected Item : " + String.valueOf(dataset.get(selectedPosition)), Toast.LENGTH_SHORT).show();
            return dataset.get(selectedPosition);
        }
        return null;
    }
    /**
     * Does nothing when the choice is already cleared, which avoids a needless full redraw.
     */
    public void deleteSelectedPosition() {
        if (selectedPosition != -1) {
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }


}
