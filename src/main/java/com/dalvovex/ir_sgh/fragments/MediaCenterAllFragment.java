/*
 * Shows one kind of media-center entry in a grid, fetching ten at a time from the web service and
 * appending each page to one list that the adapter shares. The resource type comes from the
 * fragment arguments and decides which entries are kept from each page. onCreateView must run
 * before inits, because inits attaches the adapter to the grid and asks for page 1. setEvents then
 * hooks the grid's click and scroll callbacks, and those callbacks drive paging through
 * pageNoClass and totalRecords. A tap hands the whole loaded list to the detail screen.
 */
package com.dalvovex.ir_sgh.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.MediaCenterImageDetailActivity;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.MediaCenterAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.CommoVariables;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MediaCenterAllFragment extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    GridView gridMediaCenter;
    private String resourceType;
    private MediaCenterAdapter mediaCenterAdapter;
    private ArrayList<Contract.MediaCenter> mediaCenterArrayList;
    /**
     * Last values reported by the grid's scroll callbacks; isScrollCompleted reads the visible
     * count and scroll state to decide whether to fetch.
     */
    int currentFirstVisibleItem, currentVisibleItemCount, currentScrollState;
    int pageNoClass = 1;
    /**
     * Hard ceiling on how many pages are ever requested; pageNoClass is also set to it to stop
     * paging early.
     */
    int totalPages = 6;
    /**
     * Records still expected after the pages requested so far. Page 1's TotalRecords minus its 10
     * items sets it, and each further request lowers it by 10.
     */
    int totalRecords;

    public MediaCenterAllFragment( ) {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_media_center, container, false);
        // Needs arguments carrying RESOURCE_TYPE; the type read here filters every page that
        // arrives.
        resourceType = getArguments().getString(CommoVariables.RESOURCE_TYPE);
        gridMediaCenter = (GridView) rootView.findViewById(R.id.grid_media_center);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void inits() {
        mediaCenterArrayList = new ArrayList<>();
        mediaCenterAdapter = new MediaCenterAdapter(context, mediaCenterArrayList);
        gridMediaCenter.setAdapter(mediaCenterAdapter);
        setMediaFiles(resourceType, "10", pageNoClass);
    }

    @Override
    public void setEvents() {
        gridMediaCenter.setOnItemClickListener(this);
        gridMediaCenter.setOnScrollListener(this);
    }

    /**
     * pageSize is sent as given, but the paging counters assume 10 items per page.
     */
    private void setMediaFiles(final String resourceType, String pageSize, final int pageNo) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getMediaCenter(resourceType, pageSize, pageNo, new Callback<WebResponse<ArrayList<Contract.MediaCenter>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.MediaCenter>> mediaCenterWebResponse, Response response) {
                // An empty page ends paging: pageNoClass jumps to the ceiling, so
                // onScrollStateChanged stops calling isScrollCompleted.
                if(mediaCenterWebResponse.Data.size()>0) {
                    if (pageNo == 1) {
                        // Example: TotalRecords "35" leaves 25. Later requests bring it to 15, 5
                        // and -5, and the next idle scroll sees -5 and stops, so pages 1 to 4 are
                        // fetched.
                        totalRecords = Integer.parseInt(mediaCenterWebResponse.Data.get(0).TotalRecords) - 10;
                    }
                    for (Contract.MediaCenter mediaCenter : mediaCenterWebResponse.Data) {
                        // Entries of type "vedio" need both a video id and a thumbnail URL.
                        if (resourceType.equalsIgnoreCase("vedio")) {
                            if(!(mediaCenter.VideoID.equalsIgnoreCase("") || mediaCenter.CreativeThumbnailUrl.equalsIgnoreCase("")))
                                mediaCenterArrayList.add(mediaCenter);
                        } else if (resourceType.equalsIgnoreCase("image")) {
                            // Image entries need an empty video id and a non-empty creative URL.
                            if(!(!(mediaCenter.VideoID.equalsIgnoreCase("")) || mediaCenter.CreativeUrl.equalsIgnoreCase("")))
                                mediaCenterArrayList.add(mediaCenter);
                        } else {
                            // Any other type keeps an entry that has a video id or a creative URL,
                            // or both.
                            if(!(mediaCenter.VideoID.equalsIgnoreCase("") && mediaCenter.CreativeUrl.equalsIgnoreCase(""))){
                                mediaCenterArrayList.add(mediaCenter);
                            }
                        }
                    }
                    mediaCenterAdapter.notifyDataSetChanged();
                }
                else{
                    pageNoClass = totalPages;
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == gridMediaCenter) {
            Intent intent = new Intent(context, MediaCenterImageDetailActivity.class);
            Contract.MediaCenter mediaCenter = mediaCenterArrayList.get(position);
            String caption;
            // The caption is English when the app language is "en" and Arabic otherwise.
            if(Utils.getlanguage(context).equalsIgnoreCase("en")){
                caption = mediaCenter.CaptionEn;
            } else caption = mediaCenter.CaptionAr;
            // The detail activity reads a static list, so that list is emptied and refilled with
            // every loaded entry; the position sent below indexes into it.
            if (MediaCenterImageDetailActivity.mediaCenterArrayList.size() > 0)
                MediaCenterImageDetailActivity.mediaCenterArrayList.clear();
            MediaCenterImageDetailActivity.mediaCenterArrayList.addAll(mediaCenterArrayList);
            intent.putExtra(CommoVariables.POSITION, position+"");
            intent.putExtra(CommoVariables.CAPTION, caption);
            intent.putExtra(CommoVariables.PUBLISH_DATE, mediaCenter.CreatedOn);
            startActivity(intent);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        currentScrollState = scrollState;
        // Paging is checked on every scroll-state change until pageNoClass reaches the ceiling.
        if (pageNoClass < totalPages)
            this.isScrollCompleted();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        currentFirstVisibleItem = firstVisibleItem;
        currentVisibleItemCount = visibleItemCount;
    }

    private void isScrollCompleted() {
        // A fetch happens whenever scrolling comes to rest with items visible, not only at the end
        // of the grid.
        if (((currentVisibleItemCount > 0) && (currentScrollState == SCROLL_STATE_IDLE))) {
            // This runs before the page bump, so a used-up count stops paging instead of asking
            // for one more page.
            if (totalRecords <= 0)
                pageNoClass = totalPages;
            if (pageNoClass < totalPages) {
                pageNoClass++;
                totalRecords -= 10;
                setMediaFiles(resourceType, "10", pageNoClass);
            }
        }
    }
}
