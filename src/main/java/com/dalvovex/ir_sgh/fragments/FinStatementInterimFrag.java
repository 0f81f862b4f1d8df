/*
 * Shows interim financial statements in two side-by-side period columns: a row list fed to a
 * FinancialStatementAdapter, a SAR/USD toggle, and English and Arabic PDF buttons for each column.
 * inits colours the arrows and, when a connection exists, builds the adapter, applies localized
 * labels through setView and fetches the statements. The reply fills listratioHolders and hands
 * its year list to setYearrs. setYearrs, setNextYear and setPreviousYear move a two-period window
 * over yearses through yearIndex, and each move calls getPdfUrl for the active column and
 * getPdfUrlSecond for the next one; their replies fill the eight pdf URL fields and restyle the
 * buttons. Currency choices are saved through Utils and posted on the App bus, which this fragment
 * also listens to while it is registered.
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

/**
 * Acts as its own click listener: setEvents points every clickable view at this instance, and
 * onClick tells them apart by reference.
 */
public class FinStatementInterimFrag extends BaseFragment implements View.OnClickListener {


    /**
     * Replaced by a new instance on every year move and attached to the list again, so references
     * to an older adapter stop reaching the screen.
     */
    public FinancialStatementAdapter mAdp;
    /**
     * Rows from the statements reply, refilled in place, so the adapters built here and on
     * navigation all receive this same list instance.
     */
    public ArrayList<Contract.AnyFinancialValue> listratioHolders;

    Button imgArAnnual1, imgEnAnnual1, imgArAnnual2, imgEnAnnual2, imgArBoard1, imgEnBoard1, imgArBoard2, imgEnBoard2;
    TextView txtDetails, txtActiveYear, txtNextYear;
    Button buttonSar, buttonUsd;
    /**
     * Index into yearses of the active column. After each completed setYearrs or navigation call,
     * the next column is yearIndex + 1, so the index stays between 0 and yearses.size() - 2.
     */
    int yearIndex;
    TextView txtAnnualReport, txtBoardReport;
    ImageView imagePrevious, imageNext;
    LinearLayout layoutFirstYear, layoutSecondYear;
    NestedListView recyclerViewFinance;
    TextView million1, million2;
    /**
     * URLs opened by the eight language buttons. "First" fields belong to the active column and
     * "Second" fields to the next column; "Board" fields come from reply entries flagged as a
     * management report.
     */
    String pdfArFirst = "";
    String pdfEnFirst = "";
    String pdfArSecond = "";
    String pdfEnSecond = "";
    String pdfArSecondBoard = "";
    String pdfEnSecondBoard = "";
    String pdfArFirstBoard = "";
    String pdfEnFirstBoard = "";
    ImageView imgPdf1, imgPdf2;
    private TextView pdf1, pdf2;
    /**
     * Set only by setYearrs. Until the first statements reply it is null, so a year click before
     * then throws inside the try of setNextYear or setPreviousYear and is only printed.
     */
    private ArrayList<Contract.Years> yearses;
    /**
     * Period strings built as "20" plus the last two characters of a Year value; they are passed
     * with the raw Year to the PDF requests.
     */
    String setFirstYear, setSeconedYear;
    /**
     * Filled by setView from string arrays and read there by fixed index.
     */
    String[] reports;
    String[] currency, detailsStringResource, millionStringResource;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views are only looked up here; listeners are attached in setEvents, and content is set
        // in inits and the network callbacks.
        View view = inflater.inflate(R.layout.fragment_annual_finanical,
                container, false);
        imgArAnnual1 = (Button) view
                .findViewById(R.id.img_ar_annual1);

        imgEnAnnual1 = (Button) view
                .findViewById(R.id.img_en_annual1);

        imgArAnnual2 = (Button) view
                .findViewById(R.id.img_ar_annual2);

        imgEnAnnual2 = (Button) view
                .findViewById(R.id.img_en_annual2);

        imgArBoard1 = (Button) view
                .findViewById(R.id.img_ar_board1);

        imgEnBoard1 = (Button) view
                .findViewById(R.id.img_en_board1);

        imgArBoard2 = (Button) view
                .findViewById(R.id.img_ar_board2);

        imgEnBoard2 = (Button) view
                .findViewById(R.id.img_en_board2);

        txtDetails = (TextView) view
                .findViewById(R.id.txt_details);

        txtActiveYear = (TextView) view
                .findViewById(R.id.txt_active_year);

        txtNextYear = (TextView) view
                .findViewById(R.id.txt_next_year);

        buttonSar = (Button) view
                .findViewById(R.id.button_sar);

        buttonUsd = (Button) view
                .findViewById(R.id.button_usd);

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
     * The whole body sits in a try with an empty catch, so a failure such as startActivity finding
     * no app for a link, or a null mAdp, ends the click with nothing shown.
     */
    @Override
    public void onClick(View v) {
        try {
            // The layouts around the year labels are the click targets, not the arrow images: the
            // first moves the window back and the second moves it forward.
            if (v == layoutFirstYear) {
                setPreviousYear();
            }
            if (v == layoutSecondYear) {

                setNextYear();
            }
            if (v == buttonSar) {
                App.trackEvent("Action button", "FinStatementInterim Sar Clicked", "Sar Button FinanicialStatement Interim");
                // The posted event also reaches this fragment's own subscriber, which runs setView
                // again and restyles from the saved value, so both paths end with the same
                // highlight.
                Utils.saveCurrency(context, "sar");
                App.getBus().post(new AnnualInterimItemClicked());
                buttonUsd.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
                buttonSar.setBackground(getResources().getDrawable(R.drawable.currency_bg));
                buttonSar.setTextColor(ContextCompat.getColor(context, R.color.white));
                mAdp.notifyDataSetChanged();

            }
            if (v == buttonUsd) {
                App.trackEvent("Action button", "FinStatementAnnual Usd Clicked", "Usd Button FinanicialStatement Interim");
                Utils.saveCurrency(context, "usd");
                App.getBus().post(new AnnualInterimItemClicked());
                buttonUsd.setBackground(getResources().getDrawable(R.drawable.currency_bg));
                buttonUsd.setTextColor(ContextCompat.getColor(context, R.color.white));
                buttonSar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                buttonSar.setTextColor(ContextCompat.getColor(context, R.color.yellow_title));
                mAdp.notifyDataSetChanged();
            }
            if (v == imgArAnnual1) {
                // Each button parses whatever its field holds at click time; after a year move the
                // fields stay cleared until that column's PDF reply arrives.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArFirst));
                startActivity(i);
                App.trackEvent("Action button", "FinancialStatementInterim PDF Clicked", "PDF open FinancialStatementIterim");
            }
            if (v == imgEnAnnual1) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnFirst));
                startActivity(i);
                App.trackEvent("Action button", "FinancialStatementInterim PDF Clicked", "PDF open FinancialStatementIterim");
            }
            if (v == imgArAnnual2) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArSecond));
                startActivity(i);
                App.trackEvent("Action button", "FinancialStatementInterim PDF Clicked", "PDF open FinancialStatementIterim");
            }
            if (v == imgEnAnnual2) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnSecond));
                startActivity(i);
                App.trackEvent("Action button", "FinancialStatementInterim PDF Clicked", "PDF open FinancialStatementIterim");
            }
            if (v == imgArBoard1) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArFirstBoard));
                startActivity(i);
                App.trackEvent("Action button", "FinancialStatementInterim PDF Clicked", "PDF open FinancialStatementIterim");
            }
            if (v == imgEnBoard1) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnFirstBoard));
                startActivity(i);
                App.trackEvent("Action button", "FinancialStatementInterim PDF Clicked", "PDF open FinancialStatementIterim");
            }
            if (v == imgArBoard2) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfArSecondBoard));
                startActivity(i);
                App.trackEvent("Action button", "FinancialStatementInterim PDF Clicked", "PDF open FinancialStatementIterim");
            }
            if (v == imgEnBoard2) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfEnSecondBoard));
                startActivity(i);
                App.trackEvent("Action button", "FinancialStatementInterim PDF Clicked", "PDF open FinancialStatementIterim");
            }


        } catch (Exception ex) {

        }

    }

    @Override
    public void inits() {
        // A fresh list on every inits call; getListValues later refills this instance.
        listratioHolders = new ArrayList<>();
        // Both arrows use the same drawable. English mirrors the next arrow, and any other
        // language mirrors the previous one. Next starts active and previous disabled, because the
        // window opens at index 0.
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
        // Offline, the controls are hidden and no adapter is created, so mAdp stays null; the bus
        // subscribers check for that before refreshing.
        if (Utils.isConnected(context)) {
            setVisiblity(View.VISIBLE);
            mAdp = new FinancialStatementAdapter(context, listratioHolders);
            recyclerViewFinance.setAdapter(mAdp);
            setView(Utils.getlanguage(context));
            imgPdf1.setImageResource(R.drawable.pdf_ic);
            imgPdf2.setImageResource(R.drawable.pdf_ic);

            getListValues("Interim");
        } else {
            setVisiblity(View.GONE);
            makeConnectionToast();
        }
    }

    /**
     * Shows or hides every year, currency, report and PDF control together, so the screen is
     * either fully usable or shows none of them.
     */
    private void setVisiblity(int visiblty) {
        pdf2.setVisibility(visiblty);
        pdf1.setVisibility(visiblty);
        imgPdf1.setVisibility(visiblty);
        imgPdf2.setVisibility(visiblty);
        txtAnnualReport.setVisibility(visiblty);
        txtBoardReport.setVisibility(visiblty);
        imagePrevious.setVisibility(visiblty);
        layoutFirstYear.setVisibility(visiblty);
        imageNext.setVisibility(visiblty);
        layoutSecondYear.setVisibility(visiblty);
        recyclerViewFinance.setVisibility(visiblty);
        imgArAnnual1.setVisibility(visiblty);
        imgEnAnnual1.setVisibility(visiblty);
        imgArAnnual2.setVisibility(visiblty);
        imgEnAnnual2.setVisibility(visiblty);
        imgArBoard1.setVisibility(visiblty);
        imgEnBoard1.setVisibility(visiblty);
        imgArBoard2.setVisibility(visiblty);
        imgEnBoard2.setVisibility(visiblty);
        txtActiveYear.setVisibility(visiblty);
        txtNextYear.setVisibility(visiblty);
        buttonSar.setVisibility(visiblty);
        buttonUsd.setVisibility(visiblty);
        million1.setVisibility(visiblty);
        million2.setVisibility(visiblty);

    }


    private void getListValues(String typeOfReport) {
        // The loader is hidden in both success and failure. On failure no message is shown, and
        // the columns keep whatever they held before.
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getFinancialStatmentWithHistory(typeOfReport, "25", new Callback<WebResponse<Contract.GetFinancialStatements>>() {
            @Override
            public void success(WebResponse<Contract.GetFinancialStatements> getInfoWebResponse, Response response) {
                try {
                    // Cleared and refilled rather than replaced, so the instance already handed to
                    // the adapter keeps the new rows.
                    if (listratioHolders.size() > 0) {
                        listratioHolders.clear();
                    }
                    listratioHolders.addAll(getInfoWebResponse.Data.AnyFinancialValue);
                    // Loading the rows and setting the years happen inside one try; a reply whose
                    // list is filled but whose Years cannot be used still leaves the new rows in
                    // place.
                    setYearrs(getInfoWebResponse.Data.Years);
                } catch (Exception ex) {
                    // A response that cannot be read, such as one with fewer than two years, is
                    // not requested again: the same request would fail the same way.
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
     * Called from inits and from both bus subscribers, so labels and the currency highlight always
     * follow the saved language and currency. The reports and currency arrays need at least four
     * entries and the million array at least two.
     */
    private void setView(String language) {
        reports = getResources().getStringArray(R.array.reports);
        currency = getResources().getStringArray(R.array.currency);
        detailsStringResource = getResources().getStringArray(R.array.detail_txt);
        millionStringResource = getResources().getStringArray(R.array.million_txt);


        // Only "en" picks the second half of each array; every other language value uses the first
        // half and the GE fonts.
        if (language.equals("en")) {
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

        // Any saved currency other than "usd" highlights SAR, so an unset or unknown value behaves
        // as SAR.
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
     * Takes the year list from the statements response and shows its first two entries as the
     * active and next columns, where yearIndex starts over. It needs at least two entries, because
     * index 1 is read directly.
     */
    public void setYearrs(ArrayList<Contract.Years> yearses) {
        this.yearses = yearses;
        yearIndex = 0;
        txtActiveYear.setText(yearses.get(0).Year);
        txtNextYear.setText(yearses.get(1).Year);
        // For a Year ending in "18" this gives "2018". A Year shorter than two characters is kept
        // whole because Math.max clamps the start at 0, so "7" gives "207".
        setFirstYear = "20" + yearses.get(0).Year.substring(Math.max(yearses.get(0).Year.length() - 2, 0));
        setSeconedYear = "20" + yearses.get(1).Year.substring(Math.max(yearses.get(1).Year.length() - 2, 0));
        getPdfUrl(setFirstYear, yearses.get(0).Year);

        getPdfUrlSecond(setSeconedYear, yearses.get(1).Year);

        // The adapter is told which positions of yearses to show in each column; these match the
        // labels set above.
        mAdp.setActiveYear(0);
        mAdp.setNextYear(1);
        mAdp.notifyDataSetChanged();
    }


    /**
     * Worked trace with four years: starting at index 0, the columns show 0 and 1; one call gives
     * 1 and 2; another gives 2 and 3 and leaves yearIndex at 2, which disables the next arrow.
     * Further calls then fail the guard and do nothing.
     */
    public void setNextYear() {
        try {
            // With only two years the guard is 0 < 0, so the window never moves forward.
            if (yearIndex < (yearses.size() - 2)) {
                App.trackEvent("Action button", "FinancialStatementInterim Next button Clicked", "Next FinancialStatementIterim");
                // A new adapter is built and attached below, so the column positions set here take
                // effect on a fresh instance.
                mAdp = new FinancialStatementAdapter(context, listratioHolders);
                // URLs from the previous window are cleared before the new requests, so no button
                // reuses a link from a period that is no longer shown.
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
                // The label is set before getPdfUrl starts, because its reply compares against
                // this text to drop stale answers.
                txtActiveYear.setText(yearses.get(yearIndex + 1).Year);
                mAdp.setActiveYear(yearIndex + 1);
                setFirstYear = "20" + yearses.get(yearIndex + 1).Year.substring(Math.max(yearses.get(yearIndex + 1).Year.length() - 2, 0));
                getPdfUrl(setFirstYear, yearses.get(yearIndex + 1).Year);
                // The increment sits between the two columns: the active column uses the old index
                // + 1, and the next column then uses the new index + 1.
                yearIndex++;
                txtNextYear.setText(yearses.get(yearIndex + 1).Year);
                mAdp.setNextYear(yearIndex + 1);
                setSeconedYear = "20" + yearses.get(yearIndex + 1).Year.substring(Math.max(yearses.get(yearIndex + 1).Year.length() - 2, 0));

                getPdfUrlSecond(setSeconedYear, yearses.get(yearIndex + 1).Year);
                recyclerViewFinance.setAdapter(mAdp);
                mAdp.notifyDataSetChanged();


                if (Utils.getlanguage(context).equals("en")) {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);

                } else {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);

                }
                // Reaching size - 2 means the next column now shows the last year, so the forward
                // arrow is greyed out.
                if (yearIndex == (yearses.size() - 2)) {

                    if (Utils.getlanguage(context).equals("en")) {
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);

                    } else {
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
                    }


                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Mirror of setNextYear. From index 2 with four years, the next column takes period 2, the
     * index drops to 1, the active column takes period 1, and the window shows 1 and 2.
     */
    public void setPreviousYear() {
        try {
            if (yearIndex > 0) {
                App.trackEvent("Action button", "FinancialStatementInterim Previous button Clicked", "Previous FinancialStatementIterim");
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
                // The next column takes the current active period before the decrement, so each
                // column's label is set before its PDF request starts.
                txtNextYear.setText(yearses.get(yearIndex).Year);
                mAdp.setNextYear(yearIndex);
                setSeconedYear = "20" + yearses.get(yearIndex).Year.substring(Math.max(yearses.get(yearIndex).Year.length() - 2, 0));

                getPdfUrlSecond(setSeconedYear, yearses.get(yearIndex).Year);
                yearIndex--;
                txtActiveYear.setText(yearses.get(yearIndex).Year);
                mAdp.setActiveYear(yearIndex);
                setFirstYear = "20" + yearses.get(yearIndex).Year.substring(Math.max(yearses.get(yearIndex).Year.length() - 2, 0));

                getPdfUrl(setFirstYear, yearses.get(yearIndex).Year);

                recyclerViewFinance.setAdapter(mAdp);
                mAdp.notifyDataSetChanged();
                if (Utils.getlanguage(context).equals("en")) {
                    imageNext.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);

                } else {
                    imageNext.setColorFilter(ContextCompat.getColor(context, R.color.yellow_title), android.graphics.PorterDuff.Mode.SRC_IN);

                }
                // Only index 0 fails this test, so the back arrow is greyed out once the window is
                // back at the first two years.
                if (yearIndex < 1) {

                    if (Utils.getlanguage(context).equals("en")) {
                        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);

                    } else {
                        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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
        super.onStart();
        try {
            App.getBus().register(this);
        } catch (Exception ex) {
        }
    }

    /**
     * The two overloads share a name; the bus chooses between them by event type. Both re-apply
     * labels and currency styling, then refresh rows when an adapter exists.
     */
    @Subscribe
    public void OnSecondItemClicked(QuarterItemClicked element) {

        setView(Utils.getlanguage(context));
        if (mAdp != null) mAdp.notifyDataSetChanged();
    }

    @Subscribe
    public void OnSecondItemClicked(AnnualInterimItemClicked element) {

        setView(Utils.getlanguage(context));
        if (mAdp != null) mAdp.notifyDataSetChanged();
    }

    /**
     * Fetches the PDF list for the active column, with the raw Year and its "20"-prefixed form as
     * arguments, and turns the reply into the four "First" URL fields and their button styles.
     */
    public void getPdfUrl(String settingYear, String firstYearOfInterim) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getPdfFiles("interim", firstYearOfInterim, settingYear, new Callback<WebResponse<ArrayList<Contract.GetFinancialReportsPdf>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.GetFinancialReportsPdf>> getPdfWebReponse, Response response) {
                // A late reply for a period no longer shown in the first column is dropped.
                if (!firstYearOfInterim.equals(txtActiveYear.getText().toString())) return;

                // IsManagementReport compared case-insensitively with "True" fills the board
                // fields; any other value fills the annual ones. A later entry of the same kind
                // overwrites an earlier one.
                for (int i = 0; i < getPdfWebReponse.Data.size(); i++) {
                    if (getPdfWebReponse.Data.get(i).IsManagementReport.equalsIgnoreCase("True")) {
                        pdfEnFirstBoard = getPdfWebReponse.Data.get(i).PDFFileURLEn;
                        pdfArFirstBoard = getPdfWebReponse.Data.get(i).PDFFileURLAr;
                    } else {
                        pdfArFirst = getPdfWebReponse.Data.get(i).PDFFileURLAr;
                        pdfEnFirst = getPdfWebReponse.Data.get(i).PDFFileURLEn;
                    }
                }


                // A button with a URL gets the yellow text and squire background; one without gets
                // the disabled colour and a transparent background, though it stays clickable.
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
                // The two report labels come from the first two reply entries. Both PDF methods
                // write them, so whichever reply arrives last sets them. With fewer than two
                // entries the exception is printed, and only the first label may have changed.
                try {
                    if (Utils.getlanguage(context).equals("en")) {
                        txtAnnualReport.setText("" + getPdfWebReponse.Data.get(0).ReportTypeEn);
                        txtBoardReport.setText("" + getPdfWebReponse.Data.get(1).ReportTypeEn);

                    } else {
                        txtAnnualReport.setText("" + getPdfWebReponse.Data.get(0).ReportTypeAr);
                        txtBoardReport.setText("" + getPdfWebReponse.Data.get(1).ReportTypeAr);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
                makeToast(error.toString());
            }
        });


    }

    /**
     * Same steps as getPdfUrl, but for the next column, filling the four "Second" fields; an extra
     * try also catches failures while starting the request.
     */
    public void getPdfUrlSecond(String settingYear, String secondYearOfInterim) {
        try {
            getMainActivity().showLoader();
            WebServiceFactory.getInstance(context).getPdfFiles("interim", secondYearOfInterim, settingYear, new Callback<WebResponse<ArrayList<Contract.GetFinancialReportsPdf>>>() {
                @Override
                public void success(WebResponse<ArrayList<Contract.GetFinancialReportsPdf>> getPdfWebReponse, Response response) {
                    // txtNextYear is set before this request starts, so a reply for a period that
                    // has since left the second column no longer matches and is ignored.
                    if (!secondYearOfInterim.equals(txtNextYear.getText().toString())) return;
                    for (int i = 0; i < getPdfWebReponse.Data.size(); i++) {
                        if (getPdfWebReponse.Data.get(i).IsManagementReport.equalsIgnoreCase("True")) {
                            pdfEnSecondBoard = getPdfWebReponse.Data.get(i).PDFFileURLEn;
                            pdfArSecondBoard = getPdfWebReponse.Data.get(i).PDFFileURLAr;
                        } else {
                            pdfArSecond = getPdfWebReponse.Data.get(i).PDFFileURLAr;
                            pdfEnSecond = getPdfWebReponse.Data.get(i).PDFFileURLEn;
                        }
                    }
                    // Same styling rule as the first column, applied to the second column's
                    // buttons.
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
                    // These writes share the two report labels with getPdfUrl, so the first and
                    // second columns' replies overwrite each other here.
                    try {
                        if (Utils.getlanguage(context).equals("en")) {

                            txtAnnualReport.setText("" + getPdfWebReponse.Data.get(0).ReportTypeEn);
                            txtBoardReport.setText("" + getPdfWebReponse.Data.get(1).ReportTypeEn);

                        } else {
                            txtAnnualReport.setText("" + getPdfWebReponse.Data.get(0).ReportTypeAr);
                            txtBoardReport.setText("" + getPdfWebReponse.Data.get(1).ReportTypeAr);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    getMainActivity().hideLoader();
                }

                @Override
                public void failure(RetrofitError error) {
                    // The error toast here is the same as the first column's, so the user cannot
                    // tell which column's request failed.
                    getMainActivity().hideLoader();
                    makeToast(error.toString());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
}
