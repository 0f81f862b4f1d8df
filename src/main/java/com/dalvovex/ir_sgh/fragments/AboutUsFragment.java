/*
 * Displays an about page whose texts follow the saved language and whose body HTML comes from the
 * web service. inits sets the two labels from string arrays, loads the logo through Picasso and
 * requests the "aboutus" page. The response is rendered in the WebView as the English HTML, or as
 * the Arabic HTML wrapped in a right-to-left document. The shared loader is shown before the
 * request and hidden on success, on a rendering exception or on failure. setEvents makes the
 * second label open an external site after logging an analytics event.
 */
package com.dalvovex.ir_sgh.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    ImageView aboutLogo;
    TextView txtPowerBy, txtArgaam;

    String[] powerStringResource,argaamStringResource;
    WebView webViewAboutUs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about_us, container,
                false);

        aboutLogo = (ImageView) view.findViewById(R.id.about_logo);

        txtPowerBy = (TextView) view.findViewById(R.id.txt_power_by);
        txtArgaam = (TextView) view.findViewById(R.id.txt_argaam);
        webViewAboutUs = (WebView) view.findViewById(R.id.web_view_about_us);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View view) {
        // Views are compared by reference because this fragment is registered as the listener only
        // on txtArgaam.
        if (view == txtArgaam) {
            App.trackEvent("Action button","Argaam Text Clicked","About Us");
            // ACTION_VIEW with an http Uri lets the system choose which installed app opens the
            // page.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.argaam.com/")));
        }
    }

    @Override
    public void inits() {
        setLanguage(Utils.getlanguage(context));

        Picasso.get().load(R.mipmap.about_logo)
                .into(aboutLogo);

        getWebData("aboutus");


    }

    @Override
    public void setEvents() {
        txtArgaam.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setLanguage(String language) {
        powerStringResource = getResources().getStringArray(
                R.array.power_by_text);

        argaamStringResource = getResources().getStringArray(
                R.array.argaam_array);

        // Index 0 of each array holds the English text and index 1 the other language, so any code
        // other than "en" takes index 1 and both arrays need at least two entries.
        if (language.equals("en")) {
            txtPowerBy.setText(powerStringResource[0]);
            txtArgaam.setText(argaamStringResource[0]);

        } else {
            txtPowerBy.setText(powerStringResource[1]);
            txtArgaam.setText(argaamStringResource[1]);

        }

    }

    private void getWebData(String pageName){
        getMainActivity().showLoader();
    WebServiceFactory.getInstance(context).getAboutUsPage(pageName, new Callback<WebResponse<Contract.GetPage>>() {
        @Override
        public void success(WebResponse<Contract.GetPage> getPageWebResponse, Response response) {


            // Any exception while reading the response, such as a null Data, is caught so the
            // loader is still hidden and the WebView simply stays empty.
            try {
                if(Utils.getlanguage(context).equals("en")) {
                    // Empty base and history URLs are passed, so the HTML is rendered as plain
                    // data with no base for relative links.
                    webViewAboutUs.loadDataWithBaseURL("", getPageWebResponse.Data.PageHtmlEn, "text/html", "utf-8", "");
                }else {
                    // Arabic content is wrapped so it renders right-to-left
                    webViewAboutUs.loadDataWithBaseURL("","<html dir='rtl' lang=''><body>" + getPageWebResponse.Data.PageHtmlAr + "</body></html>","text/html", "utf-8", "");

                }
                getMainActivity().hideLoader();
            }catch(Exception e){
                getMainActivity().hideLoader();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed request only hides the loader and shows the user no message.
            getMainActivity().hideLoader();
        }
    });
}

}
