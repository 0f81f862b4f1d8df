/*
 * Shows a disclaimer screen whose labels come from string-array resources and whose body text is
 * fetched from the web service, and lets the user continue to MainActivity only after ticking a
 * checkbox. onCreate binds the views, picks fonts by language, calls inits (which fills the labels
 * through setLanguage) and setEvents, and requests the disclaimer text only when a network is
 * active. A language of exactly "en" selects the English strings, left-to-right layout and the
 * regular fonts. Any other value selects the second set of strings, right-to-left layout and the
 * GE fonts.
 */
package com.dalvovex.ir_sgh;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvovex.ir_sgh.BaseClass.BaseActivity;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DisclaimerActivity extends BaseActivity implements View.OnClickListener {

    TextView txtDisclaimer;
    private LinearLayout powerby;
    private CheckBox checkBox;
    /**
     * These arrays are filled by setLanguage, and each label is picked from them by a fixed index
     * per language.
     */
    String[] powerStringResource;
    String[] discaliamerResource;

    String[] argaamStringResource;

    private Button proceedButton;
    TextView txtPowerBy;
    TextView txtArgaam;
    TextView txtdisclaimerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer_activity);
        txtDisclaimer = (TextView) findViewById(R.id.txtDisclaimer);
        txtdisclaimerTitle = (TextView)findViewById(R.id.txtdisclaimerTitle);
        powerby = (LinearLayout) findViewById(R.id.layoutpower);
        txtPowerBy = (TextView) findViewById(R.id.txt_power_by);

        txtArgaam = (TextView) findViewById(R.id.txt_argaam);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        proceedButton = (Button) findViewById(R.id.buttonProceed);

        // Fonts for the body, title, checkbox and button are set here; the power-by and provider
        // labels get their fonts later in setLanguage.
        if(Utils.getlanguage(context).equals("en")){
            txtDisclaimer.setTypeface(App.font_for_regular);
            txtdisclaimerTitle.setTypeface(App.font_for_medium);
            checkBox.setTypeface(App.font_for_regular);
            proceedButton.setTypeface(App.font_for_regular);
        }else {
            // setTextSize with a bare float is in sp, so the non-English body text is drawn at
            // 19sp.
            txtDisclaimer.setTextSize(19);
            txtDisclaimer.setTypeface(App.GE_font_for_light);
            txtdisclaimerTitle.setTypeface(App.GE_font_for_medium);
            checkBox.setTypeface(App.GE_font_for_light);
            proceedButton.setTypeface(App.GE_font_for_light);
        }

        inits();
        setEvents();

        // Without an active network the request is skipped, and the body keeps whatever text it
        // already had.
        if(isConnected()) {
            geDisclaimerData();
        }
    }

    @Override
    public void onClick(View view) {

        // Tapping the provider label logs an analytics event and then opens a fixed web address
        // with ACTION_VIEW.
        if (view == txtArgaam) {
            App.trackEvent("Action button", "Provider Text Clicked", "About Us");

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.provider.example/"));
            startActivity(i);
        }
        if (view == proceedButton) {
            // The button stays clickable while the box is unchecked. This check is what blocks
            // continuing; the colour change in setEvents is only visual.
            if (checkBox.isChecked()) {

                Intent intent = new Intent(context, MainActivity.class);
                // Empty "event" and "eventID" extras are passed, so MainActivity receives both
                // keys with empty values.
                intent.putExtra("event","");
                intent.putExtra("eventID","");
                startActivity(intent);
                // finish removes the disclaimer from the back stack, so pressing Back in
                // MainActivity does not return here.
                finish();
            }
        }
    }

    @Override
    public void inits() {
        setLanguage(Utils.getlanguage(context));
    }

    @Override
    public void setEvents() {
        proceedButton.setOnClickListener(this);
        txtArgaam.setOnClickListener(this);
        // This listener only recolours the button: teal when the box is checked, button_uncheck
        // when it is cleared.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(checkBox.isChecked()){
                    proceedButton.setBackgroundColor(proceedButton.getContext().getResources().getColor(R.color.teal));
                }else {
                    proceedButton.setBackgroundColor(proceedButton.getContext().getResources().getColor(R.color.button_uncheck));
                }
            }
        });
    }

    //set language  to view
    private void setLanguage(String language) {
        // The branches below need power_by_text to have at least six entries (0/1 power-by label,
        // 2/3 checkbox, 4/5 button, English first) and argaam_array at least two. discaliamer_arr
        // also needs two, but its English title sits at index 1, the reverse of the other arrays.
        discaliamerResource = getResources().getStringArray(R.array.discaliamer_arr);
        powerStringResource = getResources().getStringArray(R.array.power_by_text);
        argaamStringResource = getResources().getStringArray(R.array.argaam_array);
        if (language.equals("en")) {
            txtPowerBy.setText(powerStringResource[0]);
            txtArgaam.setText(argaamStringResource[0]);
            proceedButton.setText(powerStringResource[4]);
            checkBox.setText(powerStringResource[2]);
            txtdisclaimerTitle.setText(discaliamerResource[1]);
            // Layout direction is set per view, for the checkbox and the power-by row, rather than
            // for the whole window.
            checkBox.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            powerby.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            txtPowerBy.setTypeface(App.font_for_regular);
            txtArgaam.setTypeface(App.font_for_regular);

        } else {

            txtPowerBy.setTypeface(App.GE_font_for_light);
            txtArgaam.setTypeface(App.GE_font_for_light);
            txtPowerBy.setText(powerStringResource[1]);
            txtArgaam.setText(argaamStringResource[1]);
            proceedButton.setText(powerStringResource[5]);
            checkBox.setText(powerStringResource[3]);
            txtdisclaimerTitle.setText(discaliamerResource[0]);
            checkBox.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            powerby.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        }
    }


    private void geDisclaimerData() {
        // The language is read again when the response arrives: "en" shows DisclaimerTextEn from
        // Data, and any other value shows DisclaimerTextAr.
        Callback<WebResponse<Contract.Disclaimer>> callback = new Callback<WebResponse<Contract.Disclaimer>>() {
            @Override
            public void success(WebResponse<Contract.Disclaimer> disclaimerWebResponse, Response response) {

                try {

                    if (Utils.getlanguage(context).equals("en")) {
                        txtDisclaimer.setText(disclaimerWebResponse.Data.DisclaimerTextEn);
                    } else {
                        txtDisclaimer.setText(disclaimerWebResponse.Data.DisclaimerTextAr);
                    }
                } catch (Exception ex) {

                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        };
        WebServiceFactory.getInstance(context).getDisclaimerData(callback);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null
     * NetworkInfo means there is no network.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
