/*
 * Shows artist cards in a RecyclerView and keeps a local following list in ViaMusic_Database. Each
 * bind loads the thumbnail with Glide, fills three text fields, and tints the follow button when
 * db.ceckFol finds the artist's song_id. Tapping that button adds the artist to the database
 * unless it is already there. Tapping the card opens Hot_video for that artist. The last click
 * time and the check_fav result are adapter fields, shared by all rows rather than kept per card.
 */
package com.torrerix.bhojpuri.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.activity.Hot_video;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.AppController;
import com.torrerix.bhojpuri.util.ViaMusic_Database;

import java.util.ArrayList;

public class artist_horizadop extends RecyclerView.Adapter<artist_horizadop.MyViewHolder> {

    private ArrayList<App_Model> item_list;
    private Context mContext;
    /**
     * Opened on the application context, so the database object does not hold on to the Context
     * passed in.
     */
    private ViaMusic_Database db;
    /**
     * Elapsed-realtime of the last accepted follow tap. There is one value for the whole adapter,
     * so a tap on one card also blocks taps on every other card for a second.
     */
    private long mLastClickTime = 0;
    /**
     * Scratch value, rewritten on each bind and each follow tap. A count above zero means the
     * artist is already followed.
     */
    private int check_fav = 0;

    public artist_horizadop(Context mContext, ArrayList<App_Model> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;
        db = new ViaMusic_Database(mContext.getApplicationContext());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        TextView txt_title, txt_cat, txt_view;
        CardView card_view;
        ImageButton img_fav7;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            txt_title = view.findViewById(R.id.text_title);
            txt_cat = view.findViewById(R.id.textView13);
            txt_view = view.findViewById(R.id.textView4);
            card_view = view.findViewById(R.id.card_view);
            img_fav7 = view.findViewById(R.id.img_fav7);


        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.newartist_lay, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            final App_Model artist = item_list.get(position);

            Log.w("position0", artist.getThumbnail());
            // thumbnail(0.5f) shows a half-size version first, crossFade(0) removes the fade, and
            // SOURCE caches the downloaded original on disk.
            Glide.with(mContext).
                    load(artist.getThumbnail())
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.ryu)
                    .crossFade(0)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)

                    .into(holder.thumbnail);

            holder.txt_cat.setText(artist.getSong_name());
            // The same song_url_path text is stored as the songs count when the artist is
            // followed.
            holder.txt_view.setText(artist.getSong_url_path());

            holder.txt_title.setText(artist.getDesc());

            if (artist.getSong_id().trim() != null) {
                // ceckFol returns a count for this song_id; any value above zero is treated as
                // followed.
                check_fav = db.ceckFol(artist.getSong_id());
                if (check_fav > 0) {
                    holder.img_fav7.setColorFilter(ContextCompat.getColor(mContext.getApplicationContext(), R.color.colorPrimary));
                } else {
                    // A reused card may still carry the tint of the artist it showed before.
                    holder.img_fav7.clearColorFilter();
                }
            }

            holder.img_fav7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }

                    // Only accepted taps are recorded, so the window counts from the last tap that
                    // got through. Example: taps at 5000 ms and 5600 ms differ by 600, so the
                    // second one returns early. A tap at 6100 ms is 1100 past 5000 and goes
                    // through.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // Re-read from the database instead of using the bind-time value, because
                    // binds of other cards overwrite the shared field.
                    check_fav = db.ceckFol(artist.getSong_id());

                    if (check_fav < 1) {
                        try {
                            // The stored record copies the id, name, thumbnail and video id, and
                            // puts song_url_path into the songs count field.
                            App_Model model = new App_Model();
                            model.setSong_id(artist.getSong_id());
                            model.setSong_name(artist.getSong_name());
                            model.setSongsCount(artist.getSong_url_path());
                            model.setThumbnail(artist.getThumbnail());
                            model.setVideo_id(artist.getVideo_id());
                            db.add_VideoToFol(model);
                            // Tinted right after the insert, so the card shows the new state
                            // without being rebound.
                            holder.img_fav7.setColorFilter(ContextCompat.getColor(mContext.getApplicationContext(), R.color.colorPrimary));
                            Toast.makeText(mContext.getApplicationContext(), "This One Added To Your Following", Toast.LENGTH_SHORT).show();
                            check_fav = 1;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        try {
                            Toast.makeText(mContext.getApplicationContext(), "This is already added To Following", Toast.LENGTH_SHORT).show();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            });

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Built on the application instance. FLAG_ACTIVITY_NEW_TASK lets startActivity
                    // work when mContext is not an Activity. The artist id sent is the song_id,
                    // and tabid carries thumbnail2.
                    Intent intent = new Intent(AppController.getInstance(), Hot_video.class);

                    intent.putExtra("artist_id", artist.getSong_id());
                    intent.putExtra("tabid", artist.getThumbnail2());
                    intent.putExtra("artist_name", artist.getSong_name());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

}
