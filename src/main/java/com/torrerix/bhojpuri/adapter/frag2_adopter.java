/*
 * Binds the same kind of card as frag1_adopter, but from the frag2_adoplay layout: an HTML title,
 * an age text, a thumbnail, a tap reported by position, and a share button. The age text is
 * computed on each bind from song_url_path and the clock at that moment, so it changes only when
 * the row is bound again. The time units and toDuration are this class's own static members,
 * separate from those in frag1_adopter.
 */
package com.torrerix.bhojpuri.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.SD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class frag2_adopter extends RecyclerView.Adapter<frag2_adopter.MyViewHolder> {
    private Context mContext;
    /**
     * Null until setClickListener is called; card taps are ignored before that.
     */
    private ItemClickListener clickListener;

    /**
     * Host hook for card taps; it receives the tapped view and the row position.
     */
    public interface ItemClickListener {
        void card_viewOnClick(View v, int position);
    }

    private ArrayList<App_Model> item_list;


    /**
     * Keeps the passed list; binding and getItemCount read it directly by position.
     */
    public frag2_adopter(Context mContext, ArrayList<App_Model> item_list) {
        this.mContext = mContext;
        this.item_list = item_list;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView card_view;
        private TextView text_title, txt_view;


        private ImageView thumbnail;
        private ImageButton imageButton;


        public MyViewHolder(View view) {
            super(view);

            card_view = view.findViewById(R.id.card_view);
            text_title = view.findViewById(R.id.text_title);
            imageButton = view.findViewById(R.id.img_fav7);

            thumbnail = view.findViewById(R.id.thumbnail);

            txt_view = view.findViewById(R.id.textView13);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag2_adoplay, parent, false);
        return new MyViewHolder(itView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        try {

            final App_Model item = item_list.get(position);
            // fromHtml turns markup in the title into styled text before it is shown.
            holder.txt_view.setText(SD.fromHtml(item.getTitle()));
            String date = item.getSong_url_path();
            // The stored text is parsed in the default time zone. A mismatch with this pattern
            // throws, and text_title is emptied.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date past = simpleDateFormat.parse(date);
                long timeInMilliseconds = past.getTime();
                Date now = new Date();

                long timeInMillisecondsCurrent = now.getTime();
                // Example: a stored time of 10:00:00, read at 13:30:00 the same day, gives
                // 12,600,000 ms. 12,600,000 / 3,600,000 = 3, so the card shows "3 hours ago".
                long differenceInTime = timeInMillisecondsCurrent - timeInMilliseconds;

                holder.text_title.setText(toDuration(differenceInTime));


            } catch (Exception e) {
                e.printStackTrace();
                holder.text_title.setText("");
            }

            // SOURCE keeps the downloaded original on disk, and the placeholder shows while it
            // loads.
            Glide.with(mContext).
                    load(item.getThumbnail())
                    .crossFade(0)
                    .placeholder(R.drawable.lot)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.thumbnail);

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Reports the position captured at bind time.
                        clickListener.card_viewOnClick(v, position);
                    }
                }
            });

            holder.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareApp(item.getDesc());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Largest to smallest, with 30-day months and 365-day years; each index lines up with the same
     * index in timesString.
     */
    public static final List<Long> times = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1));
    public static final List<String> timesString = Arrays.asList("year", "month", "day", "hour", "minute", "second");


    /**
     * Reports only the largest unit that divides at least once. Example: 2 days and 5 hours is
     * 190,800,000 ms, and 190,800,000 / 86,400,000 = 2, so the result is "2 days ago" and the
     * hours are dropped. 59,999 ms gives 0 minutes but 59 seconds.
     */
    public static String toDuration(long duration) {
        StringBuffer res = new StringBuffer();
        for (int i = 0; i < times.size(); i++) {
            Long current = times.get(i);
            long temp = duration / current;
            if (temp > 0) {
                res.append(temp).append(" ").append(timesString.get(i)).append(temp != 1 ? "s" : "").append(" ago");
                break;
            }
        }

        // Empty only when no unit divides even once, that is, under one second or negative.
        if ("".equals(res.toString()))
            return "0 seconds ago";
        else
            return res.toString();
    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }




    /**
     * Sends desc followed by a download message and this app's store page address, built from the
     * package name, through a chooser. The subject is the application label.
     */
    private void shareApp(String desc) {
        int applicationNameId = mContext.getApplicationInfo().labelRes;
        final String appPackageName = mContext.getPackageName();
        String message = "";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(applicationNameId));

        message = "Download the latest " + mContext.getString(R.string.app_name) + " app.\nDownload this at:\n";
        final String referrer = "http://play.google.com/store/apps/details?id=" + appPackageName;

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Needed because startActivity is called on mContext, which may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, desc + "\n" + message + " " + referrer);
        mContext.startActivity(Intent.createChooser(intent, "Share link:"));
    }

}
