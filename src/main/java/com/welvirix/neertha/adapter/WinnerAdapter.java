/*
 * Builds leaderboard rows from a list of Winner records. Each call inflates winner_list, colors
 * the row by its position, formats time and marks from strings, loads a profile image from a fixed
 * base address when one is named, and sets a medal for places 1 to 3. Rows with place 0 show their
 * list position as a two-digit number instead.
 */
package com.welvirix.neertha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvirix.neertha.R;
import com.welvirix.neertha.model.Winner;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WinnerAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;

    List<Winner> winners;

    Context context;

    public WinnerAdapter(Context context, List<Winner> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        winners = list;
    }

    @Override
    public int getCount() {
        return winners.size();
    }

    @Override
    public Object getItem(int i) {
        return winners.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View v = View.inflate(context,R.layout.winner_list,null);
        Winner winner = winners.get(i);
        TextView textViewName = v.findViewById(R.id.textWinnerName);
        TextView textViewMarks = v.findViewById(R.id.textViewMarks);
        TextView textViewTime = v.findViewById(R.id.textViewTime);
        ImageView imageViewPlace = v.findViewById(R.id.imageViewPlace);
        ImageView imageViewUserImage = v.findViewById(R.id.imageViewUserImage);
        TextView txtNo = v.findViewById(R.id.textViewNo);
        ImageView imageNo = v.findViewById(R.id.imageViewNo);

        // Color follows list position, not place: positions 0 to 2 get leader_board, later rows
        // get leader_board_se.
        if(i>2){
            v.setBackgroundColor(context.getColor(R.color.leader_board_se));
        }else {
            v.setBackgroundColor(context.getColor(R.color.leader_board));
        }

        // Elapsed time in milliseconds shown as mm:ss
        String hms = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(winner.time)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Long.parseLong(winner.time))),
                TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(winner.time)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(winner.time))));

        // Position i becomes i+1 padded to two digits, so i=0 gives "01" and i=9 gives "10".
        if(winner.place ==0) {
            txtNo.setVisibility(View.VISIBLE);
            imageNo.setVisibility(View.VISIBLE);
            txtNo.setText((i < 9 ? "0" + (i + 1) : "" + (i + 1)));
        }
        // Marks arrive as a decimal string and are rounded half up, e.g. "87.5" shows as "88%".
        textViewMarks.setText(Math.round(Double.parseDouble(winner.marks))+"%");
        // Hours are dropped from the time: 125000 ms gives 2 min 5 s, "02:05", and 3725000 ms also
        // gives "02:05".
        textViewTime.setText(hms);
        textViewName.setText(winner.name);

        // With no image name no load starts, and the layout's default image stays.
        if(winner.image !=null){
            Glide.with(context).load("http://app-host.example/apps/api/public/"+winner.image).centerCrop().into(imageViewUserImage);
        }

        // Places 1 to 3 set a medal image, with or without a profile image. Any other place keeps
        // the layout's default image.
        switch (winner.place) {
            case 1: imageViewPlace.setImageResource(R.drawable.first);
                    break;
            case 2: imageViewPlace.setImageResource(R.drawable.second);
                    break;
            case 3: imageViewPlace.setImageResource(R.drawable.third);
                    break;
        }


        return v;
    }
}
