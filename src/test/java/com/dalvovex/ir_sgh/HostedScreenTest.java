package com.dalvovex.ir_sgh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a screen that no menu opens in MainActivity's frame, as a caller does with
 * ReplaceFragment once MainActivity has started.
 */
public abstract class HostedScreenTest extends AppTest {

    protected static MainActivity host(Fragment screen) {
        MainActivity main = startMain();
        main.ReplaceFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The texts of every TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
