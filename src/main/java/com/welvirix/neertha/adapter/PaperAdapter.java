/*
 * Backs a list with Paper items: each row inflates the category_list layout and shows the paper's
 * name, while getItem returns the Paper object itself so a caller gets the whole model.
 */
package com.welvirix.neertha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvirix.neertha.R;
import com.welvirix.neertha.model.Paper;

import java.util.List;

public class PaperAdapter extends BaseAdapter {

    List<Paper> paperList;
    Context context;

    public PaperAdapter(Context context, List<Paper> paperList) {
        this.context = context;
        // The caller's list is kept as is, not copied, so the adapter reflects that same list.
        this.paperList = paperList;
    }

    @Override
    public int getCount() {
        return paperList.size();
    }

    @Override
    public Paper getItem(int position) {
        return paperList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Paper paper = paperList.get(position);
        View v = View.inflate(context, R.layout.category_list,null);
        TextView textView = v.findViewById(R.id.categoryText);
        textView.setText(paper.name);
        return v;
    }
}
