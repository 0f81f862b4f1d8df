/*
 * Binds each financial period to a row with a period label and six buttons, one English and one
 * Arabic button for each of three year slots. getView reads the three slot values from activeYear,
 * centerYear and nextYear, which callers set through the setters, and passes each one to the row's
 * Values.get. Every URL found there, empty or not, is stored under the row position in one of six
 * maps, and a button looks enabled only when its URL is non-empty. The click listeners set on each
 * bind read those maps back by row position and open the URL with an ACTION_VIEW intent.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class QuaterlyReportAdapter extends ArrayAdapter<Contract.FinancialPDFReports> {
    private Context mContext;
    /**
     * The same list handed to the ArrayAdapter constructor; getCount and getView index it
     * directly, so the row count follows its current size.
     */
    private ArrayList<Contract.FinancialPDFReports> articlesArrayList;
    /**
     * Kept as a field rather than a local: each getView call overwrites it with the holder of the
     * row being bound, and the click listeners never read it, so only the current getView call
     * depends on it.
     */
    ViewHolder viewHolder;
    private String currentYearValue;
    private String nextYearValue;
    /**
     * Passed to Values.get for the first pair of buttons; like centerYear and nextYear it stays 0
     * until its setter runs, so with no setter calls all three slots read the same entry.
     */
    private int activeYear;
    private int nextYear;
    private int centerYear;

    /**
     * Filled in getView, which puts the URL under the row position even when it is empty, so a
     * row bound again replaces its own entry; the click handlers look entries up by row position.
     */
    HashMap<Integer, String> pdfEnFirst;
    /**
     * The other five maps follow the same rule: First, Second and Thrid match the active, center
     * and next year slots, and En and Ar match the two buttons of each slot.
     */
    HashMap<Integer, String> pdfArFirst;
    HashMap<Integer, String> pdfEnSecond;
    HashMap<Integer, String> pdfArSecond;
    HashMap<Integer, String> pdfEnThrid;
    HashMap<Integer, String> pdfArThrid;

    public QuaterlyReportAdapter(Context mContext,
                                 ArrayList<Contract.FinancialPDFReports> articlesArrayList) {
        super(mContext, R.layout.item_quaterly, articlesArrayList);
        this.mContext = mContext;
        // All six maps start empty and are filled only in getView before any listener is attached,
        // so a click can only come from a position that has already been bound.
        pdfArFirst=new HashMap<Integer, String>();
        pdfEnFirst=new HashMap<Integer, String>();
        pdfArSecond=new HashMap<Integer, String>();
        pdfEnSecond =new HashMap<Integer, String>();
        pdfArThrid=new HashMap<Integer, String>();
        pdfEnThrid=new HashMap<Integer, String>();

        this.articlesArrayList = articlesArrayList;
    }

    @Override
    public int getCount() {
        return articlesArrayList.size();
    }

    /**
     * A null view is inflated and tagged with a new ViewHolder, otherwise the holder comes back
     * from the tag, so findViewById runs once per inflated row and not on every bind.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final Contract.FinancialPDFReports ar = articlesArrayList.get(position);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_quaterly, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The font follows the app language: "en" gets the regular font and any other value the
        // light GE font; the label text is then picked the same way, PeriodEn for "en" and
        // PeriodAr otherwise.
        if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {
            viewHolder.txtAnnualReport.setTypeface(App.font_for_regular);

        } else {
            viewHolder.txtAnnualReport.setTypeface(App.GE_font_for_light);
        }


        if (Utils.getlanguage(mContext).equals("en")) {

            viewHolder.txtAnnualReport.setText(ar.PeriodEn);

        } else {

            viewHolder.txtAnnualReport.setText(ar.PeriodAr);

        }


        // Active-year slot. A non-empty URL gets button_color text on the squire background, an
        // empty one the EnArdisable color on a transparent background. The URL is stored under
        // this position in both cases, so an entry from an earlier bind of the same position is
        // always replaced, e.g. a URL that is now empty leaves "" in the map.
        if(!ar.Values.get(getActiveYear()).PDFFileURLEn.equals("")){

            viewHolder.imgEnAnnual1.setTextColor(getContext().getResources().getColor(R.color.button_color));
            viewHolder.imgEnAnnual1.setBackgroundResource(R.drawable.squire);
            pdfEnFirst.put(position, ar.Values.get(getActiveYear()).PDFFileURLEn);
        }
        else {
            viewHolder.imgEnAnnual1.setTextColor(getContext().getResources().getColor(R.color.EnArdisable));
            pdfEnFirst.put(position, ar.Values.get(getActiveYear()).PDFFileURLEn);
            viewHolder.imgEnAnnual1.setBackgroundResource(R.color.transparent);
        }
        if(!ar.Values.get(getActiveYear()).PDFFileURLAr.equals("")){

            viewHolder.imgArAnnual1.setTextColor(getContext().getResources().getColor(R.color.button_color));
            viewHolder.imgArAnnual1.setBackgroundResource(R.drawable.squire);
            pdfArFirst.put(position, ar.Values.get(getActiveYear()).PDFFileURLAr);
        }
        else{
            viewHolder.imgArAnnual1.setTextColor(getContext().getResources().getColor(R.color.EnArdisable));
            pdfArFirst.put(position, ar.Values.get(getActiveYear()).PDFFileURLAr);
            viewHolder.imgArAnnual1.setBackgroundResource(R.color.transparent);

        }

        // Center-year slot, styled and stored the same way in pdfEnSecond and pdfArSecond.
        if(!ar.Values.get(getCenterYearr()).PDFFileURLEn.equals("")){
            viewHolder.imgEnAnnual2.setTextColor(getContext().getResources().getColor(R.color.button_color));
            viewHolder.imgEnAnnual2.setBackgroundResource(R.drawable.squire);
            pdfEnSecond.put(position, ar.Values.get(getCenterYearr()).PDFFileURLEn);
        }
        else {
            viewHolder.imgEnAnnual2.setTextColor(getContext().getResources().getColor(R.color.EnArdisable));
            pdfEnSecond.put(position, ar.Values.get(getCenterYearr()).PDFFileURLEn);
            viewHolder.imgEnAnnual2.setBackgroundResource(R.color.transparent);

        }
        if(!ar.Values.get(getCenterYearr()).PDFFileURLAr.equals("")){
            viewHolder.imgArAnnual2.setTextColor(getContext().getResources().getColor(R.color.button_color));
            viewHolder.imgArAnnual2.setBackgroundResource(R.drawable.squire);
            pdfArSecond.put(position, ar.Values.get(getCenterYearr()).PDFFileURLAr);
        }
        else{

            viewHolder.imgArAnnual2.setTextColor(getContext().getResources().getColor(R.color.EnArdisable));
            pdfArSecond.put(position, ar.Values.get(getCenterYearr()).PDFFileURLAr);
            viewHolder.imgArAnnual2.setBackgroundResource(R.color.transparent);

        }

        // Next-year slot; the Arabic button is handled before the English one here, which changes
        // nothing because each writes only its own button and map.
        if(!ar.Values.get(getNextYear()).PDFFileURLAr.equals("")){

            viewHolder.imgArAnnual3.setTextColor(getContext().getResources().getColor(R.color.button_color));
            viewHolder.imgArAnnual3.setBackgroundResource(R.drawable.squire);
            pdfArThrid.put(position, ar.Values.get(getNextYear()).PDFFileURLAr);
        }
        else {

            viewHolder.imgArAnnual3.setTextColor(getContext().getResources().getColor(R.color.EnArdisable));
            pdfArThrid.put(position, ar.Values.get(getNextYear()).PDFFileURLAr);
            viewHolder.imgArAnnual3.setBackgroundResource(R.color.transparent);

        }
        if(!ar.Values.get(getNextYear()).PDFFileURLEn.equals("")){

            viewHolder.imgEnAnnual3.setTextColor(getContext().getResources().getColor(R.color.button_color));
            viewHolder.imgEnAnnual3.setBackgroundResource(R.drawable.squire);
            pdfEnThrid.put(position, ar.Values.get(getNextYear()).PDFFileURLEn);
        }
        else{

            viewHolder.imgEnAnnual3.setTextColor(getContext().getResources().getColor(R.color.EnArdisable));
            pdfEnThrid.put(position, ar.Values.get(getNextYear()).PDFFileURLEn);
            viewHolder.imgEnAnnual3.setBackgroundResource(R.color.transparent);

        }

        // Listeners are set on every bind, replacing those left on the recycled view by its
        // earlier row, and each captures this call's position, so a click reads the URL last
        // stored for the row now shown.
        viewHolder.imgEnAnnual1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anything thrown while parsing the URL or starting the activity is caught and
                // ignored, and trackEvent runs only after startActivity returns, so a failed
                // launch records no event.
                try {
                    Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnFirst.get(position)));
                    mContext.startActivity(launch);
                    App.trackEvent("Action button", "FinancialReports PDF button Clicked", "PDF open FinancialReports");

                } catch (Throwable e) {
                }

            }
        });
        viewHolder.imgArAnnual1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArFirst.get(position)));
                    mContext.startActivity(launch);
                    App.trackEvent("Action button", "FinancialReports PDF button Clicked", "PDF open FinancialReports");

                } catch (Throwable e) {
                }

            }
        });
        viewHolder.imgEnAnnual2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnSecond.get(position)));
                    mContext.startActivity(launch);
                    App.trackEvent("Action button", "FinancialReports PDF button Clicked", "PDF open FinancialReports");

                } catch (Throwable e) {
                }

            }
        });
        viewHolder.imgArAnnual2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArSecond.get(position)));
                    mContext.startActivity(launch);
                    App.trackEvent("Action button", "FinancialReports PDF button Clicked", "PDF open FinancialReports");

                } catch (Throwable e) {
                }

            }
        });
        viewHolder.imgEnAnnual3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnThrid.get(position)));
                    mContext.startActivity(launch);
                    App.trackEvent("Action button", "FinancialReports PDF button Clicked", "PDF open FinancialReports");

                } catch (Throwable e) {
                }

            }
        });
        viewHolder.imgArAnnual3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArThrid.get(position)));
                    mContext.startActivity(launch);
                    App.trackEvent("Action button", "FinancialReports PDF button Clicked", "PDF open FinancialReports");

                } catch (Throwable e) {
                }

            }
        });

        return view;
    }

    /**
     * Caches the seven child views of item_quaterly, looked up once when the row is inflated.
     */
    static class ViewHolder {
        TextView txtAnnualReport;
        Button imgArAnnual1;
        Button imgEnAnnual1;
        Button imgArAnnual2;
        Button imgEnAnnual2;
        Button imgArAnnual3;
        Button imgEnAnnual3;


        ViewHolder(View view) {

            txtAnnualReport = (TextView) view.findViewById(R.id.txt_annual_report);
            imgArAnnual1 = (Button) view.findViewById(R.id.img_ar_annual1);
            imgEnAnnual1 = (Button) view.findViewById(R.id.img_en_annual1);
            imgArAnnual2 = (Button) view.findViewById(R.id.img_ar_annual2);
            imgEnAnnual2 = (Button) view.findViewById(R.id.img_en_annual2);
            imgArAnnual3 = (Button) view.findViewById(R.id.img_ar_annual3);
            imgEnAnnual3 = (Button) view.findViewById(R.id.img_en_annual3);

        }


    }

    /**
     * These setters only store the value, so rows already drawn keep their old slots until getView
     * runs for them again.
     */
    public void setNextYear(int nextYear) {
        this.nextYear = nextYear;
    }

    public int getNextYear() {
        return nextYear;
    }
    public void setActiveYear(int activeYear ) {
        this.activeYear = activeYear ;
    }

    public int getActiveYear() {
        return activeYear ;
    }
    public void setCenterYear(int centerYear ) {
        this.centerYear = centerYear ;
    }

    public int getCenterYearr() {
        return centerYear ;
    }
}
