/*
 * Plays one video in a full-screen window with its caption and publish date, all taken from the
 * launching intent's extras. inits starts player initialization with this activity as the
 * listener. On success the video id is loaded. On failure the library's recovery dialog is shown,
 * and its result triggers another initialization; otherwise a toast is shown. Back closes the
 * screen, and share sends the caption as plain text through a chooser. Orientation follows the
 * sensor, and configuration changes toggle the player's fullscreen mode and the date's visibility.
 */
package com.dalvovex.ir_sgh;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.CommoVariables;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;

public class MediaCenterVideoDetailActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener {


    ImageView imageBack, imageShare;
    Context context;
    ProgressBar toolbarProgressBar;
    YouTubePlayerView youtubeView;
    TextView textCaption, textPublish, tvCount;
    YouTubePlayer youTubePlayer;
    /**
     * Request code that ties the recovery dialog to the retry in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media_center_detail);
        toolbarProgressBar = (ProgressBar) findViewById(R.id.toolbar_progress_bar);
        imageBack = (ImageView) findViewById(R.id.image_back);
        imageShare = (ImageView) findViewById(R.id.image_share);
        textCaption = (TextView) findViewById(R.id.text_caption);
        textPublish = (TextView) findViewById(R.id.text_publish);
        tvCount= (TextView) findViewById(R.id.tv_count);
        // context must be assigned before inits, which passes it to Utils.getlanguage; moving this
        // line below inits would pass null.
        context = MediaCenterVideoDetailActivity.this;
        inits();
        setEvents();


    }

    public void inits() {
        // The count label is hidden on this screen.
        tvCount.setVisibility(View.GONE);
        youtubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization finishes later, through onInitializationSuccess or
        // onInitializationFailure; until then youTubePlayer stays null.
        youtubeView.initialize(Contract.YOUTUBE_API_KEY, this);
        textCaption.setText(getIntent().getStringExtra(CommoVariables.CAPTION));
        textPublish.setText(getIntent().getStringExtra(CommoVariables.PUBLISH_DATE));
        youtubeView.setVisibility(View.VISIBLE);
        // The check ignores case, so any casing of "en" gives left-to-right layout and the English
        // back icon; any other value gives right-to-left layout.
        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            Picasso.get().load(R.mipmap.abc_ic_ab_back_en).into(imageBack);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            Picasso.get().load(R.mipmap.abc_ic_ab_back).into(imageBack);
        }
    }

    public void setEvents() {
        imageBack.setOnClickListener(this);
        imageShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view == imageBack) {
            onBackPressed();
            finish();
        }

        if (view == imageShare) {
            Intent ishare = new Intent(android.content.Intent.ACTION_SEND);
            ishare.setType("text/plain");
            // Concatenating with "" turns the caption into a plain String, and the subject is a
            // fixed label.
            String messageBody = "" + textCaption.getText().toString();
            ishare.putExtra(android.content.Intent.EXTRA_SUBJECT, "ExampleCoIR");
            ishare.putExtra(android.content.Intent.EXTRA_TEXT, messageBody);
            startActivity(Intent.createChooser(ishare, "Share via"));
        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player keeps its own state, so the video is loaded only on a fresh start; the
        // player is kept either way.
        this.youTubePlayer = youTubePlayer;
        if (!wasRestored) {
            youTubePlayer.loadVideo(getIntent().getStringExtra(CommoVariables.VIDEO_ID));
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            // The dialog is started with RECOVERY_DIALOG_REQUEST, so its outcome comes back
            // through onActivityResult.
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format("Fail Loading Video", youTubeInitializationResult.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Initialization is retried for this request code whatever the result code is, including
        // when the dialog was cancelled.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(Contract.YOUTUBE_API_KEY, this);
        }
    }

    /**
     * The player view itself serves as the provider used for re-initialization.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youtubeView;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // FULL_SENSOR lets the screen follow the device sensor into all four orientations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns fullscreen on and shows the publish date; portrait reverses both. Before
        // onInitializationSuccess has set youTubePlayer, or after a failure, only the date changes.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (youTubePlayer != null) youTubePlayer.setFullscreen(true);
            textPublish.setVisibility(View.VISIBLE);
        }
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            if (youTubePlayer != null) youTubePlayer.setFullscreen(false);
            textPublish.setVisibility(View.GONE);
        }
    }
}
