/*
 * Fetches the artist list from the content server and shows it in a horizontal RecyclerView. The
 * adapter is created with list_artist before the request is queued, so the response callback can
 * refill that shared list and notify the adapter. Each artist's server fields are packed into
 * App_Model slots under other names, for artist_horizadop to read.
 */
package com.torrerix.bhojpuri.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.adapter.artist_horizadop;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.AppController;
import com.torrerix.bhojpuri.util.SD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The server's artists in a horizontal list, each to follow or to open with its videos.
 */
public class Fragment_Artist extends Fragment {
    private ArrayList<App_Model> list_artist = new ArrayList<>();
    private artist_horizadop adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.list_lay, container, false);
        // The false argument keeps the normal left-to-right order for the horizontal list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new artist_horizadop(getActivity(), list_artist);
        recyclerView.setAdapter(adapter);
        AppController.getInstance().fetch(SD.api_url + "Artist", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("Artist");
                    // Clearing first means a second response, such as one after the view is
                    // created again, replaces the rows instead of appending duplicates.
                    list_artist.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        App_Model model = new App_Model();
                        // Mapping: id goes to song_id, name to song_name, videos to song_url_path,
                        // image to thumbnail, tab to thumbnail2; desc and video_id keep their own
                        // names.
                        model.setSong_id(object.getString("id"));
                        model.setSong_name(object.getString("name"));
                        model.setSong_url_path(object.getString("videos"));
                        model.setDesc(object.getString("desc"));
                        model.setThumbnail(object.getString("image"));
                        model.setThumbnail2(object.getString("tab"));
                        model.setVideo_id(object.getString("video_id"));
                        list_artist.add(model);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return recyclerView;
    }
}
