/*
 * Hands each widget that binds a collection view to it a new ListProvider, built from the
 * application context and the binding intent, logging each request; the rows themselves come from
 * ListProvider.
 */
package com.dalvovex.ir_sgh.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViewsService;

public class WidgetUpdateService extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent)
	{

		int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);

		Log.d("Widget Update Service ", "Widget Update Service ");

		System.out.println("test");
		return (new ListProvider(this.getApplicationContext(), intent));


	}

}
