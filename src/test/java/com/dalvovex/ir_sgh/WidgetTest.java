/*
 * Tests the stock-index and latest-news home-screen widgets by creating them through Robolectric's
 * app-widget shadow, with LauncherAppWidgetManager added by @Config. Updates pass through that
 * shadow onto each widget's view, which the tests read with getViewFor and the text and colour
 * helpers. bindList creates WidgetService and keeps its factory in the static boundList, and the
 * shadow reloads that factory when the provider reports changed list data. The news alarm is fired
 * by sending its PendingIntent. Tests that empty the server's articles restore them in finally,
 * and draw saves views as PNG files.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.utils.Utils;
import com.dalvovex.ir_sgh.widget.SportsWidgetProvider;
import com.dalvovex.ir_sgh.widget.StockExchangeWidget;
import com.dalvovex.ir_sgh.widget.WidgetService;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The two home-screen widgets, updated through the app-widget manager as a launcher updates them,
 * with the news widget's alarm and list service run as the system runs them.
 */
@Config(shadows = WidgetTest.LauncherAppWidgetManager.class)
public class WidgetTest extends AppTest {

    /**
     * Robolectric's manager leaves out what a launcher does on an update by provider (apply it to
     * each of its widgets), on a partial update (apply it over each widget's view) and on a data
     * change (reload the list it bound from the widget's service).
     */
    @Implements(AppWidgetManager.class)
    public static class LauncherAppWidgetManager extends ShadowAppWidgetManager {
        /**
         * Static so the shadow, which the test does not create, can reach the factory the test
         * bound. While it is null, data changes are ignored, and each bindList call replaces it.
         */
        static RemoteViewsService.RemoteViewsFactory boundList;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Resolves the provider to its widget ids and applies the views to each one through
            // the per-id update.
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            // reapply lays the partial views over each widget's existing view instead of replacing
            // it.
            for (int id : appWidgetIds) views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
        }

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
            // Only the news list's id reloads, and only the most recently bound factory.
            if (boundList != null && viewId == R.id.listView_news) boundList.onDataSetChanged();
        }
    }

    /** Binds the news widget's list service as a launcher does. */
    private RemoteViewsService.RemoteViewsFactory bindList() {
        // Each call creates a new service, whose factory becomes the one that data changes reach.
        LauncherAppWidgetManager.boundList = Robolectric.buildService(WidgetService.class).create().get()
                .onGetViewFactory(new Intent(app, WidgetService.class));
        return LauncherAppWidgetManager.boundList;
    }

    /**
     * Initialised when the test instance is built, before any test calls bindList or update.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    /** The periodic update the launcher sends to the widget's provider. */
    private View update(int id) {
        // Calls the provider's onUpdate for this single id, idles the main looper so posted work
        // runs, then returns the view the shadow holds for the id.
        shadowOf(manager).getAppWidgetProviderFor(id).onUpdate(app, manager, new int[]{id});
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).getViewFor(id);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private static int colour(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void stockWidgetShowsTheFetchedIndexAndOpensMain() throws Exception {
        int id = shadowOf(manager).createWidget(StockExchangeWidget.class, R.layout.widget_layout);
        // Waits for the fetch started when the widget was created to save its values, so the
        // update below shows them.
        waitFor("saved header values", () -> !Utils.getChangePercent(app).isEmpty());
        View widget = update(id);
        assertEquals("67.92", text(widget, R.id.txt_index_value));
        assertEquals("0.49", text(widget, R.id.txt_change_server));
        assertEquals("0.73%", text(widget, R.id.txt_change_in_percent_server));
        assertEquals("Last", text(widget, R.id.txt_last));
        assertEquals(ContextCompat.getColor(app, R.color.green), colour(widget, R.id.txt_change_server));
        assertEquals(ContextCompat.getColor(app, R.color.green), colour(widget, R.id.txt_change_in_percent_server));
        draw(widget, "widget-stock");
        widget.findViewById(R.id.million_layout).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Tapping the widget starts MainActivity with an empty event extra.
        assertEquals("", started.getStringExtra("event"));
    }

    @Test
    public void stockWidgetShowsAFallInRedWithArabicLabels() {
        language("ar");
        Utils.saveIndexLast(app, "60.10");
        Utils.saveChange(app, "-1.25");
        // With these saved values, -1.25 appears as (1.25) in red, and a percent of 0.00 appears
        // as -%.
        Utils.saveChangePercent(app, "0.00");
        // The update shows the values saved before it, while its own fetch is still on the way.
        View widget = shadowOf(manager).getViewFor(shadowOf(manager).createWidget(StockExchangeWidget.class, R.layout.widget_layout));
        assertEquals("(1.25)", text(widget, R.id.txt_change_server));
        assertEquals("-%", text(widget, R.id.txt_change_in_percent_server));
        assertEquals("آخر سعر", text(widget, R.id.txt_last));
        assertEquals("التغير(%)", text(widget, R.id.txt_change_in_percent));
        assertEquals(ContextCompat.getColor(app, R.color.red), colour(widget, R.id.txt_change_server));
        assertEquals(ContextCompat.getColor(app, R.color.red), colour(widget, R.id.txt_change_in_percent_server));
    }

    @Test
    public void newsWidgetListsLatestEnglishNewsRefreshedByTheAlarm() throws Exception {
        // Adding the first widget enables the provider, which fetches the news and sets the alarm.
        RemoteViewsService.RemoteViewsFactory onEnable = bindList();
        int id = shadowOf(manager).createWidget(SportsWidgetProvider.class, R.layout.widget_latest_news);
        waitFor("news on enable", () -> onEnable.getCount() > 0);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The alarm wakes the device on elapsed time and repeats every 60,000 ms.
        assertEquals(60 * 1000, alarm.getIntervalMs());
        // A second bind, so the refresh seen next comes through the factory bound after enable.
        RemoteViewsService.RemoteViewsFactory rows = bindList();
        alarm.operation.send();
        waitFor("news on alarm", () -> rows.getCount() > 0);
        assertEquals(5, rows.getCount());
        // apply inflates the row's RemoteViews so its text can be read.
        View first = rows.getViewAt(0).apply(app, null);
        assertEquals("Sample Hospitals Group opens a new outpatient clinic in Riyadh", text(first, R.id.title));
        assertEquals("Sample Hospitals Group", text(first, R.id.source));
        assertEquals("15/12/2024", text(first, R.id.txt_date));
        draw(first, "widget-news-row");

        // The launcher builds the widget again from its views, as after a rotation.
        shadowOf(manager).reconstructWidgetViewAsIfPhoneWasRotated(id);
        View widget = shadowOf(manager).getViewFor(id);
        View list = widget.findViewById(R.id.listView_news);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A row's tap fills its intent into the list's template, as the launcher does.
        ((PendingIntent) list.getTag()).send(app, 0, new Intent());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("ComingFromWidget", false));
    }

    @Test
    public void newsWidgetWithNoNewsShowsAnEmptyList() {
        // Empties the articles list and keeps the original, which finally puts back.
        JsonArray all = server.replaceList("articles", "articles", new JsonArray()).getAsJsonArray();
        try {
            RemoteViewsService.RemoteViewsFactory rows = bindList();
            int id = shadowOf(manager).createWidget(SportsWidgetProvider.class, R.layout.widget_latest_news);
            // Nothing signals an empty result, so a fixed settle gives the fetch time to finish.
            settle(1000);
            assertEquals(0, rows.getCount());
            // With no rows the list stays visible, unlike in the offline case, where it is hidden.
            assertEquals(View.VISIBLE, shadowOf(manager).getViewFor(id).findViewById(R.id.listView_news).getVisibility());
        } finally {
            server.replaceList("articles", "articles", all);
        }
    }

    @Test
    public void newsWidgetKeepsItsAlarmWhileAnotherWidgetRemains() {
        int[] ids = shadowOf(manager).createWidgets(SportsWidgetProvider.class, R.layout.widget_latest_news, 2);
        // Deleting one of two widgets goes through onReceive, as the system delivers it, and the
        // alarm must stay scheduled.
        new SportsWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]));
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);
    }

    @Test
    public void newsWidgetOfflineHidesTheList() {
        // A null active network makes the device look offline, and the news list is then
        // INVISIBLE.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int id = shadowOf(manager).createWidget(SportsWidgetProvider.class, R.layout.widget_latest_news);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, shadowOf(manager).getViewFor(id).findViewById(R.id.listView_news).getVisibility());
    }

    /** Lays the widget out at a home-screen size and writes it under target/screenshots/. */
    private static void draw(View widget, String name) throws Exception {
        // The widget is measured and laid out at exactly 400 by 300 before drawing, because an
        // unmeasured view has no size.
        widget.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        widget.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots, relative to the working directory, if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
