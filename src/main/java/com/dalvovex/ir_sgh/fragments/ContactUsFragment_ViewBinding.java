/*
 * Connects the view fields of a ContactUsFragment to views in a given view tree and later clears
 * them. The constructor looks up each id and stores the view in the matching target field, and
 * unbind sets those same fields back to null. Each binding can be unbound only once.
 */
package com.dalvovex.ir_sgh.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvovex.ir_sgh.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
    // The target is kept so that unbind can reach the same fragment later.
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if an id is missing or the view is not of the
    // given class, and it names the field from the description string in its message.
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtAddressServer = Utils.findRequiredViewAsType(source, R.id.txt_address_server, "field 'txtAddressServer'", TextView.class);
    target.txtTel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txtTel'", TextView.class);
    target.txtTelServer = Utils.findRequiredViewAsType(source, R.id.txt_tel_server, "field 'txtTelServer'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtEmailServer = Utils.findRequiredViewAsType(source, R.id.txt_email_server, "field 'txtEmailServer'", TextView.class);
    target.website_title = Utils.findRequiredViewAsType(source, R.id.website_title, "field 'website_title'", TextView.class);
    target.website_text = Utils.findRequiredViewAsType(source, R.id.website_text, "field 'website_text'", TextView.class);
    target.txt_cmpname = Utils.findRequiredViewAsType(source, R.id.txt_cmpname, "field 'txt_cmpname'", TextView.class);
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'buttonSend'", LinearLayout.class);
    target.ll_button_send = Utils.findRequiredViewAsType(source, R.id.ll_button_send, "field 'll_button_send'", LinearLayout.class);
    target.feedback_image = Utils.findRequiredViewAsType(source, R.id.feedback_image, "field 'feedback_image'", ImageView.class);
    target.feedback_text = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedback_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling this.target first makes a second unbind throw
    // instead of clearing the fields twice.
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree.
    target.txtAddress = null;
    target.txtAddressServer = null;
    target.txtTel = null;
    target.txtTelServer = null;
    target.txtEmail = null;
    target.txtEmailServer = null;
    target.website_title = null;
    target.website_text = null;
    target.txt_cmpname = null;
    target.buttonSend = null;
    target.ll_button_send = null;
    target.feedback_image = null;
    target.feedback_text = null;
  }
}
