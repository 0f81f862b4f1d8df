/*
 * Hosts the app's main screen: a toolbar, a side drawer with a three-column grid of menu tiles and
 * a three-row footer, and a content area whose fragment is swapped when a tile or footer row is
 * tapped. onCreate finds the views and starts an asynchronous menu-configuration request. It then
 * calls inits, which picks the first fragment from the launch extras, sets up the drawer toggle
 * and installs an empty adapter. The request's callback later fills that adapter's list with
 * titles from string arrays, paired by index with icons. Tiles are routed by comparing their
 * visible title with fixed English and non-English strings, and the static ScreenName is reported
 * to Firebase Analytics on each navigation and on every resume.
 */
package com.dalvovex.ir_sgh;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.BaseClass.BaseFragmentActivity;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.MainMenuAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.fragments.BoardManagmentFragment;
import com.dalvovex.ir_sgh.fragments.ContactOfficial.ContactOfficialsFragment;
import com.dalvovex.ir_sgh.fragments.ContactUsFragment;
import com.dalvovex.ir_sgh.fragments.CorprateGovernance.CorporateGoveranceFragment;
import com.dalvovex.ir_sgh.fragments.EventFragment;
import com.dalvovex.ir_sgh.fragments.FinancialStatementFragment;
import com.dalvovex.ir_sgh.fragments.InvestorsPresentationFragment;
import com.dalvovex.ir_sgh.fragments.MajorShareholderFragment;
import com.dalvovex.ir_sgh.fragments.OverviewFragment;
import com.dalvovex.ir_sgh.fragments.PdfMenu.PdfMenuFragment;
import com.dalvovex.ir_sgh.fragments.ProfileFragment;
import com.dalvovex.ir_sgh.fragments.QuarterlyEarningsReportsFragment;
import com.dalvovex.ir_sgh.fragments.RatiotFragment;
import com.dalvovex.ir_sgh.fragments.SettingsFragment;
import com.dalvovex.ir_sgh.fragments.SocialFragment.SocialFragment;
import com.dalvovex.ir_sgh.model.DrawerModel;
import com.dalvovex.ir_sgh.model.MenuIcon;
import com.dalvovex.ir_sgh.utils.CommoVariables;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as click listener for the drawer's close icon and footer rows, as the settings fragment's
 * language callback and as the menu adapter's tile callback; the AdapterView listener method has
 * an empty body.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, SettingsFragment.OnFragmentInteractionListener, MainMenuAdapter.OnMenuClickListner {

    /**
     * Analytics name of the screen currently shown. Because it is static it is shared by every
     * instance and outlives activity recreation, and onResume reports whatever value was last set.
     */
    public static String ScreenName = "";
    Toolbar actionBar;
    LinearLayout drawerLeft;
    TextView txtArgaam;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Value of the "event" launch extra; inits opens the events screen only when it equals the
     * exact string "event".
     */
    String events;
    /**
     * Event id handed to EventFragment when launched with the event extra, then cleared.
     */
    String eventID = "";
    /**
     * Navigation listener the drawer toggle had at first setup, kept so onBackStackChanged can
     * restore it after swapping in a back-stack handler.
     */
    View.OnClickListener originalToggleEvent;
    /**
     * Backing list of the menu grid: replaced by an empty list in setDrawerMenuItemsAdapter and
     * filled by the menu-config callback.
     */
    ArrayList<DrawerModel> drawerModelArrayList;
    /**
     * Menu tile titles for the current language; their order must line up with menuIconArrayList
     * because each title takes the icon at the same running index.
     */
    String[] language;
    String[] languageFooter;
    /**
     * Set to 2 for English and 1 for any other language in setDrawerMenuItemsAdapter.
     */
    private int languageId;
    ProgressBar toolbarProgressBar;
    RecyclerView menuItems;
    RecyclerView.LayoutManager manager;
    MainMenuAdapter adapter;
    RelativeLayout layoutNoData;
    TextView txtNoData;
    ImageView imageViewDataNotFound;
    String[] powerStringResource;
    String[] argaamStringResource;
    ImageView manuCloseIcon;
    /**
     * Title of the first screen, chosen in inits and put on the toolbar once
     * setDrawerMenuItemsAdapter runs.
     */
    String title = "";
    LinearLayout Settings;
    LinearLayout ContactUs;
    LinearLayout ShareApp;
    TextView settingText;
    TextView ContactUsText;
    TextView ShareAppText;
    /**
     * Index of the next icon to pair with a title; it advances once per tile added and is reset to
     * 0 only in onFragmentInteraction.
     */
    int iconCount = 0;
    /**
     * Icons are appended on every menu-config response or failure and never removed, so the list
     * grows by 13 per request; pairing reads it starting from iconCount.
     */
    ArrayList<MenuIcon> menuIconArrayList = new ArrayList<MenuIcon>();
    ArrayList<MenuIcon> menuFooterIconArrayList = new ArrayList<MenuIcon>();
    /**
     * Dividend link for the current language, copied from the menu-config response.
     */
    String dividendURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustFontScale(getResources().getConfiguration());
        setContentView(R.layout.activity_main);
        // Stores firstTime=false in the "SplashActivity" preference file; commit writes it
        // synchronously before the screen is built.
        SharedPreferences sharedPreferences = getSharedPreferences("SplashActivity", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstTime", false);
        editor.commit();

        // Every view is looked up before relatedMenuConfig and inits run, since both touch these
        // fields.
        actionBar = (Toolbar) findViewById(R.id.action_bar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbarProgressBar = (ProgressBar) findViewById(R.id.toolbar_progress_bar);
        menuItems = (RecyclerView) findViewById(R.id.menu_items);
        layoutNoData = (RelativeLayout) findViewById(R.id.layout_no_data);
        drawerLeft = (LinearLayout) findViewById(R.id.drawer_left);
        txtNoData = (TextView) findViewById(R.id.txt_no_data);
        imageViewDataNotFound = (ImageView) findViewById(R.id.imageView_data_not_found);
        manuCloseIcon = (ImageView) findViewById(R.id.close);
        Settings = (LinearLayout) findViewById(R.id.Setting);
        ContactUs = (LinearLayout) findViewById(R.id.contact_us);
        ShareApp = (LinearLayout) findViewById(R.id.share_app);
        settingText = (TextView) findViewById(R.id.setting_text);
        ContactUsText = (TextView) findViewById(R.id.contact_us_text);
        ShareAppText = (TextView) findViewById(R.id.share_app_text);
        // Starts the menu request before inits creates drawerModelArrayList and adapter. The
        // callback uses both, so it must run after onCreate returns, which holds because
        // asynchronous Retrofit callbacks on Android are posted to the main thread and run later.
        relatedMenuConfig(Utils.getlanguage(context));
        inits();
        setEvents();
    }

    @Override
    public void inits() {
        powerStringResource = getResources().getStringArray(R.array.power_by_text);
        argaamStringResource = getResources().getStringArray(R.array.argaam_array);
        // When the activity starts without extras, getExtras() returns null and the next line
        // throws, so the catch opens the overview. In that path setFooterLanguage is skipped here
        // and first runs in onResume.
        try {
            events = getIntent().getExtras().getString("event");
            eventID = getIntent().getExtras().getString("eventID");
            setFooterLanguage();
            if (!TextUtils.isEmpty(events)) {

                // A launch whose event extra equals "event" opens EventFragment with the received
                // id in its arguments.
                if (events.equals("event")) {
                    ScreenName = "Events Screen";
                    if (Utils.getlanguage(context).equals("en")) {

                        title = "Calendar";

                    } else {

                        title = "\u0627\u0644\u0645\u0641\u0643\u0631\u0629";
                    }
                    Bundle args = new Bundle();
                    args.putString("eventID", eventID);
                    Log.d("getEventId", "MainActivity" + eventID);
                    ReplaceFragment(new EventFragment(), args);
                    // Cleared once passed on, so the id is not carried into later use of this
                    // field.
                    eventID = "";
                }

            } else {
                // An empty or absent event extra falls through to the overview.
                ScreenName = "Overview Screen";
                if (Utils.getlanguage(context).equals("en")) {

                    title = "Overview";

                } else {

                    title = "\u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0634\u0631\u0643\u0629";
                }
                ReplaceFragment(new OverviewFragment());
            }
        } catch (Exception e) {
            // Any exception while reading the launch extras, including missing extras, ends on the
            // overview with a title in the current language.
            if (Utils.getlanguage(context).equals("en")) {

                title = "Overview";

            } else {

                title = "\u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0634\u0631\u0643\u0629";
            }
            ReplaceFragment(new OverviewFragment());
        }

        // Order matters: initActionBar must register the support action bar before setMode and
        // setDrawerMenuItemsAdapter call getSupportActionBar. The title must already be chosen
        // because setDrawerMenuItemsAdapter displays it.
        initActionBar();
        // Unlocks the drawer and shows the toolbar.
        setMode(true, true);
        setDrawerMenuItemsAdapter(Utils.getlanguage(context));
        txtNoData.setTypeface(App.font_for_title);
    }

    @Override
    public void setEvents() {
        manuCloseIcon.setOnClickListener(this);
        Settings.setOnClickListener(this);
        ContactUs.setOnClickListener(this);
        ShareApp.setOnClickListener(this);
    }

    @Override
    public void onBackStackChanged() {
        try {
            // Any back-stack change closes the drawer first; a failure here is only logged, so the
            // toggle still updates.
            drawerLayout.closeDrawer(Gravity.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With entries on the back stack, the hamburger becomes a back arrow that pops one entry
        // per tap. At the root, the drawer icon and its saved listener come back.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.icon_back);
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSupportFragmentManager().popBackStack();
                }
            });


        } else {
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.setToolbarNavigationClickListener(originalToggleEvent);
        }
    }

    private void initActionBar() {
        setSupportActionBar(actionBar);
        // The toggle is bound to this drawer and toolbar. Registering it as a drawer listener
        // keeps its icon in step with the drawer, and syncState sets the icon for the current open
        // state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, actionBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle.syncState();
        // Only the first listener is saved, so a later call cannot capture a back handler set by
        // onBackStackChanged and restore that instead.
        if (originalToggleEvent == null)
            originalToggleEvent = drawerToggle.getToolbarNavigationClickListener();
    }

    /**
     * actionButton decides whether the drawer can be opened, and it is locked closed when false.
     * The drawer argument shows or hides the toolbar.
     */
    public void setMode(boolean actionButton, boolean drawer) {
        if (actionButton)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        else
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (drawer)
            getSupportActionBar().show();
        else
            getSupportActionBar().hide();
    }

    /**
     * Sets layout direction and toolbar title for the language, then installs a fresh empty list
     * and adapter in a three-column grid. The list stays empty until the menu-config callback
     * fills it and calls notifyDataSetChanged. This must therefore run before that callback, or
     * the titles land in the previous list.
     */
    public void setDrawerMenuItemsAdapter(String lang) {
        drawerModelArrayList = new ArrayList<DrawerModel>();
        if (lang.equals("en")) {
            languageId = 2;
            // Layout direction can only be set from API 17 on; earlier devices keep their default
            // direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            setActionBarFont(title);
        } else {
            languageId = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            setActionBarFont(title);
        }
        manager = new GridLayoutManager(context, 3);
        menuItems.setLayoutManager(manager);
        menuItems.hasFixedSize();
        // The adapter holds this list instance, so tiles appended to drawerModelArrayList later
        // appear after notifyDataSetChanged.
        adapter = new MainMenuAdapter(context, drawerModelArrayList, false);
        adapter.SetOnMenuClickListner(this);
        menuItems.setAdapter(adapter);
    }

    /**
     * Called by SettingsFragment after a language is chosen. iconCount is reset so pairing starts
     * again from the first icon: after one earlier response the icon list holds 13 entries and the
     * new one appends 13 more. Titles 0 to 12 then take entries 0 to 12, which are in the same
     * order. The grid is rebuilt empty before the new request, and the toolbar shows Settings in
     * the new language because the settings screen is still shown.
     */
    @Override
    public void onFragmentInteraction(String lang) {
        iconCount = 0;
        String SettingsTitle = "";
        setDrawerMenuItemsAdapter(lang);
        if (lang.equals("en")) {
            SettingsTitle = "Settings";
        } else {

            SettingsTitle = "\u0627\u0644\u0627\u0639\u062f\u0627\u062f\u0627\u062a";
        }
        relatedMenuConfig(Utils.getlanguage(context));
        setFooterLanguage();
        if (lang.equals("en")) {
        }

        setActionBarFont(SettingsTitle);

    }

    /**
     * The footer always uses the Related footer arrays, with index 0 for Settings, 1 for Contact
     * Us and 2 for Share, the order onClick reads. English gets the Latin fonts and every other
     * language the GE fonts.
     */
    public void setFooterLanguage() {
        if (Utils.getlanguage(context).equals("en")) {
            languageFooter = getResources().getStringArray(R.array.menu_footer_item_en_Related);
            settingText.setText(languageFooter[0]);
            ContactUsText.setText(languageFooter[1]);
            ShareAppText.setText(languageFooter[2]);
            txtNoData.setTypeface(App.font_for_medium);
            settingText.setTypeface(App.font_for_regular);
            ContactUsText.setTypeface(App.font_for_regular);
            ShareAppText.setTypeface(App.font_for_regular);
        } else {
            languageFooter = getResources().getStringArray(R.array.menu_footer_item_ar_Related);
            settingText.setText(languageFooter[0]);
            ContactUsText.setText(languageFooter[1]);
            ShareAppText.setText(languageFooter[2]);
            txtNoData.setTypeface(App.GE_font_for_medium);
            settingText.setTypeface(App.GE_font_for_light);
            ContactUsText.setTypeface(App.GE_font_for_light);
            ShareAppText.setTypeface(App.GE_font_for_light);

        }
    }

    /**
     * Shows the toolbar spinner and makes the whole window ignore touches. Callers must pair it
     * with hideLoader or the screen stays unresponsive; errors from setting the flag are
     * swallowed.
     */
    public void showLoader() {
        toolbarProgressBar.setVisibility(View.VISIBLE);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
        }
    }

    /**
     * Overlays the no-data panel with the given message and drawable. A tile tap hides it again
     * with GONE, and the Settings, Contact Us and Share footer rows hide it with INVISIBLE.
     */
    public void showNoDataLayout(String msg, int drawable) {
        layoutNoData.setVisibility(View.VISIBLE);
        txtNoData.setText(msg);
        imageViewDataNotFound.setImageResource(drawable);
    }

    /**
     * Clears only the touch-blocking flag that showLoader set.
     */
    public void hideLoader() {
        toolbarProgressBar.setVisibility(View.GONE);
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
        }
    }

    /**
     * Logs a SELECT_CONTENT event to Firebase Analytics with the three values as item id, item
     * name and content type; callers pass the screen name as the id.
     */
    public void sendAnalytic(String itemId, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        App.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        Log.d("firebase analits test", "shit");
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();

        setFooterLanguage();
        sendAnalytic(ScreenName, "", "");

    }

    @Override
    public void onClick(View view) {
        String Name = "";
        String[] footerTitles;

        if (Utils.getlanguage(context).equals("en")) {
            footerTitles = getResources().getStringArray(R.array.menu_footer_item_en_Related);
        } else
            footerTitles = getResources().getStringArray(R.array.menu_footer_item_ar_Related);

        if (view == txtArgaam) {
            App.trackEvent("Action button", "Argaam Text Clicked", "PoweredBy Text Menu");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Contract.POWERED_BY_URL));
            startActivity(browserIntent);
        } else if (view == manuCloseIcon) {
            drawerLayout.closeDrawers();
            App.trackEvent("Action button", "Menu close Clicked", "close Menu");
        } else if (view == Settings) {
            // The no-data panel belongs to the previous screen, so it is hidden before the
            // fragment is swapped.
            if (layoutNoData.getVisibility() == View.VISIBLE) {
                layoutNoData.setVisibility(View.INVISIBLE);
            }
            Name = "Settings Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open setting screen from menu footer");
            App.trackEvent("Action button", "Menu footer button Clicked", "setting Menu footer");
            ReplaceFragment(new SettingsFragment());
            setActionBarFont(footerTitles[0]);
            drawerLayout.closeDrawers();
        } else if (view == ContactUs) {
            if (layoutNoData.getVisibility() == View.VISIBLE) {
                layoutNoData.setVisibility(View.INVISIBLE);
            }
            Name = "Contact Us Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Contact screen from menu footer");
            App.trackEvent("Action button", "Menu footer Button Clicked", "ContactUs Menu footer");
            ReplaceFragment(new ContactUsFragment());
            setActionBarFont(footerTitles[1]);
            drawerLayout.closeDrawers();
        } else if (view == ShareApp) {
            if (layoutNoData.getVisibility() == View.VISIBLE) {
                layoutNoData.setVisibility(View.INVISIBLE);
            }
            App.trackEvent("Action button", "Menu Footer Button Clicked", "ShareApp Menu footer");

            // From API 22 on, createChooser accepts an IntentSender, and the PendingIntent
            // broadcast to BroadCastShare reports which target was picked. Older versions show a
            // plain chooser with no such report.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                Name = "Share App ";
                ScreenName = Name;

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareText = "Download " + getResources().getString(R.string.app_name) + " IR App from Google Play Store/https://play.google.com/store/apps/details?id=com.dalvovex.ir_sgh&hl=en";
                intent.putExtra(Intent.EXTRA_SUBJECT, "Download " + getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The broadcast is notified of the target chosen in the chooser
                Intent broadcastIntent = new Intent(context, BroadCastShare.class);
                broadcastIntent.putExtra("artical", "");
                broadcastIntent.putExtra("from", "");
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // its extras on each share.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                startActivity(Intent.createChooser(intent, footerTitles[2], pendingIntent.getIntentSender()));
            } else {
                Name = "Share App ";
                ScreenName = Name;

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareText = "Download " + getResources().getString(R.string.app_name) + " IR App from Google Play Store/https://play.google.com/store/apps/details?id=com.dalvovex.ir_sgh&hl=en";
                intent.putExtra(Intent.EXTRA_SUBJECT, "Download " + getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                Intent chooser = Intent.createChooser(intent, footerTitles[2]);
                startActivity(chooser);
            }
        }

    }

    /**
     * Replaces the toolbar title with a new white 18sp TextView in the language's font.
     * setDisplayOptions with only DISPLAY_SHOW_CUSTOM clears the other display flags, so the
     * default title is not drawn beside it.
     */
    private void setActionBarFont(String txt) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        textView.setText(txt);
        textView.setTextColor(Color.WHITE);
        if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
            textView.setTypeface(App.font_for_title);
        } else {
            textView.setTypeface(App.GE_font_for_medium);
        }
        textView.setTextSize(18);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
    }

    /**
     * Asks the server for the menu configuration and builds the drawer tiles from the answer. On
     * success, the IsAppRelated flag picks the Related or plain title and footer arrays and the
     * dividend URL for the language. A network failure, or an exception before any tile was added,
     * builds the Related titles instead. In every case titles are appended to the
     * drawerModelArrayList that setDrawerMenuItemsAdapter created.
     */
    public void relatedMenuConfig(final String lang) {
        WebServiceFactory.getInstance(getApplicationContext()).getAppMenuConfigue(new Callback<WebResponse<Contract.MenuConfig>>() {
            @Override
            public void success(WebResponse<Contract.MenuConfig> webResponse, Response response) {
                Contract.MenuConfig menuConfig = null;
                try {
                    // If Data is null, reading IsAppRelated throws. The catch below then builds
                    // the same menu as a failed request.
                    menuConfig = webResponse.Data;
                    boolean isRelated = menuConfig.IsAppRelated;
                    // Both branches add the same 13 icons in the same order; only the title arrays
                    // chosen below differ.
                    if (isRelated) {
                        menuIconArrayList.add(new MenuIcon(R.drawable.overview_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.profile_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.board_management_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.shareholders_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.financial_statement_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ic_investors_presentation));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ratios_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.quarterly_earnings_report_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.events_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ic_corporate_governance));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ic_conferenc_call));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ic_social));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ic_contact));


                    } else {
                        menuIconArrayList.add(new MenuIcon(R.drawable.overview_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.profile_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.board_management_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.shareholders_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.financial_statement_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ic_investors_presentation));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ratios_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.quarterly_earnings_report_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.events_ic));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ic_corporate_governance));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ic_conferenc_call));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ic_social));
                        menuIconArrayList.add(new MenuIcon(R.drawable.ic_contact));

                    }
                    // The language is matched case-insensitively here, while
                    // setDrawerMenuItemsAdapter compares it exactly.
                    if (lang.equalsIgnoreCase("en")) {
                        if (isRelated) {
                            language = getResources().getStringArray(R.array.menu_item_en_Related);
                            languageFooter = getResources().getStringArray(R.array.menu_footer_item_en_Related);
                            dividendURL = menuConfig.DividendMenuURLEn;

                        } else {
                            language = getResources().getStringArray(R.array.menu_item_en);
                            languageFooter = getResources().getStringArray(R.array.menu_footer_item_en);
                            dividendURL = menuConfig.DividendMenuURLEn;

                        }

                    } else {
                        if (isRelated) {
                            language = getResources().getStringArray(R.array.menu_item_ar_Related);
                            languageFooter = getResources().getStringArray(R.array.menu_footer_item_ar_Related);
                            dividendURL = menuConfig.DividendMenuURLAr;

                        } else {
                            language = getResources().getStringArray(R.array.menu_item_ar);
                            languageFooter = getResources().getStringArray(R.array.menu_footer_item_ar);
                            dividendURL = menuConfig.DividendMenuURLAr;

                        }
                    }
                    // Each title takes the icon at iconCount, which then advances. On the first
                    // response iconCount starts at 0, so the first title gets the overview icon
                    // and the thirteenth the contact icon. A title array longer than the icons
                    // left from iconCount makes get throw, which lands in the catch.
                    for (String menuItem : language) {
                        DrawerModel drawerModel = new DrawerModel();
                        drawerModel.setIcon(menuIconArrayList.get(iconCount).getIcon());
                        drawerModel.setTitle(menuItem);
                        drawerModelArrayList.add(drawerModel);
                        iconCount++;
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback runs only when no tile was added at all. If the loop had
                    // already added some tiles, those stay and nothing else is built.
                    if (drawerModelArrayList.isEmpty()) {
                        failure(null);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                menuIconArrayList.add(new MenuIcon(R.drawable.overview_ic));
                menuIconArrayList.add(new MenuIcon(R.drawable.profile_ic));
                menuIconArrayList.add(new MenuIcon(R.drawable.board_management_ic));
                menuIconArrayList.add(new MenuIcon(R.drawable.shareholders_ic));
                menuIconArrayList.add(new MenuIcon(R.drawable.financial_statement_ic));
                menuIconArrayList.add(new MenuIcon(R.drawable.ic_investors_presentation));
                menuIconArrayList.add(new MenuIcon(R.drawable.ratios_ic));
                menuIconArrayList.add(new MenuIcon(R.drawable.quarterly_earnings_report_ic));
                menuIconArrayList.add(new MenuIcon(R.drawable.events_ic));
                menuIconArrayList.add(new MenuIcon(R.drawable.ic_corporate_governance));
                menuIconArrayList.add(new MenuIcon(R.drawable.ic_conferenc_call));
                menuIconArrayList.add(new MenuIcon(R.drawable.ic_social));
                menuIconArrayList.add(new MenuIcon(R.drawable.ic_contact));

                if (lang.equalsIgnoreCase("en")) {
                    language = getResources().getStringArray(R.array.menu_item_en_Related);
                } else {
                    language = getResources().getStringArray(R.array.menu_item_ar_Related);
                }
                for (String menuItem : language) {
                    DrawerModel drawerModel = new DrawerModel();
                    drawerModel.setIcon(menuIconArrayList.get(iconCount).getIcon());
                    drawerModel.setTitle(menuItem);
                    drawerModelArrayList.add(drawerModel);
                    iconCount++;
                }
                adapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Routes a tapped tile by its visible title, compared with fixed English and non-English
     * strings, so editing the menu string arrays requires the same edits here. Only the board
     * entry uses contains, so any English title containing "Board" opens it. A title that matches
     * no branch opens nothing, but the no-data panel is still hidden and the drawer closed.
     */
    @Override
    public void onItemClick(int position, DrawerModel drawerModel) {
        String Name = "";
        layoutNoData.setVisibility(View.GONE);
        if (drawerModel.getTitle().equals("Overview") || drawerModel.getTitle().equals("\u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0634\u0631\u0643\u0629")) {
            Name = "Overview Screen";
            ScreenName = Name;
            App.trackEvent("Action button", "Menu Button Clicked", "OverView Menu");
            sendAnalytic(Name, "Action button", "Open Overview screen from menu");

            ReplaceFragment(new OverviewFragment());
            setActionBarFont(drawerModel.getTitle());


        } else if (drawerModel.getTitle().equals("Profile") || drawerModel.getTitle().equals("\u0645\u0644\u0641 \u0627\u0644\u0634\u0631\u0643\u0629")) {
            Name = "Profile Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Profile screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Profile Menu");
            ReplaceFragment(new ProfileFragment());
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().contains("Board") || drawerModel.getTitle().equals("\u0627\u0644\u0647\u064a\u0643\u0644 \u0627\u0644\u062a\u0646\u0638\u064a\u0645\u064a")) {
            Name = "Board & Management Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Board & Management screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Board & Management Menu");
            ReplaceFragment(new BoardManagmentFragment());
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().equals("Major Shareholders") || drawerModel.getTitle().equals("\u0643\u0628\u0627\u0631 \u0627\u0644\u0645\u0633\u0627\u0647\u0645\u064a\u0646")) {
            Name = "Major Shareholder Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Major Shareholder screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Major Shareholder Menu");
            ReplaceFragment(new MajorShareholderFragment());
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().equals("Financial Statements") || drawerModel.getTitle().equals("\u0627\u0644\u0642\u0648\u0627\u0626\u0645 \u0627\u0644\u0645\u0627\u0644\u064a\u0629")) {
            Name = "Financial Statement Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Financial Statement screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Financial Statement Menu");
            ReplaceFragment(new FinancialStatementFragment());
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().equals("Investor presentation") || drawerModel.getTitle().equals("\u0639\u0631\u0636 \u0627\u0644\u0645\u0633\u062a\u062b\u0645\u0631\u064a\u0646")) {
            Name = "Investor Presentation Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Investor Presentation screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Investor Presentation Menu");
            // These screens get an eventID argument set to the empty string, unlike the launch
            // path in inits, which passes the received id.
            Bundle args = new Bundle();
            args.putString("eventID", "");
            Log.d("getEventId", "" + "");
            ReplaceFragment(new InvestorsPresentationFragment(), args);
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().equals("Ratios") || drawerModel.getTitle().equals("\u0627\u0644\u0645\u0624\u0634\u0631\u0627\u062a \u0627\u0644\u0645\u0627\u0644\u064a\u0629")) {
            Name = "Ratio Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Ratio screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Ratio Menu");
            ReplaceFragment(new RatiotFragment());
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().equals("Financial Reports") || drawerModel.getTitle().equals("\u0642\u0627\u0626\u0645\u0629 \u0627\u0644\u062a\u0642\u0627\u0631\u064a\u0631 \u0627\u0644\u0645\u0627\u0644\u064a\u0629")) {
            Name = "Quarterly Earnings Reports";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Quarterly Earnings screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Quarterly Earnings Menu");
            ReplaceFragment(new QuarterlyEarningsReportsFragment());
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().equals("Calendar") || drawerModel.getTitle().equals("\u0627\u0644\u0645\u0641\u0643\u0631\u0629")) {
            Name = "Events Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Events screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Events Menu");
            Bundle args = new Bundle();
            args.putString("eventID", "");
            Log.d("getEventId", "" + "");
            ReplaceFragment(new EventFragment(), args);
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().equals("Corporate Governance") || drawerModel.getTitle().equals("\u062d\u0648\u0643\u0645\u0629 \u0627\u0644\u0634\u0631\u0643\u0629")) {
            Name = "Corporate Governance Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Corporate Governance screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Corporate Governance Menu");
            Bundle args = new Bundle();
            args.putString("eventID", "");
            Log.d("getEventId", "" + "");
            ReplaceFragment(new CorporateGoveranceFragment(), args);
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().equals("Conference call Transcript") || drawerModel.getTitle().equals("\u0646\u0635 \u0645\u0643\u0627\u0644\u0645\u0627\u062a \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645\u064a\u0646")) {
            Name = "Conference Call Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Conference Call screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Conference Call Menu");
            Bundle args = new Bundle();
            args.putString("eventID", "");
            Log.d("getEventId", "" + "");
            // The conference-call entry opens PdfMenuFragment, selected by
            // CommoVariables.CONFERENCE.
            ReplaceFragment(new PdfMenuFragment(CommoVariables.CONFERENCE), args);
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().equals("Social responsabilty") || drawerModel.getTitle().equals("\u0627\u0644\u0645\u0633\u0626\u0648\u0644\u064a\u0629 \u0627\u0644\u0625\u062c\u062a\u0645\u0627\u0639\u064a\u0629")) {
            Name = "Social Responsibility Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Social Responsibility screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Social Responsibility Menu");
            Bundle args = new Bundle();
            args.putString("eventID", "");
            Log.d("getEventId", "" + "");
            ReplaceFragment(new SocialFragment(), args);
            setActionBarFont(drawerModel.getTitle());
        } else if (drawerModel.getTitle().equals("Contact Us") || drawerModel.getTitle().equals("\u0627\u062a\u0635\u0644 \u0628\u0646\u0627")) {
            Name = "Contact Us Screen";
            ScreenName = Name;
            sendAnalytic(Name, "Action button", "Open Contact Us screen from menu");
            App.trackEvent("Action button", "Menu Button Clicked", "Contact Us Menu");
            Bundle args = new Bundle();
            args.putString("eventID", "");
            Log.d("getEventId", "" + "");
            ReplaceFragment(new ContactOfficialsFragment(), args);
            setActionBarFont(drawerModel.getTitle());
        }


        // The drawer closes after every tile tap, including one that matched no branch.
        drawerLayout.closeDrawer(Gravity.START);


    }
}
