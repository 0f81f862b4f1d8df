/*
 * Shows quarterly financial PDF reports for a sliding window of three consecutive years, with
 * previous and next controls that move the window by one year. inits sends one request for all
 * reports and years, then creates the report list and its adapter. The response fills that list
 * and calls setYearrs to show the first three years. The window's three year indexes go to
 * QuaterlyReportAdapter, and a fresh adapter is attached on each move. yearIndex is shared by
 * setNextYear and setPreviousYear, which also recolor the arrows to show which moves remain.
 */
package com.dalvovex.ir_sgh.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.QuaterlyReportAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.NestedListView;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuarterlyEarningsReportsFragment extends BaseFragment implements View.OnClickListener {

    ImageView imagePrevious, imgPdf1, imgPdf2;
    TextView txtActiveYear, txtNextYear, txtCenterYear;
    LinearLayout layoutFirstYear, layoutSecondYear;
    ImageView imageNext;
    NestedListView listViewQuaterly;
    /**
     * Every report from the server; each adapter built here is given this same list.
     */
    public ArrayList<Contract.FinancialPDFReports> listratioHolders;
    public QuaterlyReportAdapter mAdp;
    private ArrayList<Contract.Years> yearses;
    /**
     * Where the window is: 0 at the first window, the last index at the last window, and the
     * center year's index in between.
     */
    int yearIndex;


    public QuarterlyEarningsReportsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_quarterly_report, container, false);
        imagePrevious = (ImageView) rootView.findViewById(R.id.image_previous);
        txtActiveYear = (TextView) rootView.findViewById(R.id.txt_active_year);
        layoutFirstYear = (LinearLayout) rootView.findViewById(R.id.layout_first_year);
        txtNextYear = (TextView) rootView.findViewById(R.id.txt_next_year);
        imageNext = (ImageView) rootView.findViewById(R.id.image_next);
        layoutSecondYear = (LinearLayout) rootView.findViewById(R.id.layout_second_year);
        imgPdf1 = (ImageView) rootView.findViewById(R.id.img_pdf1);
        imgPdf2 = (ImageView) rootView.findViewById(R.id.img_pdf2);
        listViewQuaterly = (NestedListView) rootView.findViewById(R.id.list_view_quaterly);
        txtCenterYear = (TextView) rootView.findViewById(R.id.txt_center_year);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
// Errors are printed and otherwise dropped, so a tap that fails, such as one before the years
// arrive, leaves the screen as it was.
try {


    // The first-year block steps the window back and the second-year block steps it forward.
    if (v == layoutFirstYear) {
        setPreviousYear();
    }
    if (v == layoutSecondYear) {
        setNextYear();
    }
}catch(Exception e){e.printStackTrace();};
    }

    @Override
    public void inits() {
        // The request is sent before the list and adapter below are created, and the success
        // callback fills both, so they must exist by the time it runs.
        getPdfFromServer();
        listratioHolders = new ArrayList<>();
        mAdp = new QuaterlyReportAdapter(context, listratioHolders);
        listViewQuaterly.setAdapter(mAdp);

        setView(Utils.getlanguage(context));
    }

    @Override
    public void setEvents() {
        layoutFirstYear.setOnClickListener(this);
        layoutSecondYear.setOnClickListener(this);
    }

    private void getPdfFromServer() {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getAllFinancialPDFReports(new Callback<WebResponse<Contract.GetAllFinancialPDFReports>>() {
            @Override
            public void success(WebResponse<Contract.GetAllFinancialPDFReports> getAllFinancialPDFReportsWebResponse, Response response) {
                // Earlier reports are dropped so that a repeated response does not duplicate them.
                if (listratioHolders.size() > 0)
                    listratioHolders.clear();
                // With no Data the list stays empty and the year labels are left unset.
                if (getAllFinancialPDFReportsWebResponse.Data != null) {
                    listratioHolders.addAll(getAllFinancialPDFReportsWebResponse.Data.FinancialPDFReports);
                    setYearrs(getAllFinancialPDFReportsWebResponse.Data.Years);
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets the arrows' starting look: next in the active color and previous greyed out, since the
     * window starts at the first year. For "en" the next arrow is mirrored, and for any other
     * language the previous one is.
     */
    private void setView(String language) {
        if(Utils.getlanguage(context).equals("en")){
            imageNext.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imageNext.setScaleX(-1);
            imagePrevious.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);
        }else{
            imageNext.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), PorterDuff.Mode.SRC_IN);
            imageNext.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), PorterDuff.Mode.SRC_IN);
            imagePrevious.setImageResource(R.drawable.ic_ico_arrow);
            imagePrevious.setScaleX(-1);

        }
    }


    /**
     * Needs at least three years, as get(2) throws otherwise. The adapter is given indexes into
     * this list, not the years themselves. The window and yearIndex start over at the first year.
     */
    public void setYearrs(ArrayList<Contract.Years> yearrs) {
        // Kept for the previous and next handlers, which read years from it by index.
        this.yearses = yearrs;
        yearIndex = 0;
        txtActiveYear.setText(yearrs.get(0).Year);
        txtCenterYear.setText(yearrs.get(1).Year);
        txtNextYear.setText(yearrs.get(2).Year);
        mAdp.setActiveYear(0);
        mAdp.setCenterYear(1);
        mAdp.setNextYear(2);
        mAdp.notifyDataSetChanged();
    }

    public void setNextYear() {
        try {
            // Only while the window does not already end at the last year; at the first window
            // (yearIndex 0) the center year is 1.
            if (Math.max(yearIndex, 1) < (yearses.size() - 2)) {
                App.trackEvent("Action button", "FinancialReports Next button Clicked", "Next button FinancialReports");
                // In a middle window yearIndex holds the center, so stepping back one makes the +1
                // below land on the current center, which becomes the new active year. Example
                // with five years at window 1,2,3 (yearIndex 2): it drops to 1, giving active 2,
                // center 3, next 4.
                if (yearIndex > 0) {
                    yearIndex--;
                }
                // A new adapter over the same list is attached on each move and holds only the new
                // window's indexes.
                mAdp = new QuaterlyReportAdapter(context, listratioHolders);
                txtActiveYear.setText(yearses.get(yearIndex + 1).Year);
                mAdp.setActiveYear(yearIndex + 1);
                yearIndex++;
                txtCenterYear.setText(yearses.get(yearIndex + 1).Year);
                mAdp.setCenterYear(yearIndex + 1);
                yearIndex++;
                txtNextYear.setText(yearses.get(yearIndex + 1).Year);
                mAdp.setNextYear(yearIndex + 1);
                listViewQuaterly.setAdapter(mAdp);
                mAdp.notifyDataSetChanged();

                // The previous arrow gets the active color because the window has moved off the
                // first year.
                if (Utils.getlanguage(context).equals("en")) {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                } else {
                    imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                }
                // A center of size-2 means the window now ends at the last year. yearIndex is
                // parked at the last index and next is greyed out, and parking it also makes the
                // check at the top fail.
                if (yearIndex == (yearses.size() - 2)) {
                    yearIndex = yearses.size() - 1;
                    if (Utils.getlanguage(context).equals("en"))
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    else
                        imageNext.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPreviousYear() {
        try {
            // Runs only when the window is past the first one; at yearIndex 0 nothing happens.
            if (yearIndex > 1) {
                App.trackEvent("Action button", "FinancialReports Previous button Clicked", "previous button FinancialReports");
                // From a middle window the center index is raised by one, so the -1 below lands on
                // the current center, which becomes the new next year. From the last window
                // yearIndex already sits one past the center. Example with five years at window
                // 1,2,3 (yearIndex 2): it becomes 3, giving next 2, center 1, active 0.
                if (yearIndex > 0 && yearIndex != yearses.size() - 1) {
                    yearIndex++;
                }
                mAdp = new QuaterlyReportAdapter(context, listratioHolders);
                txtNextYear.setText(yearses.get(yearIndex - 1).Year);
                mAdp.setNextYear(yearIndex - 1);
                yearIndex--;
                txtCenterYear.setText(yearses.get(yearIndex - 1).Year);
                mAdp.setCenterYear(yearIndex - 1);
                yearIndex--;
                txtActiveYear.setText(yearses.get(yearIndex - 1).Year);
                mAdp.setActiveYear(yearIndex - 1);
                listViewQuaterly.setAdapter(mAdp);
                mAdp.notifyDataSetChanged();
                // The next arrow gets the active color because the window no longer ends at the
                // last year.
                if (Utils.getlanguage(context).equals("en")) {
                    imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                } else {
                    imageNext.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
                }
                // yearIndex 1 means the window is back at years 0 to 2, so it is reset to 0 to
                // match setYearrs, and previous is greyed out.
                if (yearIndex == 1) {
                    yearIndex = 0;
                    if (Utils.getlanguage(context).equals("en"))
                        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                    else
                        imagePrevious.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
