/*
 * Shows a disclaimer fetched from a web service, in English or Arabic by the stored app language,
 * along with a credit line that opens a web page when tapped. onCreateView finds the views, picks
 * the disclaimer font and starts the fetch only when a network is connected. The inits and
 * setEvents overrides then set the credit texts and fonts and attach the tap listener. The fetch
 * shows a loader that every callback path hides, and a failure leaves the disclaimer text
 * unchanged.
 */
package com.dalvovex.ir_sgh.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DisclaimerFragment extends BaseFragment implements View.OnClickListener {

    TextView txtDisclaimer;
    TextView txtPowerBy;
    TextView txtArgaam;
    String[] powerStringResource;
    String[] argaamStringResource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_disclaimer, container, false);

        txtDisclaimer = (TextView) view.findViewById(R.id.txtDisclaimer);
        // English uses the regular font, and every other language uses the light font.
        if (Utils.getlanguage(context).equals("en")) {
            txtDisclaimer.setTypeface(App.font_for_regular);
        } else {
            txtDisclaimer.setTypeface(App.GE_font_for_light);
        }
        txtPowerBy = (TextView) view.findViewById(R.id.txt_power_by);
        txtArgaam = (TextView) view.findViewById(R.id.txt_argaam);
        // Without a connection no request is sent and no loader is shown, so the disclaimer keeps
        // its layout text.
        if (isConnected())
            geDisclaimerData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v == txtArgaam) {
            App.trackEvent("Action button", "Argaam Text Clicked", "About Us");
            // ACTION_VIEW with a web URI lets the system choose a browser to open the page.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.argaam.com/"));
            startActivity(browserIntent);
        }
    }

    @Override
    public void inits() {
        setLanguage(Utils.getlanguage(context));
    }

    @Override
    public void setEvents() {
        txtArgaam.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setLanguage(String lang) {
        powerStringResource = getResources().getStringArray(R.array.power_by_text);
        argaamStringResource = getResources().getStringArray(R.array.argaam_array);
        // Index 0 of each array holds the English text, and index 1 holds the text for any other
        // language.
        if (lang.equals("en")) {
            txtPowerBy.setText(powerStringResource[0]);
            txtArgaam.setText(argaamStringResource[0]);
            txtPowerBy.setTypeface(App.font_for_regular);
            txtArgaam.setTypeface(App.font_for_regular);
        } else {
            txtPowerBy.setText(powerStringResource[1]);
            txtArgaam.setText(argaamStringResource[1]);
            txtPowerBy.setTypeface(App.GE_font_for_light);
            txtArgaam.setTypeface(App.GE_font_for_light);
        }
    }


    private void geDisclaimerData() {

        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getDisclaimerData(new Callback<WebResponse<Contract.Disclaimer>>() {
            @Override
            public void success(WebResponse<Contract.Disclaimer> disclaimerWebResponse, Response response) {
                // The try block catches any exception, for example a NullPointerException when
                // Data is null, so the loader is still hidden.
                try {
                    if (Utils.getlanguage(context).equals("en")) {
                        txtDisclaimer.setText(disclaimerWebResponse.Data.DisclaimerTextEn);
                    } else {
                        txtDisclaimer.setText(disclaimerWebResponse.Data.DisclaimerTextAr);
                    }
                    getMainActivity().hideLoader();
                } catch (Exception ex) {
                    getMainActivity().hideLoader();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure only hides the loader and shows the user no message.
                getMainActivity().hideLoader();
            }
        });
    }


    /**
     * Returns true only when an active network exists and reports itself connected; a null network
     * info, as when no network is active, returns false.
     */
    public boolean isConnected() {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected())
            return true;
        else {
            return false;
        }
    }
}
