/*
 * Binds one board-member record to a list row: it sets the row background from the highlight flag,
 * picks fonts and the name and position texts by the app language, and loads the profile picture
 * with Picasso. The efficient-adapter library calls updateView once for each item it shows in a
 * row.
 */
package com.dalvovex.ir_sgh.Holders;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;
import com.skocken.efficientadapter.lib.viewholder.AbsViewHolder;
import com.squareup.picasso.Picasso;

public class CompanyBoardMembersHolder extends AbsViewHolder<Contract.CompanyBoardMembers> {


    public CompanyBoardMembersHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    protected void updateView(Context context, Contract.CompanyBoardMembers item) {

        TextView txt_member_name = findViewByIdEfficient(R.id.txt_member_name);
        TextView txt_member_position = findViewByIdEfficient(R.id.txt_member_position);
        ImageView img_member = findViewByIdEfficient(R.id.img_member);
        LinearLayout linearParent = findViewByIdEfficient(R.id.linearChangeColor);

        // Only the exact string "True" selects the board colour. "true" or any other text gives
        // white, and a null flag throws NullPointerException.
        linearParent.setBackgroundColor(ContextCompat.getColor(context,item.IsHighlighted.equals("True")?R.color.bg_board:R.color.white));

        // The language code is compared here ignoring case, so "EN" also gets the English title
        // and regular faces. Every other code gets the GE medium and light faces.
        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
            txt_member_name.setTypeface(App.font_for_title);
            txt_member_position.setTypeface(App.font_for_regular);
        } else {
            txt_member_name.setTypeface(App.GE_font_for_medium);
            txt_member_position.setTypeface(App.GE_font_for_light);
        }

        // This check is case-sensitive. Only "en" shows the English name and position, and every
        // other value shows the Arabic fields.
        if (Utils.getlanguage(context).equals("en")) {
            txt_member_name.setText(item.NameEn);
            txt_member_position.setText(item.PositionNameEn);
        } else {
            txt_member_name.setText(item.NameAr);
            txt_member_position.setText(item.PositionNameAr);
        }

        // The default user image is shown in the ImageView while the picture is loading.
        Picasso.get().load(Uri.parse(item.ProfilePicURL)).placeholder(R.mipmap.default_user_listing).into(img_member);
    }

    @Override
    public boolean isClickable() {
        return true;
    }
}
