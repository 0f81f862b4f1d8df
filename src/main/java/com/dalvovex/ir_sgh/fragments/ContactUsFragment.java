/*
 * Shows the company's contact details from the web service under localized labels. It turns the
 * phone, email, website and feedback views into actions that open the dialer, an email app or a
 * browser. onCreateView binds the views with ButterKnife, so inits and setEvents, which use those
 * fields, must come after it. inits sets the labels for the current language and then requests the
 * company info. The success callback fills the texts and stores phone, email and url, which
 * onClick reads later; until then those three hold their empty defaults.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class ContactUsFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_address_server)
    TextView txtAddressServer;
    @BindView(R.id.txt_tel)
    TextView txtTel;
    @BindView(R.id.txt_tel_server)
    TextView txtTelServer;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.txt_email_server)
    TextView txtEmailServer;
    String phone = "", url = "", email = "";
    @BindView(R.id.button_send)
    LinearLayout buttonSend;
    @BindView(R.id.ll_button_send)
    LinearLayout ll_button_send;
    @BindView(R.id.feedback_text)
    TextView feedback_text;
    @BindView(R.id.feedback_image)
    ImageView feedback_image;
    @BindView(R.id.txt_cmpname)
    TextView txt_cmpname;
    @BindView(R.id.website_text)
    TextView website_text;
    @BindView(R.id.website_title)
    TextView website_title;
    String[] contactUsFormResource;
    String[] feedback;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onClick(View view) {

        // The feedback button reads its address back from txtEmailServer. The success callback
        // sets that view to the same value as email; before that, it shows whatever text the
        // layout gives it.
        if (view == buttonSend) {
            App.trackEvent("Action button", "Feedback button Clicked", "Feedback button ContactUs");

            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email, and
            // the subject is prefilled with "Feedback".
            Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", txtEmailServer.getText().toString(), null));

            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            startActivity(Intent.createChooser(mailIntent, "Send email..."));

        } else if (view == txtTelServer) {
            App.trackEvent("Action button", "Tel button Clicked", "Feedback button ContactUs");

            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phone));
            startActivity(callIntent);

        } else if (view == txtEmailServer) {
            App.trackEvent("Action button", "Feedback button Clicked", "Feedback button ContactUs");

            Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", email, null));

            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            startActivity(Intent.createChooser(mailIntent, "Send email..."));

        } else if (view == website_text) {
            // Prefix a scheme when the website has none
            if (url.contains("http://") || url.contains("https://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + url));
                startActivity(intent);
            }

        }
    }


    @Override
    public void inits() {


        // The language is read separately for each call. Only "en" selects the English labels and
        // En fields; any other value takes the right-to-left branch and the Ar fields.
        setView(Utils.getlanguage(context));
        getCompanyDataFromServer(Utils.getlanguage(context));
    }

    @Override
    public void setEvents() {
        // Only these four views are wired, and onClick tells them apart by comparing the clicked
        // view by identity against the same bound fields.
        buttonSend.setOnClickListener(this);
        txtTelServer.setOnClickListener(this);
        txtEmailServer.setOnClickListener(this);
        website_text.setOnClickListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.bind(context);

    }

    public void setView(String language) {
        // The English branch uses entries 0 to 3 of contct_us_form, and the other branch uses
        // entries 10, 11, 12 and 20. That array therefore needs at least 21 entries, and feedback
        // needs at least two.
        contactUsFormResource = getResources().getStringArray(R.array.contct_us_form);
        feedback = getResources().getStringArray(R.array.feedback);
        if (language.equals("en")) {

            txtAddress.setText(contactUsFormResource[0]);
            txtTel.setText(contactUsFormResource[1]);
            txtEmail.setText(contactUsFormResource[2]);
            website_title.setText(contactUsFormResource[3]);
            feedback_text.setText(feedback[0]);
            ll_button_send.setBackgroundColor(getResources().getColor(R.color.button_color));


            feedback_image.setImageResource(R.drawable.ic_ico_feedback);
            // The white SRC_IN filter repaints the icon's opaque pixels white, so it shows against
            // the button color set above.
            feedback_image.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            txtAddress.setText(contactUsFormResource[10]);
            txtTel.setText(contactUsFormResource[11]);
            txtEmail.setText(contactUsFormResource[12]);
            website_title.setText(contactUsFormResource[20]);

            // Aligns the server values to the end edge and lets their text direction follow
            // right-to-left characters. The button row below is also laid out right to left.
            txtEmailServer.setGravity(Gravity.END);
            txtTelServer.setGravity(Gravity.END);
            website_text.setGravity(Gravity.END);

            txtEmail.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            txtEmailServer.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            txtTelServer.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            website_text.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            feedback_text.setText(feedback[1]);
            ll_button_send.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            ll_button_send.setBackgroundColor(getResources().getColor(R.color.button_color));

            feedback_image.setImageResource(R.drawable.ic_ico_feedback);
            feedback_image.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
        }


        // Applied after the branch so that both languages get the regular font on these six views.
        // website_title, website_text, feedback_text and txt_cmpname keep the layout's typeface.
        txtEmail.setTypeface(App.font_for_regular);
        txtEmailServer.setTypeface(App.font_for_regular);
        txtTelServer.setTypeface(App.font_for_regular);

        txtAddress.setTypeface(App.font_for_regular);
        txtTel.setTypeface(App.font_for_regular);
        txtAddressServer.setTypeface(App.font_for_regular);


    }

    public void getCompanyDataFromServer(final String language) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getCompanyInfo(new Callback<WebResponse<Contract.CompanyInfo>>() {
            @Override
            public void success(WebResponse<Contract.CompanyInfo> companyInfoWebResponse, Response response) {
                // A reply without Data leaves the fields empty.
                if (companyInfoWebResponse.Data == null) {
                    getMainActivity().hideLoader();
                    return;
                }
                // The address block puts name, address and city on three lines, and the company
                // name is also shown on its own in txt_cmpname.
                if (language.equals("en")) {
                    txtAddressServer.setText(companyInfoWebResponse.Data.NameEn + "\n" +
                            companyInfoWebResponse.Data.AddressEn + "\n" + companyInfoWebResponse.Data.CityEn);
                    txt_cmpname.setText(companyInfoWebResponse.Data.NameEn);
                } else {
                    txtAddressServer.setText(companyInfoWebResponse.Data.NameAr + "\n" +
                            companyInfoWebResponse.Data.AddressAr + "\n" + companyInfoWebResponse.Data.CityAr);
                    txt_cmpname.setText(companyInfoWebResponse.Data.NameAr);
                }
                // Stored in fields as well as shown, because onClick builds the dial, email and
                // web intents from these values.
                phone = companyInfoWebResponse.Data.Phone;
                txtTelServer.setText(phone);
                email = companyInfoWebResponse.Data.Email;
                txtEmailServer.setText(email);
                url = companyInfoWebResponse.Data.Website;
                website_text.setText(url);
                getMainActivity().hideLoader();
            }


            @Override
            public void failure(RetrofitError error) {
                // A failure leaves the texts and the stored phone, email and url as they were.
                getMainActivity().hideLoader();

            }

        });


    }

    /**
     * Checks the name, then the email, then the message, and stops at the first that fails. It
     * focuses that field, marks it with an empty error text and returns false; it returns true
     * only when all three pass.
     */
    private boolean checkValidation(EditText edtemail, EditText edtname, EditText edtmsg) {

        if (!StaticMethods.isFieldValid(edtname.getText().toString(), 3)) {
            edtname.requestFocus();
            edtname.setError("");
            return false;
        }
        if (!StaticMethods.isValidEmail(edtemail.getText().toString())) {
            edtemail.requestFocus();
            edtemail.setError("");
            return false;
        }
        if (!StaticMethods.isFieldValid(edtmsg.getText().toString(), 5)) {
            edtmsg.requestFocus();
            edtmsg.setError("");
            return false;
        }
        return true;
    }
}
