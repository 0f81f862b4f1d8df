/*
 * Lists press releases ten per request, in the app's language, and opens the detail screen for a
 * tapped item. inits builds the footer spinner and adapter and asks for page 1, and it needs the
 * list view found in onCreateView. The scroll callbacks then raise pageNo and call newsFeed while
 * pageNo is below the server's page count. Page 1 shows the activity's full-screen loader and
 * later pages show the footer spinner; both callbacks use pageNo to decide which one to hide.
 */
package com.dalvovex.ir_sgh.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.PressRelaseDetailActivity;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.PressReleaseAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PressRelaseFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    ListView listViewNews;
    ArrayList<Contract.PressReleases> articlesArrayList;
    PressReleaseAdapter newsAdapter;
    View loadMoreView;
    ProgressBar progressBarLoadMore;
    int currentFirstVisibleItem, currentVisibleItemCount, currentScrollState;
    /**
     * Sent to the service and passed to the detail screen: 2 for English, 1 for any other
     * language.
     */
    int languageId;
    int pageNo = 1;
    /**
     * Starts at 0, so no further page is requested until page 1's response sets it.
     */
    int totalPages;

    public PressRelaseFragment( ) {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_press_relaese, container, false);
        listViewNews = (ListView) rootView.findViewById(R.id.listView_news);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void inits() {
        if (Utils.getlanguage(context).equals("en")) {
            languageId = 2;
        } else languageId = 1;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Footer with a spinner shown while a later page loads. It stays in the list, so positions
        // past the last article belong to it.
        loadMoreView = inflater.inflate(R.layout.load_more_footer, null, false);
        progressBarLoadMore = (ProgressBar) loadMoreView.findViewById(R.id.progressBar);
        articlesArrayList = new ArrayList<>();
        newsAdapter = new PressReleaseAdapter(context, articlesArrayList);
        listViewNews.setAdapter(newsAdapter);
        listViewNews.addFooterView(loadMoreView);
        newsFeed();
    }

    @Override
    public void setEvents() {
        listViewNews.setOnItemClickListener(this);
        listViewNews.setOnScrollListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }

    private void newsFeed() {
        if(pageNo == 1) {
            getMainActivity().showLoader();
        }
        WebServiceFactory.getInstance(context).pressRelease("" + languageId, "" + pageNo, "10", new Callback<WebResponse<Contract.GetPressReleases>>() {
            @Override
            public void success(WebResponse<Contract.GetPressReleases> getPressReleasesWebResponse, Response response) {
                // New items are appended and the list is never cleared, so each page extends what
                // is shown.
                articlesArrayList.addAll(getPressReleasesWebResponse.Data.PressReleases);
                // The page count is read again from every response. Example: TotalPages "3" lets
                // scrolling fetch pages 2 and 3, then 3 < 3 stops it.
                totalPages = Integer.parseInt(getPressReleasesWebResponse.Data.TotalPages);
                newsAdapter.notifyDataSetChanged();
                // When nothing has been loaded at all, the no-data layout appears with a message
                // in the app's language.
                if(articlesArrayList.size()==0){
                    if(Utils.getlanguage(context).equalsIgnoreCase("en")) {
                        getMainActivity().showNoDataLayout(getResources().getString(R.string.press_not_found_en), R.drawable.ic_ico_no_press_release);
                    }else
                        getMainActivity().showNoDataLayout(getResources().getString(R.string.press_not_found_ar), R.drawable.ic_ico_no_press_release);
                }
                if(pageNo == 1)
                    getMainActivity().hideLoader();
                else
                    progressBarLoadMore.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                // Same indicator rule as on success. A failed later page is asked for again on
                // the next scroll.
                if(pageNo == 1)
                    getMainActivity().hideLoader();
                else {
                    progressBarLoadMore.setVisibility(View.GONE);
                    pageNo--;
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The load-more footer is not an article
        if (position >= articlesArrayList.size()) {
            return;
        }
        Intent intentNewsDetail = new Intent(context, PressRelaseDetailActivity.class);
        Contract.PressReleases pressReleases = articlesArrayList.get(position);
        // Both extras are passed as strings.
        intentNewsDetail.putExtra("language_id", "" + languageId);
        intentNewsDetail.putExtra("articleId", "" + pressReleases.PressReleaseID);
        startActivity(intentNewsDetail);
        // The analytics event is sent only for taps on real articles, after the detail screen is
        // started.
        App.trackEvent("Action button", "PressRelaseDetail button Clicked", "Detail PressRelase");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        currentScrollState = scrollState;
        // The footer spinner is shown on any scroll-state change while pages remain, even before a
        // load starts; newsFeed hides it when the response arrives.
        if (pageNo < totalPages) {
            progressBarLoadMore.setVisibility(View.VISIBLE);
            this.isScrollCompleted();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        currentFirstVisibleItem = firstVisibleItem;
        currentVisibleItemCount = visibleItemCount;
    }

    private void isScrollCompleted() {
        // Loads when scrolling stops with items on screen, wherever in the list that is.
        if (((currentVisibleItemCount > 0) && (currentScrollState == SCROLL_STATE_IDLE))) {
            if (pageNo < totalPages) {
                // pageNo is raised before the request so the callbacks see the page being fetched;
                // failure lowers it again.
                pageNo++;
                newsFeed();
            }
        }
    }
}
