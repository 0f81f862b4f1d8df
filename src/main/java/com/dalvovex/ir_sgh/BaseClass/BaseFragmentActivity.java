package com.dalvovex.ir_sgh.BaseClass;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalvovex.ir_sgh.R;

/**
 * Base of the activity that shows every screen as a fragment in main_frame. It listens to its own
 * back stack; subclasses call inits() and setEvents() themselves.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * The largest system font scale the screens are drawn with.
     */
    private static final float MAX_FONT_SCALE = 1.3f;

    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * Caps the font scale at MAX_FONT_SCALE. Call it before setContentView.
     */
    public void adjustFontScale(Configuration configuration) {
        if (configuration.fontScale > MAX_FONT_SCALE) {
            configuration.fontScale = MAX_FONT_SCALE;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Shows the fragment in main_frame in place of the current one. Every caller opens a top-level
     * screen (the first screen, a drawer item or a footer item), so no back-stack entry is added:
     * Back leaves the activity instead of walking through earlier menu choices. A web view opened
     * from a list sits on the back stack, and a top-level screen drops it first.
     */
    public void ReplaceFragment(Fragment fragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    public void ReplaceFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        ReplaceFragment(fragment);
    }

    public abstract void inits();

    public abstract void setEvents();
}
