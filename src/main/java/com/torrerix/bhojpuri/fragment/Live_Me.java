/*
 * Reuses Video_player's WebView setup but replaces start(), which Video_player.onCreate calls once
 * the WebView is ready. Instead of reading a video id from the extras, it asks the server for the
 * named channel and plays the first entry of the reply.
 */
package com.torrerix.bhojpuri.fragment;

import com.android.volley.Response;
import com.torrerix.bhojpuri.activity.Video_player;
import com.torrerix.bhojpuri.util.AppController;
import com.torrerix.bhojpuri.util.SD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the live stream of the channel given by the extra "channel", as the server names it.
 */
public class Live_Me extends Video_player {

    @Override
    protected void start() {
        String url = SD.api_url + "LiveTv&channel=" + getIntent().getStringExtra("channel");
        AppController.getInstance().fetch(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty LiveTv array makes getJSONObject(0) throw; the exception is logged
                    // and nothing plays.
                    JSONObject live = new JSONObject(response).getJSONArray("LiveTv").getJSONObject(0);
                    play(live.getString("player_content"), live.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
