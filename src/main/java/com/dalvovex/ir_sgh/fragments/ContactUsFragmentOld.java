/*
 * Builds a contact screen whose labels, fonts and layout direction follow the app language, then
 * fills in the company address, phone and email from a web service reply. onCreateView stores the
 * views in fields. The inits and setEvents overrides then use those fields: setView labels the
 * screen, getCompanyDataFromServer starts the request, and a click listener is attached, so all of
 * them need onCreateView to have run first. Tapping the send button opens an email chooser
 * addressed to whatever the server email field shows. A loader is shown for the request, and each
 * callback path hides it.
 */
package com.dalvovex.ir_sgh.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactUsFragmentOld extends BaseFragment implements View.OnClickListener {

    /**
     * The plain label views get fixed text from resources, while the Server views get the text
     * from the web reply.
     */
    TextView txtAddress, txtAddressServer, txtTel, txtTelServer, txtEmail, txtEmailServer;
    Button buttonSend;
    /**
     * Both arrays are reloaded from resources each time setView runs.
     */
    String[] contactUsFormResource;
    String[] feedback;
    TextView feedback_text;
    LinearLayout button_send;
    ImageView feedback_image;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contact_us_old, container, false);

        txtAddress = (TextView) view.findViewById(R.id.txt_address);
        txtAddressServer = (TextView) view.findViewById(R.id.txt_address_server);
        txtTel = (TextView) view.findViewById(R.id.txt_tel);
        txtTelServer = (TextView) view.findViewById(R.id.txt_tel_server);
        txtEmail = (TextView) view.findViewById(R.id.txt_email);
        txtEmailServer = (TextView) view.findViewById(R.id.txt_email_server);
        button_send = (LinearLayout) view.findViewById(R.id.button_send);
        feedback_image = (ImageView) view.findViewById(R.id.feedback_image);
        feedback_text = (TextView) view.findViewById(R.id.feedback_text);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // This is an identity check against the layout stored in onCreateView.
        if (v == button_send) {
            App.trackEvent("Action button", "Feedback button Clicked", "Feedback button ContactUs");
            // The mailto address is read from txtEmailServer at tap time, so before the company
            // reply arrives it is whatever text that view started with.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", txtEmailServer.getText().toString(), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            startActivity(Intent.createChooser(emailIntent, "Send email..."));

        }

    }

    @Override
    public void inits() {
        // Both calls read the same stored language, so the labels and the server text use one
        // language.
        setView(Utils.getlanguage(context));
        getCompanyDataFromServer(Utils.getlanguage(context));
    }

    @Override
    public void setEvents() {
        button_send.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setView(String langauge) {
        contactUsFormResource = getResources().getStringArray(R.array.contct_us_form);
        feedback = getResources().getStringArray(R.array.feedback);
        // langauge must be non-null, because equals is called on it; only the exact code "en"
        // takes the left-to-right branch, and every other code takes the right-to-left one.
        if (langauge.equals("en")) {
            txtAddress.setText(contactUsFormResource[0]);
            txtTel.setText(contactUsFormResource[1]);
            txtEmail.setText(contactUsFormResource[2]);
            button_send.setBackgroundColor(getResources().getColor(R.color.button_color));
            feedback_image.setImageResource(R.drawable.ic_ico_feedback);
            // SRC_IN paints the icon white wherever it is opaque and keeps its shape.
            feedback_image.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            feedback_text.setText(feedback[0]);
        } else {
            // This branch reads entries 10 to 12 of the same array, so the array needs at least 13
            // entries.
            txtAddress.setText(contactUsFormResource[10]);
            txtTel.setText(contactUsFormResource[11]);
            txtEmail.setText(contactUsFormResource[12]);
            // End gravity and right-to-left text direction line the server values up with the
            // right-to-left layout.
            txtEmailServer.setGravity(Gravity.END);
            txtTelServer.setGravity(Gravity.END);
            txtEmail.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            txtEmailServer.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            txtTelServer.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            button_send.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            button_send.setBackgroundColor(getResources().getColor(R.color.button_color));
            feedback_image.setImageResource(R.drawable.ic_ico_feedback);
            feedback_image.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            feedback_text.setText(feedback[1]);
            // A scale of -1 mirrors the icon horizontally to match the reversed button layout.
            feedback_image.setScaleX(-1);
        }
        // The fonts are set after both branches, so every label uses the regular font in either
        // language.
        txtEmail.setTypeface(App.font_for_regular);
        txtEmailServer.setTypeface(App.font_for_regular);
        txtTelServer.setTypeface(App.font_for_regular);
        txtAddress.setTypeface(App.font_for_regular);
        txtTel.setTypeface(App.font_for_regular);
        txtAddressServer.setTypeface(App.font_for_regular);
    }

    public void getCompanyDataFromServer(final String language) {
        // The loader stays on screen until one of the callback paths below hides it.
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getCompanyInfo(new Callback<WebResponse<Contract.CompanyInfo>>() {
            @Override
            public void success(WebResponse<Contract.CompanyInfo> companyInfoWebResponse, Response response) {
                // A reply without Data leaves the fields empty.
                if (companyInfoWebResponse.Data == null) {
                    getMainActivity().hideLoader();
                    return;
                }
                // The address becomes three lines: name, street address and city, each on its own
                // line, taken from the English or the Arabic fields by language.
                if (language.equals("en"))
                    txtAddressServer.setText(companyInfoWebResponse.Data.NameEn + "\n" + companyInfoWebResponse.Data.AddressEn + "\n" + companyInfoWebResponse.Data.CityEn);
                else
                    txtAddressServer.setText(companyInfoWebResponse.Data.NameAr + "\n" + companyInfoWebResponse.Data.AddressAr + "\n" + companyInfoWebResponse.Data.CityAr);
                txtTelServer.setText(companyInfoWebResponse.Data.Phone);
                txtEmailServer.setText(companyInfoWebResponse.Data.Email);
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
                // The error's own text is shown in a toast.
                makeToast(error.toString());
            }
        });

    }

    /**
     * Checks the name, then the email, then the message, and stops at the first failure: it
     * focuses that field and sets an empty error on it, so only one field is flagged at a time.
     * The name is checked with 3 and the message with 5 as the second argument to isFieldValid.
     */
    private boolean checkValidation(EditText emailEdit, EditText userName, EditText messageEdit) {
        if (!StaticMethods.isFieldValid(userName.getText().toString(), 3)) {
            userName.requestFocus();
            userName.setError("");
            return false;
        }

        if (!StaticMethods.isValidEmail(emailEdit.getText().toString())) {
            emailEdit.requestFocus();
            emailEdit.setError("");
            return false;
        }
        if (!StaticMethods.isFieldValid(messageEdit.getText().toString(), 5)) {
            messageEdit.requestFocus();
            messageEdit.setError("");
            return false;
        }
        return true;
    }
}
