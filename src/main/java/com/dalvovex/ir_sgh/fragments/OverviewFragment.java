/*
 * Shows a company overview screen: a header with the latest index value and its change, a chart
 * page in a WebView, a two-tab inner pager, and three short article lists with More buttons. inits
 * sets labels and fonts for the current language, creates the lists and adapters, and starts the
 * requests in a chain: chart, news, disclosures, research, then the header values. Each request
 * fills its views from its Retrofit callback. setEvents must run after inits, because the More
 * buttons it wires up are only created there. Clicks on a row or a More button open
 * ArticleDetailActivity or NewsActivity, with the language and section id as extras.
 */
package com.dalvovex.ir_sgh.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.ArticleDetailActivity;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.NewsActivity;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.NewsAdapter;
import com.dalvovex.ir_sgh.adapters.OverViewInnerPageAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.NestedListView;
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.skocken.efficientadapter.lib.adapter.SimpleAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own click listener for the More buttons, page listener for the inner pager and item
 * listener for the three article lists. Each handler tells its sources apart by comparing the view
 * it gets with the fields.
 */
public class OverviewFragment extends BaseFragment implements  View.OnClickListener,
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    public SimpleAdapter mAdp;
    TextView txtLast, txtChange, txtChangeInPercent;
    ImageView imageDownArrow, imageDownArrowArabi, imageUpArrow, imageUpArrowArabi;
    TextView txtIndexValue, txtChangeServer, txtChangeInPercentServer;
    TextView txtNewsTittle, newsMore, txtDiscloserTittle, discloserMore, txtResearchTittle, researchMore;
    ViewPager viewPagerStatement;
    SmartTabLayout tabsStatement;
    NestedListView listViewNews, listViewDiscloser, listViewResearch;
    NewsAdapter newsAdapter, discloserAdapter, researchAdapter;
    LinearLayout layoutStockExchange;
    TextView txtCompanyName;
    ScrollView createdrillScrollView;
    WebView imgGraph;
    /**
     * Localized label arrays from resources. Index 0 is used when the app language is "en" and
     * index 1 for any other language.
     */
    String[] lastTxt, changeTxt, moreValues, companyTitle;
    String pageTitle;
    /**
     * Header and footer rows for each list, inflated in the setList methods. They are only
     * attached to their list once its feed arrives.
     */
    ViewGroup headerNewsList, footerNewsList;
    ViewGroup headerDisclouserList, footerDisclouserList;
    ViewGroup headerResearchList, footerResearchList;
    LinearLayoutManager lm;
    /**
     * 2 when the app language is "en" and 1 otherwise. It picks the section ids used for the feeds
     * and the More buttons.
     */
    private int languageId;

    /**
     * Chart page address chosen by language in getGraph. It stays empty until that response
     * arrives.
     */
    String graphUrl= "";
    /**
     * The same language code as languageId, kept as a string for the article detail extras.
     */
    String language_id = "";
    public ArrayList<Contract.GetFinancialReportst> listfinreportHolders;
    public ArrayList<Contract.AnyFinancialValue> listratioHolders;

    /**
     * Section id of the last More button clicked. onClick overwrites it before each launch of
     * NewsActivity.
     */
    String currentSection;

    /**
     * Backing lists for the three NewsAdapter instances. getNewsFeed clears and refills them in
     * place, so each adapter keeps the same list object.
     */
    public ArrayList<Contract.Articles> articlesArrayList;
    public ArrayList<Contract.Articles> discloserArrayList;
    public ArrayList<Contract.Articles> researchArrayList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up the views here. Text, fonts and data are set later in inits, which reads
        // these fields.
        View v = inflater.inflate(R.layout.fragment_overview, container, false);

        txtLast = (TextView) v.findViewById(R.id.txt_last);
        txtChange = (TextView) v.findViewById(R.id.txt_change);
        txtChangeInPercent = (TextView) v.findViewById(R.id.txt_change_in_percent);
        imageDownArrowArabi = (ImageView) v.findViewById(R.id.image_down_arrow_arabi);
        imageUpArrowArabi = (ImageView) v.findViewById(R.id.image_up_arrow_arabi);

        listViewNews = (NestedListView) v.findViewById(R.id.listView_news);
        listViewDiscloser = (NestedListView) v.findViewById(R.id.listView_discloser);
        listViewResearch = (NestedListView) v.findViewById(R.id.listView_research);

        txtIndexValue = (TextView) v.findViewById(R.id.txt_index_value);
        txtChangeServer = (TextView) v.findViewById(R.id.txt_change_server);
        txtChangeInPercentServer = (TextView) v.findViewById(R.id.txt_change_in_percent_server);
        createdrillScrollView = (ScrollView) v.findViewById(R.id.createdrill_scrollView);
        imgGraph = (WebView) v.findViewById(R.id.img_graph);

        tabsStatement = (SmartTabLayout) v.findViewById(R.id.tabs_statement);

        txtCompanyName = (TextView) v.findViewById(R.id.txt_company_name);
        layoutStockExchange = (LinearLayout) v.findViewById(R.id.layout_stock_exchange);
        imageDownArrow = (ImageView) v.findViewById(R.id.image_down_arrow);
        imageUpArrow = (ImageView) v.findViewById(R.id.image_up_arrow);
        viewPagerStatement = (ViewPager) v.findViewById(R.id.view_pager_statement);


        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Each More button opens NewsActivity with its list's header title and a section id. The
        // id matches the one that list's feed was loaded with.
        if (v == newsMore) {
            App.trackEvent("Action button", "More Button Clicked", "More Button News "+ "OverView");
            Intent i = new Intent(context, NewsActivity.class);
            i.putExtra("title", txtNewsTittle.getText());
            // English (languageId 2) uses "205" and any other language uses "26". These are the
            // same ids that setNewsListView passes to getNewsFeed.
            if (languageId == 2) {
                currentSection = "205";

            } else {
                currentSection = "26";
            }
            i.putExtra("sectionId", currentSection);
            i.putExtra("languageId", "" + languageId);
            startActivity(i);
        }

        // Disclosures use "204" in English and "25" otherwise.
        if (v == discloserMore) {
            App.trackEvent("Action button", "More Button Clicked", "More Button Disclosures "+ "OverView");
            Intent i = new Intent(context, NewsActivity.class);
            i.putExtra("title", txtDiscloserTittle.getText());

            if (languageId == 2) {
                currentSection = "204";

            } else {
                currentSection = "25";
            }

            i.putExtra("sectionId", currentSection);
            i.putExtra("languageId", "" + languageId);
            startActivity(i);

        }

        // Research uses "203" in English and "27" otherwise.
        if (v == researchMore) {
            App.trackEvent("Action button", "More Button Clicked", "More Button Estimates "+ "OverView");
            Intent i = new Intent(context, NewsActivity.class);
            i.putExtra("title", txtResearchTittle.getText());

            if (languageId == 2) {
                currentSection = "203";

            } else {
                currentSection = "27";
            }

            i.putExtra("sectionId", currentSection);
            i.putExtra("languageId", "" + languageId);
            startActivity(i);

        }
    }

    /**
     * Sets up language, labels and lists, then starts every network load. The tab strip stays
     * hidden until the header values arrive.
     */
    @Override
    public void inits() {

        if(tabsStatement!=null) {
            tabsStatement.setVisibility(View.GONE);
        }

        lastTxt = getResources().getStringArray(R.array.last);
        changeTxt = getResources().getStringArray(R.array.change);
        companyTitle = getResources().getStringArray(R.array.company_title);
        moreValues = getContext().getResources().getStringArray(R.array.more);

        // The language is read once here to set both languageId and language_id. Other methods
        // call Utils.getlanguage again for fonts.
        if (Utils.getlanguage(context).equals("en")) {
            language_id = "2";
            languageId = 2;

            txtLast.setText(lastTxt[0]);
            txtChange.setText(changeTxt[0]);
            txtChangeInPercent.setText(changeTxt[0] + "%");
            txtCompanyName.setText(companyTitle[0]);

            txtLast.setTypeface(App.font_for_regular);
            txtChange.setTypeface(App.font_for_regular);
            txtChangeInPercent.setTypeface(App.font_for_regular);
            txtCompanyName.setTypeface(App.font_for_medium);

        } else {
            language_id = "1";
            languageId = 1;

            txtLast.setText(lastTxt[1]);
            txtChange.setText(changeTxt[1]);
            // The percent label differs by language. For example, an English "Change" label
            // becomes "Change%", while the other language's label gets "(%)" appended.
            txtChangeInPercent.setText(changeTxt[1] + "(%)");
            txtCompanyName.setText(companyTitle[1]);

            txtLast.setTypeface(App.GE_font_for_light);
            txtChange.setTypeface(App.GE_font_for_light);
            txtChangeInPercent.setTypeface(App.GE_font_for_light);
            txtCompanyName.setTypeface(App.GE_font_for_medium);
        }



        // Adapters are built on the empty lists now. Later feed responses only need
        // notifyDataSetChanged to show rows.
        articlesArrayList = new ArrayList<>();
        newsAdapter = new NewsAdapter(context, articlesArrayList);

        discloserArrayList = new ArrayList<>();
        discloserAdapter = new NewsAdapter(context, discloserArrayList);

        researchArrayList = new ArrayList<>();
        researchAdapter = new NewsAdapter(context, researchArrayList);

        listfinreportHolders = new ArrayList<>();

        // The chart request starts first. The list chain that follows starts three feed requests
        // and the header request, so responses may come back in any order.
        getGraph();

        setNewsListView();
        setViewPager();

        // The three lists are made non-focusable, so they do not take focus from the scroll view
        // that holds them.
        listViewNews.setFocusable(false);
        listViewDiscloser.setFocusable(false);
        listViewResearch.setFocusable(false);

    }

    /**
     * Prepares the news list and then calls setListViewDiscloser. That call starts the disclosure
     * and research setup and finally the header request.
     */
    private void setNewsListView() {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        headerNewsList = (ViewGroup) inflater.inflate(R.layout.item_header, listViewNews, false);
        footerNewsList = (ViewGroup) inflater.inflate(R.layout.item_footer, listViewNews, false);
        txtNewsTittle = (TextView) headerNewsList.findViewById(R.id.txt_header_title);
        newsMore = (TextView) footerNewsList.findViewById(R.id.btn_more);

        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
            newsMore.setTypeface(App.font_for_medium);
            txtNewsTittle.setTypeface(App.font_for_medium);

        } else {
            newsMore.setTypeface(App.GE_font_for_medium);
            txtNewsTittle.setTypeface(App.GE_font_for_medium);

        }
        // The More label and the feed's section id both follow languageId: "205" for English and
        // "26" otherwise.
        if (languageId == 2) {
            newsMore.setText(moreValues[0]);
            getNewsFeed("205");
        } else {
            newsMore.setText(moreValues[1]);
            getNewsFeed("26");
        }

        // The header and footer are not added here. getNewsFeed adds them once the feed's title
        // and more-flag are known.
        listViewNews.setAdapter(newsAdapter);

        setListViewDiscloser();

    }


    /**
     * Does the same setup as setNewsListView for the disclosures list, with ids "204" and "25",
     * and then moves on to research.
     */
    private void setListViewDiscloser() {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        headerDisclouserList = (ViewGroup) inflater.inflate(R.layout.item_header, listViewDiscloser, false);
        footerDisclouserList = (ViewGroup) inflater.inflate(R.layout.item_footer, listViewDiscloser, false);
        txtDiscloserTittle = (TextView) headerDisclouserList.findViewById(R.id.txt_header_title);
        discloserMore = (TextView) footerDisclouserList.findViewById(R.id.btn_more);

        // Unlike the other two lists, this one gets its adapter before the More label and the
        // request.
        listViewDiscloser.setAdapter(discloserAdapter);

        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
            discloserMore.setTypeface(App.font_for_medium);
            txtDiscloserTittle.setTypeface(App.font_for_medium);

        } else {
            discloserMore.setTypeface(App.GE_font_for_medium);
            txtDiscloserTittle.setTypeface(App.GE_font_for_medium);

        }

        if (languageId == 2) {
            discloserMore.setText(moreValues[0]);
            getNewsFeed("204");
        } else {
            discloserMore.setText(moreValues[1]);
            getNewsFeed("25");
        }

        setListViewResearch();

    }


    /**
     * Does the same setup for the research list, with ids "203" and "27", and then starts the
     * header values request.
     */
    private void setListViewResearch() {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        headerResearchList = (ViewGroup) inflater.inflate(R.layout.item_header, listViewResearch, false);
        footerResearchList = (ViewGroup) inflater.inflate(R.layout.item_footer, listViewResearch, false);
        txtResearchTittle = (TextView) headerResearchList.findViewById(R.id.txt_header_title);
        researchMore = (TextView) footerResearchList.findViewById(R.id.btn_more);

        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
            researchMore.setTypeface(App.font_for_medium);
            txtResearchTittle.setTypeface(App.font_for_medium);

        } else {
            researchMore.setTypeface(App.GE_font_for_medium);
            txtResearchTittle.setTypeface(App.GE_font_for_medium);

        }

        // In English the More label is left unset here. getNewsFeed sets it from moreValues[0]
        // when the response says more articles exist.
        if (languageId == 2) {
            getNewsFeed("203");

        } else {
            researchMore.setText(moreValues[1]);
            getNewsFeed("27");
        }

        listViewResearch.setAdapter(researchAdapter);

        // The header values request comes last in the chain, after all three feed requests have
        // been started.
        getmarketDataListValues();

    }

    /**
     * Shows the loader and fetches one section's feed. The callback routes the result to a list by
     * the section id held in the closure. If Data is null, nothing changes except that the loader
     * is hidden.
     */
    private void getNewsFeed(final String sectionId) {
        getMainActivity().showLoader();
        // The language goes to the service as a decimal string, for example "2".
        WebServiceFactory.getInstance(context).newsFeed(sectionId, "" + languageId, "", "1", new Callback<WebResponse<Contract.NewsFeeds>>() {
            @Override
            public void success(WebResponse<Contract.NewsFeeds> newsFeedsWebResponse, Response response) {
                if (newsFeedsWebResponse.Data != null) {
                    // Each branch reacts only to its own pair of ids. Three responses in flight at
                    // once can therefore finish in any order without writing to each other's
                    // lists.
                    if (sectionId.equals("205") || sectionId.equals("26")) {
                        articlesArrayList.clear();
                        articlesArrayList.addAll(newsFeedsWebResponse.Data.Articles);
                        pageTitle = newsFeedsWebResponse.Data.Name;
                        txtNewsTittle.setText(pageTitle);

                        // Headers and footers are added as non-selectable rows. The header takes
                        // position 0, so the article rows start at 1, which onItemClick relies on.
                        listViewNews.addHeaderView(headerNewsList, null, false);
                        listViewNews.addFooterView(footerNewsList, null, false);

                        newsAdapter.notifyDataSetChanged();
                        // The footer stays attached either way. Only its More button is shown or
                        // hidden, based on IsMoreArticles.
                        if (newsFeedsWebResponse.Data.IsMoreArticles) {
                            newsMore.setVisibility(View.VISIBLE);
                        } else {
                            newsMore.setVisibility(View.GONE);
                        }

                    }

                    if (sectionId.equals("204") || sectionId.equals("25")) {
                        discloserArrayList.clear();
                        discloserArrayList.addAll(newsFeedsWebResponse.Data.Articles);
                        pageTitle = newsFeedsWebResponse.Data.Name;
                        txtDiscloserTittle.setText(pageTitle);
                        listViewDiscloser.addHeaderView(headerDisclouserList, null, false);
                        listViewDiscloser.addFooterView(footerDisclouserList, null, false);
                        discloserAdapter.notifyDataSetChanged();

                        if (newsFeedsWebResponse.Data.IsMoreArticles) {
                            discloserMore.setVisibility(View.VISIBLE);
                        } else {
                            discloserMore.setVisibility(View.GONE);
                        }
                    }
                    if (sectionId.equals("203") || sectionId.equals("27")) {
                        researchArrayList.clear();
                        researchArrayList.addAll(newsFeedsWebResponse.Data.Articles);
                        pageTitle = newsFeedsWebResponse.Data.Name;
                        txtResearchTittle.setText(pageTitle);
                        listViewResearch.addHeaderView(headerResearchList, null, false);
                        listViewResearch.addFooterView(footerResearchList, null, false);
                        researchAdapter.notifyDataSetChanged();

                        // Research also sets the English More label here, because
                        // setListViewResearch skipped it for languageId 2.
                        if (newsFeedsWebResponse.Data.IsMoreArticles) {
                            researchMore.setVisibility(View.VISIBLE);
                            researchMore.setText(moreValues[0]);
                        } else {
                            researchMore.setVisibility(View.GONE);
                        }
                    }

                }

                // The loader is hidden after both a successful and an empty response. A failed
                // response hides it in failure().
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
            }
        });
    }

    /**
     * Fills the header with the index value, change and change percentage. It shows the tab strip,
     * colours the values by sign and sets the arrow icons for the current language.
     */
    private void getmarketDataListValues() {
        getMainActivity().showLoader();

        WebServiceFactory.getInstance(context).getOverviewHeader(new Callback<WebResponse<Contract.GetLatestCompanyHeaderValues>>() {
            @Override
            public void success(WebResponse<Contract.GetLatestCompanyHeaderValues> headerValuesWebResponse, Response response) {
                try {
                    tabsStatement.setVisibility(View.VISIBLE);

                    // The index value is formatted for display, while the raw index, change and
                    // percentage strings are stored through Utils.
                    txtIndexValue.setText(StaticMethods.setTextSignLastValue2(getContext(), headerValuesWebResponse.Data.IndexValue, ""));
                    Utils.saveIndexLast(context,headerValuesWebResponse.Data.IndexValue);

                    Utils.saveChange(context,headerValuesWebResponse.Data.ChangeValue);

                    Utils.saveChangePercent(context,headerValuesWebResponse.Data.ChangePercentage);

                    // For any language other than English, the Arabic company name is used and the
                    // three value fields are forced to right-to-left text.
                    if (!Utils.getlanguage(context).equals("en")) {
                        txtCompanyName.setText(headerValuesWebResponse.Data.CompanyNameAr);
                        txtIndexValue.setTextDirection(View.TEXT_DIRECTION_RTL);
                        txtChangeServer.setTextDirection(View.TEXT_DIRECTION_RTL);
                        txtChangeInPercentServer.setTextDirection(View.TEXT_DIRECTION_RTL);

                    } else {
                        txtCompanyName.setText(headerValuesWebResponse.Data.CompanyNameEn);
                    }

                    // The sign is read from the text only. Any value not starting with "-",
                    // including "0", counts as a rise and is shown green. A null ChangeValue
                    // throws here and ends in the catch block, which reports it.
                    if ((headerValuesWebResponse.Data.ChangeValue).startsWith("-", 0)) {
                        txtChangeServer.setTextColor(ContextCompat.getColor(context, R.color.red));
                        txtChangeServer.setText(StaticMethods.getDoubleValueOverview2(headerValuesWebResponse.Data.ChangeValue));
                        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
                            imageDownArrow.setImageResource(R.drawable.ic_ico_up);
                            imageDownArrow.setScaleY(-1f);

                            imageUpArrow.setImageResource(R.drawable.ic_ico_up);
                            imageUpArrow.setScaleY(-1f);

                            imageDownArrow.setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
                            imageUpArrow.setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);


                        } else {
                            imageDownArrowArabi.setImageResource(R.drawable.ic_ico_up);
                            imageDownArrowArabi.setScaleY(-1f);

                            imageUpArrowArabi.setImageResource(R.drawable.ic_ico_up);
                            imageUpArrowArabi.setScaleY(-1f);

                            imageDownArrowArabi.setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
                            imageUpArrowArabi.setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);

                        }

                    } else {
                        txtChangeServer.setTextColor(ContextCompat.getColor(context, R.color.green));
                        txtChangeServer.setText(StaticMethods.getDoubleValueOverview2(headerValuesWebResponse.Data.ChangeValue));
                        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
                            imageDownArrow.setImageResource(R.drawable.ic_ico_up);
                            imageUpArrow.setImageResource(R.drawable.ic_ico_up);
                            imageDownArrow.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);
                            imageUpArrow.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);

                        } else {
                            imageDownArrowArabi.setImageResource(R.drawable.ic_ico_up);
                            imageUpArrowArabi.setImageResource(R.drawable.ic_ico_up);
                            imageDownArrowArabi.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);
                            imageUpArrowArabi.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);

                        }
                    }

                    // The percentage sign is judged separately from the change value. For example,
                    // a ChangeValue of "-1.20" with a ChangePercentage of "0.00" shows the change
                    // in red but the percentage in green.
                    if (headerValuesWebResponse.Data.ChangePercentage.startsWith("-", 0)) {
                        txtChangeInPercentServer.setTextColor(ContextCompat.getColor(context, R.color.red));
                        txtChangeInPercentServer.setText(StaticMethods.setTextSign(context, headerValuesWebResponse.Data.ChangePercentage, ""));
                    } else {
                        txtChangeInPercentServer.setTextColor(ContextCompat.getColor(context, R.color.green));
                        txtChangeInPercentServer.setText(StaticMethods.setTextSign(context, headerValuesWebResponse.Data.ChangePercentage, ""));
                    }

                    // Any exception in the block above, such as a null field in Data, goes to the
                    // catch. The catch still hides the loader, so the screen is not left blocked.
                    getMainActivity().hideLoader();
                } catch (Exception ex) {
                    getMainActivity().hideLoader();
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
            }
        });
    }

    /**
     * Needs inits to have run first. The three More buttons are only assigned in the setList
     * methods, so calling this earlier would dereference null.
     */
    @Override
    public void setEvents() {
        researchMore.setOnClickListener(this);
        newsMore.setOnClickListener(this);
        discloserMore.setOnClickListener(this);
        tabsStatement.setOnPageChangeListener(this);
        listViewDiscloser.setOnItemClickListener(this);
        listViewNews.setOnItemClickListener(this);
        listViewResearch.setOnItemClickListener(this);
    }

    /**
     * Fills the inner pager with localized tab titles and links it to the tab strip. Tab clicks
     * are tracked by position.
     */
    private void setViewPager() {
        if (Utils.getlanguage(context).equals("en")) {
            resourceString = getResources().getStringArray(R.array.overview_tab_en);
        } else {
            resourceString = getResources().getStringArray(R.array.overview_tab_ar);
        }

        // The pager's fragments come from the child fragment manager. onPageSelected reads their
        // views back through that same manager.
        viewPagerStatement.setAdapter(new OverViewInnerPageAdapter(getChildFragmentManager(), context, resourceString));
        tabsStatement.setDistributeEvenly(true);
        tabsStatement.setViewPager(viewPagerStatement);

        // The strip's first child holds the tab title views. Their fonts can only be set after
        // setViewPager has created them.
        changeTabsTitleTypeFace((LinearLayout) tabsStatement.getChildAt(0), 0);
        // Only positions 0 and 1 are tracked. Clicks on any other tab are ignored.
        tabsStatement.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                switch (position) {
                    case 0:
                        App.trackEvent("Action button", "MarketData Tab Clicked", "MarketData Tab "+ "OverView");
                        break;

                    case 1:
                        App.trackEvent("Action button", "FinancialRatio Tab Clicked", "FinancialRatio Tab "+ "OverView");
                        break;

                }
            }
        });

    }

    /**
     * Sets the language's medium font on every tab title. Each child of the given layout must be a
     * TextView, or the cast throws.
     */
    public void changeTabsTitleTypeFace(LinearLayout smartTabLayout, int position) {
        for (int j = 0; j < smartTabLayout.getChildCount(); j++) {

            TextView tvTabTitle = (TextView) smartTabLayout.getChildAt(j);
            if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
                tvTabTitle.setTypeface(App.font_for_medium, Typeface.NORMAL);
            } else {
                tvTabTitle.setTypeface(App.GE_font_for_medium, Typeface.NORMAL);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ViewGroup.LayoutParams params = viewPagerStatement.getLayoutParams();
        // The pager takes the full height of the selected page (its pages are added in order).
        View page = getChildFragmentManager().getFragments().get(position).getView();
        // The width is fixed to the pager's width and the height is left unspecified, so the page
        // reports its full natural height. This lets the pager grow or shrink inside the scroll
        // view.
        page.measure(View.MeasureSpec.makeMeasureSpec(viewPagerStatement.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        params.height = page.getMeasuredHeight();
        viewPagerStatement.requestLayout();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Opens the article for the clicked row. The same intent is used for all three lists, and the
     * list that was clicked decides which backing list is read.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(context, ArticleDetailActivity.class);

        String articleId = "";
        String linkedToURL = "";
        if (parent == listViewNews) {
            App.trackEvent("Action button", "Article Detail Clicked", "Article details News "+ "OverView");
            // The header row sits at position 0, so the row's position minus one is the article
            // index. For example, position 1 maps to the first article at index 0.
            Contract.Articles articles = articlesArrayList.get(position -1);
            articleId = articles.ArticleID;
            linkedToURL = articles.LinkedToURL;
        }

        if (parent == listViewDiscloser) {
            App.trackEvent("Action button", "Article Detail Clicked", "Article details Discloser "+ "OverView");
            Contract.Articles articles = discloserArrayList.get(position -1);
            articleId = articles.ArticleID;
            linkedToURL = articles.LinkedToURL;
        }

        if (parent == listViewResearch) {
            App.trackEvent("Action button", "Article Detail Clicked", "Article details Research "+ "OverView");
            Contract.Articles articles = researchArrayList.get(position -1);
            articleId = articles.ArticleID;
            linkedToURL = articles.LinkedToURL;
        }

        // If the parent matches none of the three lists, empty article id and link strings are
        // still sent.
        intent.putExtra("language_id", language_id);
        intent.putExtra("articleId", articleId);
        intent.putExtra("articleLink", linkedToURL);

        startActivity(intent);
    }

    /**
     * Loads the chart page for the current language into the WebView. This is the only request
     * that does not show the loader, but both its success and failure paths hide it.
     */
    public void getGraph() {
        WebServiceFactory.getInstance(context).getCompanyChart(new Callback<WebResponse<Contract.GetCompanyChart>>() {
            @Override
            public void success(WebResponse<Contract.GetCompanyChart> getCompanyChartWebResponse, Response response) {
                try {
                    // English uses ChartUrlEn and any other language uses ChartUrlAr. A null Data
                    // throws and is caught below.
                    if (Utils.getlanguage(context).equals("en")) {
                        graphUrl = getCompanyChartWebResponse.Data.ChartUrlEn;
                    } else {
                        graphUrl = getCompanyChartWebResponse.Data.ChartUrlAr;
                    }
                    try {
                        // Scale 1, overview mode and a wide viewport together make the page zoom
                        // out to fit the view's width. JavaScript is enabled for the page's own
                        // scripts.
                        imgGraph.setInitialScale(1);
                        imgGraph.getSettings().setJavaScriptEnabled(true);
                        imgGraph.getSettings().setLoadWithOverviewMode(true);
                        imgGraph.getSettings().setUseWideViewPort(true);
                        // Clears the WebView's cache so each load fetches the chart again instead
                        // of showing a cached copy.
                        imgGraph.clearCache(true);
                        // Installs a client so that links inside the chart open in this same
                        // WebView instead of leaving the app.
                        imgGraph.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Loads the URL here and returns true, which marks the navigation
                                // as handled by the app.
                                view.loadUrl(url);
                                return true;
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {

                            }
                        });
                        imgGraph.loadUrl(graphUrl);
                        // Hides the loader once loading has started. It does not wait for
                        // onPageFinished.
                        getMainActivity().hideLoader();
                    } catch (Exception e) {
                        getMainActivity().hideLoader();
                    }
                } catch (Exception ex) {
                    getMainActivity().hideLoader();
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
            }
        });
    }


}
