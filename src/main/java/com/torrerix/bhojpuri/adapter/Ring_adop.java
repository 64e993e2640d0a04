/*
 * Lists audio items in a RecyclerView, one row per App_Model, each with a play button, a set
 * button and a share button. All rows share one MediaPlayer held by the adapter. A play tap points
 * that player at the row's song_name as its audio source, prepares it, and then passes the player
 * to the host through ItemClickListener. Set and share taps do no work here: they hand the row's
 * own progress bar, song name and title to the host. Until setClickListener is called, a play tap
 * still prepares the player, but set and share do nothing.
 */
package com.torrerix.bhojpuri.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.SD;

import java.util.ArrayList;

public class Ring_adop extends RecyclerView.Adapter<Ring_adop.MyViewHolder> {
    /**
     * Host callback. It is null until setClickListener is called, and each click checks it before
     * use.
     */
    private ItemClickListener clickListener;
    /**
     * A single player for every row of this adapter. It is swapped for a new object when play is
     * tapped while it is playing, so a reference taken earlier may point at a released player.
     */
    private MediaPlayer mp;
    private Context mContext;
    private ArrayList<App_Model> item_list;

    /**
     * Keeps the caller's list itself; rows are read from it by position at bind time.
     */
    public Ring_adop(Context mContext, ArrayList<App_Model> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text_title, txt_num, txt_desc;
        ImageButton img_play, img_set, img_share;
        ProgressBar progressBar, sharepb, setprogressBar;

        public MyViewHolder(View view) {
            super(view);
            // The first holder ever built creates the shared player; later holders find it
            // non-null and reuse it.
            if (mp == null) {
                mp = new MediaPlayer();
            }
            text_title = view.findViewById(R.id.text_title);
            img_play = view.findViewById(R.id.imageButton12);
            img_set = view.findViewById(R.id.imageButton13);
            txt_desc = view.findViewById(R.id.textView8);
            txt_num = view.findViewById(R.id.txt_num);
            progressBar = view.findViewById(R.id.progressBar4);
            setprogressBar = view.findViewById(R.id.progressBar5);
            img_share = view.findViewById(R.id.imageButton14);
            sharepb = view.findViewById(R.id.progressBar6);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ring_lay, parent, false);
        return new MyViewHolder(itView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        try {

            // Final so that the three click listeners below capture the item this row was bound
            // to.
            final App_Model item = item_list.get(position);

            holder.text_title.setText(SD.fromHtml(item.getTitle()));
            // Appending an empty string turns the id into text, whatever type getId returns.
            holder.txt_num.setText(item.getId() + "");
            holder.txt_desc.setText(item.getDesc());
            holder.img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner is shown before preparing; the prepared callback or the catch
                    // block below hides it again.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    try {

                        // A playing player is stopped, released and replaced, so the next song
                        // starts on a fresh object.
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.release();
                            mp = new MediaPlayer();
                            // below line is use to set our
                            // url to our media player.
                            mp.setDataSource(item.getSong_name());
                            // below line is use to prepare
                            // and start our media player.
                            mp.prepare();
                            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    holder.progressBar.setVisibility(View.INVISIBLE);
                                    mp.start();
                                }
                            });

                        } else {
                            // When not playing, reset returns the player to the idle state, the
                            // only state in which MediaPlayer accepts setDataSource; this lets a
                            // second tap reuse a stopped or finished player.
                            mp.reset();
                            mp.setDataSource(item.getSong_name());
                            // prepare blocks this thread until the source is ready, or throws into
                            // the catch below.
                            mp.prepare();

                            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    holder.progressBar.setVisibility(View.INVISIBLE);
                                    mp.start();
                                }
                            });


                        }
                        // Hands the host the current player, which after the branch above may be a
                        // new object.
                        if(clickListener!=null){
                            clickListener.card_viewOnClick(v,mp);

                        }

                    } catch (Exception e1) {
                        // Failures such as a bad URL or a wrong player state are only logged,
                        // and the spinner is hidden again.
                        e1.printStackTrace();
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }

                }
            });

            holder.img_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        // Passes the row's set spinner, the song name (used by this adapter as the
                        // audio URL) and the title; showing progress is up to the host.
                        clickListener.card_viewOnClickSet(holder.setprogressBar, item.getSong_name(),item.getTitle());


                    }

                }
            });
            holder.img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){

                        clickListener.myringShare(holder.sharepb, item.getSong_name(),item.getTitle());



                    }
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

    /**
     * Row actions the host implements. The play callback receives the shared player; the other two
     * receive a row spinner, the audio source and the name.
     */
    public interface ItemClickListener {
        void card_viewOnClick(View v, MediaPlayer m);
        void myringShare(ProgressBar progressBar,String aud_url, String aud_name);
        void card_viewOnClickSet(ProgressBar progressBar,String aud_url, String aud_name);


    }




    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
