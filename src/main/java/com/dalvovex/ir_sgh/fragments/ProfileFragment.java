/*
 * Shows a company profile screen made of nested lists and two web views, all filled from one
 * company profile web request. inits creates empty lists and binds an adapter to each one. It
 * builds each list's header, plus footers for milestones and major shareholders, with English or
 * other-language text and typefaces, and then starts the request. The success callback appends the
 * response data to those same lists, attaches the headers and footers, and notifies the adapters.
 * Company size and financial highlights each show two adjacent years and page through them from
 * header clicks; the milestone list grows page by page from its more footer. onCreateView must run
 * before inits, and inits before setEvents, because each step uses views found by the one before.
 */
package com.dalvovex.ir_sgh.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.ArticleDetailActivity;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.MajorShareHolderActivity;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.BasicInformationAdapter;
import com.dalvovex.ir_sgh.adapters.ComanySizeAdapter;
import com.dalvovex.ir_sgh.adapters.InvestmentAdapter;
import com.dalvovex.ir_sgh.adapters.MajorShareHolderAdapter;
import com.dalvovex.ir_sgh.adapters.MilstoneAdapter;
import com.dalvovex.ir_sgh.adapters.SubsidiariesAdapter;
import com.dalvovex.ir_sgh.adapters.TradingDataAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.NestedListView;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * inits and setEvents are overridden hooks of BaseFragment; context and getMainActivity are
 * inherited, since neither is declared in this class.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	LinearLayout bussnissTitleLayout,overViewTitleLayout;
	/**
	 * txtInvestmentName and txtInvestmentPercentage are shared by two headers. setInvestmentList
	 * fills them first and setSubsidiariesList then reassigns them, so after inits they point at
	 * the subsidiaries header's views.
	 */
	TextView majorHolderMore, milstoneMore, txtOverviewTitle, txtBasicInfoTitle, txtBussinessTitle, txtTradingDataTittle, txtCompanySizeList, txtFHName, txtSubsidiariesTittle, txtInvestmentTittle, txtInvestmentName, txtInvestmentPercentage, txtMilstoneTittle, txtMajorHolderHolding, txtMajorHolderName, txtMajorHolderNoOfShares, txtMajorHolderTittle, txtNextYear, txtActiveYear, txtFHList, txtNextYearFH, txtActiveYearFH;
	WebView webViewBusiness, webViewOver;
	NestedListView listBasicInformation, listViewInvestment, listViewMilstone, listViewSubsidiaries, listViewMajorShare, listTradingData, listCompanySize, listFiancialHiglights;
	ImageView nxtCompanySizeBtnHeader, preCompanySizeBtnHeader, nxtFHBtnHeader, preFHBtnHeader;
	LinearLayout layoutSecondYear, layoutFirstYear, layoutSecondYearFH, layoutFirstYearFH;
	InvestmentAdapter investmentAdapter;
	MilstoneAdapter milstoneAdapter;

	MajorShareHolderAdapter majorShareHolderAdapter;
	SubsidiariesAdapter subsidiariesAdapter;
	TradingDataAdapter tradingDataAdapter;
	/**
	 * Headers and footers are inflated by the set* methods with attachToRoot false. They are only
	 * attached to their lists in the success handler.
	 */
	ViewGroup headerMilstoneList, headerInvestmentList, footerMilstoneList, headerMajorHolderList, footerMajorHolderList, headerSubsidiariesList, headerTradingDataList, headerCompanySizeList, headerFHList;
	BasicInformationAdapter basicInformationAdapter;
	/**
	 * These lists are the data that the adapters were built on. The success handler fills them in
	 * place and onClick and the year methods build new adapters over them, so they must never be
	 * replaced by new list objects.
	 */
	ArrayList<Contract.CompanyMilestoneEntity> companyMilestoneEntityArrayList;
	ArrayList<Contract.BasicInformationRows> basicInformationRowsesArrayList;
	ArrayList<Contract.CompanyShareHolderEntity> companyShareHolderEntityArrayList;
	ArrayList<Contract.CompanyInvestmentEntity> companyInvestmentEntityArrayList;
	ArrayList<Contract.CompanySubsidiariesEntity> companySubsidiariesEntityArrayList;
	ArrayList<Contract.CompanyTradingDataRows> tradingDataRowsArrayList;
	ArrayList<Contract.CompanyInfoList> companyCompanyInfoListArrayList, financialHiglightInfoListArrayList;
    /**
     * The next page number given to a milestone adapter by the more footer. It starts at 2 and
     * goes up by one each time it is used, and it holds the paging state because onClick builds a
     * fresh adapter on every click.
     */
    int pageNo = 2;
	String[] profileResource, moreValues;
	/**
	 * Index of the active company size year in yearses; the next year shown is yearIndex + 1. The
	 * paging guards keep it between 0 and yearses.size() - 2.
	 */
	int yearIndex = 0;
	/**
	 * Index of the active financial highlight year in yearsesFH; the next year shown is always
	 * yearIndexFH + 1.
	 */
	int yearIndexFH = 0;
	/**
	 * Two instances of the same adapter class, one for company size and one for financial
	 * highlights. Each takes an active year and a next year, and the year methods replace them
	 * with fresh instances when paging.
	 */
	ComanySizeAdapter comanySizeAdapter,financialHiglightAdapter;
	/**
	 * Set by setYearrs in the success handler before the year headers are added to their lists.
	 * The paging clicks come from views inside those headers, so they only happen once these are
	 * set.
	 */
	private ArrayList<Contract.Years> yearses, yearsesFH;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Only the views found here exist before inits; the headers, footers and their text views
		// are built later by the set* methods.
		View view = inflater.inflate(R.layout.fragment_profile, container, false);
		txtBussinessTitle = (TextView) view.findViewById(R.id.txt_bussiness_title);
		webViewBusiness = (WebView) view.findViewById(R.id.web_view_business);
		txtOverviewTitle = (TextView) view.findViewById(R.id.txt_overview_title);
		webViewOver = (WebView) view.findViewById(R.id.web_view_over);
		txtBasicInfoTitle = (TextView) view.findViewById(R.id.txt_basic_info_title);
		// Only the title typefaces are chosen here. Their texts are set in the success handler, so
		// on a failed request these titles keep the layout's own text.
		if(Utils.getlanguage(context).equalsIgnoreCase("en")){
			txtOverviewTitle.setTypeface(App.font_for_medium);
			txtBussinessTitle.setTypeface(App.font_for_medium);
			txtBasicInfoTitle.setTypeface(App.font_for_medium);
		}else{
			txtOverviewTitle.setTypeface(App.GE_font_for_medium);
			txtBussinessTitle.setTypeface(App.GE_font_for_medium);
			txtBasicInfoTitle.setTypeface(App.GE_font_for_medium);
		}



		listBasicInformation = (NestedListView) view.findViewById(R.id.list_basic_information);
		listViewMilstone = (NestedListView) view.findViewById(R.id.listView_milstone);
		listViewMajorShare = (NestedListView) view.findViewById(R.id.listView_major_share);
		listViewInvestment = (NestedListView) view.findViewById(R.id.listView_investment);
		listViewSubsidiaries = (NestedListView) view.findViewById(R.id.listView_subsidiaries);
		listTradingData = (NestedListView) view.findViewById(R.id.list_trading_data);
		listCompanySize = (NestedListView) view.findViewById(R.id.list_company_size);
		listFiancialHiglights = (NestedListView) view.findViewById(R.id.list_fiancial_higlights);

		bussnissTitleLayout = (LinearLayout) view.findViewById(R.id.bussiness_title_layout);
		overViewTitleLayout = (LinearLayout) view.findViewById(R.id.overview_title_layout);


		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void inits() {

		// The set* methods and the success handler read fixed indexes from this array, one for
		// English and another otherwise, up to index 31, so it needs at least 32 entries.
		// moreValues needs two: index 0 for English and index 1 otherwise.
		profileResource = getResources().getStringArray(R.array.profile_strings);
		moreValues = getResources().getStringArray(R.array.more);
		companyMilestoneEntityArrayList = new ArrayList<>();
		basicInformationRowsesArrayList = new ArrayList<>();
		companyShareHolderEntityArrayList = new ArrayList<>();
		companyInvestmentEntityArrayList = new ArrayList<>();
		companySubsidiariesEntityArrayList = new ArrayList<>();
		tradingDataRowsArrayList = new ArrayList<>();
		companyCompanyInfoListArrayList = new ArrayList<>();
		financialHiglightInfoListArrayList = new ArrayList<>();
		// Every adapter wraps the list created just above it. Filling a list and then calling
		// notifyDataSetChanged is how the response reaches the screen.
		financialHiglightAdapter = new ComanySizeAdapter(context, financialHiglightInfoListArrayList);
		comanySizeAdapter = new ComanySizeAdapter(context, companyCompanyInfoListArrayList);
		tradingDataAdapter = new TradingDataAdapter(context, tradingDataRowsArrayList);
		subsidiariesAdapter = new SubsidiariesAdapter(context, companySubsidiariesEntityArrayList);
		investmentAdapter = new InvestmentAdapter(context, companyInvestmentEntityArrayList);
		milstoneAdapter = new MilstoneAdapter(context, companyMilestoneEntityArrayList);
		majorShareHolderAdapter = new MajorShareHolderAdapter(context, companyShareHolderEntityArrayList);
		basicInformationAdapter = new BasicInformationAdapter(context, basicInformationRowsesArrayList);
		// Basic information has no header of its own, so its adapter is bound here; every other
		// adapter is bound at the end of its set* method.
		listBasicInformation.setAdapter(basicInformationAdapter);

		setInvestmentList();
		setListViewMajorHolder();
		setListViewMilstone();
		// The request is started before the subsidiaries, trading data, company size and financial
		// highlight headers are built. Its success handler reads those headers and the company
		// size and financial highlight text views, so it relies on the response arriving after
		// inits has returned.
		getCompanyProfileEntity();
		setSubsidiariesList();
		setTradingDataList();
		setCompanySize();
		setFinancialHiglight();


		listBasicInformation.setFocusable(false);
		listViewMajorShare.setFocusable(false);
		listViewInvestment.setFocusable(false);
		listViewSubsidiaries.setFocusable(false);
		listTradingData.setFocusable(false);
		listCompanySize.setFocusable(false);
		listFiancialHiglights.setFocusable(false);
		listViewMilstone.setFocusable(false);
	}

	/**
	 * Reuses the basic information item layout and its title view as the trading data header. The
	 * header is passed as the parent for layout params but is not attached until the response
	 * arrives.
	 */
	private void setTradingDataList() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		headerTradingDataList = (ViewGroup) inflater.inflate(R.layout.item_profile_basic_info, listTradingData, false);
		txtTradingDataTittle = (TextView) headerTradingDataList.findViewById(R.id.txt_basic_info_title);
		if (Utils.getlanguage(context).equals("en")) {
			txtTradingDataTittle.setText(profileResource[24]);
			txtTradingDataTittle.setTypeface(App.font_for_medium);
		} else {
			txtTradingDataTittle.setText(profileResource[25]);
			txtTradingDataTittle.setTypeface(App.GE_font_for_medium);
		}

		listTradingData.setAdapter(tradingDataAdapter);
	}

	/**
	 * Reuses the investment header layout with its own title from indexes 22 and 23, and the same
	 * column labels as investments from indexes 17 and 18, or 20 and 21.
	 */
	private void setSubsidiariesList() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		headerSubsidiariesList = (ViewGroup) inflater.inflate(R.layout.item_header_investment, listViewSubsidiaries, false);
		txtSubsidiariesTittle = (TextView) headerSubsidiariesList.findViewById(R.id.txt_investment);
		txtInvestmentName = (TextView) headerSubsidiariesList.findViewById(R.id.txt_company);
		txtInvestmentPercentage = (TextView) headerSubsidiariesList.findViewById(R.id.txt_percentage);

		if (Utils.getlanguage(context).equals("en")) {
			txtSubsidiariesTittle.setText(profileResource[22]);
			txtInvestmentName.setText(profileResource[17]);
			txtInvestmentPercentage.setText(profileResource[18]);
			txtInvestmentName.setTypeface(App.font_for_medium);
			txtSubsidiariesTittle.setTypeface(App.font_for_medium);
			txtInvestmentPercentage.setTypeface(App.font_for_medium);
		} else {
			txtSubsidiariesTittle.setText(profileResource[23]);
			txtInvestmentName.setText(profileResource[20]);
			txtInvestmentPercentage.setText(profileResource[21]);
			txtInvestmentName.setTypeface(App.GE_font_for_medium);
			txtSubsidiariesTittle.setTypeface(App.GE_font_for_medium);
			txtInvestmentPercentage.setTypeface(App.GE_font_for_medium);
		}

		listViewSubsidiaries.setAdapter(subsidiariesAdapter);
	}

	/**
	 * Runs first among the header setters. Its column label views are later reassigned by
	 * setSubsidiariesList, but the texts set here stay on this header.
	 */
	private void setInvestmentList() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		headerInvestmentList = (ViewGroup) inflater.inflate(R.layout.item_header_investment, listViewInvestment, false);
		txtInvestmentTittle = (TextView) headerInvestmentList.findViewById(R.id.txt_investment);
		txtInvestmentName = (TextView) headerInvestmentList.findViewById(R.id.txt_company);
		txtInvestmentPercentage = (TextView) headerInvestmentList.findViewById(R.id.txt_percentage);

		if (Utils.getlanguage(context).equals("en")) {
			txtInvestmentTittle.setText(profileResource[16]);
			txtInvestmentName.setText(profileResource[17]);
			txtInvestmentPercentage.setText(profileResource[18]);
			txtInvestmentTittle.setTypeface(App.font_for_medium);
			txtInvestmentName.setTypeface(App.font_for_medium);
			txtInvestmentPercentage.setTypeface(App.font_for_medium);
		} else {
			txtInvestmentTittle.setText(profileResource[19]);
			txtInvestmentName.setText(profileResource[20]);
			txtInvestmentPercentage.setText(profileResource[21]);
			txtInvestmentTittle.setTypeface(App.GE_font_for_medium);
			txtInvestmentName.setTypeface(App.GE_font_for_medium);
			txtInvestmentPercentage.setTypeface(App.GE_font_for_medium);
		}

		listViewInvestment.setAdapter(investmentAdapter);
	}

	/**
	 * Builds the major shareholder header with three column labels and a footer whose more button
	 * opens MajorShareHolderActivity in onClick. English uses the regular font for the column
	 * labels and other languages use the light one.
	 */
	private void setListViewMajorHolder() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		headerMajorHolderList = (ViewGroup) inflater.inflate(R.layout.item_header_major_share_pro, listViewMajorShare, false);
		footerMajorHolderList = (ViewGroup) inflater.inflate(R.layout.item_footer, listViewMajorShare, false);
		txtMajorHolderTittle = (TextView) headerMajorHolderList.findViewById(R.id.txt_header_title);
		txtMajorHolderName = (TextView) headerMajorHolderList.findViewById(R.id.txt_name);
		txtMajorHolderNoOfShares = (TextView) headerMajorHolderList.findViewById(R.id.no_of_shares);
		txtMajorHolderHolding = (TextView) headerMajorHolderList.findViewById(R.id.holding);
		majorHolderMore = (TextView) footerMajorHolderList.findViewById(R.id.btn_more);
		if (Utils.getlanguage(context).equals("en")) {
			txtMajorHolderTittle.setText(profileResource[8]);
			txtMajorHolderName.setText(profileResource[10]);
			txtMajorHolderNoOfShares.setText(profileResource[11]);
			txtMajorHolderHolding.setText(profileResource[12]);
			majorHolderMore.setText(moreValues[0]);
			txtMajorHolderTittle.setTypeface(App.font_for_medium);
			txtMajorHolderName.setTypeface(App.font_for_regular);
			txtMajorHolderNoOfShares.setTypeface(App.font_for_regular);
			txtMajorHolderHolding.setTypeface(App.font_for_regular);
			majorHolderMore.setTypeface(App.font_for_medium);
		} else {
			txtMajorHolderTittle.setText(profileResource[9]);
			txtMajorHolderName.setText(profileResource[13]);
			txtMajorHolderNoOfShares.setText(profileResource[14]);
			txtMajorHolderHolding.setText(profileResource[15]);
			majorHolderMore.setText(moreValues[1]);
			txtMajorHolderTittle.setTypeface(App.GE_font_for_medium);
			txtMajorHolderName.setTypeface(App.GE_font_for_light);
			txtMajorHolderNoOfShares.setTypeface(App.GE_font_for_light);
			txtMajorHolderHolding.setTypeface(App.GE_font_for_light);
			majorHolderMore.setTypeface(App.GE_font_for_medium);
		}

		listViewMajorShare.setAdapter(majorShareHolderAdapter);
	}

	/**
	 * Builds the milestone header and the footer whose more button loads further pages in onClick.
	 */
	private void setListViewMilstone() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		headerMilstoneList = (ViewGroup) inflater.inflate(R.layout.item_header, listViewMilstone, false);
		footerMilstoneList = (ViewGroup) inflater.inflate(R.layout.item_footer, listViewMilstone, false);
		txtMilstoneTittle = (TextView) headerMilstoneList.findViewById(R.id.txt_header_title);
		milstoneMore = (TextView) footerMilstoneList.findViewById(R.id.btn_more);

		if (Utils.getlanguage(context).equals("en")) {
			txtMilstoneTittle.setText(profileResource[6]);
			milstoneMore.setText(moreValues[0]);
			txtMilstoneTittle.setTypeface(App.font_for_medium);
			milstoneMore.setTypeface(App.font_for_medium);
		} else {
			txtMilstoneTittle.setText(profileResource[7]);
			milstoneMore.setText(moreValues[1]);
			txtMilstoneTittle.setTypeface(App.GE_font_for_medium);
			milstoneMore.setTypeface(App.GE_font_for_medium);
		}

		listViewMilstone.setAdapter(milstoneAdapter);
	}

	private void getCompanyProfileEntity() {
		// The loader is hidden on success, after an exception and on failure.
		getMainActivity().showLoader();
		// The callback fills lists that the adapters already hold. Nothing is shown until it
		// succeeds, and the headers and footers are attached only on that path.
		WebServiceFactory.getInstance(context).companyprofile(new Callback<WebResponse<Contract.Companyprofile>>() {
			@Override
			public void success(WebResponse<Contract.Companyprofile> companyprofileWebResponse, Response response) {
				try {
					basicInformationRowsesArrayList.addAll(companyprofileWebResponse.Data.BasicInformation.BasicInformationRows);
					if (Utils.getlanguage(context).equals("en")) {
						txtBussinessTitle.setText(profileResource[0]);
						txtOverviewTitle.setText(profileResource[1]);
						txtBasicInfoTitle.setText(profileResource[2]);

						// A value of exactly "-" hides the title row and the web view. The content
						// is still loaded into the hidden view.
						if(companyprofileWebResponse.Data.CompanyProfileEntity.OverviewEn.toString().equals("-")){
							bussnissTitleLayout.setVisibility(View.GONE);
							webViewBusiness.setVisibility(View.GONE);
						}
						// The HTML is loaded as-is with an empty base URL; the other-language
						// branch wraps its text in a right-to-left html and body element instead.
						webViewBusiness.loadDataWithBaseURL("", companyprofileWebResponse.Data.CompanyProfileEntity.OverviewEn, "text/html", "utf-8", "");

						if(companyprofileWebResponse.Data.CompanyProfileEntity.SummaryEn.toString().equals("-")) {
							overViewTitleLayout.setVisibility(View.GONE);
							webViewOver.setVisibility(View.GONE);
						}
						webViewOver.loadDataWithBaseURL("", companyprofileWebResponse.Data.CompanyProfileEntity.SummaryEn, "text/html", "utf-8", "");

					} else {
						txtBussinessTitle.setText(profileResource[3]);
						txtOverviewTitle.setText(profileResource[4]);
						txtBasicInfoTitle.setText(profileResource[5]);

						if(companyprofileWebResponse.Data.CompanyProfileEntity.OverviewAr.toString().equals("-")) {
							bussnissTitleLayout.setVisibility(View.GONE);
							webViewBusiness.setVisibility(View.GONE);
						}
							webViewBusiness.loadDataWithBaseURL("", "<html dir='rtl' lang=''><body>" + companyprofileWebResponse.Data.CompanyProfileEntity.OverviewAr + "</body></html>", "text/html", "utf-8", "");

						if(companyprofileWebResponse.Data.CompanyProfileEntity.SummaryAr.toString().equals("-")) {
							overViewTitleLayout.setVisibility(View.GONE);
							webViewOver.setVisibility(View.GONE);
						}
							webViewOver.loadDataWithBaseURL("", "<html dir='rtl' lang=''><body>" + companyprofileWebResponse.Data.CompanyProfileEntity.SummaryAr + "</body></html>", "text/html", "utf-8", "");
						
					}
					companyMilestoneEntityArrayList.addAll(companyprofileWebResponse.Data.CompanyMilestoneEntity);
                    companyShareHolderEntityArrayList.addAll(companyprofileWebResponse.Data.CompanyShareHolderEntity);
					companyInvestmentEntityArrayList.addAll(companyprofileWebResponse.Data.CompanyInvestmentEntity);
					companySubsidiariesEntityArrayList.addAll(companyprofileWebResponse.Data.CompanySubsidiariesEntity);
					tradingDataRowsArrayList.addAll(companyprofileWebResponse.Data.CompanyTradingData.CompanyTradingDataRows);
					// Flattens the nested size entries into one list. For example, two entries
					// holding 3 and 4 rows give 7 rows, in response order.
					for (int i = 0; i < companyprofileWebResponse.Data.CompanySize.CompanySizeInfoList.size(); i++) {
						companyCompanyInfoListArrayList.addAll(companyprofileWebResponse.Data.CompanySize.CompanySizeInfoList.get(i).CompanyInfoList);

					}
					// Same flattening for the financial highlight entries into the list that the
					// financial highlight adapter wraps.
					for (int i = 0; i < companyprofileWebResponse.Data.FinancialHighlights.CompanyFinancialInfoList.size(); i++) {
						financialHiglightInfoListArrayList.addAll(companyprofileWebResponse.Data.FinancialHighlights.CompanyFinancialInfoList.get(i).FinancialInfoList);

					}
					
					// Hides the milestone more footer at once when the adapter's count already
					// equals the number of milestones received.
					if (companyMilestoneEntityArrayList.size() == milstoneAdapter.getCount()) {
						milstoneMore.setVisibility(View.GONE);
					}
					
					// Each header shows and pages through its own section's years.
					setYearrs(companyprofileWebResponse.Data.CompanySize.Years, companyprofileWebResponse.Data.FinancialHighlights.Years);

					// Headers and footers are added after setYearrs has filled the year views, and
					// with isSelectable false, so they do not raise item clicks. If setYearrs
					// throws, none of them are attached.
					listFiancialHiglights.addHeaderView(headerFHList, null, false);
					listCompanySize.addHeaderView(headerCompanySizeList, null, false);
					listTradingData.addHeaderView(headerTradingDataList, null, false);
					listViewInvestment.addHeaderView(headerInvestmentList, null, false);
					listViewMilstone.addHeaderView(headerMilstoneList, null, false);
					listViewMilstone.addFooterView(footerMilstoneList, null, false);
					listViewMajorShare.addHeaderView(headerMajorHolderList, null, false);
					listViewMajorShare.addFooterView(footerMajorHolderList, null, false);
					listViewSubsidiaries.addHeaderView(headerSubsidiariesList, null, false);
					// The company size and financial highlight adapters are not notified here
					// because setYearrs already called notifyDataSetChanged on both.
					subsidiariesAdapter.notifyDataSetChanged();
					tradingDataAdapter.notifyDataSetChanged();
					basicInformationAdapter.notifyDataSetChanged();
					milstoneAdapter.notifyDataSetChanged();
					majorShareHolderAdapter.notifyDataSetChanged();
					investmentAdapter.notifyDataSetChanged();
					Log.d("response", "" + companyprofileWebResponse.Data.CompanySubsidiariesEntity);
					Log.d("response", "" + companyprofileWebResponse.Data.CompanyInvestmentEntity);
					Log.d("response", "" + companyprofileWebResponse.Data.CompanyShareHolderEntity);
					Log.d("response", "" + companyprofileWebResponse.Data.CompanyTradingData);
					Log.d("response", "Milestone" + companyprofileWebResponse.Data.CompanyMilestoneEntity.size());


					getMainActivity().hideLoader();


				} catch (Exception ex) {
					// Any exception in this handler lands here and is reported. That includes a
					// missing field, or a year or size list shorter than the indexes used.
					getMainActivity().hideLoader();
					ex.printStackTrace();
				}

			}

			@Override
			public void failure(RetrofitError error) {

				// On failure the lists stay empty and no header, footer or title text is added.
				getMainActivity().hideLoader();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Starts with the previous arrow in the disable colour and the next arrow in the button
	 * colour, to match yearIndex 0. The colours are only visual; setNextYear and setPreviousYear
	 * enforce the limits with their own index checks.
	 */
	private void setCompanySize() {

		LayoutInflater inflater = getActivity().getLayoutInflater();
		headerCompanySizeList = (ViewGroup) inflater.inflate(R.layout.header_company_size, listCompanySize, false);
		txtCompanySizeList = (TextView) headerCompanySizeList.findViewById(R.id.txt_header_title);
		nxtCompanySizeBtnHeader = (ImageView) headerCompanySizeList.findViewById(R.id.image_next);
		preCompanySizeBtnHeader = (ImageView) headerCompanySizeList.findViewById(R.id.image_previous);
		layoutSecondYear = (LinearLayout) headerCompanySizeList.findViewById(R.id.layout_second_year);
		layoutFirstYear = (LinearLayout) headerCompanySizeList.findViewById(R.id.layout_first_year);
		txtNextYear = (TextView) headerCompanySizeList.findViewById(R.id.txt_next_year);
		txtActiveYear = (TextView) headerCompanySizeList.findViewById(R.id.txt_active_year);
		if (Utils.getlanguage(context).equals("en")) {
			txtCompanySizeList.setText(profileResource[26]);
			txtCompanySizeList.setTypeface(App.font_for_medium);
			nxtCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), PorterDuff.Mode.SRC_IN);
			nxtCompanySizeBtnHeader.setImageResource(R.drawable.ic_ico_arrow);
			// Both arrows use the same drawable, and mirroring one of them makes the two point in
			// opposite directions. English mirrors the next arrow and other languages mirror the
			// previous one.
			nxtCompanySizeBtnHeader.setScaleX(-1f);
			preCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), PorterDuff.Mode.SRC_IN);
			preCompanySizeBtnHeader.setImageResource(R.drawable.ic_ico_arrow);
		} else {
			txtCompanySizeList.setText(profileResource[27]);
			txtCompanySizeList.setTypeface(App.GE_font_for_medium);
			nxtCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), PorterDuff.Mode.SRC_IN);
			nxtCompanySizeBtnHeader.setImageResource(R.drawable.ic_ico_arrow);
			preCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), PorterDuff.Mode.SRC_IN);
			preCompanySizeBtnHeader.setImageResource(R.drawable.ic_ico_arrow);
			preCompanySizeBtnHeader.setScaleX(-1f);
		}

		listCompanySize.setAdapter(comanySizeAdapter);
	}

	private void setFinancialHiglight() {

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Uses the same header layout as company size and adds the txt_name label. Its arrows and
		// colours follow the same scheme as setCompanySize.
		headerFHList = (ViewGroup) inflater.inflate(R.layout.header_company_size, listFiancialHiglights, false);
		txtFHList = (TextView) headerFHList.findViewById(R.id.txt_header_title);
		txtFHName = (TextView) headerFHList.findViewById(R.id.txt_name);
		nxtFHBtnHeader = (ImageView) headerFHList.findViewById(R.id.image_next);
		preFHBtnHeader = (ImageView) headerFHList.findViewById(R.id.image_previous);
		layoutSecondYearFH = (LinearLayout) headerFHList.findViewById(R.id.layout_second_year);
		layoutFirstYearFH = (LinearLayout) headerFHList.findViewById(R.id.layout_first_year);
		txtNextYearFH = (TextView) headerFHList.findViewById(R.id.txt_next_year);
		txtActiveYearFH = (TextView) headerFHList.findViewById(R.id.txt_active_year);
		if (Utils.getlanguage(context).equals("en")) {
			txtFHList.setText(profileResource[28]);
			txtFHName.setText(profileResource[30]);
			txtFHList.setTypeface(App.font_for_medium);
			txtFHName.setTypeface(App.font_for_regular);
			nxtFHBtnHeader.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), PorterDuff.Mode.SRC_IN);
			nxtFHBtnHeader.setImageResource(R.drawable.ic_ico_arrow);
			nxtFHBtnHeader.setScaleX(-1f);
			preFHBtnHeader.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), PorterDuff.Mode.SRC_IN);
			preFHBtnHeader.setImageResource(R.drawable.ic_ico_arrow);
		} else {
			txtFHList.setText(profileResource[29]);
			txtFHName.setText(profileResource[31]);
			txtFHList.setTypeface(App.GE_font_for_medium);
			txtFHName.setTypeface(App.GE_font_for_light);
			nxtFHBtnHeader.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_color), PorterDuff.Mode.SRC_IN);
			nxtFHBtnHeader.setImageResource(R.drawable.ic_ico_arrow);
			preFHBtnHeader.setColorFilter(ContextCompat.getColor(getActivity(), R.color.disable), PorterDuff.Mode.SRC_IN);
			preFHBtnHeader.setImageResource(R.drawable.ic_ico_arrow);
			preFHBtnHeader.setScaleX(-1f);
		}

		listFiancialHiglights.setAdapter(financialHiglightAdapter);
	}

	/**
	 * Must run after inits, because the footer buttons and year layouts are found while inits
	 * builds the headers and footers. Only the milestone list gets an item click listener.
	 */
	@Override
	public void setEvents() {
		majorHolderMore.setOnClickListener(this);
		milstoneMore.setOnClickListener(this);
		layoutSecondYear.setOnClickListener(this);
		layoutFirstYear.setOnClickListener(this);
		layoutSecondYearFH.setOnClickListener(this);
		layoutFirstYearFH.setOnClickListener(this);
		listViewMilstone.setOnItemClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Views are compared by identity and the checks are separate ifs; each view matches at
		// most one of them.
		if (v == majorHolderMore) {
			App.trackEvent("Action button", "More Buton Clicked", "MajorShareHolder Button Profile");
			Intent intent = new Intent(context, MajorShareHolderActivity.class);
			// Passes the header's current title, which is English or not according to
			// setListViewMajorHolder, as a CharSequence extra.
			intent.putExtra("title", txtMajorHolderTittle.getText());
			startActivity(intent);
		}
		if (v == milstoneMore) {
			App.trackEvent("Action button", "More Button Clicked", "Milestone Button Profile");
			// A fresh adapter is built over the same milestone list on every click, so the test
			// below reads num as the new adapter starts it, not the page last shown.
			milstoneAdapter = new MilstoneAdapter(context, companyMilestoneEntityArrayList);
			// With pageNo at 2, the first click that passes this test sets num to 2 and pageNo
			// becomes 3; the next such click sets num to 3. The test compares num times five with
			// the number of milestones.
			if((milstoneAdapter.num)*5<companyMilestoneEntityArrayList.size()){
                milstoneAdapter.num = pageNo;
                pageNo++;
            }
			// Hides the more footer once the adapter's count equals the number of milestones, the
			// same check the success handler makes.
			if (companyMilestoneEntityArrayList.size() == milstoneAdapter.getCount()) {
				milstoneMore.setVisibility(View.GONE);
			}

			// ListView keeps the header and footer already added when the adapter is swapped, so
			// only the data rows are rebuilt.
			listViewMilstone.setAdapter(milstoneAdapter);
			milstoneAdapter.notifyDataSetChanged();
		}
		if (v == layoutSecondYear) {

			setNextYear();
		}

		if (v == layoutFirstYear) {
			setPreviousYear();
		}
		if (v == layoutSecondYearFH) {

			setNextYearFH();
		}

		if (v == layoutFirstYearFH) {
			setPreviousYearFH();
		}
	}

	/**
	 * Shifts the two-year window one step forward. The guard requires yearIndex + 2 to exist. With
	 * four years: from index 0 the window becomes years 1 and 2, then 2 and 3, and at index 2
	 * (size - 2) the next arrow turns to the disable colour and further clicks do nothing.
	 */
	public void setNextYear() {
		if (yearIndex < yearses.size() - 2) {

			App.trackEvent("Action button", "Profile Discription Next button Clicked", "Next button Discription Profile");
			comanySizeAdapter = new ComanySizeAdapter(context, companyCompanyInfoListArrayList);
			// The active year is read at yearIndex + 1 before the increment. The pre-increment
			// then makes the next year index yearIndex + 1 on the new value, which is old index +
			// 2.
			txtActiveYear.setText(yearses.get(yearIndex + 1).Year);
			comanySizeAdapter.setActiveYear(yearses.get(yearIndex + 1).Year);
			txtNextYear.setText(yearses.get((++yearIndex) + 1).Year);
			comanySizeAdapter.setNextYear(yearses.get(yearIndex + 1).Year);

			// The new adapter gets both years before it is bound, so its rows are built for the
			// new window.
			listCompanySize.setAdapter(comanySizeAdapter);
			comanySizeAdapter.notifyDataSetChanged();

			// Any step forward leaves room to go back, so the previous arrow takes the button
			// colour.
			if (Utils.getlanguage(context).equals("en")) {

				preCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
			} else {
				preCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
			}
			if (yearIndex == yearses.size() - 2) {
				if (Utils.getlanguage(context).equals("en")) {
					nxtCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
				} else {
					nxtCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
				}
			}
		}
	}

	/**
	 * Shifts the window one step back. The old active year becomes the next year, then the index
	 * drops. From index 2, next becomes year 2, active becomes year 1, and yearIndex is 1.
	 */
	public void setPreviousYear() {
		if (yearIndex > 0) {

			App.trackEvent("Action button", "Profile Discription Previous button Clicked", "Previous Button Discription Profile");
			comanySizeAdapter = new ComanySizeAdapter(context, companyCompanyInfoListArrayList);
			// Must run before the decrement below, which both lowers yearIndex and picks the new
			// active year.
			txtNextYear.setText(yearses.get(yearIndex).Year);
			comanySizeAdapter.setNextYear(yearses.get(yearIndex).Year);
			txtActiveYear.setText(yearses.get(--yearIndex).Year);
			comanySizeAdapter.setActiveYear(yearses.get(yearIndex).Year);

			listCompanySize.setAdapter(comanySizeAdapter);
			comanySizeAdapter.notifyDataSetChanged();

			if (Utils.getlanguage(context).equals("en")) {
				nxtCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
			} else {
				nxtCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
			}

			// At index 0 there is no earlier year, so the previous arrow takes the disable colour;
			// the guard above stops further steps.
			if (yearIndex == 0) {

				if (Utils.getlanguage(context).equals("en")) {

					preCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
				} else {

					preCompanySizeBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
				}
			}
		}
	}

	/**
	 * Same window logic as setNextYear, applied to yearIndexFH and the financial highlight views and
	 * years.
	 */
	public void setNextYearFH() {
		// This local hides the yearses field, so every use of yearses below reads the financial
		// highlight years.
		ArrayList<Contract.Years> yearses = yearsesFH;

		if (yearIndexFH < yearses.size() - 2) {

			App.trackEvent("Action button", "Profile CompanySize Next button Clicked", "Next button CompanySize Profile");
			// Like setNextYear, the adapter is rebuilt over the flattened financial highlight list
			// and given the new window before it is bound.
			financialHiglightAdapter = new ComanySizeAdapter(context, financialHiglightInfoListArrayList);
			txtActiveYearFH.setText(yearses.get(yearIndexFH + 1).Year);
			financialHiglightAdapter.setActiveYear(yearses.get(yearIndexFH + 1).Year);
			txtNextYearFH.setText(yearses.get((++yearIndexFH) + 1).Year);
			financialHiglightAdapter.setNextYear(yearses.get(yearIndexFH + 1).Year);

			listFiancialHiglights.setAdapter(financialHiglightAdapter);
			financialHiglightAdapter.notifyDataSetChanged();

			if (Utils.getlanguage(context).equals("en")) {

				preFHBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
			} else {

				preFHBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
			}
			// The next arrow takes the disable colour when yearIndexFH reaches the last valid
			// window start, size - 2.
			if (yearIndexFH == yearses.size() - 2) {
				if (Utils.getlanguage(context).equals("en")) {

					nxtFHBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
				} else {

					nxtFHBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
				}

			}
		}
	}

	/**
	 * Same as setPreviousYear, applied to yearIndexFH and the financial highlight views and years.
	 */
	public void setPreviousYearFH() {
		// The local again hides the company size field, so yearses here means yearsesFH.
		ArrayList<Contract.Years> yearses = yearsesFH;

		if (yearIndexFH > 0) {


			App.trackEvent("Action button", "Profile CompanySize Previous button Clicked", "Previous button CompanySize Profile");
			financialHiglightAdapter = new ComanySizeAdapter(context, financialHiglightInfoListArrayList);
			// The next year is taken from the current yearIndexFH before the decrement on the line
			// below moves the active year back.
			txtNextYearFH.setText(yearses.get(yearIndexFH).Year);
			financialHiglightAdapter.setNextYear(yearses.get(yearIndexFH).Year);
			txtActiveYearFH.setText(yearses.get(--yearIndexFH).Year);
			financialHiglightAdapter.setActiveYear(yearses.get(yearIndexFH).Year);

			listFiancialHiglights.setAdapter(financialHiglightAdapter);
			financialHiglightAdapter.notifyDataSetChanged();

			if (Utils.getlanguage(context).equals("en")) {
				nxtFHBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
			} else {
				nxtFHBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.button_color), PorterDuff.Mode.SRC_IN);
			}

			// The previous arrow is disabled once the first window, years 0 and 1, is showing
			// again.
			if (yearIndexFH == 0) {

				if (Utils.getlanguage(context).equals("en")) {

					preFHBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
				} else {

					preFHBtnHeader.setColorFilter(ContextCompat.getColor(context, R.color.disable), PorterDuff.Mode.SRC_IN);
				}
			}
		}
	}

	/**
	 * Each list needs at least two entries, because the first two fill the active and next columns
	 * of its header; fewer throws IndexOutOfBoundsException. It stores the lists for paging but
	 * leaves yearIndex and yearIndexFH unchanged.
	 */
	public void setYearrs(ArrayList<Contract.Years> yearses, ArrayList<Contract.Years> yearsesFH) {
		// Keeps the lists it is given, not copies, for later paging.
		this.yearses = yearses;
		this.yearsesFH = yearsesFH;
		txtActiveYear.setText(yearses.get(0).Year);
		txtNextYear.setText(yearses.get(1).Year);
		comanySizeAdapter.setActiveYear(yearses.get(0).Year);
		comanySizeAdapter.setNextYear(yearses.get(1).Year);
		comanySizeAdapter.notifyDataSetChanged();

		// The financial highlight header starts on its own first two years, independent of the
		// company size years above.
		txtActiveYearFH.setText(yearsesFH.get(0).Year);
		txtNextYearFH.setText(yearsesFH.get(1).Year);
		financialHiglightAdapter.setActiveYear(yearsesFH.get(0).Year);
		financialHiglightAdapter.setNextYear(yearsesFH.get(1).Year);
		financialHiglightAdapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The intent is only started when a milestone has an article for the current language.
		Intent intent = new Intent(context, ArticleDetailActivity.class);
		if(parent == listViewMilstone) {
			App.trackEvent("Action button", "Article Detail Clicked", "Article details Milstone Profile");
			// position 0 is the list header
			Contract.CompanyMilestoneEntity entity = companyMilestoneEntityArrayList.get(position-1);
			if(Utils.getlanguage(context).equals("en")) {
				// English needs a non-empty link and a non-zero English article id; otherwise
				// nothing opens. The article id is passed as a String.
				if(!entity.ArticleLink.equals("") && entity.ArticleIdEn != 0 ){
					intent.putExtra("articleId",entity.ArticleIdEn+"");
					intent.putExtra("articleLink", entity.ArticleLink);
					// Sends language id "2" for English and "1" for the other branch, together
					// with an empty linkedToURL.
					intent.putExtra("language_id","2");
					intent.putExtra("linkedToURL","");
					startActivity(intent);

				}
			}else {
				if(!entity.ArticleLinkAr.equals("") && entity.ArticleIdAr != 0 ) {

					intent.putExtra("articleId",entity.ArticleIdAr+"");
					intent.putExtra("articleLink", entity.ArticleLinkAr);
					intent.putExtra("language_id","1");
					intent.putExtra("linkedToURL","");
					startActivity(intent);
				}
			}
			// Sets the transparent selector after each milestone click, whether or not an article
			// was opened.
			listViewMilstone.setSelector(R.color.transparent);
		}
	}
}
