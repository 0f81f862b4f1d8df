/*
 * Shows a menu of documents as title rows and opens the chosen one in a web page view.
 * onBindViewHolder sets the En or Ar display name. A tap reads the link for the current language,
 * and a non-empty link is passed to replaceFragment, which replaces main_frame in MainActivity
 * with a CommonWebViewFragment for that URL.
 */
package com.dalvovex.ir_sgh.adapters.PdfMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

/**
 * The type Pdf menu adapter.
 */
public class PdfMenuAdapter extends RecyclerView.Adapter<PdfMenuAdapter.MyViewHolder> {

    /**
     * Used for inflation, fonts and the language lookup.
     */
    private Context context;
    /**
     * The Data list.
     */
    ArrayList<Contract.PdfMenuEnt> dataList;
    /**
     * Its support FragmentManager performs the swap in replaceFragment.
     */
    private MainActivity mainActivity;


    /**
     * Instantiates a new Pdf menu adapter.
     *
     * @param pdfMenuEnts the pdf menu ents
     * @param context     the context
     * @param mainActivity the mainActivity
     */
    public PdfMenuAdapter(ArrayList<Contract.PdfMenuEnt> pdfMenuEnts, Context context,MainActivity mainActivity) {
        // The list is kept by reference, so changes to it appear only after the caller notifies
        // the adapter.
        dataList = pdfMenuEnts;
        this.context = context;
        this.mainActivity = mainActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.pdf_menu_item, parent, false);
        return new PdfMenuAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PdfMenuAdapter.MyViewHolder holder, int position) {

        // Final so the click listener captures this position's entry, not a later one bound to the
        // same holder.
        final Contract.PdfMenuEnt objdata = dataList.get(position);
        Utils.setMediumFont(context, holder.txtPdfTitle);
        if (Utils.getlanguage(context).equals("en")) {
            holder.txtPdfTitle.setText(objdata.displayNameEn);
        } else {
            holder.txtPdfTitle.setText(objdata.displayNameAr);
        }

        // The language is read again at tap time. English taps use linkURLEn and all others use
        // linkURLAr, and a null or empty link leaves the tap without effect.
        holder.rlMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.getlanguage(context).equals("en")) {

                        if (!Utils.isTextNullOrEmpty(objdata.linkURLEn)) {

                            replaceFragment(new CommonWebViewFragment(objdata.linkURLEn));
                        }

                } else {
                        if (!Utils.isTextNullOrEmpty(objdata.linkURLAr)) {

                            replaceFragment(new CommonWebViewFragment(objdata.linkURLAr));

                    }
                }
            }
        });
    }

    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The new fragment is tagged with its simple class name, for example
        // "CommonWebViewFragment", so it can be found later with findFragmentByTag.
        fragmentTransaction.replace(R.id.main_frame, fragment, fragment.getClass().getSimpleName());
        // A back-stack entry is added, so Back (and the web view when offline) returns to this menu.
        fragmentTransaction.addToBackStack(null);
        // commit() is asynchronous and throws IllegalStateException if it is called after the
        // activity has saved its state.
        fragmentTransaction.commit();
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return dataList.size();
    }

    /**
     * The type My view holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtPdfTitle;
        private RelativeLayout rlMainLayout;
        /**
         * Instantiates a new My view holder.
         *
         * @param v the v
         */
        public MyViewHolder(View v) {
            // Both views are found once here and reused on every bind.
            super(v);
            txtPdfTitle = (TextView) v.findViewById(R.id.txt_pdfTitle);
            rlMainLayout = (RelativeLayout) v.findViewById(R.id.rlMainLayout);

        }
    }
}
