package com.dalvovex.ir_sgh.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.dalvovex.ir_sgh.MainActivity;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;

import java.util.ArrayList;

/**
 * Widget that shows an article list through WidgetService and refreshes it on broadcasts. An
 * instance only knows what it set during the same broadcast.
 */
public class SportsWidgetProvider extends AppWidgetProvider {

	Context contexts;
	RemoteViews remoteViews;
	Intent startActivityIntent;
	PendingIntent startActivityPendingIntent;
	/**
	 * Static so that cancelAlaram, which may run on a later provider instance, can reach the
	 * PendingIntent that alaramDemo stored. It is null if alaramDemo has not run in this process;
	 * cancelAlaram then gets the same one again.
	 */
	private static PendingIntent pendingIntent;


	/**
	 * Set to true only in onEnabled. super.onReceive calls onEnabled on this same instance, so the
	 * refresh branch below runs during the enable broadcast.
	 */
	boolean enabled = false;
	public static final String UPDATE_ONE = "UPDATE_ONE_WIDGET";
	public static final String DATA_FETCHED = "DATA_FETCHED";
	public static String ACTION_WIDGET_Today = "today";
	int[] mAppWidgetIds ;


	public SportsWidgetProvider() {
		super();
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		contexts = context;
		Log.d("Enableeeee", "Enableeee");
		
		enabled = true;
		alaramDemo(context);
		
	}

	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT hands back one shared PendingIntent, with its extras
	 * replaced on each call.
	 */
	private PendingIntent createClockTickIntent(Context context) {

		Intent intent = new Intent(UPDATE_ONE);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}


	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int [] appWidgetIds) {

		this.mAppWidgetIds=appWidgetIds;

		final int N = appWidgetIds.length;
		for (int i=0; i<N; i++) {
			// Get the layout for the App Widget and attach an on-click listener
			// to the layout

			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_latest_news);


			Intent clickIntent = new Intent(context,MainActivity.class);
			clickIntent.putExtra("ComingFromWidget",true);

			// Intent comparison ignores extras, so this and the template below resolve to the same
			// PendingIntent. The later FLAG_UPDATE_CURRENT call updates its extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					clickIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.widget_latest_new_layout,
					pendingIntent);





			// Set up the intent that starts the WidgetService, which will
			// provide the views for this collection.
			Intent intent = new Intent(context, WidgetService.class);

			// Storing the intent's URI form as its data makes it part of the intent's identity. No
			// per-widget extras are set, so every widget gets an identical intent.
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

			// Instructs the RemoteViewsService where to fetch the data for the
			// collection widget.

			startActivityIntent= new Intent(context,MainActivity.class);
			startActivityIntent.putExtra("ComingFromWidget",true);
			startActivityPendingIntent = PendingIntent.getActivity(context, 0,
					startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			// List rows supply fill-in intents that are merged into this template when clicked.
			remoteViews.setPendingIntentTemplate(R.id.listView_news,startActivityPendingIntent);
			remoteViews.setRemoteAdapter(R.id.listView_news, intent);


			// Tell the AppWidgetManager to perform an update on the current app

			appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);



		}



		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		Log.d("delete  method", "delete");
		// onDeleted runs for any removed widget, not only the last one; the alarm and counters are
		// reset only once no widget remains.
		if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SportsWidgetProvider.class)).length == 0) {
			cancelAlaram(context);
			SingleTon.counters=0;
		}
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		Log.d("onAppWidgetchange", "hello");


	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		super.onReceive(context, intent);


		final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);

				Log.d("click", "click");

		// If DATA_FETCHED also arrives while enabled, this branch and the one below each start a
		// fetch.
		if(enabled)
		{
			Log.d("clicks", "clicks");
			if (isConnected(context))
			{
				new getDataFromUrlLiveMatchSchedule(context, new getDataFromUrlLiveMatchSchedule.onLiveDataRetrievedFromWeb() {
					@Override
					public void onLiveDataRetrieved(ArrayList<Contract.Articles> articles) {
						// The result goes into a static field shared with updatewidgets.
						ConfigActivity.articles=articles;
						Log.d("ArrayList23", "Live " + ConfigActivity.articles.size());
						Log.d("ArrayList23", "List size"+ ConfigActivity.articles);
						updatewidgets(context);
					}
				}).execute();
			}
			else
			{
				// When offline, the list is hidden and further refreshes wait for DATA_FETCHED.
				enabled=false;
				hideWidgetList(context);

			}

		}



		String action=intent.getAction();

		if (intent.getAction().equals(DATA_FETCHED))
		{
			Log.d("action jaction", "data retrive");
			// Cleared first so later broadcasts on this instance skip the enabled branch.
			enabled=false;

			if (isConnected(context)) {

				new getDataFromUrlLiveMatchSchedule(context, new getDataFromUrlLiveMatchSchedule.onLiveDataRetrievedFromWeb() {
					@Override
					public void onLiveDataRetrieved(ArrayList<Contract.Articles> articles) {
						ConfigActivity.articles = articles;
						Log.d("ArrayList23", "Live " + ConfigActivity.articles.size());

						updatewidgets(context);
					}
				}).execute();

			}
			else
			{
				enabled=false;
				hideWidgetList(context);
			}


		}
		Log.i("today", ACTION_WIDGET_Today);


	}


	/**
	 * Returns false when there is no active network.
	 */
	public boolean isConnected(Context context) {
		ConnectivityManager cm =
				(ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;

	}

	/**
	 * A partial update changes only the list's visibility, so the adapter and click intents set
	 * in onUpdate are kept.
	 */
	public void hideWidgetList(Context context)
	{

		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_latest_news);
		remoteViews.setViewVisibility(R.id.listView_news, View.INVISIBLE);
		ComponentName widget = new ComponentName(context,SportsWidgetProvider.class);

		AppWidgetManager wm = AppWidgetManager.getInstance(context);

		wm.partiallyUpdateAppWidget(wm.getAppWidgetIds(widget),remoteViews);

	}
	public void updatewidgets(final Context context)
	{
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_latest_news);

		ComponentName widget =new ComponentName(context,SportsWidgetProvider.class);

		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

		int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, SportsWidgetProvider.class));
		
		if(ConfigActivity.articles.isEmpty())
		{
			Log.d("empty list", "empty list");
		}

		views.setViewVisibility(R.id.listView_news, View.VISIBLE);
		// Makes the list's factory reload its data before the views are pushed.
		widgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listView_news);


		views.setScrollPosition(R.id.listView_news, 0);

		// A partial update, so the adapter and click intents set in onUpdate are kept.
		widgetManager.partiallyUpdateAppWidget(appWidgetIds, views);


	}


	/**
	 * Does nothing for a null context. Exceptions are printed and swallowed.
	 */
	public void cancelAlaram(Context context)
	{
		try {
			if (context==null)
			{
				Log.d("null context", "cancel alaram");
				return;
			}

			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			if (pendingIntent == null) {
				pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
			}
			alarmManager.cancel(pendingIntent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Repeats every 60*1000 = 60,000 ms, one minute. Request code 0 and flags 0 reuse an existing
	 * matching PendingIntent for AlarmReceiver.
	 */
	public void alaramDemo(Context context)
	{
		int alarmType = AlarmManager.ELAPSED_REALTIME_WAKEUP;
		long timeInterval = 60*1000;

		// Create a new PendingIntent and add it to the AlarmManager
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		alarmManager.setRepeating(alarmType, SystemClock.elapsedRealtime() , timeInterval, pendingIntent);
		
	
	}

}
