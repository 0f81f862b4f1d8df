/*
 * Shows investor-presentation reports fetched from the web service, optionally filtered by a
 * report type picked in a filter dialog. Every load goes through getInvestorsPresentationData.
 * setEvents, the tag cancel button and the dialog's reset button call it with 0, and a dialog row
 * calls it with its type id. Each successful response refills the report list and the category
 * list that the filter dialog reads. It then updates the tag bar and builds a new report adapter,
 * whose item clicks open a dialog for choosing the Arabic or English PDF. The language returned by
 * Utils.getlanguage selects string arrays, layout direction and fonts everywhere.
 */
package com.dalvovex.ir_sgh.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.InvestorsPresentationAdapter;
import com.dalvovex.ir_sgh.adapters.InvestorsPresentationAlertDialogAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvestorsPresentationFragment extends BaseFragment {
    private RecyclerView investorPresentationList;
    private RecyclerView.LayoutManager layoutManager;
    private InvestorsPresentationAdapter investorsPresentationAdapter;
    /**
     * Labels for the filter dialog: index 0 is the type caption, 1 the reset button, 2 the cancel
     * button. dilogButtonTexten holds the same three in English.
     */
    private String[] dilogButtonTextar;
    private String[] dilogButtonTexten;
    private TextView tagTextView;
    private LinearLayout tagLayout;
    private ImageView tagCancelButton;
    /**
     * Reports from the latest successful response. The success handler clears and refills it
     * before handing it to a new adapter.
     */
    private List<Contract.OtherReportsWithType> dataset;
    /**
     * Categories from the latest response. The filter dialog adapter receives this same list
     * instance, so the dialog lists whatever the last response returned and shows no rows before
     * the first success.
     */
    private List<Contract.OtherReportType> datasetCatagort;
    /**
     * PDF dialog labels. Even indices are used for Arabic and odd indices for English, paired as
     * 0/1 title, 2/3 Arabic option, 4/5 English option.
     */
    private String[] pdfTxtResource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investor_presentation, container, false);
        // Without this, onCreateOptionsMenu is never called and the filter item never appears.
        setHasOptionsMenu(true);
        investorPresentationList = (RecyclerView) view.findViewById(R.id.investor_presentation_list);
        tagTextView = (TextView) view.findViewById(R.id.report_tag);
        tagLayout = (LinearLayout) view.findViewById(R.id.tag_layout);
        tagCancelButton = (ImageView) view.findViewById(R.id.cancel_tag);
        return view;
    }

    @Override
    public void inits() {
        layoutManager = new LinearLayoutManager(getActivity());
        investorPresentationList.setLayoutManager(layoutManager);
        investorPresentationList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.parseColor("#f2efef")).sizeResId(R.dimen.divider).margin(20, 20).build());
        // The success handler calls clear and addAll on these lists, so they must already exist
        // when the first response arrives.
        dataset = new ArrayList<>();
        datasetCatagort=new ArrayList<>();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        // This screen hides the shared menu's share item and exposes only the filter.
        menu.findItem(R.id.menu_item_share).setVisible(false);
        menu.findItem(R.id.menu_item_filter).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // A new dialog and adapter are built on every filter click. The current datasetCatagort
        // contents are what appear.
        if (item.getItemId() == R.id.menu_item_filter) {

            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            LayoutInflater inflater = getLayoutInflater();
            final View convertView = inflater.inflate(R.layout.alert_dialog_investor_presendtation, null);
            alertDialog.setView(convertView);
            final RecyclerView dialogList = (RecyclerView) convertView.findViewById(R.id.dilog_list);
            Button resetButton = (Button) convertView.findViewById(R.id.reset);
            Button cancelButton = (Button) convertView.findViewById(R.id.cancel);
            TextView typeText = (TextView) convertView.findViewById(R.id.type_text);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.dialog_linerlayout);

            dilogButtonTextar = getResources().getStringArray(R.array.investor_presentation_alertdialog_ar);
            dilogButtonTexten = getResources().getStringArray(R.array.investor_presentation_alertdialog_en);
            // Only "en" gets English labels and LTR. Any other language value gets the Arabic
            // labels, RTL and the GE light font.
            if ((Utils.getlanguage(context).equals("en"))) {
                layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                typeText.setText(dilogButtonTexten[0]);
                resetButton.setText(dilogButtonTexten[1]);
                cancelButton.setText(dilogButtonTexten[2]);


            } else {
                layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                typeText.setText(dilogButtonTextar[0]);
                resetButton.setText(dilogButtonTextar[1]);
                cancelButton.setText(dilogButtonTextar[2]);
                typeText.setTypeface(App.GE_font_for_light);
                resetButton.setTypeface(App.GE_font_for_light);
                cancelButton.setTypeface(App.GE_font_for_light);

            }
            dialogList.setLayoutManager(new LinearLayoutManager(getActivity()));
            final InvestorsPresentationAlertDialogAdapter alertDialogAdapter = new InvestorsPresentationAlertDialogAdapter(datasetCatagort, getActivity());
            alertDialogAdapter.SetOnItemClickLisner(new InvestorsPresentationAlertDialogAdapter.OnitemClickLisner() {
                @Override
                public void onItemClick(int reportTypeId) {
                    // Starts an asynchronous reload filtered by the chosen type and closes the
                    // dialog at once, without waiting for the response.
                    getInvestorsPresentationData(reportTypeId);
                    alertDialog.dismiss();
                }
            });
            dialogList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.parseColor("#f2efef")).sizeResId(R.dimen.divider).margin(20, 20).build());
            dialogList.setAdapter(alertDialogAdapter);
            alertDialog.show();
            // Replacing the window background after show lets the inflated layout's own background
            // appear instead of the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Id 0 reloads every report. The adapter's selection is then cleared so no row
                    // stays marked the next time the dialog is built.
                    getInvestorsPresentationData(0);
                    alertDialogAdapter.deleteSelectedPosition();
                    alertDialog.dismiss();

                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog without reloading, so the current filter and tag stay as
                    // they are.
                    alertDialog.dismiss();

                }
            });


        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setEvents() {
        // The first load is unfiltered, which also fills the categories the filter dialog needs.
        getInvestorsPresentationData(0);
        tagCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides and blanks the tag immediately, before the unfiltered reload completes.
                tagLayout.setVisibility(View.GONE);
                tagTextView.setText("");
                getInvestorsPresentationData(0);
            }
        });

    }

    /**
     * Shows the loader and requests reports for reportTypeId, where 0 means no filter. Both the
     * success and failure callbacks hide the loader again. Every call replaces the list contents
     * and adapter rather than appending.
     */
    void getInvestorsPresentationData(final int reportTypeId) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getInvestorsPresentationReports(reportTypeId,new Callback<WebResponse<Contract.InvestorPresentationReports>>() {
            @Override
            public void success(WebResponse<Contract.InvestorPresentationReports> investorsPresentationWebResponse, Response response) {
                // Each list is cleared before adding so it reflects only this response. Because
                // the dialog adapter shares datasetCatagort, new categories reach the next dialog
                // without further copying.
                dataset.clear();
                dataset.addAll(investorsPresentationWebResponse.Data.OtherReportsWithTypes);
                datasetCatagort.clear();
                datasetCatagort.addAll(investorsPresentationWebResponse.Data.OtherReportTypes);
                if(reportTypeId==0){
                    tagLayout.setVisibility(View.GONE);
                    // selectedPosition is static, so resetting it to -1 clears the highlighted row
                    // for every dialog adapter instance.
                    InvestorsPresentationAlertDialogAdapter.selectedPosition = -1;
                }else {
                    tagLayout.setVisibility(View.VISIBLE);
                    // All categories are scanned for a CompanyOtherReportTypeID equal to the
                    // requested id. For example, with id 5 and a matching category, English shows
                    // its TypeNameEn and other languages its TypeNameAr. If nothing matches, the
                    // tag bar is shown but keeps whatever text it had.
                    for (int i = 0; i < datasetCatagort.size(); i++) {
                        if (datasetCatagort.get(i).CompanyOtherReportTypeID==reportTypeId) {
                            if ((Utils.getlanguage(context).equals("en"))) {
                                tagTextView.setText(datasetCatagort.get(i).TypeNameEn);
                            } else {
                                tagTextView.setText(datasetCatagort.get(i).TypeNameAr);
                                tagTextView.setTypeface(App.GE_font_for_light);
                            }
                        }
                    }
                }
                // A new adapter is built for each response, and its click listener is attached
                // after it is set on the list.
                investorsPresentationAdapter = new InvestorsPresentationAdapter(dataset,getContext());
                investorPresentationList.setAdapter(investorsPresentationAdapter);
                investorsPresentationAdapter.SetOnItemClickLisner(new InvestorsPresentationAdapter.OnitemClickLisner() {
                    @Override
                    public void onItemClick(final ArrayList<String> URLs) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = getLayoutInflater();
                        final View convertView = inflater.inflate(R.layout.alert_dialog_pdf_download, null);
                        alertDialog.setView(convertView);

                        TextView viewTypeTitle = (TextView) convertView.findViewById(R.id.txt_ViewType);
                        TextView viewTypeData = (TextView) convertView.findViewById(R.id.txt_ViewTypeData);
                        LinearLayout arabicReport = (LinearLayout) convertView.findViewById(R.id.arabic_report);
                        LinearLayout englishReport = (LinearLayout) convertView.findViewById(R.id.englis_report);
                        LinearLayout downloadDialog = (LinearLayout) convertView.findViewById(R.id.download_dialog);
                        TextView arabicText = (TextView) convertView.findViewById(R.id.arabi_text);
                        TextView englishText = (TextView) convertView.findViewById(R.id.english_text);


                        pdfTxtResource = getResources().getStringArray(R.array.arr_pdf_dailog);
                        if ((Utils.getlanguage(context).equals("en"))) {
                            downloadDialog.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                            viewTypeData.setText(URLs.get(2));
                            viewTypeTitle.setText(pdfTxtResource[1]);
                            arabicText.setText(pdfTxtResource[3]);
                            englishText.setText(pdfTxtResource[5]);

                        } else {
                            downloadDialog.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                            viewTypeData.setText(URLs.get(3));
                            viewTypeTitle.setText(pdfTxtResource[0]);
                            arabicText.setText(pdfTxtResource[2]);
                            englishText.setText(pdfTxtResource[4]);
                            viewTypeData.setTypeface(App.GE_font_for_light);
                            viewTypeTitle.setTypeface(App.GE_font_for_light);
                            arabicText.setTypeface(App.GE_font_for_light);
                            englishText.setTypeface(App.GE_font_for_light);

                        }
                        arabicReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty URL means that language has no report. The click then
                                // does nothing and the dialog stays open.
                                if(!URLs.get(1).equalsIgnoreCase("")){

                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLs.get(1)));
                                    startActivity(browserIntent);
                                    alertDialog.dismiss();
                                }

                            }
                        });

                        englishReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same rule as the Arabic option, applied to the English URL at
                                // index 0.
                                if (!URLs.get(0).equalsIgnoreCase("")){
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLs.get(0)));
                                    startActivity(browserIntent);
                                    alertDialog.dismiss();
                                }

                            }
                        });
                        alertDialog.show();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    }
                });
                // The loader is hidden only after the list and its click handling are in place.
                getMainActivity().hideLoader();

            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("fail", "");
                // The toast appends the Retrofit error text to the message.
                Toast.makeText(context, "conection fail" + error.toString(), Toast.LENGTH_LONG).show();
                getMainActivity().hideLoader();
            }
        });
    }

}
