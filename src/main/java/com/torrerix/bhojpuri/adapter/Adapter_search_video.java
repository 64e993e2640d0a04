/*
 * Binds video search results to cards showing an HTML-formatted title, a duration and a view
 * count, and reports taps by position. The list is read live from the caller, so callers append
 * rows and then notify the adapter. The duration and view count come from the song_id and
 * song_name slots that the callers fill.
 */
package com.torrerix.bhojpuri.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.SD;

import java.util.ArrayList;

/**
 * Video rows: title, duration (kept in song_id) and view count (kept in song_name). A tap hands
 * the row's position to the click listener.
 */
public class Adapter_search_video extends RecyclerView.Adapter<Adapter_search_video.MyViewHolder> {
    private ItemClickListener clickListener;
    private ArrayList<App_Model> item_list;

    /**
     * Only the list is kept; rows are read from it at bind time.
     */
    public Adapter_search_video(Context mContext, ArrayList<App_Model> item_list) {
        this.item_list = item_list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView text_title, txt_duration, txt_views;

        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            text_title = view.findViewById(R.id.text_title);
            txt_duration = view.findViewById(R.id.txt_duration);
            txt_views = view.findViewById(R.id.txt_views);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View itView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_lay, parent, false);
        return new MyViewHolder(itView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        App_Model item = item_list.get(position);
        holder.text_title.setText(SD.fromHtml(item.getTitle()));
        // song_id holds the duration text as delivered, for example 4:05 shows as 4:05.
        holder.txt_duration.setText(item.getSong_id());
        // A row with viewCount 1200, stored in song_name, reads 1200 views.
        holder.txt_views.setText(item.getSong_name() + " views");
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setClickListener has been called are dropped.
                if (clickListener != null) {
                    clickListener.card_viewOnClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void card_viewOnClick(View v, int position);
    }
}
