/*
 * Receives the broadcast the share chooser fires after the user picks a target, and logs a
 * tracking event naming that target and what was shared.
 */
package com.dalvovex.ir_sgh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BroadCastShare extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        // The chosen component's string form holds its package and class name, which
        // CheckShareUsing scans; the "artical" and "from" extras must be present or toString
        // throws.
        String shareBy = intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT).toString();
        String article_name = intent.getExtras().get("artical").toString();
        String from = intent.getExtras().get("from").toString();
        // Both empty marks a share of the whole app; ArticleDetailActivity always sends "from", so
        // its shares take the else branch.
        if (article_name.isEmpty() && from.isEmpty()) {
            App.trackEvent("Action Buttons", "App shared on " + CheckShareUsing(shareBy), " Share App " );
        } else {
            App.trackEvent("Action Buttons", article_name + " shared on " + CheckShareUsing(shareBy), " Share Artical from " + from);
        }
        Log.d("TestShare", " " + CheckShareUsing(shareBy));

    }

    /**
     * Checks substrings in a fixed order and returns the label of the first match, falling back to
     * " other app".
     */
    public String CheckShareUsing(String using) {
        if (using.contains("facebook")) {
            return " Facebook";
        } else if (using.contains("hangouts")) {
            return "Hangout";

        } else if (using.contains("twitter")) {
            return " Twitter";

        } else if (using.contains("messaging")) {
            return " Text Message";

        } else if (using.contains("whatsapp")) {
            return " Whatsapp";

        } else if (using.contains("gm")) {
            return " Gmail";

        } else if (using.contains("linkedin")) {
            return " LinkedIn";

        }
        return " other app";
    }
}
