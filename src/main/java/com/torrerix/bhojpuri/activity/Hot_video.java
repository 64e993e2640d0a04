/*
 * Lists one artist's videos from the content server and opens a tapped one in Video_player.
 * onCreate wires the RecyclerView to an adapter that shares list_video, then queues a request.
 * When Volley delivers the response, the parsed rows are appended to that shared list and the
 * adapter is told to redraw. A tap comes back through card_viewOnClick with the row's position,
 * which indexes the same list.
 */
package com.torrerix.bhojpuri.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.adapter.Adapter_search_video;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.AppController;
import com.torrerix.bhojpuri.util.SD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An artist's videos, given by the extras artist_id, tabid and artist_name.
 */
public class Hot_video extends AppCompatActivity implements Adapter_search_video.ItemClickListener {
    /**
     * The adapter holds this same list object, so rows added here appear once notifyDataSetChanged
     * is called.
     */
    private ArrayList<App_Model> list_video = new ArrayList<>();
    private Adapter_search_video adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_lay);
        setTitle(getIntent().getStringExtra("artist_name"));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter_search_video(this, list_video);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // For artist_id 7 and tabid 2 this yields api_url followed by HotVideo&artist=7&tab=2; the
        // extras are inserted exactly as given.
        String url = SD.api_url + "HotVideo&artist=" + getIntent().getStringExtra("artist_id")
                + "&tab=" + getIntent().getStringExtra("tabid");
        AppController.getInstance().fetch(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonarray = new JSONObject(response).getJSONArray("VideoSearch");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        App_Model model = new App_Model();
                        model.setTitle(jsonobject.getString("vid_title"));
                        model.setVideo_id(jsonobject.getString("player_content"));
                        // Duration and view count travel in the song_id and song_name slots, which
                        // is where Adapter_search_video reads them.
                        model.setSong_id(jsonobject.getString("duration"));
                        model.setSong_name(jsonobject.getString("viewCount"));
                        list_video.add(model);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void card_viewOnClick(View v, int position) {
        App_Model model = list_video.get(position);
        Intent intent = new Intent(this, Video_player.class);
        intent.putExtra("youtube_id", model.getVideo_id());
        intent.putExtra("title", model.getTitle());
        startActivity(intent);
    }
}
