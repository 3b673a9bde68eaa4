/*
 * Orders category names for a list and maps them between stored names and display titles. The
 * constructor puts unknown names first, in input order, then the six known ones in a fixed order,
 * renaming the two language categories to display titles. getView colors each row by that title,
 * and getItem turns the titles back into stored names.
 */
package com.welvirix.neertha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvirix.neertha.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    /**
     * Display order built by the constructor; it holds display titles, not always the stored
     * names.
     */
    List<String> categoryList;
    Context context;


    public CategoryAdapter(Context context, List<String> categoryList) {
        this.context = context;
        // Fixed slots keep the known categories in a set order after the others
        List<String> tmpList = new ArrayList<>();
        this.categoryList = new ArrayList<>();
        // Each slot starts as the "EMPTY" sentinel so the last loop can drop unfilled slots.
        for(int i=0;i<6;i++){
            tmpList.add("EMPTY");
        }
        for(int i=0;i<categoryList.size();i++){
            // A repeated known name overwrites its own slot and shows once, while repeated unknown
            // names are all kept. Example: ["English Language", "Maths", "IQ (Sinhala)"] gives
            // ["Maths", "IQ (Sinhala)", "Language Paper (English)"].
            switch (categoryList.get(i)){
                case "IQ (Sinhala)": tmpList.set(0,categoryList.get(i));                    break;
                case "IQ (English)": tmpList.set(1,categoryList.get(i));                    break;
                case "General Knowledge (Sinhala)": tmpList.set(2,categoryList.get(i));                    break;
                case "General Knowledge (English)": tmpList.set(3,categoryList.get(i));                    break;
                // Both language categories are stored under display titles, and getItem must match
                // these exact strings to map them back.
                case "Sinhala Language": tmpList.set(4,"\u0db7\u0dcf\u0dc2\u0dcf \u0db4\u0dca\u200d\u0dbb\u0dc1\u0dca\u0db1 \u0db4\u0dad\u0dca\u200d\u0dbb\u0dba (\u0dc3\u0dd2\u0d82\u0dc4\u0dbd)");            break;
                case "English Language": tmpList.set(5,"Language Paper (English)");             break;
                default: this.categoryList.add(categoryList.get(i));
            }
        }
        for(int i=0;i<tmpList.size();i++){
            if(!tmpList.get(i).equals("EMPTY"))
                this.categoryList.add(tmpList.get(i));
        }
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public String getItem(int position) {
        // Reverses the constructor's renaming so a click yields the stored category name; other
        // entries pass through unchanged.
        if(categoryList.get(position).equals("\u0db7\u0dcf\u0dc2\u0dcf \u0db4\u0dca\u200d\u0dbb\u0dc1\u0dca\u0db1 \u0db4\u0dad\u0dca\u200d\u0dbb\u0dba (\u0dc3\u0dd2\u0d82\u0dc4\u0dbd)")){
            return "Sinhala Language";
        }else if(categoryList.get(position).equals("Language Paper (English)")){
            return "English Language";
        }else {
            return categoryList.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View v = View.inflate(context, R.layout.category_list,null);
        TextView textView = v.findViewById(R.id.categoryText);
        // IQ rows are blue, general knowledge rows green and both language titles brown; any other
        // category keeps the layout's background.
        switch (categoryList.get(position)){
            case "IQ (Sinhala)" :  textView.setBackgroundResource(R.drawable.button_shape_blue);            break;
            case "IQ (English)" :  textView.setBackgroundResource(R.drawable.button_shape_blue);            break;
            case "General Knowledge (Sinhala)" :  textView.setBackgroundResource(R.drawable.button_shape_green);            break;
            case "General Knowledge (English)" :  textView.setBackgroundResource(R.drawable.button_shape_green);            break;
            case "\u0db7\u0dcf\u0dc2\u0dcf \u0db4\u0dca\u200d\u0dbb\u0dc1\u0dca\u0db1 \u0db4\u0dad\u0dca\u200d\u0dbb\u0dba (\u0dc3\u0dd2\u0d82\u0dc4\u0dbd)" :  textView.setBackgroundResource(R.drawable.button_shape_brown);            break;
            case "Language Paper (English)" :  textView.setBackgroundResource(R.drawable.button_shape_brown);            break;
        }
        textView.setText(categoryList.get(position));
        return v;
    }
}
