/*
 * Shows and edits the app's settings: the breaking-news and events notification switches, an
 * English or Arabic language choice, the app version and a powered-by link. inits loads saved
 * preferences into the widgets and setLanguage sets labels and fonts, while setEvents routes
 * clicks and switch changes back here. Switch changes become web-service requests, and the saved
 * preference changes only on an OK reply. A language change saves the language and relabels the
 * screen. When the host is a listener, it also rebuilds this view and notifies the host. It then
 * re-registers each notification type stored as on.
 */
package com.dalvovex.ir_sgh.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    /**
     * Set in onAttach only when the host context implements OnFragmentInteractionListener.
     * Otherwise the cast fails, the exception is swallowed and this stays null, so a language
     * change skips the view rebuild and the host callback.
     */
    private OnFragmentInteractionListener mListener;
    TextView txtVersion,txtVersionCode,txtArgaam,txtPowerBy,txtNotifications,txtLanguage;
    RadioButton engRadioBtn,arabicRadioBtn;
    LinearLayout  powerby;
    /**
     * String arrays indexed by language, as setLanguage reads them: entry 0 holds the English text
     * and entry 1 the Arabic text.
     */
    String[] powerStringResource,argaamStringResource;

    Switch switchBreakingNews,switchEvents;

    public SettingsFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        txtNotifications = (TextView) view.findViewById(R.id.textView);
        switchBreakingNews = (Switch) view.findViewById(R.id.switch1);
        switchEvents = (Switch) view.findViewById(R.id.switch2);
        txtLanguage = (TextView) view.findViewById(R.id.textView2);
        engRadioBtn = (RadioButton) view.findViewById(R.id.radioButton);
        arabicRadioBtn = (RadioButton) view.findViewById(R.id.radioButton2);
        powerby=(LinearLayout)view.findViewById(R.id.layoutpower);
        txtPowerBy = (TextView) view.findViewById(R.id.txt_power_by);
        txtArgaam = (TextView) view.findViewById(R.id.txt_argaam);
        txtVersion = (TextView) view.findViewById(R.id.txt_version);
        txtVersionCode = (TextView) view.findViewById(R.id.txt_version_code);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Each radio button acts only when it differs from the saved language, so tapping the one
        // already chosen changes nothing. The Arabic tap is still recorded in that case, while the
        // English tap is recorded only on a real change.
        if (view == arabicRadioBtn) {
                App.trackEvent("Action button", "Setting Arabic button Clicked", "Arabic button Setting");
                if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
                    context.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    powerby.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    // The language is saved before the host callback and the notification calls,
                    // because both read it back through getlanguage. For example, switching to
                    // Arabic with breaking news stored as on sends enableNotification("article",
                    // "ar").
                    Utils.savelanguage(context, "ar");
                    setLanguage("ar");
                    if (mListener != null) {
                        // Detaching and reattaching rebuilds this fragment's view in the new
                        // language; in one transaction the two cancel out and the view stays.
                        getFragmentManager().beginTransaction().detach(SettingsFragment.this).commit();
                        getFragmentManager().beginTransaction().attach(SettingsFragment.this).commit();
                        mListener.onFragmentInteraction(Utils.getlanguage(context));
                    }
                    // Re-registers under the new language each notification type stored as "on".
                    // Types stored with any other value are not sent.
                    if (Utils.getBreakingNews(context).equalsIgnoreCase("on"))
                        enableNotification("article", Utils.getlanguage(context));
                    if (Utils.getEvents(context).equalsIgnoreCase("on"))
                        enableNotification("event", Utils.getlanguage(context));
                }
        }
        if (view == engRadioBtn) {
            if (Utils.getlanguage(context).equalsIgnoreCase("ar")) {
                    App.trackEvent("Action button", "Setting English button Clicked", "English button Setting");
                    context.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    powerby.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    Utils.savelanguage(context, "en");
                    setLanguage("en");
                    if (mListener != null) {
                        getFragmentManager().beginTransaction().detach(SettingsFragment.this).commit();
                        getFragmentManager().beginTransaction().attach(SettingsFragment.this).commit();
                        mListener.onFragmentInteraction(Utils.getlanguage(context));
                    }
                    if (Utils.getBreakingNews(context).equalsIgnoreCase("on"))
                        enableNotification("article", Utils.getlanguage(context));
                    if (Utils.getEvents(context).equalsIgnoreCase("on"))
                        enableNotification("event", Utils.getlanguage(context));
            }
        }
        if (view == txtArgaam) {

            App.trackEvent("Action button", "PoweredBy Text Clicked", "PoweredBy Text Setting");
            // ACTION_VIEW hands the powered-by URL to whichever app handles that link.
            // startActivity throws ActivityNotFoundException if no app can.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Contract.POWERED_BY_URL));
            startActivity(webIntent);
        }
    }

    @Override
    public void inits() {
        txtPowerBy.setTextColor(ContextCompat.getColor(context, R.color.power_by_setting_text_color));
        // Any stored value other than exactly "off" checks the switch. If setEvents had already
        // attached the listeners, these setChecked calls would fire onCheckedChanged and send a
        // request, but only when the state actually changes.
        if (Utils.getBreakingNews(context).equals("off")) {
            switchBreakingNews.setChecked(false);
        } else {
            switchBreakingNews.setChecked(true);
        }

        if (Utils.getEvents(context).equals("off")) {
            switchEvents.setChecked(false);
        } else {
            switchEvents.setChecked(true);
        }

        // Here only the exact value "en" counts as English. Any other saved value selects Arabic,
        // with right-to-left for the powered-by row. The radio buttons get the opposite direction
        // to that row.
        if (Utils.getlanguage(context).equals("en")) {
            engRadioBtn.setChecked(true);
            arabicRadioBtn.setChecked(false);
            powerby.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            engRadioBtn.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            arabicRadioBtn.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        } else {
            arabicRadioBtn.setChecked(true);
            engRadioBtn.setChecked(false);
            powerby.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            engRadioBtn.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            arabicRadioBtn.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setLanguage(Utils.getlanguage(context));

    }

    @Override
    public void setEvents() {
        arabicRadioBtn.setOnClickListener(this);
        engRadioBtn.setOnClickListener(this);
        switchBreakingNews.setOnCheckedChangeListener(this);
        switchEvents.setOnCheckedChangeListener(this);
        txtArgaam.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Implemented by the host to hear of a language change. lang is the newly saved code, "en" or
     * "ar", as read back after saving.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String lang);

    }

    /**
     * Relabels the whole screen for the given language: "en" gives English labels with the title
     * and regular fonts, and anything else gives Arabic labels with the GE fonts. It also reads
     * the installed versionName from the PackageManager and shows "not available" if the package
     * lookup fails. Both string arrays need at least two entries, because index 1 is read for
     * Arabic.
     */
    private void setLanguage(String language) {
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        String version;
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "not available";
            e.printStackTrace();
        }
        powerStringResource = getResources().getStringArray(R.array.power_by_text);
        argaamStringResource = getResources().getStringArray(R.array.argaam_array);

        if(language.equals("en")){
            txtNotifications.setText("Notifications");
            switchBreakingNews.setText("Breaking News");
            switchEvents.setText("Events");
            txtLanguage.setText("Language");
            txtPowerBy.setText(powerStringResource[0]);
            txtArgaam.setText(argaamStringResource[0]);
            txtVersion.setText("Version");


            txtArgaam.setTypeface(App.font_for_title);
            txtPowerBy.setTypeface(App.font_for_title);
            txtNotifications.setTypeface(App.font_for_regular);
            switchBreakingNews.setTypeface(App.font_for_title);
            switchEvents.setTypeface(App.font_for_title);
            txtLanguage.setTypeface(App.font_for_regular);
            txtVersion.setTypeface(App.font_for_title);
            txtVersionCode.setTypeface(App.font_for_regular);
            engRadioBtn.setTypeface(App.font_for_title);
            arabicRadioBtn.setTypeface(App.font_for_title);
        }
        else{
            txtNotifications.setText("التنبيهات");
            switchBreakingNews.setText("أخبار عاجلة");
            switchEvents.setText("أحداث");
            txtLanguage.setText("لغة");
            txtPowerBy.setText(powerStringResource[1]);
            txtArgaam.setText(argaamStringResource[1]);
            txtVersion.setText("الإصدار");

            txtArgaam.setTypeface(App.GE_font_for_medium);
            txtPowerBy.setTypeface(App.GE_font_for_medium);
            txtNotifications.setTypeface(App.GE_font_for_light);
            switchBreakingNews.setTypeface(App.GE_font_for_medium);
            switchEvents.setTypeface(App.GE_font_for_medium);
            txtLanguage.setTypeface(App.GE_font_for_light);
            txtVersion.setTypeface(App.GE_font_for_medium);
            engRadioBtn.setTypeface(App.GE_font_for_medium);
            arabicRadioBtn.setTypeface(App.GE_font_for_medium);

        }

        txtVersionCode.setText(version);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this listener and are told apart by identity. Only a request goes
        // out here. The switch has already moved on screen, and the stored "on" or "off" is
        // written later, and only if the server answers OK.
        if (buttonView == switchBreakingNews) {
            App.trackEvent("Action button", "Switch button Clicked", "Switch Button News Setting");
            if (isChecked) {
                enableNotification("article", Utils.getlanguage(context));

            } else {
                disableNotification("article", Utils.getlanguage(context));
            }

        }
        if (buttonView == switchEvents) {
            App.trackEvent("Action button", "Switch button Clicked", "Switch Button Events Setting");
            if (isChecked) {
                enableNotification("event", Utils.getlanguage(context));
            } else {
                disableNotification("event", Utils.getlanguage(context));
            }
        }

    }

    /**
     * Shows the loader and asks the service to turn on one notification type, "article" or
     * "event", for the given language. If the reply's StatusMessage is "OK" in any case, the
     * matching switch is checked and "on" is saved; any other reply or type changes nothing. The
     * loader is hidden after success and failure alike. Checking a switch that is already checked
     * does not call onCheckedChanged again, so a request started by a toggle does not loop.
     */
    public void enableNotification(String notificationType, String langID) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).enableNotifications(notificationType, langID, new Callback<WebResponse>() {
            @Override
            public void success(WebResponse enableNotificationwebResponse, Response response) {
                if (notificationType.equals("article")) {
                    if (enableNotificationwebResponse.StatusMessage.equalsIgnoreCase("OK")) {
                        switchBreakingNews.setChecked(true);
                        Utils.saveBreakingNews(context, "on");
                    }
                }
                if (notificationType.equals("event")) {
                    if (enableNotificationwebResponse.StatusMessage.equalsIgnoreCase("OK")) {
                        switchEvents.setChecked(true);
                        Utils.saveEvents(context, "on");
                    }
                }
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
            }
        });
    }

    /**
     * Works the same way as enableNotification, but an OK reply unchecks the matching switch and
     * saves "off". Unchecking an already unchecked switch fires no further change. When called
     * from a toggle, a failed request leaves the saved state as it was, even though the switch has
     * moved.
     */
    public void disableNotification(String notificationType, String langID) {
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).disableNotifications(notificationType, langID, new Callback<WebResponse>() {
            @Override
            public void success(WebResponse disableNotificationwebResponse, Response response) {
                if (notificationType.equals("article")) {
                    if (disableNotificationwebResponse.StatusMessage.equalsIgnoreCase("OK")) {
                        switchBreakingNews.setChecked(false);
                        Utils.saveBreakingNews(context, "off");
                    }
                }
                if (notificationType.equals("event")) {
                    if (disableNotificationwebResponse.StatusMessage.equalsIgnoreCase("OK")) {
                        switchEvents.setChecked(false);
                        Utils.saveEvents(context, "off");
                    }
                }
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
            }
        });
    }
}
