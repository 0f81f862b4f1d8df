package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import irapistub.IrApiServer;

/**
 * Runs the app under Robolectric against the IR API stand-in, started once on 127.0.0.1 and
 * handed to the app through the irapi.url setting, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected static IrApiServer server;

    @Before
    public void startStandIn() {
        if (server == null) {
            server = IrApiServer.start(0);
            System.setProperty("irapi.url", server.baseUrl());
        }
        // A device creates the manifest's providers; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dalvovex.ir_sgh.com.squareup.picasso");
        language("en");
    }

    protected static void language(String lang) {
        Utils.savelanguage(RuntimeEnvironment.getApplication(), lang);
    }

    /** Runs with the stand-in stopped, as when the server can't be reached, then starts it again on its port. */
    protected static void offline(Runnable run) {
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            run.run();
        } finally {
            server = IrApiServer.start(port);
        }
    }

    /** Lets the main looper run until the condition holds (replies arrive on it), or fails. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets queued replies and images arrive for a while. */
    protected static void settle(int millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("settle", () -> System.currentTimeMillis() >= end);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Starts the activity that the given one started, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started by " + from, started != null);
        assertTrue("started " + started.getComponent(), started.getComponent().getClassName().equals(type.getName()));
        return launch(type, started);
    }

    /** Opens MainActivity as the language screen and the disclaimer do, and waits for its menu. */
    protected static MainActivity startMain() {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView menu = main.findViewById(R.id.menu_items);
        waitFor("drawer menu", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 13);
        return main;
    }

    /** Taps the drawer tile with this title, as a user does. */
    protected static void openMenu(MainActivity main, String title) {
        RecyclerView menu = main.findViewById(R.id.menu_items);
        for (int i = 0; i < main.drawerModelArrayList.size(); i++) {
            if (main.drawerModelArrayList.get(i).getTitle().equals(title)) {
                click(menu, i);
                return;
            }
        }
        throw new AssertionError("no menu tile " + title);
    }

    protected static void click(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into target/screenshots/name.png. */
    protected static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth(), height = root.getHeight();
        // Lays the window out again, so that changes not yet laid out show.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }
}
