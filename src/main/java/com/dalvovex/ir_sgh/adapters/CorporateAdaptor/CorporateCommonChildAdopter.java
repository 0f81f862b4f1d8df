/*
 * Lists the entries of one corporate-governance section as tappable title rows;
 * CorporateCommonAdopter creates it for its nested list. onBindViewHolder shows the En or Ar
 * display name. A tap looks up the link for the current language and, when that link is non-empty,
 * replaceFragment swaps a CommonWebViewFragment for the URL into main_frame of the given
 * MainActivity.
 */
package com.dalvovex.ir_sgh.adapters.CorporateAdaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.MainActivity;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.fragments.common_webview.CommonWebViewFragment;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.List;

public class CorporateCommonChildAdopter extends RecyclerView.Adapter<CorporateCommonChildAdopter.MyViewHolder>  {
    List<Contract.SectionList> dataList;
    private Context context;
    /**
     * Supplies the support FragmentManager used by replaceFragment, so it has to be the activity
     * whose layout holds main_frame.
     */
    private MainActivity mainActivity;

    public CorporateCommonChildAdopter(List<Contract.SectionList> corporateMenuEnts, Context context,MainActivity mainActivity) {
        dataList = corporateMenuEnts;
        this.context = context;
        this.mainActivity = mainActivity;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.corporate_adopte_common__child_item, parent, false);
        return new CorporateCommonChildAdopter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CorporateCommonChildAdopter.MyViewHolder holder, int position) {

        // Final so the click listener below captures the entry of this bind, not whatever the
        // holder shows later.
        final Contract.SectionList objdata = dataList.get(position);
        Utils.setMediumFont(context, holder.txtPdfTitle);
        if (Utils.getlanguage(context).equals("en")) {
            holder.txtPdfTitle.setText(objdata.displayNameEn);
        } else {
            holder.txtPdfTitle.setText(objdata.displayNameAr);
        }

        // The listener is reset on each bind. The language is read at tap time, not bind time, so
        // the link follows the language that is current when the row is tapped.
        holder.rlMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.getlanguage(context).equals("en")) {

                    // A null or empty link makes the tap do nothing, and the same holds in the
                    // branch below.
                    if (!Utils.isTextNullOrEmpty(objdata.linkURLEn)) {

                        replaceFragment(new CommonWebViewFragment(objdata.linkURLEn));
                    }

                } else {
                    if (!Utils.isTextNullOrEmpty(objdata.linkURL)) {

                        replaceFragment(new CommonWebViewFragment(objdata.linkURL));

                    }
                }
            }
        });
    }

    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment in main_frame is replaced and tagged with its simple class name. A
        // back-stack entry is added, so Back returns to this list.
        fragmentTransaction.replace(R.id.main_frame, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(null);
        // commit() runs the transaction asynchronously on the main thread and throws
        // IllegalStateException if the activity has already saved its state.
        fragmentTransaction.commit();
    }

    @Override
    public int getItemCount() {
        // One row per entry in the section's list; an empty list shows none.
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPdfimage;
        private TextView txtPdfTitle;
        private RelativeLayout rlMainLayout;

        public MyViewHolder(View v) {
            super(v);
            ivPdfimage = (ImageView) v.findViewById(R.id.iv_pdfimage);
            txtPdfTitle = (TextView) v.findViewById(R.id.txt_pdfTitle);
            rlMainLayout = (RelativeLayout) v.findViewById(R.id.rlMainLayout);

        }
    }
}
