package com.dalvovex.ir_sgh.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;

import java.util.ArrayList;

/**
 * Rows of the latest-news widget list: one per article in ConfigActivity.articles, with its
 * title, source and date. Tapping a row opens MainActivity through the list's pending intent
 * template that SportsWidgetProvider sets.
 */
public class ListProvider implements RemoteViewsService.RemoteViewsFactory {
    private Context context;
    /**
     * A copy taken on each data change, so the rows stay stable while the provider replaces the
     * shared list.
     */
    private ArrayList<Contract.Articles> articles = new ArrayList<>();

    public ListProvider(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        articles = new ArrayList<>(ConfigActivity.articles);
    }

    @Override
    public void onDestroy() {
        articles.clear();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Contract.Articles article = articles.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_news_item);
        row.setTextViewText(R.id.title, article.Title);
        row.setTextViewText(R.id.source, article.Source);
        row.setTextViewText(R.id.txt_date, article.PublishedOn);
        row.setOnClickFillInIntent(R.id.widget_news_item, new Intent());
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
