/*
 * Serves the rows of the list in SportsWidgetProvider's widget, which binds its list view here
 * through setRemoteAdapter; each request gets a new ListProvider built from the application
 * context and the binding intent.
 */
package com.dalvovex.ir_sgh.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService
{
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent)
	{
		int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		
	
		return (new ListProvider(this.getApplicationContext(), intent));
		
	}
}
