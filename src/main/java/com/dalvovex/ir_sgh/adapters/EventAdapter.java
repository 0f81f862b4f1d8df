/*
 * Draws a vertical timeline of events: each row shows the day, month and year, a title and an
 * event type, with a circle marker and connector lines above and below. The row's Color string
 * picks a styling set, the current language picks fonts and text, and the row's position decides
 * the connectors: transparent above the first row and hidden below the last. Views are recycled
 * through a ViewHolder in the tag, so styling is applied again on every bind.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.StaticMethods;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.ArrayList;

public class EventAdapter extends ArrayAdapter<Contract.GetEevents> {
    private Context mContext;
    private ArrayList<Contract.GetEevents> articlesArrayList;

    public EventAdapter(Context context, ArrayList<Contract.GetEevents> list) {
        super(context, R.layout.events_item, list);
        this.mContext = context;
        this.articlesArrayList = list;
    }

    @Override
    public int getCount() {
        return articlesArrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Contract.GetEevents anyFinancialValue = articlesArrayList.get(position);
        final ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.events_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // English uses the title font for the date parts and title and the regular font for the
        // type; Arabic uses the GE medium and light fonts for the same views.
        if (Utils.getlanguage(mContext).equalsIgnoreCase("en")) {
            viewHolder.month.setTypeface(App.font_for_title);
            viewHolder.date.setTypeface(App.font_for_title);
            viewHolder.year.setTypeface(App.font_for_title);
            viewHolder.eventTitle.setTypeface(App.font_for_title);
            viewHolder.eventLocation.setTypeface(App.font_for_regular);

        } else {
            viewHolder.month.setTypeface(App.GE_font_for_medium);
            viewHolder.date.setTypeface(App.GE_font_for_medium);
            viewHolder.year.setTypeface(App.GE_font_for_medium);
            viewHolder.eventTitle.setTypeface(App.GE_font_for_medium);
            viewHolder.eventLocation.setTypeface(App.GE_font_for_light);
        }

        // "blue" and "white" set the same look: white background, blue text and the future-event
        // circle. "green" uses the green background, button-colour text and the other circle. A
        // string that matches no case changes nothing here, so a recycled view keeps the colours
        // of the row it last showed. The lineViewUp colour set in each case is replaced below by a
        // colour chosen from the position.
        switch (anyFinancialValue.Color){
            case "blue":
                viewHolder.linearChangeColor.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
                viewHolder.lineViewUp.setBackgroundColor(ContextCompat.getColor(mContext,R.color.Black_TransparentLight));
                viewHolder.lineView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.Black_TransparentLight));
                viewHolder.month.setTextColor(ContextCompat.getColor(mContext,R.color.event_blue_txt_color));
                viewHolder.date.setTextColor(ContextCompat.getColor(mContext,R.color.event_blue_txt_color));
                viewHolder.year.setTextColor(ContextCompat.getColor(mContext,R.color.event_blue_txt_color));
                viewHolder.eventTitle.setTextColor(ContextCompat.getColor(mContext,R.color.event_blue_txt_color));
                viewHolder.eventLocation.setTextColor(ContextCompat.getColor(mContext,R.color.event_blue_txt_color));
                viewHolder.imageCircle.setBackgroundResource(R.drawable.circle_event_future);
                break;
            case "white":
                viewHolder.linearChangeColor.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
                viewHolder.lineViewUp.setBackgroundColor(ContextCompat.getColor(mContext,R.color.Black_TransparentLight));
                viewHolder.lineView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.Black_TransparentLight));
                viewHolder.month.setTextColor(ContextCompat.getColor(mContext,R.color.event_blue_txt_color));
                viewHolder.date.setTextColor(ContextCompat.getColor(mContext,R.color.event_blue_txt_color));
                viewHolder.year.setTextColor(ContextCompat.getColor(mContext,R.color.event_blue_txt_color));
                viewHolder.eventTitle.setTextColor(ContextCompat.getColor(mContext,R.color.event_blue_txt_color));
                viewHolder.eventLocation.setTextColor(ContextCompat.getColor(mContext,R.color.event_blue_txt_color));
                viewHolder.imageCircle.setBackgroundResource(R.drawable.circle_event_future);
                break;
            case "green":
                viewHolder.linearChangeColor.setBackgroundColor(ContextCompat.getColor(mContext,R.color.event_bg_green));
                viewHolder.lineViewUp.setBackgroundColor(ContextCompat.getColor(mContext,R.color.Black_TransparentLight));
                viewHolder.lineView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.Black_TransparentLight));
                viewHolder.month.setTextColor(ContextCompat.getColor(mContext,R.color.button_color));
                viewHolder.date.setTextColor(ContextCompat.getColor(mContext,R.color.button_color));
                viewHolder.year.setTextColor(ContextCompat.getColor(mContext,R.color.button_color));
                viewHolder.eventTitle.setTextColor(ContextCompat.getColor(mContext,R.color.button_color));
                viewHolder.eventLocation.setTextColor(ContextCompat.getColor(mContext,R.color.button_color));
                viewHolder.imageCircle.setBackgroundResource(R.drawable.circle_event);

                break;
        }
        // The view named eventLocation shows the event type (TypeEn or TypeAr). The English month
        // goes through StaticMethods.getSafeSubstring with 3; the Arabic month is shown as given.
        if (Utils.getlanguage(mContext).equals("en")) {
            viewHolder.eventTitle.setText(anyFinancialValue.TitleEn);
            viewHolder.eventLocation.setText(anyFinancialValue.TypeEn);
            viewHolder.month.setText(StaticMethods.getSafeSubstring(anyFinancialValue.OccurredOnSplit.MonthEn, 3));

        }else{
            viewHolder.eventTitle.setText(anyFinancialValue.TitleAr);
            viewHolder.eventLocation.setText(anyFinancialValue.TypeAr);
            viewHolder.month.setText(anyFinancialValue.OccurredOnSplit.MonthAr);

        }

        // This replaces the colour the switch gave lineViewUp, so position alone decides it: the
        // first row gets a transparent top connector, every other row gets the light line colour.
        int viewLineTopColor = R.color.Black_TransparentLight;
        if (position == 0) {
            viewLineTopColor = R.color.transparent;
        }
        viewHolder.lineViewUp.setBackgroundColor(ContextCompat.getColor(mContext, viewLineTopColor));

        // Visibility is set in both cases because a recycled view may have been the last row
        // before. Example: with four events only position 3 hides lineView, and positions 0 to 2
        // show it.
        int viewLineVisibility=View.VISIBLE;
        if(position == articlesArrayList.size()-1){
            viewLineVisibility=View.GONE;
        }
        viewHolder.lineView.setVisibility(viewLineVisibility);
        // Day and Year are shown exactly as OccurredOnSplit holds them, with no formatting.
        viewHolder.date.setText(anyFinancialValue.OccurredOnSplit.Day);
        viewHolder.year.setText(anyFinancialValue.OccurredOnSplit.Year);


        return convertView;
    }

    /**
     * Holds every row view, looked up once per inflated layout and reused through the tag on later
     * binds.
     */
    static class ViewHolder {
        TextView month;
        TextView date;
        TextView year;
        ImageView imageCircle;
        View lineView;
        View lineViewUp;
        TextView eventTitle;
        TextView eventSubTitile;
        ImageView imageViewLocationIcon;
        TextView eventLocation;
        LinearLayout linearChangeColor;

        ViewHolder(View v) {
            month = (TextView) v.findViewById(R.id.month);
            date = (TextView) v.findViewById(R.id.date);
            year = (TextView) v.findViewById(R.id.year);
            imageCircle = (ImageView) v.findViewById(R.id.imageCircle);
            lineView = (View) v.findViewById(R.id.line_view);
            lineViewUp = (View) v.findViewById(R.id.line_view_up);
            eventTitle = (TextView) v.findViewById(R.id.eventTitle);
            eventSubTitile = (TextView) v.findViewById(R.id.eventSubTitile);
            imageViewLocationIcon = (ImageView) v.findViewById(R.id.imageViewLocationIcon);
            eventLocation = (TextView) v.findViewById(R.id.eventLocation);
            linearChangeColor = (LinearLayout) v.findViewById(R.id.linearChangeColor);
        }

    }
}
