/*
 * A language chooser that starts on Arabic each time it is created: it saves "ar" and lays the
 * screen out right to left. The Arabic and English buttons save the chosen code, set the layout
 * direction and restyle the labels through setLanguage. The Go button disables itself and chains
 * two notification requests, first "article" then "event". Each request saves its setting as "on"
 * only when the server replies OK. After the second request answers, with success or failure,
 * MainActivity opens and this screen finishes.
 */
package com.dalvovex.ir_sgh;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvovex.ir_sgh.BaseClass.BaseActivity;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SetLanguageActivity extends BaseActivity implements View.OnClickListener {

    Button btnArabic, btnEnglish;
    TextView txtPowerBy, txtArgaam;
    ImageView btnGo;
    ProgressBar toolbarProgressBar;
    String[] powerStringResource;
    String[] argaamStringResource;
    LinearLayout powerby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language);
        // layoutpower has its direction set apart from the window, so it turns along with the
        // chosen language.
        powerby = ((LinearLayout) findViewById(R.id.layoutpower));
        btnArabic = (Button) findViewById(R.id.btn_arabic);
        btnEnglish = (Button) findViewById(R.id.btn_english);
        txtPowerBy = (TextView) findViewById(R.id.txt_power_by);
        txtArgaam = (TextView) findViewById(R.id.txt_argaam);
        btnGo = (ImageView) findViewById(R.id.btn_go);
        toolbarProgressBar = (ProgressBar) findViewById(R.id.toolbar_progress_bar);
        inits();
        setEvents();
    }

    @Override
    public void inits() {

        // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), hence the version checks
        // here and in onClick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            powerby.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // Arabic is saved on every create, so reopening this screen resets any earlier choice to
        // "ar".
        setLanguage("ar");
        Utils.savelanguage(context, "ar");
    }

    @Override
    public void setEvents() {
        btnArabic.setOnClickListener(this);
        btnEnglish.setOnClickListener(this);
        btnGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {


        // Buttons are compared by identity, so each tap matches one branch.
        if (view == btnArabic) {
            App.trackEvent("Action button", "Arabic button Clicked ", "set Language");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                powerby.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            Utils.savelanguage(context, "ar");
            setLanguage("ar");
        }

        if (view == btnEnglish) {

            App.trackEvent("Action button", "English button Clicked ", "set Language");

            Utils.savelanguage(context, "en");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                powerby.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            setLanguage("en");
        }

        if (view == btnGo) {
            App.trackEvent("Action button", "Go button Clicked ", "set Language");

            // One tap only: the requests below end by opening MainActivity.
            btnGo.setEnabled(false);
            // The language is read back from storage, so it is the last one saved by the buttons
            // or by inits.
            enableNotificationArticle("article", Utils.getlanguage(context));

        }

    }

    public void nextActivity() {
        startActivity(new Intent(context, MainActivity.class));
        // Finishing removes this screen, so going back from MainActivity does not return here.
        finish();
    }


    private void setLanguage(String _language) {
        // Index 0 of each string array is used for "en" and index 1 for any other language, so
        // both arrays need at least two entries.
        powerStringResource = getResources().getStringArray(R.array.power_by_text);
        argaamStringResource = getResources().getStringArray(R.array.argaam_array);

        if (_language.equals("en")) {
            txtPowerBy.setText(powerStringResource[0]);
            txtArgaam.setText(argaamStringResource[0]);
            btnEnglish.setBackgroundResource(R.drawable.select_languge_btn);
            btnArabic.setBackgroundResource(R.color.transparent);
            btnArabic.setTypeface(App.GE_font_for_light);
            txtArgaam.setTypeface(App.font_for_title);
            txtPowerBy.setTypeface(App.font_for_title);
            btnGo.setImageResource(R.drawable.btn_go_en_ic);

        } else {

            txtPowerBy.setText(powerStringResource[1]);
            txtArgaam.setText(argaamStringResource[1]);
            btnArabic.setTypeface(App.GE_font_for_light);
            txtPowerBy.setTypeface(App.GE_font_for_light);
            txtArgaam.setTypeface(App.GE_font_for_light);
            btnEnglish.setBackgroundResource(R.color.transparent);
            btnArabic.setBackgroundResource(R.drawable.select_languge_btn);
            btnGo.setImageResource(R.drawable.btn_go_ar_ic);
        }


    }


    public void enableNotificationArticle(String type, String language) {
        // The spinner stays visible across both requests and is hidden only in
        // enableNotificationEvent.
        toolbarProgressBar.setVisibility(View.VISIBLE);
        WebServiceFactory.getInstance(context).enableNotifications(type, language, new Callback<WebResponse>() {
            @Override
            public void success(WebResponse webResponse, Response response) {
                // Only a status of "OK", in any letter case, saves the setting; any other reply
                // leaves it as it was, and the second request still runs.
                if (webResponse.StatusMessage.equalsIgnoreCase("OK")) {
                    Utils.saveBreakingNews(context, "on");
                }
                // The event request starts only after the article request answers, so the two run
                // one after the other and never at the same time.
                enableNotificationEvent("event", Utils.getlanguage(context));
            }

            @Override
            public void failure(RetrofitError error) {
                enableNotificationEvent("event", Utils.getlanguage(context));
            }
        });
    }

    public void enableNotificationEvent(String type, String language) {
        WebServiceFactory.getInstance(context).enableNotifications(type, language, new Callback<WebResponse>() {
            @Override
            public void success(WebResponse webResponse, Response response) {
                if (webResponse.StatusMessage.equalsIgnoreCase("OK")) {
                    Utils.saveEvents(context, "on");
                }
                // Success and failure both end in nextActivity, so after the second reply the app
                // always moves on, whatever the server answered.
                nextActivity();
                toolbarProgressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                toolbarProgressBar.setVisibility(View.INVISIBLE);
                nextActivity();
            }
        });
    }

}
