/*
 * Loads the contact-officials list from the web service and shows it in a RecyclerView, then turns
 * taps on a row into an e-mail or phone-dialer intent. When inits runs it calls
 * getContactOfficialsData, which shows the activity's loader and requests the list. The success
 * callback hands a non-null list to setData, and both callbacks hide the loader. setData builds
 * the adapter with this fragment as its ListenersContact, so row actions come back to
 * onClickEmail. Recyclr is set in onCreateView and must exist before setData runs.
 */
package com.dalvovex.ir_sgh.fragments.ContactOfficial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.ListenersContact;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.ContactOfficial.ContactOfficialAdapter;
import com.dalvovex.ir_sgh.contract.Contract;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactOfficialsFragment extends BaseFragment implements ListenersContact {
    RecyclerView Recyclr;

    private Contract.ContactOfficials entity;


    public ContactOfficialsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact_officials, container, false);
        Recyclr = v.findViewById(R.id.contact_official);


        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void setEvents() {
    }
    @Override
    public void inits() {
        getContactOfficialsData();
    }
    public void getContactOfficialsData() {
        // Shown here and hidden in both callbacks below, so every finished request clears it.
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getContactOfficials(new Callback<WebResponse<ArrayList<Contract.ContactOfficials>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.ContactOfficials>> result, Response response) {

                // A response with null Data binds nothing and leaves the list as the layout set
                // it, but the loader is still hidden below.
                if (result.Data != null)
                {
                    setData(result.Data);
                }
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                // failure call
                Log.i("fail", "");
                // Shows the Retrofit error's text in a long toast; nothing is retried and the list
                // is left as it was.
                Toast.makeText(context, "conection fail" + error.toString(), Toast.LENGTH_LONG).show();
getMainActivity().hideLoader();
            }
        });
    }
    private void setData(ArrayList<Contract.ContactOfficials> Data) {

        // The list is made visible only here, after a response that carried data.
        Recyclr.setVisibility(View.VISIBLE);
        // Each call replaces the layout manager and adapter, so a repeated request rebuilds the
        // list instead of adding to it.
        Recyclr.setLayoutManager(new LinearLayoutManager(getContext()));
        Recyclr.setHasFixedSize(true);
        // Passing this as the listener routes each row's e-mail or phone action back to
        // onClickEmail.
        ContactOfficialAdapter contactOfficialAdapter = new ContactOfficialAdapter(Data, getContext(), this);
        Recyclr.setAdapter(contactOfficialAdapter);
    }

    // isMailOrCall == 1 opens an e-mail, anything else opens the dialer
    @Override
    public void onClickEmail(Contract.ContactOfficials entity, int isMailOrCall) {

        if (isMailOrCall == 1) {
            App.trackEvent("Action button", "Feedback button Clicked", "Feedback button ContactUs");
            // ACTION_SENDTO with a mailto Uri built by fromParts, which encodes the address,
            // limits the offer to apps that handle e-mail.
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", entity.Email, null));
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            // The chooser makes the system ask which app should send the message.
            context.startActivity(Intent.createChooser(email, "Send email..."));
        } else {
            App.trackEvent("Action button", "Tel button Clicked", "Feedback button ContactUs");
            // ACTION_DIAL only fills the number into the dialer and leaves the user to place the
            // call, so no call permission is needed.
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + entity.Phone));
            context.startActivity(phoneIntent);
        }

    }
}
