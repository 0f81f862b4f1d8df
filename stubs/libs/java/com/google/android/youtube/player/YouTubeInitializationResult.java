/*
 * Stand-in for the YouTube Android Player API's initialization error
 * (com.google.android.youtube.player). The API is a jar that no registry serves, and a video
 * player is not rebuilt here. The stand-in player always initializes, so this only carries a
 * reason for callers that handle failure.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class YouTubeInitializationResult {

    private final String reason;
    private final boolean userRecoverable;

    public YouTubeInitializationResult(String reason, boolean userRecoverable) {
        this.reason = reason;
        this.userRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return userRecoverable;
    }

    /** A dialog that tells the reason; requestCode is unused, as nothing is started to recover. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(reason)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public String toString() {
        return reason;
    }
}
