/*
 * Shows quarterly financial statement rows in two side-by-side year columns, with Arabic and
 * English links to an annual-style report and a board report for each column, plus a SAR/USD
 * switch. When online, inits binds an adapter to a shared row list and calls getListValues. That
 * reply refills the list and passes the year list to setYearrs, which fills the first two columns
 * and sends one getPdfUrl and one getPdfUrlSecond request. setNextYear and setPreviousYear slide
 * the column pair along the year list one step at a time, rebuilding the adapter and requesting
 * both columns' PDFs again. onClick opens the stored links and relays currency changes over the
 * app's event bus, which the fragment joins in onStart and leaves in onDestroyView.
 */
package com.dalvovex.ir_sgh.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.FinancialStatementAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.AnnualInterimItemClicked;
import com.dalvovex.ir_sgh.utils.NestedListView;
import com.dalvovex.ir_sgh.utils.QuarterItemClicked;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FinStatementQuarterFrag extends BaseFragment implements View.OnClickListener {
    /**
     * Links for the left column's reports, filled by getPdfUrl. An empty string means the last
     * reply had no such file, and the matching button is greyed.
     */
    String pdfArFirst = "";
    String pdfEnFirst = "";
    /**
     * Links for the right column's reports, filled by getPdfUrlSecond under the same empty-string
     * rule.
     */
    String pdfArSecond = "";
    String pdfEnSecond = "";
    /**
     * Board-report links, taken from entries whose IsManagementReport is "True" in any letter
     * case. The First pair belongs to the left column and the Second pair to the right.
     */
    String pdfArSecondBoard = "";
    String pdfEnSecondBoard = "";
    String pdfArFirstBoard = "";
    String pdfEnFirstBoard = "";
    /**
     * Each column has four buttons: the annual and board reports, each in Arabic and English.
     * Suffix 1 is the left column and suffix 2 the right, matching the First and Second links.
     */
    Button imgArAnnual1;
    Button imgEnAnnual1;
    Button imgArAnnual2;
    Button imgEnAnnual2;
    Button imgArBoard1;
    Button imgEnBoard1;
    Button imgArBoard2;
    Button imgEnBoard2;
    TextView txtDetails;

    /**
     * Year labels of the two columns. The PDF replies compare their quarter against this text to
     * decide whether they still apply.
     */
    TextView txtActiveYear;

    TextView txtNextYear;

    /**
     * The highlighted currency button has the currency_bg background and white text, and the other
     * is transparent with yellow text. onClick and setView always leave exactly one highlighted.
     */
    Button buttonSar;

    Button buttonUsd;

    TextView million1;

    TextView million2;

    /**
     * Set to pdf_ic in inits, but only when online.
     */
    ImageView imgPdf1;
    ImageView imgPdf2;
    TextView txtAnnualReport;
    TextView txtBoardReport;
    /**
     * The arrow icons are only recoloured, yellow when a step is possible and grey when not.
     * Clicks are taken by the two year layouts.
     */
    ImageView imagePrevious;
    LinearLayout layoutFirstYear;
    ImageView imageNext;
    LinearLayout layoutSecondYear;
    NestedListView recyclerViewFinance;

    /**
     * These labels are only shown or hidden by setVisiblity.
     */
    private TextView pdf1;
    private TextView pdf2;
    /**
     * Loaded in setView. The "en" branch reads indexes 2 and 3 of reports and currency, and the
     * other branch reads 0 and 1, so those arrays need at least four entries.
     */
    String[] reports;
    String[] currency;
    String[] detailsStringResource;
    String[] millionStringResource;
    /**
     * Four-digit year strings built from the last two characters of a year label. They are sent as
     * the year argument of the PDF requests.
     */
    String setFirstYear;
    String setSeconedYear;
    /**
     * Rows from getListValues. The same instance is handed to every adapter built here, so it is
     * cleared and refilled in place rather than replaced.
     */
    public ArrayList<Contract.AnyFinancialValue> listratioHolders;
    public FinancialStatementAdapter mAdp;
    /**
     * Year list from the server, null until the first successful reply. Before that reply,
     * setPreviousYear does nothing because yearIndex is 0, and setNextYear's size check throws
     * into its own catch.
     */
    private ArrayList<Contract.Years> yearses;
    /**
     * Index in yearses of the left column. The right column is always yearIndex + 1, so the value
     * stays between 0 and yearses.size() - 2.
     */
    int yearIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only looks up views here. Listeners are attached in setEvents, and data is loaded in
        // inits.
        View view = inflater.inflate(R.layout.fragment_annual_finanical, container, false);

        imgArAnnual1 = (Button) view.findViewById(R.id.img_ar_annual1);
        imgEnAnnual1 = (Button) view.findViewById(R.id.img_en_annual1);
        imgArAnnual2 = (Button) view.findViewById(R.id.img_ar_annual2);
        imgEnAnnual2 = (Button) view.findViewById(R.id.img_en_annual2);
        imgArBoard1 = (Button) view.findViewById(R.id.img_ar_board1);
        imgEnBoard1 = (Button) view.findViewById(R.id.img_en_board1);
        imgArBoard2 = (Button) view.findViewById(R.id.img_ar_board2);
        imgEnBoard2 = (Button) view.findViewById(R.id.img_en_board2);
        txtDetails = (TextView) view.findViewById(R.id.txt_details);
        txtActiveYear = (TextView) view.findViewById(R.id.txt_active_year);
        txtNextYear = (TextView) view.findViewById(R.id.txt_next_year);
        buttonSar = (Button) view.findViewById(R.id.button_sar);
        buttonUsd = (Button) view.findViewById(R.id.button_usd);
        million1 = (TextView) view.findViewById(R.id.million1);
        million2 = (TextView) view.findViewById(R.id.million2);
        imgPdf1 = (ImageView) view.findViewById(R.id.img_pdf1);
        imgPdf2 = (ImageView) view.findViewById(R.id.img_pdf2);
        txtAnnualReport = (TextView) view.findViewById(R.id.txt_annual_report);
        txtBoardReport = (TextView) view.findViewById(R.id.txt_board_report);
        imagePrevious = (ImageView) view.findViewById(R.id.image_previous);
        layoutFirstYear = (LinearLayout) view.findViewById(R.id.layout_first_year);
        imageNext = (ImageView) view.findViewById(R.id.image_next);
        layoutSecondYear = (LinearLayout) view.findViewById(R.id.layout_second_year);
        recyclerViewFinance = (NestedListView) view.findViewById(R.id.recycler_view_finance);
        pdf1 = (TextView) view.findViewById(R.id.pdf1);
        pdf2 = (TextView) view.findViewById(R.id.pdf2);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * Matches the clicked view by identity against each control in turn, and each branch is
     * independent. Any exception, for example from startActivity, ends the handler silently
     * through the catch at the bottom.
     */
    @Override
    public void onClick(View v) {
        try {
            // A tap on the left column area steps back, and a tap on the right column area steps
            // forward.
            if (v == layoutFirstYear) {

                setPreviousYear();

            }

            if (v == layoutSecondYear) {

                setNextYear();

            }

            if (v == buttonSar) {
                App.trackEvent("Action button", "FinStatementQuarter Sar Clicked", "Sar Button FinanicialStatement Quarter");

                // Saves the choice, then posts QuarterItemClicked on the bus and moves the
                // highlight to this button. Finally it re-binds the rows now that the saved
                // currency has changed.
                Utils.saveCurrency(context, "sar");
                App.getBus().post(new QuarterItemClicked());
                buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
                buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
                buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));
                mAdp.notifyDataSetChanged();
            }
            if (v == buttonUsd) {
                App.trackEvent("Action button", "FinStatementQuarter Usd Clicked", "Usd Button FinanicialStatement Quarter");

                Utils.saveCurrency(context, "usd");
                App.getBus().post(new QuarterItemClicked());
                buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
                buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
                buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                buttonSar.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
                mAdp.notifyDataSetChanged();
            }
            if (v == imgArAnnual1) {
                // Opens the link in whichever app handles ACTION_VIEW for it. The event is tracked
                // only after startActivity returns, so a launch that throws is never recorded.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArFirst));
                startActivity(browserIntent);
                App.trackEvent("Action button", "FinancialStatementQuarter PDF Clicked", "PDF open FinancialStatementQuarter");

            }
            if (v == imgEnAnnual1) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnFirst));
                startActivity(browserIntent);
                App.trackEvent("Action button", "FinancialStatementQuarter PDF Clicked", "PDF open FinancialStatementQuarter");

            }
            if (v == imgArAnnual2) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArSecond));
                startActivity(browserIntent);
                App.trackEvent("Action button", "FinancialStatementQuarter PDF Clicked", "PDF open FinancialStatementQuarter");

            }
            if (v == imgEnAnnual2) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnSecond));
                startActivity(browserIntent);
                App.trackEvent("Action button", "FinancialStatementQuarter PDF Clicked", "PDF open FinancialStatementQuarter");

            }
            // for board report clicks
            if (v == imgArBoard1) {
                // The board buttons follow the same pattern, using the links taken from
                // management-report entries.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArFirstBoard));
                startActivity(browserIntent);
                App.trackEvent("Action button", "FinancialStatementQuarter PDF Clicked", "PDF open FinancialStatementQuarter");

            }
            if (v == imgEnBoard1) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnFirstBoard));
                startActivity(browserIntent);
                App.trackEvent("Action button", "FinancialStatementQuarter PDF Clicked", "PDF open FinancialStatementQuarter");

            }
            if (v == imgArBoard2) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArSecondBoard));
                startActivity(browserIntent);
                App.trackEvent("Action button", "FinancialStatementQuarter PDF Clicked", "PDF open FinancialStatementQuarter");

            }
            if (v == imgEnBoard2) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnSecondBoard));
                startActivity(browserIntent);
                App.trackEvent("Action button", "FinancialStatementQuarter PDF Clicked", "PDF open FinancialStatementQuarter");

            }
        } catch (Exception e) {
        }


    }


    @Override
    public void inits() {
        // Arrow mirroring depends on language. For "en" the next arrow is flipped horizontally,
        // and otherwise the previous arrow is. Both start with previous greyed and next yellow
        // because the window opens at index 0.
        if (Utils.getlanguage(context).equals("en")) {

            imageNext.setColorFilter(ContextCompat.getColor(mainActivity, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imageNext.setScaleX(-1);
            imagePrevious.setColorFilter(ContextCompat.getColor(mainActivity, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);


        } else {


            imageNext.setColorFilter(ContextCompat.getColor(mainActivity, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setColorFilter(ContextCompat.getColor(mainActivity, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setScaleX(-1);

        }

        // Created before the connectivity check, so the list exists even offline, where no adapter
        // is ever built.
        listratioHolders = new ArrayList<>();

        // Offline, every control except txtDetails is hidden, a toast is shown, no request is sent
        // and mAdp stays null.
        if (Utils.isConnected(context)) {
            setVisiblity(View.VISIBLE);
            mAdp = new FinancialStatementAdapter(context, listratioHolders);
            recyclerViewFinance.setAdapter(mAdp);
            // Sets labels, fonts and the currency highlight before any data arrives.
            setView(Utils.getlanguage(context));
            imgPdf1.setImageResource(R.drawable.pdf_ic);
            imgPdf2.setImageResource(R.drawable.pdf_ic);

            getListValues("quarter");
        } else {
            setVisiblity(View.GONE);

            makeConnectionToast();


        }


    }


    @Override
    public void setEvents() {
        // Every clickable control reports to onClick, which tells them apart by identity.
        layoutFirstYear.setOnClickListener(this);
        layoutSecondYear.setOnClickListener(this);
        buttonSar.setOnClickListener(this);
        buttonUsd.setOnClickListener(this);
        imgArAnnual1.setOnClickListener(this);
        imgEnAnnual1.setOnClickListener(this);
        imgArAnnual2.setOnClickListener(this);
        imgEnAnnual2.setOnClickListener(this);
        imgArBoard1.setOnClickListener(this);
        imgEnBoard1.setOnClickListener(this);
        imgArBoard2.setOnClickListener(this);
        imgEnBoard2.setOnClickListener(this);




    }

    /**
     * Shows the loader and fetches the statement with history for the given part. On success, the
     * shared list is refilled and the years go to setYearrs, whose last step re-binds the adapter.
     * On failure, only the loader is hidden and the earlier rows and years stay.
     */
    private void getListValues(String part) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getFinancialStatmentWithHistory(part, "25", new Callback<WebResponse<Contract.GetFinancialStatements>>() {
            @Override
            public void success(WebResponse<Contract.GetFinancialStatements> getFinancialStatements, Response response) {
                // Clearing before addAll keeps rows from an earlier reply from being duplicated in
                // the shared list.
                if (listratioHolders.size() > 0) {
                    listratioHolders.clear();
                }
                listratioHolders.addAll(getFinancialStatements.Data.AnyFinancialValue);

                // Starts two more requests, each showing its own loader. A year list with fewer
                // than two entries makes setYearrs throw; it is caught so the loader is hidden.
                try {
                    setYearrs(getFinancialStatements.Data.Years);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after setYearrs returns, whether or not it threw.
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request leaves the current rows, years and links as they were.
                getMainActivity().hideLoader();
            }
        });
    }

    /**
     * Applies one visibility value to each control listed. txtDetails is never changed here.
     */
    private void setVisiblity(int v) {
        pdf2.setVisibility(v);
        pdf1.setVisibility(v);
        imgPdf1.setVisibility(v);
        imgPdf2.setVisibility(v);
        txtAnnualReport.setVisibility(v);
        txtBoardReport.setVisibility(v);
        imagePrevious.setVisibility(v);
        layoutFirstYear.setVisibility(v);
        imageNext.setVisibility(v);
        layoutSecondYear.setVisibility(v);
        recyclerViewFinance.setVisibility(v);
        imgArAnnual1.setVisibility(v);
        imgEnAnnual1.setVisibility(v);
        imgArAnnual2.setVisibility(v);
        imgEnAnnual2.setVisibility(v);
        imgArBoard1.setVisibility(v);
        imgEnBoard1.setVisibility(v);
        imgArBoard2.setVisibility(v);
        imgEnBoard2.setVisibility(v);
        txtActiveYear.setVisibility(v);
        txtNextYear.setVisibility(v);
        buttonSar.setVisibility(v);
        buttonUsd.setVisibility(v);
        million1.setVisibility(v);
        million2.setVisibility(v);
    }

    /**
     * Sets report titles, currency labels, million units and fonts by language. "en" uses the
     * regular and medium fonts, and any other value uses the GE fonts.
     */
    private void setView(String lan) {
        reports = getResources().getStringArray(R.array.reports);
        currency = getResources().getStringArray(R.array.currency);
        detailsStringResource = getResources().getStringArray(R.array.detail_txt);
        millionStringResource = getResources().getStringArray(R.array.million_txt);

        if (lan.equals("en")) {
            txtAnnualReport.setText(reports[2]);
            txtBoardReport.setText(reports[3]);
            buttonSar.setText(currency[3]);
            buttonUsd.setText(currency[2]);

            million1.setText(millionStringResource[0]);
            million2.setText(millionStringResource[0]);

            buttonSar.setTypeface(App.font_for_regular);
            buttonUsd.setTypeface(App.font_for_regular);
            million1.setTypeface(App.font_for_medium);
            million2.setTypeface(App.font_for_medium);

            txtAnnualReport.setTypeface(App.font_for_medium);
            txtBoardReport.setTypeface(App.font_for_medium);


        } else {
            buttonSar.setText(currency[1]);
            buttonUsd.setText(currency[0]);
            txtAnnualReport.setText(reports[0]);
            txtBoardReport.setText(reports[1]);

            million1.setText(millionStringResource[1]);
            million2.setText(millionStringResource[1]);

            buttonSar.setTypeface(App.GE_font_for_light);
            buttonUsd.setTypeface(App.GE_font_for_light);
            million1.setTypeface(App.GE_font_for_medium);
            million2.setTypeface(App.GE_font_for_medium);

            txtAnnualReport.setTypeface(App.GE_font_for_medium);
            txtBoardReport.setTypeface(App.GE_font_for_medium);
        }
        // Any saved currency other than "usd", including an unset one, highlights SAR.
        if (Utils.getCurrency(context).equals("usd")) {

            buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
            buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));


        } else {

            buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
            buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
            buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Requires at least two entries, because indexes 0 and 1 are read directly. It resets the
     * columns and yearIndex to the first two years and starts one PDF request for each.
     */
    public void setYearrs(ArrayList<Contract.Years> year) {
        // Resets the window to the start of the new list, even if the user had stepped forward
        // earlier.
        this.yearses = year;
        yearIndex = 0;
        txtActiveYear.setText(yearses.get(0).Year);
        txtNextYear.setText(yearses.get(1).Year);
        // Builds a four-digit year from the last two characters, so a label ending in "19" gives
        // "2019". Math.max guards short labels: a one-character label "7" gives "207" instead of
        // throwing.
        setFirstYear = "20" + yearses.get(0).Year.substring(Math.max(yearses.get(0).Year.length() - 2, 0));
        setSeconedYear = "20" + yearses.get(1).Year.substring(Math.max(yearses.get(1).Year.length() - 2, 0));

        getPdfUrl(setFirstYear, yearses.get(0).Year);
        getPdfUrlSecond(setSeconedYear, yearses.get(1).Year);
        // Tells the adapter which year indexes feed its two columns before re-binding.
        mAdp.setActiveYear(0);
        mAdp.setNextYear(1);
        mAdp.notifyDataSetChanged();

    }

    /**
     * Moves both columns one year forward while a year remains beyond the right column. With four
     * years, a step from yearIndex 0 (columns 0 and 1) shows 1 and 2, and the next shows 2 and 3.
     * yearIndex is then 2, equal to size - 2, so the next arrow greys and the guard stops further
     * steps.
     */
    public void setNextYear() {

        try {
            if (yearIndex < yearses.size() - 2) {
                App.trackEvent("Action button", "FinancialStatementQuarter Next Button Clicked", "Next FinancialStatementQuarter");

                // A new adapter over the same row list takes the new column indexes and is
                // attached to the list view below.
                mAdp = new FinancialStatementAdapter(context, listratioHolders);
                // Clears every link so that a reply lacking a report type leaves that link empty
                // instead of keeping the previous year's.
                pdfArFirst = "";
                pdfEnFirst = "";
                pdfArSecond = "";
                pdfEnSecond = "";
                pdfArSecondBoard = "";
                pdfEnSecondBoard = "";
                pdfArFirstBoard = "";
                pdfEnFirstBoard = "";
                setSeconedYear = "";
                setFirstYear = "";

                // The label changes before the request is sent, so getPdfUrl's reply check matches
                // the new quarter.
                txtActiveYear.setText(yearses.get(yearIndex + 1).Year);
                mAdp.setActiveYear(yearIndex + 1);
                setFirstYear = "20" + yearses.get(yearIndex + 1).Year.substring(Math.max(yearses.get(yearIndex + 1).Year.length() - 2, 0));
                getPdfUrl(setFirstYear, yearses.get(yearIndex + 1).Year);

                // The pre-increment advances yearIndex here, so every later yearIndex + 1 refers
                // to the new right column.
                txtNextYear.setText(yearses.get(++yearIndex + 1).Year);

                mAdp.setNextYear(yearIndex + 1);
                setSeconedYear = "20" + yearses.get(yearIndex + 1).Year.substring(Math.max(yearses.get(yearIndex + 1).Year.length() - 2, 0));

                getPdfUrlSecond(setSeconedYear, yearses.get(yearIndex + 1).Year);
                recyclerViewFinance.setAdapter(mAdp);

                mAdp.notifyDataSetChanged();


                // Both language branches apply the same colour. After any forward step a previous
                // year exists, so the previous arrow turns yellow.
                if (Utils.getlanguage(context).equals("en")) {


                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);

                } else {

                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);

                }
                // The right column now shows the last year, so no forward step remains.
                if (yearIndex == yearses.size() - 2) {
                    if (Utils.getlanguage(context).equals("en")) {


                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);

                    } else {

                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves both columns one year back. The old left year becomes the right column, then yearIndex
     * is decremented and the year before it fills the left column. From yearIndex 2 (columns 2 and
     * 3) a step shows 1 and 2.
     */
    public void setPreviousYear() {

        // At index 0 the left column already shows the first year, so nothing changes. This is
        // also the state before any years arrive.
        if (yearIndex > 0) {
            App.trackEvent("Action button", "FinancialStatementQuarter Previous Clicked", "Previous FinancialStatementQuarter");
            // Links are cleared for the same reason as in setNextYear.
            setSeconedYear = "";
            setFirstYear = "";
            pdfArFirst = "";
            pdfEnFirst = "";
            pdfArSecond = "";
            pdfEnSecond = "";
            pdfArSecondBoard = "";
            pdfEnSecondBoard = "";
            pdfArFirstBoard = "";
            pdfEnFirstBoard = "";
            mAdp = new FinancialStatementAdapter(context, listratioHolders);
            // The right column takes the year that was on the left, read with yearIndex before it
            // is decremented.
            txtNextYear.setText(yearses.get(yearIndex).Year);
            mAdp.setNextYear(yearIndex);
            setSeconedYear = "20" + yearses.get(yearIndex).Year.substring(Math.max(yearses.get(yearIndex).Year.length() - 2, 0));
            getPdfUrlSecond(setSeconedYear, yearses.get(yearIndex).Year);

            // The pre-decrement moves yearIndex here, and the left column shows the year before.
            txtActiveYear.setText(yearses.get(--yearIndex).Year);

            mAdp.setActiveYear(yearIndex);
            setFirstYear = "20" + yearses.get(yearIndex).Year.substring(Math.max(yearses.get(yearIndex).Year.length() - 2, 0));
            getPdfUrl(setFirstYear, yearses.get(yearIndex).Year);
            recyclerViewFinance.setAdapter(mAdp);
            mAdp.notifyDataSetChanged();


            if (Utils.getlanguage(context).equals("en")) {


                // After a backward step the right column sits at most at size - 2, so a forward
                // step exists and the next arrow turns yellow.
                imageNext.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);

            } else {

                imageNext.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);

            }
            // yearIndex is 0 here, so the first year is on the left and the previous arrow greys.
            if (yearIndex < 1) {
                if (Utils.getlanguage(context).equals("en")) {


                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);

                } else {

                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);

                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onStart. The fragment stops receiving bus events once
        // its view is gone.
        // A fragment that the framework restored and replaced before it started was never
        // registered.
        try {
            App.getBus().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            App.getBus().register(this);
        } catch (Exception e) {
        }

    }

    @Subscribe
    public void OnSecondItemClicked(AnnualInterimItemClicked res) {

        setView(Utils.getlanguage(context));
        // Started offline, the fragment has no adapter.
        if (mAdp != null) mAdp.notifyDataSetChanged();

    }

    /**
     * Requests the PDF list for the left column's quarter label and four-digit year. Each entry
     * fills the board pair or the other pair of links by its flag, and the last entry with a given
     * flag wins. Each of the four left buttons is then styled: yellow text on the squire
     * background when its link is set, grey text on a transparent background when empty.
     */
    public void getPdfUrl(String year, final String quarter) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getPdfFiles("quarter", quarter, year, new Callback<WebResponse<ArrayList<Contract.GetFinancialReportsPdf>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.GetFinancialReportsPdf>> res, Response response) {
                // A late reply for a quarter no longer shown in the left column is dropped.
                if (!quarter.equals(txtActiveYear.getText().toString())) return;

                for (int i = 0; i < res.Data.size(); i++) {
                    // equalsIgnoreCase makes "true" and "TRUE" count as board reports too.
                    if (res.Data.get(i).IsManagementReport.equalsIgnoreCase("True")) {
                        pdfEnFirstBoard = res.Data.get(i).PDFFileURLEn;
                        pdfArFirstBoard = res.Data.get(i).PDFFileURLAr;
                    } else {
                        pdfArFirst = res.Data.get(i).PDFFileURLAr;
                        pdfEnFirst = res.Data.get(i).PDFFileURLEn;
                    }

                }
                // enable or disable the first year's report buttons
                if (!pdfEnFirstBoard.equals("")) {

                    imgEnBoard1.setText("EN");
                    imgEnBoard1.setTextColor(mainActivity.getResources().getColor(R.color.yellow_title));
                    imgEnBoard1.setBackgroundResource(R.drawable.squire);
                } else {
                    try {
                        imgEnBoard1.setText("EN");
                        imgEnBoard1.setTextColor(mainActivity.getResources().getColor(R.color.EnArdisable));
                        imgEnBoard1.setBackgroundResource(R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!pdfArFirstBoard.equals("")) {
                    imgArBoard1.setText("AR");
                    imgArBoard1.setTextColor(mainActivity.getResources().getColor(R.color.yellow_title));
                    imgArBoard1.setBackgroundResource(R.drawable.squire);
                } else {
                    imgArBoard1.setText("AR");
                    imgArBoard1.setTextColor(mainActivity.getResources().getColor(R.color.EnArdisable));
                    imgArBoard1.setBackgroundResource(R.color.transparent);

                }

                // The annual buttons follow the same set-or-empty styling as the board buttons
                // above.
                if (!pdfEnFirst.equals("")) {
                    imgEnAnnual1.setText("EN");
                    imgEnAnnual1.setTextColor(mainActivity.getResources().getColor(R.color.yellow_title));
                    imgEnAnnual1.setBackgroundResource(R.drawable.squire);
                } else {
                    imgEnAnnual1.setText("EN");
                    imgEnAnnual1.setTextColor(mainActivity.getResources().getColor(R.color.EnArdisable));
                    imgEnAnnual1.setBackgroundResource(R.color.transparent);

                }
                if (!pdfArFirst.equals("")) {
                    imgArAnnual1.setText("AR");
                    imgArAnnual1.setTextColor(mainActivity.getResources().getColor(R.color.yellow_title));
                    imgArAnnual1.setBackgroundResource(R.drawable.squire);
                } else {
                    imgArAnnual1.setText("AR");
                    imgArAnnual1.setTextColor(mainActivity.getResources().getColor(R.color.EnArdisable));
                    imgArAnnual1.setBackgroundResource(R.color.transparent);

                }
                // Titles come from the first two entries by position, not by flag. With one entry,
                // the annual title is set and get(1) throws, so the board title keeps its text.
                // Both columns' replies write these same two labels, so the reply that arrives
                // last decides them.
                try {
                    if (Utils.getlanguage(context).equals("en")) {
                        txtAnnualReport.setText("" + res.Data.get(0).ReportTypeEn);
                        txtBoardReport.setText("" + res.Data.get(1).ReportTypeEn);
                    } else {
                        txtAnnualReport.setText("" + res.Data.get(0).ReportTypeAr);
                        txtBoardReport.setText("" + res.Data.get(1).ReportTypeAr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Not reached for a reply dropped by the check at the top.
                getMainActivity().hideLoader();


            }

            @Override
            public void failure(RetrofitError retrofitError) {

                getMainActivity().hideLoader();
            }
        });
    }

    /**
     * Mirrors getPdfUrl for the right column. It checks the reply against txtNextYear, fills the
     * Second links and styles the four buttons with suffix 2.
     */
    public void getPdfUrlSecond(String year, String quarter) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getPdfFiles("quarter", quarter, year, new Callback<WebResponse<ArrayList<Contract.GetFinancialReportsPdf>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.GetFinancialReportsPdf>> res, Response response) {
                // A late reply for a quarter no longer shown in the right column is ignored.
                if (!quarter.equals(txtNextYear.getText().toString())) return;

                // An empty list leaves the links empty and greys the buttons. The titles keep
                // their text.
                    for (int i = 0; i < res.Data.size(); i++) {
                        if (res.Data.get(i).IsManagementReport.equalsIgnoreCase("True")) {
                            pdfEnSecondBoard = res.Data.get(i).PDFFileURLEn;
                            pdfArSecondBoard = res.Data.get(i).PDFFileURLAr;
                        } else {
                            pdfArSecond = res.Data.get(i).PDFFileURLAr;
                            pdfEnSecond = res.Data.get(i).PDFFileURLEn;
                        }

                    }
                    // enable or disable the second year's report buttons
                    if (!pdfEnSecondBoard.equals("")) {

                        imgEnBoard2.setText("EN");
                        imgEnBoard2.setTextColor(mainActivity.getResources().getColor(R.color.yellow_title));
                        imgEnBoard2.setBackgroundResource(R.drawable.squire);
                    } else {

                        imgEnBoard2.setText("EN");
                        imgEnBoard2.setTextColor(mainActivity.getResources().getColor(R.color.EnArdisable));
                        imgEnBoard2.setBackgroundResource(R.color.transparent);
                    }

                    if (!pdfArSecondBoard.equals("")) {
                        imgArBoard2.setText("AR");
                        imgArBoard2.setTextColor(mainActivity.getResources().getColor(R.color.yellow_title));
                        imgArBoard2.setBackgroundResource(R.drawable.squire);
                    } else {
                        imgArBoard2.setText("AR");
                        imgArBoard2.setTextColor(mainActivity.getResources().getColor(R.color.EnArdisable));
                        imgArBoard2.setBackgroundResource(R.color.transparent);

                    }

                    if (!pdfEnSecond.equals("")) {
                        imgEnAnnual2.setText("EN");
                        imgEnAnnual2.setTextColor(mainActivity.getResources().getColor(R.color.yellow_title));
                        imgEnAnnual2.setBackgroundResource(R.drawable.squire);
                    } else {
                        imgEnAnnual2.setText("EN");
                        imgEnAnnual2.setTextColor(mainActivity.getResources().getColor(R.color.EnArdisable));
                        imgEnAnnual2.setBackgroundResource(R.color.transparent);

                    }
                    if (!pdfArSecond.equals("")) {
                        imgArAnnual2.setText("AR");
                        imgArAnnual2.setTextColor(mainActivity.getResources().getColor(R.color.yellow_title));
                        imgArAnnual2.setBackgroundResource(R.drawable.squire);
                    } else {
                        imgArAnnual2.setText("AR");
                        imgArAnnual2.setTextColor(mainActivity.getResources().getColor(R.color.EnArdisable));
                        imgArAnnual2.setBackgroundResource(R.color.transparent);

                    }
                    // These writes go to the shared title labels, the same ones getPdfUrl fills
                    // from its own reply.
                    try {
                        if (Utils.getlanguage(context).equals("en")) {
                            txtAnnualReport.setText("" + res.Data.get(0).ReportTypeEn);
                            txtBoardReport.setText("" + res.Data.get(1).ReportTypeEn);
                        } else {
                            txtAnnualReport.setText("" + res.Data.get(0).ReportTypeAr);
                            txtBoardReport.setText("" + res.Data.get(1).ReportTypeAr);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                getMainActivity().hideLoader();

            }


            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed request leaves this column's links and button styles from before.
                getMainActivity().hideLoader();

            }
        });
    }


}
