/*
 * Turns TimeTable records into rows of the class_timetable layout, filling institute, location, an
 * optional description, an optional month and date, and a day-and-time line. Optional parts are
 * only written when present; otherwise their views keep whatever the layout sets.
 */
package com.welvirix.neertha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvirix.neertha.R;
import com.welvirix.neertha.model.TimeTable;

import java.util.List;

public class TimeTableAdapter extends BaseAdapter {

    Context context;
    List<TimeTable> timeList;

    public TimeTableAdapter(Context context, List<TimeTable> timeList) {
        this.context = context;
        this.timeList = timeList;
    }

    @Override
    public int getCount() {
        return timeList.size();
    }

    @Override
    public Object getItem(int i) {
        return timeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View v  = View.inflate(context, R.layout.class_timetable,null);
        TextView instText = v.findViewById(R.id.instText);
        TextView locationText = v.findViewById(R.id.locationText);
        TextView locationDescriptionTv = v.findViewById(R.id.locationDescText);
        TextView monthText = v.findViewById(R.id.monthText);
        TextView dateText = v.findViewById(R.id.dateText);
        TextView dayTimeText = v.findViewById(R.id.dayTimeText);
        TimeTable timeTable = timeList.get(position);
        ImageView imageView = v.findViewById(R.id.imageViewTimeTable);

        instText.setText(timeTable.instituteName);
        locationText.setText(timeTable.location);
        // The description is shown in parentheses only when it is non-null and not blank after
        // trimming, e.g. "near hall" becomes "( near hall )".
        if(timeTable.locationDescription !=null && !timeTable.locationDescription.trim().isEmpty()) {
            locationDescriptionTv.setText("( " + timeTable.locationDescription + " )");
        }


        // A single space in either field counts as no date: only when both differ from " " are
        // month and date shown and the image hidden.
        if(!timeTable.month.equals(" ") && !timeTable.date.equals(" ")){
            monthText.setText(timeTable.month);
            dateText.setText(timeTable.date);
            monthText.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }

        // Day and time are joined with one space, e.g. "Sunday" and "8.00 am" give "Sunday 8.00
        // am".
        dayTimeText.setText(timeTable.day+" "+timeTable.time);


        return v;
    }
}
