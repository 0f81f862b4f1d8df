/*
 * Shows a list of report records as rows with a description, a creation date and a category name,
 * picking English or Arabic fields from the language returned by Utils.getlanguage.
 * onBindViewHolder fills a row from the dataset entry at its position. Each view holder registers
 * one click listener when it is created, and that listener looks the entry up again by adapter
 * position when the row is tapped. Taps reach the outside only after SetOnItemClickLisner has
 * stored a listener; until then they are ignored.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InvestorsPresentationAdapter extends RecyclerView.Adapter<InvestorsPresentationAdapter.InvestorPresentationViewHolder> {
    Context context;


    /**
     * Read both when binding and when handling clicks, so both work on the same list the caller
     * passed in.
     */
    private List<Contract.OtherReportsWithType> dataset;

    public InvestorsPresentationAdapter(List<Contract.OtherReportsWithType> dataset, Context context) {
        this.dataset = dataset;
        this.context=context;
    }

    @NonNull
    @Override
    public InvestorPresentationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Log.i("create", "creating view holder");

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_investor_presentation, viewGroup, false);

        return new InvestorPresentationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InvestorPresentationViewHolder Holder, int position) {
        Log.i("bind", "onBind View ");
        Contract.OtherReportsWithType inves = dataset.get(position);

        // CreatedOn is turned into a millisecond time by StaticMethods.getDateAndTime, loaded into
        // a Calendar and printed day first with two-digit day and month, so day 5 of month 3 gives
        // 05/03 followed by the four-digit year.
        long time= StaticMethods.getDateAndTime(inves.CreatedOn);
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        final Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTimeInMillis(time);
        final String dateString = sdf.format(myCalendar.getTime());

        // Only the exact string "en" selects the English fields; any other value, including "EN",
        // falls to the Arabic branch, which also switches the name and category to the light GE
        // typeface.
        if (Utils.getlanguage(context).equals("en")) {
            Holder.reportName.setText(inves.DescriptionEn);
            Holder.reportDate.setText(dateString);
            Holder.reportCatagory.setText(inves.TypeNameEn);

        } else {
            Holder.reportName.setText(inves.DescriptionAr);
            Holder.reportDate.setText(dateString);
            Holder.reportCatagory.setText(inves.TypeNameAr);
            Holder.reportName.setTypeface(App.GE_font_for_light);
            Holder.reportCatagory.setTypeface(App.GE_font_for_light);
        }

    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    OnitemClickLisner onitemClickLisner;

    public interface OnitemClickLisner {
        void onItemClick(ArrayList<String> DataList);
    }

    public void SetOnItemClickLisner(OnitemClickLisner onitemClickLisner) {
        this.onitemClickLisner = onitemClickLisner;
    }

    public class InvestorPresentationViewHolder extends RecyclerView.ViewHolder {

        String reportURL;
        TextView reportName, reportDate, reportCatagory;

        private InvestorPresentationViewHolder(View view) {
            super(view);

            reportName = view.findViewById(R.id.report_name);
            reportDate = view.findViewById(R.id.report_date);
            reportCatagory = view.findViewById(R.id.report_catagory);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, the tap is dropped.
                    if (onitemClickLisner != null) {
                        // The position is read at click time rather than captured at bind time,
                        // and NO_POSITION is skipped because it is returned while the row is being
                        // removed or before a pending layout has placed it.
                        int position = getAdapterPosition();
                        ArrayList<String> Data_List;
                        if (position != RecyclerView.NO_POSITION) {
                            Data_List = new ArrayList<String>();

                            // The receiver gets the fields in this order: index 0 English URL, 1
                            // Arabic URL, 2 English description, 3 Arabic description.
                            Data_List.add(dataset.get(position).AttachLinkUrlEn);
                            Data_List.add(dataset.get(position).AttachLinkUrlAr);
                            Data_List.add(dataset.get(position).DescriptionEn);
                            Data_List.add(dataset.get(position).DescriptionAr);
                            onitemClickLisner.onItemClick(Data_List);
                        }
                    }
                }
            });
        }
    }
}
