/*
 * Shows an annual financial statement as two adjacent years side by side, with a SAR/USD toggle
 * and Arabic and English links to an annual report PDF and a board report PDF for each year. inits
 * checks connectivity, creates the list adapter over listratioHolders, applies the language labels
 * and requests the statement with type "year". When that reply succeeds it fills the shared list
 * and calls setYearrs, which shows the first pair of years and starts two PDF lookups, one per
 * column. Taps on the year layouts move a two-year window (yearIndex, yearIndex + 1) through
 * yearses, rebuilding the adapter and fetching PDFs again. Currency taps save the choice and post
 * an event on the App bus, which this fragment also subscribes to between onStart and
 * onDestroyView.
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

public class FinStatementAnnualFrag extends BaseFragment implements View.OnClickListener {
    /**
     * List adapter. It is created in inits only when online and is replaced by a new instance on
     * every year move. Every instance wraps the same listratioHolders list.
     */
    FinancialStatementAdapter mAdp;
    Button imgArAnnual1, imgArAnnual2, imgEnAnnual1, imgEnAnnual2, imgArBoard1, imgEnBoard1, imgArBoard2, imgEnBoard2;
    TextView txtDetails, txtActiveYear, txtNextYear, million1, million2, txtAnnualReport, txtBoardReport;
    Button buttonSar, buttonUsd;
    ImageView imgPdf1, imgPdf2, imagePrevious, imageNext;
    private TextView pdf1, pdf2;
    LinearLayout layoutFirstYear, layoutSecondYear;
    NestedListView recyclerViewFinance;

    /**
     * Years in the order the statement reply lists them. yearIndex is the position of the left
     * (active) column, and the right column is always yearIndex + 1. The year moves keep it within
     * 0 to size - 2.
     */
    private ArrayList<Contract.Years> yearses;
    int yearIndex;

    /**
     * Filled by setView on every call. Which array index is used depends on the language: "en"
     * uses reports[2]/[3], currency[3]/[2] and million_txt[0]; any other language uses
     * reports[0]/[1], currency[1]/[0] and million_txt[1].
     */
    String[] reports, millionStringResource, currency, detailsStringResource;
    /**
     * Eight PDF links, one for each of Arabic/English, annual/board and first (left) or second
     * (right) column. An empty string means no file, and the PDF callbacks test for "" to choose
     * the enabled or disabled button look.
     */
    String pdfArFirst = "", pdfEnFirst = "", pdfArSecond = "", pdfEnSecond = "", pdfArSecondBoard = "", pdfEnSecondBoard = "", pdfArFirstBoard = "", pdfEnFirstBoard = "";
    /**
     * The one value list behind every adapter instance. The statement reply clears and refills it
     * in place, so the adapters that hold it see the new rows.
     */
    public ArrayList<Contract.AnyFinancialValue> listratioHolders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and binds views here. Listeners are attached in setEvents and
        // data is loaded in inits.
        View v = inflater.inflate(R.layout.fragment_annual_finanical, container, false);
        imgArAnnual1 = (Button) v.findViewById(R.id.img_ar_annual1);
        imgEnAnnual1 = (Button) v.findViewById(R.id.img_en_annual1);
        imgArAnnual2 = (Button) v.findViewById(R.id.img_ar_annual2);
        imgEnAnnual2 = (Button) v.findViewById(R.id.img_en_annual2);
        imgArBoard1 = (Button) v.findViewById(R.id.img_ar_board1);
        imgEnBoard1 = (Button) v.findViewById(R.id.img_en_board1);
        imgArBoard2 = (Button) v.findViewById(R.id.img_ar_board2);
        imgEnBoard2 = (Button) v.findViewById(R.id.img_en_board2);
        txtDetails = (TextView) v.findViewById(R.id.txt_details);
        txtActiveYear = (TextView) v.findViewById(R.id.txt_active_year);
        txtNextYear = (TextView) v.findViewById(R.id.txt_next_year);
        buttonSar = (Button) v.findViewById(R.id.button_sar);
        buttonUsd = (Button) v.findViewById(R.id.button_usd);
        million1 = (TextView) v.findViewById(R.id.million1);
        million2 = (TextView) v.findViewById(R.id.million2);
        imgPdf1 = (ImageView) v.findViewById(R.id.img_pdf1);
        imgPdf2 = (ImageView) v.findViewById(R.id.img_pdf2);
        txtAnnualReport = (TextView) v.findViewById(R.id.txt_annual_report);
        txtBoardReport = (TextView) v.findViewById(R.id.txt_board_report);
        imagePrevious = (ImageView) v.findViewById(R.id.image_previous);
        layoutFirstYear = (LinearLayout) v.findViewById(R.id.layout_first_year);
        imageNext = (ImageView) v.findViewById(R.id.image_next);
        layoutSecondYear = (LinearLayout) v.findViewById(R.id.layout_second_year);
        recyclerViewFinance = (NestedListView) v.findViewById(R.id.recycler_view_finance);
        pdf1 = (TextView)v.findViewById(R.id.pdf1);
        pdf2 = (TextView)v.findViewById(R.id.pdf2);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Acts as the single click handler for the twelve views registered in setEvents, matching
        // the clicked view against each field by identity. Any exception thrown by a branch is
        // swallowed, including one from startActivity when no app handles the URI.
        try {
            // The selected currency button gets the currency_bg drawable with white text, and the
            // other gets a transparent background with yellow text. The bus post sends
            // AnnualInterimItemClicked to every registered subscriber, this fragment included,
            // which then runs setView again.
            if (v == buttonSar) {
                App.trackEvent("Action button", "FinStatementAnnual Sar Clicked", "Sar Button FinanicialStatement Annual");
                Utils.saveCurrency(context, "sar");
                App.getBus().post(new AnnualInterimItemClicked());
                buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
                buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
                buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));
                mAdp.notifyDataSetChanged();
            }
            if (v == buttonUsd) {
                App.trackEvent("Action button", "FinStatementAnnual Usd Clicked", "Usd Button FinanicialStatement Annual");
                Utils.saveCurrency(context, "usd");
                App.getBus().post(new AnnualInterimItemClicked());
                buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
                buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
                buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                buttonSar.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
                mAdp.notifyDataSetChanged();
            }
            // The left year layout moves the window back and the right one moves it forward. The
            // arrow images are not registered themselves, so they respond only through these
            // layouts.
            if (v == layoutFirstYear) {
                setPreviousYear();
            }
            if (v == layoutSecondYear) {
                setNextYear();
            }
            // Buttons ending in 1 open the left column's links, which getPdfUrl fills. Buttons
            // ending in 2 open the right column's links, which getPdfUrlSecond fills. Right after
            // a year move the links are "", until the new reply arrives.
            if (v == imgArAnnual1) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArFirst)));
                App.trackEvent("Action button", "FinancialStatementAnnual PDF Clicked", "PDF open FinancialStatementAnnual");
            }
            if (v == imgEnAnnual1) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnFirst)));
                App.trackEvent("Action button", "FinancialStatementAnnual PDF Clicked", "PDF open FinancialStatementAnnual");
            }
            if (v == imgArAnnual2) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArSecond)));
                App.trackEvent("Action button", "FinancialStatementAnnual PDF Clicked", "PDF open FinancialStatementAnnual");
            }
            if (v == imgEnAnnual2) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnSecond)));
                App.trackEvent("Action button", "FinancialStatementAnnual PDF Clicked", "PDF open FinancialStatementAnnual");
            }
            if (v == imgArBoard1) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArFirstBoard)));
                App.trackEvent("Action button", "FinancialStatementAnnual PDF Clicked", "PDF open FinancialStatementAnnual");
            }
            if (v == imgEnBoard1) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnFirstBoard)));
                App.trackEvent("Action button", "FinancialStatementAnnual PDF Clicked", "PDF open FinancialStatementAnnual");
            }
            if (v == imgArBoard2) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArSecondBoard)));
                App.trackEvent("Action button", "FinancialStatementAnnual PDF Clicked", "PDF open FinancialStatementAnnual");
            }
            if (v == imgEnBoard2) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnSecondBoard)));
                App.trackEvent("Action button", "FinancialStatementAnnual PDF Clicked", "PDF open FinancialStatementAnnual");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void inits() {
        // Both arrows use the same drawable. For "en" the next arrow is mirrored, and for any
        // other language the previous arrow is. Previous starts in the disabled colour because the
        // window opens at index 0. Next starts yellow without checking how many years exist.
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
        // When offline, the controls are hidden, no adapter is made, no request is sent and a
        // toast is shown. When online, the adapter must be attached before getListValues, because
        // the success callback fills its list and setYearrs notifies it.
        if (Utils.isConnected(context)) {
            setVisiblity(View.VISIBLE);
            listratioHolders = new ArrayList<>();
            mAdp = new FinancialStatementAdapter(context, listratioHolders);
            recyclerViewFinance.setAdapter(mAdp);
            setView(Utils.getlanguage(context));
            imgPdf1.setImageResource(R.drawable.pdf_ic);
            imgPdf2.setImageResource(R.drawable.pdf_ic);
            getListValues("year");
        } else {
            setVisiblity(View.GONE);
            makeConnectionToast();
        }
    }

    /**
     * Shows or hides every control and label with the same value. txtDetails is not part of the
     * set.
     */
    private void setVisiblity(int Visible) {
        pdf1.setVisibility(Visible);
        pdf2.setVisibility(Visible);
        imgPdf1.setVisibility(Visible);
        imgPdf2.setVisibility(Visible);
        txtAnnualReport.setVisibility(Visible);
        txtBoardReport.setVisibility(Visible);
        imagePrevious.setVisibility(Visible);
        layoutFirstYear.setVisibility(Visible);
        imageNext.setVisibility(Visible);
        layoutSecondYear.setVisibility(Visible);
        recyclerViewFinance.setVisibility(Visible);
        imgArAnnual1.setVisibility(Visible);
        imgEnAnnual1.setVisibility(Visible);
        imgArAnnual2.setVisibility(Visible);
        imgEnAnnual2.setVisibility(Visible);
        imgArBoard1.setVisibility(Visible);
        imgEnBoard1.setVisibility(Visible);
        imgArBoard2.setVisibility(Visible);
        imgEnBoard2.setVisibility(Visible);
        txtActiveYear.setVisibility(Visible);
        txtNextYear.setVisibility(Visible);
        buttonSar.setVisibility(Visible);
        buttonUsd.setVisibility(Visible);
        million1.setVisibility(Visible);
        million2.setVisibility(Visible);
    }

    /**
     * Shows the loader, then requests the statement for the given type. On success the shared list
     * is cleared and refilled from the reply, then setYearrs picks the first pair of years. If
     * setYearrs throws, for example with fewer than two years, the error is printed and the loader
     * is still hidden. On failure the loader is hidden and the list keeps its old rows.
     */
    private void getListValues(String type) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getFinancialStatmentWithHistory(type, "25", new Callback<WebResponse<Contract.GetFinancialStatements>>() {
            @Override
            public void success(WebResponse<Contract.GetFinancialStatements> getFinancialStatementsWebResponse, Response response) {
                if (listratioHolders.size() > 0) {
                    listratioHolders.clear();
                }
                listratioHolders.addAll(getFinancialStatementsWebResponse.Data.AnyFinancialValue);
                try {
                    setYearrs(getFinancialStatementsWebResponse.Data.Years);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
            }
        });
    }

    @Override
    public void setEvents() {
        buttonUsd.setOnClickListener(this);
        buttonSar.setOnClickListener(this);
        layoutFirstYear.setOnClickListener(this);
        layoutSecondYear.setOnClickListener(this);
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
     * Re-reads the four string arrays and sets texts and typefaces for the current language. It
     * then highlights the saved currency: only the exact value "usd" selects USD, and any other
     * value selects SAR. It is called from inits and from both bus subscribers, so labels and
     * highlight follow choices saved elsewhere.
     */
    private void setView(String lng) {
        reports = getResources().getStringArray(R.array.reports);
        currency = getResources().getStringArray(R.array.currency);
        detailsStringResource = getResources().getStringArray(R.array.detail_txt);
        millionStringResource = getResources().getStringArray(R.array.million_txt);
        if (lng.equals("en")) {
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
     * Expects at least two years: index 0 fills the left column and index 1 the right. With fewer,
     * get(1) throws, and the caller catches it. yearIndex starts over at that first pair.
     */
    public void setYearrs(ArrayList<Contract.Years> yearses) {
        this.yearses = yearses;
        yearIndex = 0;
        // Both PDF lookups start here. Each success handler compares its year with the text view
        // set just below, and the Retrofit callback is delivered later, so the setText calls have
        // already run by then.
        getPdfUrl(yearses.get(0).Year);
        getPdfUrlSecond(yearses.get(1).Year);
        txtActiveYear.setText(yearses.get(0).Year);
        txtNextYear.setText(yearses.get(1).Year);
        // The adapter receives indexes into the years, not year strings. The notify redraws the
        // list with the rows that were just refilled.
        mAdp.setActiveYear(0);
        mAdp.setNextYear(1);
        mAdp.notifyDataSetChanged();
    }

    /**
     * Moves the window one year forward only while the right column is not already the last year.
     * Example with 4 years: from yearIndex 0 the columns become 1/2 and yearIndex 1. Then they
     * become 2/3 and yearIndex 2, which equals size - 2, so next dims and further taps do nothing.
     */
    public void setNextYear() {
        try {
            if (yearIndex < yearses.size() - 2) {
                App.trackEvent("Action button", "FinancialStatementAnnual Next Clicked", "Next FinancialStatementAnnual");
                // A new adapter is built for the new pair and attached to the list below. The link
                // fields are cleared so that a tap before the new replies arrive never opens the
                // previous pair's file.
                mAdp = new FinancialStatementAdapter(context, listratioHolders);
                pdfArFirst = "";
                pdfEnFirst = "";
                pdfArSecond = "";
                pdfEnSecond = "";
                pdfArSecondBoard = "";
                pdfEnSecondBoard = "";
                pdfArFirstBoard = "";
                pdfEnFirstBoard = "";
                // Order matters here. The left column is read at yearIndex + 1 before the
                // pre-increment on the next line. After that increment, yearIndex + 1 points at
                // the new right column, which is used by both setNextYear and getPdfUrlSecond.
                txtActiveYear.setText(yearses.get(yearIndex + 1).Year);
                mAdp.setActiveYear(yearIndex + 1);
                getPdfUrl(yearses.get(yearIndex + 1).Year);
                txtNextYear.setText(yearses.get(++yearIndex + 1).Year);
                mAdp.setNextYear(yearIndex + 1);
                getPdfUrlSecond(yearses.get(yearIndex + 1).Year);
                recyclerViewFinance.setAdapter(mAdp);
                mAdp.notifyDataSetChanged();
                // Both branches apply the same yellow, because an earlier pair now exists to go
                // back to.
                if (Utils.getlanguage(context).equals("en")) {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);
                } else {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                // The window now ends at the last year, so the next arrow takes the disabled
                // colour.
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
     * Moves the window one year back while yearIndex is above 0. The right column takes the
     * current left year, then the pre-decrement selects the new left year. Example with yearIndex
     * 2: the right column becomes 2, the left becomes 1 and yearIndex becomes 1, so previous stays
     * yellow. One more tap gives 1/0 with yearIndex 0, and previous dims.
     */
    public void setPreviousYear() {
        try {
            if (yearIndex > 0) {
                App.trackEvent("Action button", "FinancialStatementAnnual Previous Clicked", "Previous FinancialStatementAnnual");
                // The same reset as a forward move: a fresh adapter over the shared list, and all
                // eight links cleared until the replies for the new years arrive.
                mAdp = new FinancialStatementAdapter(context, listratioHolders);
                pdfArFirst = "";
                pdfEnFirst = "";
                pdfArSecond = "";
                pdfEnSecond = "";
                pdfArSecondBoard = "";
                pdfEnSecondBoard = "";
                pdfArFirstBoard = "";
                pdfEnFirstBoard = "";
                txtNextYear.setText(yearses.get(yearIndex).Year);
                mAdp.setNextYear(yearIndex);
                getPdfUrlSecond(yearses.get(yearIndex).Year);
                txtActiveYear.setText(yearses.get(--yearIndex).Year);
                getPdfUrl(yearses.get(yearIndex).Year);
                mAdp.setActiveYear(yearIndex);
                recyclerViewFinance.setAdapter(mAdp);
                mAdp.notifyDataSetChanged();
                // Going back always leaves a later pair available, so next returns to yellow. Both
                // language branches set the same colour.
                if (Utils.getlanguage(context).equals("en")) {
                    imageNext.setColorFilter(ContextCompat.getColor(mainActivity, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);
                } else {
                    imageNext.setColorFilter(ContextCompat.getColor(mainActivity, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (yearIndex < 1) {
                    if (Utils.getlanguage(context).equals("en")) {
                        imagePrevious.setColorFilter(ContextCompat.getColor(mainActivity, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);

                    } else {
                        imagePrevious.setColorFilter(ContextCompat.getColor(mainActivity, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the PDF list for one year and fills the left column's links. An item whose
     * IsManagementReport equals "True" (ignoring case) sets the board links, and any other item
     * sets the annual links. If several items of the same kind arrive, the last one wins. Each of
     * the four left buttons is then styled enabled (squire background, yellow text) when its link
     * is non-empty, or disabled (transparent background, EnArdisable text) when it is empty.
     */
    public void getPdfUrl(String year) {
        try {
            getMainActivity().showLoader();
            WebServiceFactory.getInstance(context).getPdfFiles("", "", year, new Callback<WebResponse<ArrayList<Contract.GetFinancialReportsPdf>>>() {
                @Override
                public void success(WebResponse<ArrayList<Contract.GetFinancialReportsPdf>> arrayListWebResponse, Response response) {
                    // A late reply for a year no longer shown on the left is dropped.
                    if (!year.equals(txtActiveYear.getText().toString())) return;
                    for (int i = 0; i < arrayListWebResponse.Data.size(); i++) {
                        if (arrayListWebResponse.Data.get(i).IsManagementReport.equalsIgnoreCase("True")) {
                            pdfEnFirstBoard = arrayListWebResponse.Data.get(i).PDFFileURLEn;
                            pdfArFirstBoard = arrayListWebResponse.Data.get(i).PDFFileURLAr;
                        } else {
                            pdfArFirst = arrayListWebResponse.Data.get(i).PDFFileURLAr;
                            pdfEnFirst = arrayListWebResponse.Data.get(i).PDFFileURLEn;
                        }
                    }
                    if (!pdfEnFirstBoard.equals("")) {
                        imgEnBoard1.setText("EN");
                        imgEnBoard1.setTextColor(mainActivity.getResources().getColor(R.color.yellow_title));
                        imgEnBoard1.setBackgroundResource(R.drawable.squire);
                    } else {
                        imgEnBoard1.setText("EN");
                        imgEnBoard1.setTextColor(mainActivity.getResources().getColor(R.color.EnArdisable));
                        imgEnBoard1.setBackgroundResource(R.color.transparent);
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
                    // The report titles come from the first two items in reply order. With a
                    // single item, the annual title is set, get(1) then throws and is printed, and
                    // the board title keeps its previous text. Both lookups write these same two
                    // labels, so the last reply to arrive sets them.
                    try {
                        if (Utils.getlanguage(context).equals("en")) {
                            txtAnnualReport.setText("" + arrayListWebResponse.Data.get(0).ReportTypeEn);
                            txtBoardReport.setText("" + arrayListWebResponse.Data.get(1).ReportTypeEn);
                        } else {
                            txtAnnualReport.setText("" + arrayListWebResponse.Data.get(0).ReportTypeAr);
                            txtBoardReport.setText("" + arrayListWebResponse.Data.get(1).ReportTypeAr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each request shows the loader on entry and hides it in its own success or
                    // failure handler.
                    getMainActivity().hideLoader();
                }

                @Override
                public void failure(RetrofitError error) {
                    getMainActivity().hideLoader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as getPdfUrl, but for the right column. It checks the reply against txtNextYear, writes
     * the "Second" link fields and styles the four buttons ending in 2.
     */
    public void getPdfUrlSecond(String year) {
        try {
            getMainActivity().showLoader();
            WebServiceFactory.getInstance(context).getPdfFiles("", "", year, new Callback<WebResponse<ArrayList<Contract.GetFinancialReportsPdf>>>() {
                @Override
                public void success(WebResponse<ArrayList<Contract.GetFinancialReportsPdf>> arrayListWebResponse, Response response) {
                    // A reply for a year no longer shown on the right is discarded, so a slow
                    // response from an earlier window cannot overwrite the current links.
                    if (!year.equals(txtNextYear.getText().toString())) return;
                    for (int j = 0; j < arrayListWebResponse.Data.size(); j++) {
                        if (arrayListWebResponse.Data.get(j).IsManagementReport.equalsIgnoreCase("True")) {
                            pdfEnSecondBoard = arrayListWebResponse.Data.get(j).PDFFileURLEn;
                            pdfArSecondBoard = arrayListWebResponse.Data.get(j).PDFFileURLAr;
                        } else {
                            pdfArSecond = arrayListWebResponse.Data.get(j).PDFFileURLAr;
                            pdfEnSecond = arrayListWebResponse.Data.get(j).PDFFileURLEn;
                        }
                    }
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
                    // These are the same shared title labels that getPdfUrl sets, taken again from
                    // the first two items of this reply.
                    try {
                        if (Utils.getlanguage(context).equals("en")) {
                            txtAnnualReport.setText("" + arrayListWebResponse.Data.get(0).ReportTypeEn);
                            txtBoardReport.setText("" + arrayListWebResponse.Data.get(1).ReportTypeEn);
                        } else {
                            txtAnnualReport.setText("" + arrayListWebResponse.Data.get(0).ReportTypeAr);
                            txtBoardReport.setText("" + arrayListWebResponse.Data.get(1).ReportTypeAr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getMainActivity().hideLoader();
                }

                @Override
                public void failure(RetrofitError error) {
                    getMainActivity().hideLoader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment that the framework restored and replaced before it started was never
        // registered.
        try {
            App.getBus().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        // onStart runs again after each stop while the view can still exist, so registration may
        // be tried more than once before onDestroyView. Any exception from the bus is ignored.
        super.onStart();
        try {
            App.getBus().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * Both subscribers share a name; Otto dispatches by the parameter type, so each handles its
     * own event class. Either event refreshes the labels and the list (offline there is none).
     */
    @Subscribe
    public void OnSecondItemClicked(QuarterItemClicked events) {
        // setView re-reads the saved currency, so the SAR/USD highlight follows a choice made on
        // another screen. The null check covers the offline case, where inits creates no adapter.
        setView(Utils.getlanguage(context));
        if (mAdp != null) mAdp.notifyDataSetChanged();

    }

    @Subscribe
    public void OnSecondItemClicked(AnnualInterimItemClicked anualInterim) {
        setView(Utils.getlanguage(context));
        if (mAdp != null) mAdp.notifyDataSetChanged();
    }
}
