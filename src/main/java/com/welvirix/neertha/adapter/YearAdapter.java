/*
 * Shows a list of year strings as rows of the custome_type_select layout, each text view given a
 * fixed hex background color and the year text as it is. getItem returns the year string at that
 * position.
 */
package com.welvirix.neertha.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvirix.neertha.R;

import java.util.List;

public class YearAdapter extends BaseAdapter {

    Context context;
    List<String> yearList;

    public YearAdapter(Context context, List<String> yearList) {
        this.context = context;
        // The caller's list is kept as is, not copied.
        this.yearList = yearList;
    }

    @Override
    public int getCount() {
        return yearList.size();
    }

    @Override
    public Object getItem(int i) {
        return yearList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = View.inflate(context,R.layout.custome_type_select,null);
        TextView textView = v.findViewById(R.id.buttonPastPapers);
        if(i%2==1){
            textView.setBackgroundColor(Color.parseColor("#05295e"));
        }else {
            textView.setBackgroundColor(Color.parseColor("#05295e"));
        }
        textView.setText(yearList.get(i));
        return v;
    }
}
