/*
 * Binds story items to cards holding a banner image, an HTML-formatted title and a date line, and
 * reports taps by position. The adapter reads the caller's list directly, so the caller fills it
 * and then calls notifyDataSetChanged. Each tap checks the listener field when it happens, so a
 * listener set later still receives taps on rows that are already bound.
 */
package com.torrerix.bhojpuri.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.SD;

import java.util.ArrayList;

/**
 * Story rows: banner, title and date. A tap hands the row's position to the click listener.
 */
public class Adapter_Story extends RecyclerView.Adapter<Adapter_Story.MyViewHolder> {
    private ItemClickListener clickListener;
    private Context mContext;
    /**
     * The caller's own list, not a copy; getItemCount and binding always read its current
     * contents.
     */
    private ArrayList<App_Model> item_list;

    public Adapter_Story(Context mContext, ArrayList<App_Model> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        ImageView thumbnail;
        TextView text_title, txt_date;

        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            thumbnail = view.findViewById(R.id.thumbnail);
            text_title = view.findViewById(R.id.text_title);
            txt_date = view.findViewById(R.id.txt_date);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View itView = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_lay, parent, false);
        return new MyViewHolder(itView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        App_Model item = item_list.get(position);
        holder.text_title.setText(SD.fromHtml(item.getTitle()));
        // The desc slot is what fills the date line.
        holder.txt_date.setText(item.getDesc());
        Glide.with(mContext)
                .load(item.getThumbnail())
                .placeholder(R.drawable.lot)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.thumbnail);
        // position is fixed when the row is bound, and the listener receives that value as an
        // index into the list.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
