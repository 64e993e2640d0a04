/*
 * Shows cards that pair an HTML-formatted title and a thumbnail with how long ago the item was
 * posted. The age comes from song_url_path read as a "yyyy-MM-dd HH:mm:ss" time, subtracted from
 * the current time, and turned into text by toDuration. A card tap is passed to the host with its
 * position through ItemClickListener. The card's button opens the system share sheet with the
 * item's desc and a store link for this app.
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

public class frag1_adopter extends RecyclerView.Adapter<frag1_adopter.MyViewHolder> {
    private ItemClickListener clickListener;

    private ArrayList<App_Model> item_list;


    private Context mContext;

    public frag1_adopter(Context mContext, ArrayList<App_Model> item_list) {
        this.mContext = mContext;

        this.item_list = item_list;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView card_view;

        private TextView text_title, txt_view;

        private ImageButton imageButton;

        private ImageView thumbnail;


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
        View itView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag1_adoplay, parent, false);
        return new MyViewHolder(itView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {


        try {
            // Final so the share listener below captures the item this row was bound to.
            final App_Model item = item_list.get(position);
            holder.txt_view.setText(SD.fromHtml(item.getTitle()));
            String date = item.getSong_url_path();
            // The text is parsed in the device's default time zone. If it does not match this
            // pattern, parse throws and text_title is emptied.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date past = simpleDateFormat.parse(date);
                long timeInMilliseconds = past.getTime();
                Date now = new Date();

                long timeInMillisecondsCurrent = now.getTime();
                // Positive for past times. A future time gives a negative number, which toDuration
                // shows as "0 seconds ago".
                long differenceInTime = timeInMillisecondsCurrent - timeInMilliseconds;

                holder.text_title.setText(toDuration(differenceInTime));


            } catch (Exception e) {
                e.printStackTrace();
                holder.text_title.setText("");
            }


            // Each bind starts a new load into the reused ImageView; the placeholder shows until
            // the image arrives.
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
                        // The position is the one captured when this card was last bound, not
                        // looked up at tap time.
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
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unit lengths from largest to smallest; a month is taken as 30 days and a year as 365 days.
     * Index i here pairs with index i in timesString.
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
     * Uses the first unit whose whole count is above zero, then stops. Example: 5,400,000 ms is 0
     * years, months and days, but 5,400,000 / 3,600,000 = 1, so the result is "1 hour ago".
     * Forty-five days gives 45 / 30 = 1, so "1 month ago". A duration under one second, or a
     * negative one, leaves the buffer empty.
     */
    public static String toDuration(long duration) {
        StringBuffer res = new StringBuffer();
        for (int i = 0; i < times.size(); i++) {
            Long current = times.get(i);
            long temp = duration / current;
            if (temp > 0) {
                // The plural s is dropped only for a count of exactly 1, as in "1 day ago" against
                // "2 days ago".
                res.append(temp).append(" ").append(timesString.get(i)).append(temp != 1 ? "s" : "").append(" ago");
                break;
            }
        }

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

    public interface ItemClickListener {
        void card_viewOnClick(View v, int position);



    }

    /**
     * Builds a plain-text send intent. The subject is the application label, and the body is desc,
     * a newline, the download message, a space, and the store page address built from the package
     * name.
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

        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, desc + "\n" + message + " " + referrer);
        mContext.startActivity(Intent.createChooser(intent, "Share link:"));
    }

}
