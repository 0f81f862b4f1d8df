/*
 * Loads a list of events from the web service, shows each event in a detail dialog, and lets the
 * user copy the event into the device calendar. inits creates the shared list and its adapter,
 * then getListValues fills the list; if an "eventID" argument was passed, that event's dialog
 * opens once the list arrives. openDialog stores the chosen event in getEevents and its start time
 * in futureTime. The add button's handler, readCalender, addEvent and onRequestPermissionsResult
 * all read these two fields, so a dialog must have been opened before any of them runs.
 * readCalender decides whether the dialog shows the "add" state or the tick state.
 */
package com.dalvovex.ir_sgh.fragments;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.EventAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.MarshMallowPermission;
import com.dalvovex.ir_sgh.utils.NestedListView;
import com.dalvovex.ir_sgh.utils.PermissionHelper;
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    NestedListView recyclerView;
    /**
     * The same list object is passed to the adapter, so clearing it, refilling it and calling
     * notifyDataSetChanged is enough to refresh the view.
     */
    public ArrayList<Contract.GetEevents> listEvents;
    public EventAdapter mAdp;
    /**
     * Event shown in the most recently opened dialog; the calendar handlers and the permission
     * callback add this event.
     */
    Contract.GetEevents getEevents = null;
    /**
     * Column order matters: readCalender reads the title at index 0, the start at index 1 and the
     * deleted flag at index 2.
     */
    private static final String[] COLS = { CalendarContract.Events.TITLE,
            CalendarContract.Events.DTSTART, CalendarContract.Events.DELETED };
    private Cursor mCursor = null;
    /**
     * Start of the dialog's event in milliseconds, set in openDialog; if parsing fails there it
     * keeps its previous value, which is 0 before any successful parse.
     */
    long futureTime = 0;
    /**
     * Set only when the argument is non-empty, and blanked after its dialog has opened once.
     */
    String eventID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // getArguments() must not be null here; a missing or empty "eventID" leaves the field
        // null, so no dialog opens on its own.
        if (!TextUtils.isEmpty(getArguments().getString("eventID"))) {
            eventID = getArguments().getString("eventID");
            Log.d("getEventId", "OnCreate" + eventID);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void inits() {
        // The list and adapter must exist before the request starts, because the success callback
        // writes into listEvents and notifies mAdp.
        listEvents = new ArrayList<>();
        mAdp = new EventAdapter(context, listEvents);
        recyclerView.setAdapter(mAdp);
        getListValues();
    }

    @Override
    public void setEvents() {

        recyclerView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void getListValues() {
        // The loader is hidden in both the success and the failure callback.
        getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).events( new Callback<WebResponse<ArrayList<Contract.GetEevents>>>() {
            @Override
            public void success(WebResponse<ArrayList<Contract.GetEevents>> webResponse, Response response) {
                // Clearing first makes a reload replace the previous rows instead of appending to
                // them.
                if (listEvents.size() > 0) {
                    listEvents.clear();
                }
                // With an empty result, the no-data layout is shown in English when the language
                // is "en" and in Arabic otherwise; the list is still cleared and the adapter
                // notified.
                if (webResponse.Data.size() == 0) {
                    if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
                        getMainActivity().showNoDataLayout(getResources().getString(R.string.event_not_found_en), R.drawable.ic_ico_no_events);
                    } else {
                        getMainActivity().showNoDataLayout(getResources().getString(R.string.event_not_found_ar), R.drawable.ic_ico_no_events);
                    }
                }
                listEvents.addAll(webResponse.Data);
                mAdp.notifyDataSetChanged();
                getMainActivity().hideLoader();
                try {
                    // The dialog for a passed eventID can only open once the list is filled,
                    // because getCategoryPos searches listEvents. eventID is then blanked so
                    // a later reload does not reopen it. Exceptions here are only logged.
                    if (!TextUtils.isEmpty(eventID) && !eventID.equalsIgnoreCase("")) {
                      Log.d("getEventId", "getListValues" + eventID);
                        openDialog(getCategoryPos(eventID));
                        eventID = "";
                    }
                } catch (Exception e) {
                    Log.d("getEventId", e.toString());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getMainActivity().hideLoader();
            }
        });
    }

    /**
     * Linear search by EventID returning the index of the first match, or 0 when nothing matches.
     * An unknown ID therefore opens the first event; with an empty list, openDialog's get(0)
     * throws, and the caller's try block catches it.
     */
    private int getCategoryPos(String eventID) {
        int pos = 0;
        for (Contract.GetEevents categoryEvents :
                listEvents) {

            if (categoryEvents.EventID.equals(eventID)) {
                pos = listEvents.indexOf(categoryEvents);
                break;
            }
        }
        return pos;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from this fragment's list open a dialog.
        if (parent == recyclerView) {
            openDialog(position);
        }
    }

    /**
     * Builds and shows the detail dialog for listEvents[position] in the current language. The
     * calendar string array is read by index: 0 and 1 are the English "add" and "added" labels, 2
     * and 3 the Arabic ones, so the array needs at least four entries.
     */
    private void openDialog(int position) {

        getEevents = listEvents.get(position);
        String[] calanerarray = getResources().getStringArray(R.array.calender);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.custom_dialog_event, null);
        builder.setView(dialogView);
        try {
            // Converted once here, and the result is reused by the readCalender checks below and
            // by the click handler.
            futureTime = StaticMethods.getDateAndTime(getEevents.OccuredOnDt);
        } catch (Exception e) {
            Log.e("log", e.getMessage(), e);
        }

        AlertDialog alertDialog = builder.create();
        TextView textViewbodytitle = (TextView) dialogView.findViewById(R.id.eventTitle);
        TextView textViewbodysubtile = (TextView) dialogView.findViewById(R.id.eventSubTitile);
        TextView textViewbodydate = (TextView) dialogView.findViewById(R.id.event_date);
        LinearLayout linearLayoutclosebutton = (LinearLayout) dialogView.findViewById(R.id.layout_close);
        LinearLayout linearLayoutAddclander = (LinearLayout) dialogView.findViewById(R.id.image_add_clander);
        ImageView calanderimage = (ImageView) dialogView.findViewById(R.id.calander_image);
        TextView calandertext = (TextView) dialogView.findViewById(R.id.calander_text);

        if (Utils.getlanguage(context).equals("en")) {
            calandertext.setTypeface(App.font_for_regular);
        } else {
            calandertext.setTypeface(App.GE_font_for_light);
        }


        linearLayoutclosebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // There are three button states. If Utils.isPermmission returns true, the add state is
        // shown without reading the calendar. Otherwise the add state is shown when readCalender
        // finds no matching entry, and the green tick when it finds one.
        if (Utils.getlanguage(context).equals("en")) {
            if (Utils.isPermmission(getContext())) {
                linearLayoutAddclander.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                linearLayoutAddclander.setBackgroundColor(getResources().getColor(R.color.button_color));
                calanderimage.setImageResource(R.drawable.add_calendar_ic);
                calandertext.setText(calanerarray[0]);

            } else if (!readCalender(futureTime, getEevents.TitleEn)) {
                linearLayoutAddclander.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                linearLayoutAddclander.setBackgroundColor(getResources().getColor(R.color.button_color));
                calanderimage.setImageResource(R.drawable.add_calendar_ic);
                calandertext.setText(calanerarray[0]);
            } else {
                linearLayoutAddclander.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                linearLayoutAddclander.setBackgroundColor(getResources().getColor(R.color.green));
                calanderimage.setImageResource(R.drawable.tick_ic);
                calanderimage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                calandertext.setText(calanerarray[1]);
            }

            linearLayoutclosebutton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            textViewbodytitle.setText(getEevents.TitleEn);
            textViewbodysubtile.setText(getEevents.TypeEn);
            // Day, MonthEn and Year are joined by single spaces.
            textViewbodydate.setText(getEevents.OccurredOnSplit.Day + " " + getEevents.OccurredOnSplit.MonthEn + " " + getEevents.OccurredOnSplit.Year);
        } else {
            // The Arabic branch mirrors the English one with RTL direction, labels 2 and 3 and the
            // Ar fields, but the calendar match still uses TitleEn.
            linearLayoutclosebutton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            if (Utils.isPermmission(getContext())) {
                linearLayoutAddclander.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                linearLayoutAddclander.setBackgroundColor(getResources().getColor(R.color.button_color));
                calanderimage.setImageResource(R.drawable.add_calendar_ic);
                calandertext.setText(calanerarray[2]);

            } else if (!readCalender(futureTime, getEevents.TitleEn)) {
                linearLayoutAddclander.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                linearLayoutAddclander.setBackgroundColor(getResources().getColor(R.color.button_color));
                calanderimage.setImageResource(R.drawable.add_calendar_ic);
                calandertext.setText(calanerarray[2]);
            } else {
                linearLayoutAddclander.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                linearLayoutAddclander.setBackgroundColor(getResources().getColor(R.color.green));
                calanderimage.setImageResource(R.drawable.tick_ic);
                calanderimage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                calandertext.setText(calanerarray[3]);

            }

            textViewbodytitle.setText(getEevents.TitleAr);
            textViewbodysubtile.setText(getEevents.TypeAr);
            textViewbodydate.setText(getEevents.OccurredOnSplit.Day + " " + getEevents.OccurredOnSplit.MonthAr + " " + getEevents.OccurredOnSplit.Year);
            linearLayoutclosebutton.setGravity(Gravity.START);
        }
        try {
            linearLayoutAddclander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Write and read access are asked for together, because adding needs the first
                    // and the duplicate check needs the second.
                    ArrayList<String> permissions = new ArrayList<String>();
                    permissions.add(Manifest.permission.WRITE_CALENDAR);
                    permissions.add(Manifest.permission.READ_CALENDAR);
                    // After the helper reports success, write access is checked again. If it is
                    // still missing, both permissions are requested and nothing is added on this
                    // tap. Otherwise the event is added only when no equal entry exists, and the
                    // button switches to the tick once it is added.
                    PermissionHelper.grantMultiplePermissions(getContext(), permissions, new PermissionHelper.PermissionInterface() {
                        @Override
                        public void onSuccess() {

                            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
                            if (!marshMallowPermission.checkPermissionForWriteCalender()) {
                                marshMallowPermission.requestPermissionForWriteCalender();
                                marshMallowPermission.requestPermissionForReadCalender();
                            } else {
                                // Checking again just before inserting means repeated taps on an
                                // already added event do not create a second entry.
                                if (!readCalender(futureTime, getEevents.TitleEn)) {
                                    // When the insert fails, the button keeps its "add" state.
                                    if (!addEvent(context, getEevents))
                                        return;


                                    if (Utils.getlanguage(context).equalsIgnoreCase("en")) {
                                        linearLayoutAddclander.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                        linearLayoutAddclander.setBackgroundColor(getResources().getColor(R.color.green));
                                        calanderimage.setImageResource(R.drawable.tick_ic);
                                        calanderimage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                                        calandertext.setText(calanerarray[1]);

                                    } else {
                                        linearLayoutAddclander.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                        linearLayoutAddclander.setBackgroundColor(getResources().getColor(R.color.green));
                                        calanderimage.setImageResource(R.drawable.tick_ic);
                                        calanderimage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                                        calandertext.setText(calanerarray[3]);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            });
            alertDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Inserts a one-hour event starting at OccuredOnDt into the device's first writable calendar.
     * It uses TitleEn, LocationEn and the device time zone, then adds a 5-minute alert reminder.
     * Any exception, including a null uri from insert, is printed, and false is returned.
     */
    public boolean addEvent(Context context, Contract.GetEevents event) {
        try {
            // This local value shadows the field and is recomputed from the event passed in; if
            // parsing fails the event starts at 0, the epoch.
            long futureTime = 0;
            try {
                futureTime = StaticMethods.getDateAndTime(event.OccuredOnDt);
            } catch (Exception e) {
                Log.e("log", e.getMessage(), e);
            }

            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, futureTime);
            // The end is the start plus 3,600,000 ms, one hour; for example a start of 1,000 gives
            // an end of 3,601,000.
            values.put(CalendarContract.Events.DTEND, futureTime + 60 * 60 * 1000);
            values.put(CalendarContract.Events.TITLE, event.TitleEn);
            // With no writable calendar getLong throws, and nothing is added.
            try (Cursor calendars = cr.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?", new String[]{"" + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR}, null)) {
                calendars.moveToFirst();
                values.put(CalendarContract.Events.CALENDAR_ID, calendars.getLong(0));
            }
            values.put(CalendarContract.Events.EVENT_LOCATION, event.LocationEn);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
            System.out.println(Calendar.getInstance().getTimeZone().getID());

            // Requests use code 1, which onRequestPermissionsResult handles, and the insert below
            // is still attempted right away; any exception it throws is caught, and false is
            // returned.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getMainActivity(),
                        Manifest.permission.WRITE_CALENDAR)) {
                    ActivityCompat.requestPermissions(getMainActivity(), new String[]{Manifest.permission.WRITE_CALENDAR},
                            1);
                } else {
                    ActivityCompat.requestPermissions(getMainActivity(), new String[]{Manifest.permission.WRITE_CALENDAR},
                            1);

                }

            }

            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // The new event's ID is the last path segment of the returned URI, and it is passed to
            // setReminder with 5 minutes.
            long eventId = Long.parseLong(uri.getLastPathSegment());
            setReminder(cr, eventId, 5);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns true only when READ_CALENDAR is granted and some event has exactly this start time,
     * a title equal to the given one ignoring case, and DELETED 0. Example: time 1,000 and "Board
     * Meeting" match a row with start 1,000, title "board meeting" and DELETED 0, while a row that
     * is otherwise equal but has DELETED 1 is skipped.
     */
    private boolean readCalender(long time, String title) {
        boolean found = false;

        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CALENDAR);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

            ContentResolver cr = getActivity()
                    .getContentResolver();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_CALENDAR);
            }


            // The query has no selection, so every calendar event is scanned in turn until the
            // first match.
            mCursor = cr.query(CalendarContract.Events.CONTENT_URI, COLS, null,
                    null, null);

            while (mCursor.moveToNext()) {

                long clenderTime = mCursor.getLong(1);
                String caletitle = mCursor.getString(0);
                int delete = mCursor.getInt(2);

                if (clenderTime == time && title.equalsIgnoreCase(caletitle) && delete == 0) {
                    found = true;
                    break;
                }
            }
            mCursor.close();

        }
        return found;
    }


    /**
     * Inserts an alert reminder the given number of minutes before the event. It then reads back
     * the reminders for that event and prints the minutes of the first one; exceptions are printed
     * and not rethrown.
     */
    public void setReminder(ContentResolver cr, long eventId, int minutes) {
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, minutes);
            values.put(CalendarContract.Reminders.EVENT_ID, eventId);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getMainActivity(),
                        Manifest.permission.WRITE_CALENDAR)) {
                    ActivityCompat.requestPermissions(getMainActivity(), new String[]{Manifest.permission.WRITE_CALENDAR},
                            1);
                } else {
                    ActivityCompat.requestPermissions(getMainActivity(), new String[]{Manifest.permission.WRITE_CALENDAR},
                            1);
                }

            }
            cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
            @SuppressWarnings("deprecation") Cursor c = CalendarContract.Reminders.query(cr, eventId, new String[]{CalendarContract.Reminders.MINUTES});

            if (c.moveToFirst()) {
                System.out.println("calendar" + c.getInt(c.getColumnIndex(CalendarContract.Reminders.MINUTES)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Code 1 is the one used by addEvent and setReminder. Whether or not the grant succeeded, the
     * current dialog's event is added if readCalender finds no match, so getEevents must already
     * be set.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    if (!readCalender(futureTime, getEevents.TitleEn)) {
                        addEvent(context, getEevents);
                    }


                } else {
                    if (!readCalender(futureTime, getEevents.TitleEn)) {
                        addEvent(context, getEevents);
                    }
                }
                return;
            }
        }
    }


    @Override
    public void onClick(View v) {
    }
}
