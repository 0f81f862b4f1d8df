package com.dalvovex.ir_sgh.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Woken by the widget's repeating alarm. It sends DATA_FETCHED to SportsWidgetProvider, which
 * fetches the latest articles again and refreshes its list.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent refresh = new Intent(context, SportsWidgetProvider.class);
        refresh.setAction(SportsWidgetProvider.DATA_FETCHED);
        context.sendBroadcast(refresh);
    }
}
