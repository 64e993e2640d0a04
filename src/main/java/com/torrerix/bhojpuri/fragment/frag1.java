/*
 * Shows one news category and opens a tapped item's video in Video_player. onCreateView builds the
 * adapter through createAdapter, which subclasses replace, and only then starts the fetch, so the
 * adapter exists before any response arrives. The response refills list_news, which the adapter
 * reads by reference, and tap positions index that same list.
 */
package com.torrerix.bhojpuri.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.activity.Video_player;
import com.torrerix.bhojpuri.adapter.frag1_adopter;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.AppController;
import com.torrerix.bhojpuri.util.SD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One news tab: the news of the category given by the argument "id". frag2 shows the same list
 * with its own cards.
 */
public class frag1 extends Fragment implements frag1_adopter.ItemClickListener {
    /**
     * Protected so that subclass adapters can be built on this same list.
     */
    protected ArrayList<App_Model> list_news = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.list_lay, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This is the only step that differs between news tabs; frag2 overrides it.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Requires an "id" argument; without arguments, getArguments() is null and this line
        // throws.
        FetchJson(getArguments().getString("id"));
        return recyclerView;
    }

    protected RecyclerView.Adapter createAdapter() {
        frag1_adopter adopter = new frag1_adopter(getActivity(), list_news);
        adopter.setClickListener(this);
        return adopter;
    }

    private void FetchJson(String id) {
        AppController.getInstance().fetch(SD.api_url + "News&cat=" + id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("News");
                    list_news.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        App_Model model = new App_Model();
                        model.setTitle(object.getString("title"));
                        // The date is kept in the song_url_path slot.
                        model.setSong_url_path(object.getString("date"));
                        model.setThumbnail(object.getString("image"));
                        model.setDesc(object.getString("desc"));
                        model.setVideo_id(object.getString("player_content"));
                        list_news.add(model);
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
        // The position refers to list_news as the adapter last displayed it.
        App_Model model = list_news.get(position);
        Intent intent = new Intent(getActivity(), Video_player.class);
        intent.putExtra("youtube_id", model.getVideo_id());
        intent.putExtra("title", model.getTitle());
        startActivity(intent);
    }
}
