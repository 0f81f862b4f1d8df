/*
 * Stand-in for the YouTube Android Player API's host activity (com.google.android.youtube.player).
 * The API is a jar that no registry serves, and a video player is not rebuilt here; the stand-in
 * player in YouTubePlayerView needs nothing from its activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
