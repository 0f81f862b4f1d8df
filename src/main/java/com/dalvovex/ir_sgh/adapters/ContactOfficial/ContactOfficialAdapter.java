/*
 * Binds a list of Contract.ContactOfficials entries to RecyclerView rows, one official per row.
 * onCreateViewHolder inflates the row, and MyViewHolder looks up its views once. onBindViewHolder
 * then fills those views from the entry at the bound position: it picks the En or Ar text fields
 * from Utils.getlanguage, loads the photo with Glide and applies fonts. Taps on the email or phone
 * text go to the shared ListenersContact, with a code that tells which one was tapped.
 */
package com.dalvovex.ir_sgh.adapters.ContactOfficial;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvovex.ir_sgh.ListenersContact;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

/**
 * The type Contact official adapter.
 */
public class ContactOfficialAdapter extends RecyclerView.Adapter<ContactOfficialAdapter.MyViewHolder> {
    /**
     * The Collection.
     */
    private ArrayList<Contract.ContactOfficials> collection;
    /**
     * Used for inflation, the language lookup, fonts and Glide, and kept for the adapter's whole
     * life.
     */
    private Context context;
    /**
     * Receives every email and phone tap from every row.
     */
    private ListenersContact listeners;


    /**
     * Instantiates a new Contact official adapter.
     *
     * @param listeners the listeners
     * @param context   the context
     * @param col       the col
     */
    public ContactOfficialAdapter(ArrayList<Contract.ContactOfficials> col, Context context, ListenersContact listeners) {
        // The list is stored by reference, not copied, so later changes to it show only after the
        // caller notifies the adapter.
        collection = col;
        this.context = context;
        this.listeners = listeners;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.contact_official_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Contract.ContactOfficials contactOfficials = collection.get(position);
        // Only the exact value "en" selects the English fields; any other language takes the Ar
        // branch.
        if (Utils.getlanguage(context).equals("en")) {
            holder.Name.setText(contactOfficials.NameEn);
            holder.Designation.setText(contactOfficials.DesignationEn);
            holder.DesignationTitle.setText(contactOfficials.DesignationLabelEn);
            holder.EmailTitle.setText(contactOfficials.EmailLabelEn);
            holder.PhoneTitle.setText(contactOfficials.PhoneLabelEn);
            holder.Phone.setText(contactOfficials.Phone);

        } else {
            holder.Name.setText(contactOfficials.NameAr);
            holder.Designation.setText(contactOfficials.DesignationAr);
            holder.DesignationTitle.setText(contactOfficials.DesignationLabelAr);
            holder.EmailTitle.setText(contactOfficials.EmailLabelAr);
            holder.PhoneTitle.setText(contactOfficials.PhoneLabelAr);
            holder.Phone.setText(contactOfficials.Phone);
            // The email text is aligned to the end edge only for non-English languages.
            holder.Email.setGravity(Gravity.END);
        }
        // Email has one field for both languages, so it is set once after the branch, as Phone is
        // inside each branch.
        holder.Email.setText(contactOfficials.Email);

        // An exception from Glide is only printed, and the row still binds without the image
        // request; while the URL loads, Glide shows default_user_listing.
        try {
            Glide
                    .with(context)
                    .load(contactOfficials.ImageUrl)
                    .placeholder(R.drawable.default_user_listing)
                    .into(holder.image_contact);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setting Font
        Utils.setMediumFont(context, holder.Name);
        Utils.setRegularFont(context, holder.Designation);
        Utils.setRegularFont(context, holder.Email);
        Utils.setRegularFont(context, holder.Phone);
        Utils.setRegularFont(context, holder.DesignationTitle);
        Utils.setRegularFont(context, holder.EmailTitle);
        Utils.setRegularFont(context, holder.PhoneTitle);

        // Listeners are set on every bind because holders are reused. Each click captures this
        // bind's entry, and the second argument tells the callback what was tapped: 1 for the
        // email, 2 for the phone below.
        holder.Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listeners.onClickEmail(contactOfficials, 1);
            }
        });

        holder.Phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listeners.onClickEmail(contactOfficials, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return collection.size();
    }

    /**
     * The type My view holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Name.
         */
        TextView Name;
        /**
         * The Designation.
         */
        TextView Designation;
        /**
         * The Email.
         */
        TextView Email;
        /**
         * The Phone.
         */
        TextView Phone;
        /**
         * The Designation title.
         */
        TextView DesignationTitle;
        /**
         * The Email title.
         */
        TextView EmailTitle;
        /**
         * The Phone title.
         */
        TextView PhoneTitle;
        /**
         * The Image contact.
         */
        ImageView image_contact;

        /**
         * Instantiates a new My view holder.
         *
         * @param v the v
         */
        public MyViewHolder(View v) {
            // Views are looked up once per holder here, so binding makes no findViewById calls.
            super(v);
            Name = (TextView) v.findViewById(R.id.name);
            Designation = (TextView) v.findViewById(R.id.designation);
            Email = (TextView) v.findViewById(R.id.email);
            Phone = (TextView) v.findViewById(R.id.phone);

            DesignationTitle = (TextView) v.findViewById(R.id.designationTitle);
            EmailTitle = (TextView) v.findViewById(R.id.emailTitle);
            PhoneTitle = (TextView) v.findViewById(R.id.phoneTitle);

            image_contact = v.findViewById(R.id.image_contact);

        }
    }


}
