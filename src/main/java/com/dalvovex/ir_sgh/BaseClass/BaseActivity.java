package com.dalvovex.ir_sgh.BaseClass;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the stand-alone screens. context is this activity from onCreate on; subclasses call
 * inits() and setEvents() themselves once their views are found.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void makeToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message follows the given language: "en" gives English, anything else Arabic.
     */
    public void makeConnectionToast(String language) {
        if (language.equals("en")) {
            makeToast("No internet connection");
        } else {
            makeToast("\u0644\u0627 \u064a\u0648\u062c\u062f \u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a");
        }
    }

    public abstract void inits();

    public abstract void setEvents();
}
