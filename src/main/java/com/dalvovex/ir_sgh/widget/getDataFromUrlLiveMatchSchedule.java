package com.dalvovex.ir_sgh.widget;

import android.content.Context;
import android.os.AsyncTask;

import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * AsyncTask that requests a news feed and passes the collected articles to the listener on the
 * main thread. A failed request passes nothing; a null listener drops the result.
 */
public class getDataFromUrlLiveMatchSchedule extends AsyncTask<Void, Void, Void> {
    SingleTon singleTon;
    private onLiveDataRetrievedFromWeb onliveDataRetrievedFromWeb;
    /**
     * Each task gets a fresh list, and an AsyncTask can execute only once.
     */
    private ArrayList<Contract.Articles> articles = new ArrayList<>();
    Context context;

    public getDataFromUrlLiveMatchSchedule(Context context, onLiveDataRetrievedFromWeb onLiveDataListener) {

        this.onliveDataRetrievedFromWeb = onLiveDataListener;
        this.context = context;

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        singleTon = SingleTon.getSavedInstance();

    }

    @Override
    protected Void doInBackground(Void... params) {
        // Retrofit's Callback form does not block: doInBackground returns right away, so the
        // articles are handed to the listener from success, which runs later on the main thread.
        WebServiceFactory.getInstance(context).newsFeed("205","2","","1",new Callback<WebResponse<Contract.NewsFeeds>>()
        {

            @Override
            public void success(final WebResponse<Contract.NewsFeeds> newsfeed, final Response response) {
                // A section with no article answers no Articles list at all.
                if (newsfeed.Data.Articles != null) {
                    articles.addAll(newsfeed.Data.Articles);
                }
                if (onliveDataRetrievedFromWeb != null) {
                    onliveDataRetrievedFromWeb.onLiveDataRetrieved(articles);
                }
            }

            @Override
            public void failure(final RetrofitError error) {

            }
        });

       return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

    }


    public interface onLiveDataRetrievedFromWeb {
        void onLiveDataRetrieved(ArrayList<Contract.Articles> articles);
    }
}
