/*
 * Fills the stock market home-screen widget: for each widget instance it sets a tap that opens
 * MainActivity, colours and arrows the change figures by their sign, shows the index, change and
 * change-percent values read through Utils, and labels them in English or the other language. Each
 * update also starts a Retrofit request whose success stores fresh header values through Utils.
 * Because that callback runs later, the widget shows what an earlier request stored, and the new
 * numbers appear at the next update.
 */
package com.dalvovex.ir_sgh.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.MainActivity;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StockExchangeWidget extends AppWidgetProvider {

    /**
     * Label arrays, reloaded from resources on each onUpdate pass; index 0 holds the English text
     * and index 1 the other language, so each array needs at least two entries.
     */
    String[] lastTxt;
    String[] changeTxt;

    public static final String DATA_FETCHED = "DATA_FETCHED";


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appwidgetIds) {
        for (int appWidgetId : appwidgetIds) {

            Intent intent = new Intent(context, MainActivity.class); // here MainActivity is where you want to go after clicking on widget.
            intent.putExtra("event", "");
            // Request code 0 with the same target and action for every instance, so all widgets
            // share one PendingIntent and tap through to the same MainActivity launch.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            rv.setOnClickPendingIntent(R.id.million_layout, pendingIntent);

            lastTxt = context.getResources().getStringArray(R.array.last);
            changeTxt = context.getResources().getStringArray(R.array.change);


            // Returns before the response arrives, so the Utils reads below see the values stored
            // by an earlier request, not by this one.
            getmarketDataListValues(context);

            // Both the change row and the percent row follow the sign of the change value. For
            // example, "-12.5" turns both red with the down icon, while "3.1" or "0" turns them
            // green with the up icon.
            if (Utils.getChange(context).startsWith("-", 0)) {
                rv.setTextColor(R.id.txt_change_server, ContextCompat.getColor(context, R.color.red));
                rv.setImageViewResource(R.id.image_down_arrow, R.mipmap.icon_market_down);
            } else {
                rv.setTextColor(R.id.txt_change_server, ContextCompat.getColor(context, R.color.green));
                rv.setImageViewResource(R.id.image_down_arrow, R.mipmap.icon_market_up);
            }
            if (Utils.getChange(context).startsWith("-", 0)) {
                rv.setTextColor(R.id.txt_change_in_percent_server, ContextCompat.getColor(context, R.color.red));
                rv.setImageViewResource(R.id.image_up_arrow, R.mipmap.icon_market_down);
            } else {
                rv.setTextColor(R.id.txt_change_in_percent_server, ContextCompat.getColor(context, R.color.green));
                rv.setImageViewResource(R.id.image_up_arrow, R.mipmap.icon_market_up);
            }

            rv.setTextViewText(R.id.txt_index_value, StaticMethods.getDoubleValueOverview(Utils.getIndexLast(context)));
            rv.setTextViewText(R.id.txt_change_server, StaticMethods.getDoubleValueOverview(Utils.getChange(context)));
            rv.setTextViewText(R.id.txt_change_in_percent_server, StaticMethods.getDoubleValueOverview(Utils.getChangePercent(context)) + "%");

            rv.setTextColor(R.id.txt_last, ContextCompat.getColor(context, R.color.gray));
            rv.setTextColor(R.id.txt_change, ContextCompat.getColor(context, R.color.gray));
            rv.setTextColor(R.id.txt_change_in_percent, ContextCompat.getColor(context, R.color.gray));

            // Any language code other than "en" picks index 1, and the percent label then ends in
            // "(%)" instead of a bare "%".
            if (Utils.getlanguage(context).equals("en")) {
                rv.setTextViewText(R.id.txt_last, lastTxt[0]);
                rv.setTextViewText(R.id.txt_change, changeTxt[0]);
                rv.setTextViewText(R.id.txt_change_in_percent, changeTxt[0] + "%");
            } else {
                rv.setTextViewText(R.id.txt_last, lastTxt[1]);
                rv.setTextViewText(R.id.txt_change, changeTxt[1]);
                rv.setTextViewText(R.id.txt_change_in_percent, changeTxt[1] + "(%)");
            }
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] AppWidgetIds) {
        super.onDeleted(context, AppWidgetIds);
    }

    /**
     * Fetches the index header and stores its three values through Utils for later onUpdate
     * passes; it changes no view itself.
     */
    private void getmarketDataListValues(final Context context) {

        WebServiceFactory.getInstance(context).getOverviewHeader(new Callback<WebResponse<Contract.GetLatestCompanyHeaderValues>>() {
            @Override
            public void success(final WebResponse<Contract.GetLatestCompanyHeaderValues> getLatestCompanyHeader, final Response response) {

                    Utils.saveIndexLast(context,getLatestCompanyHeader.Data.IndexValue);
                    Utils.saveChange(context,getLatestCompanyHeader.Data.ChangeValue);
                    Utils.saveChangePercent(context,getLatestCompanyHeader.Data.ChangePercentage);



            }

            // A failed request stores nothing, so the widget keeps showing the last saved values.
            @Override
            public void failure(final RetrofitError error) {
            }
        });


    }


}
