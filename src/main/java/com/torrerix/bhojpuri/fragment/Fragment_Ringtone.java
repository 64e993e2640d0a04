/*
 * Lists ringtones from the content server and answers the list's callbacks: a preview player,
 * sharing and setting a tone as the default. Setting first makes sure the app may write system
 * settings. It then downloads the file on a background thread, inserts it into the shared audio
 * store marked as a ringtone, and on the UI thread makes that entry the default ringtone. The
 * latest preview player handed over by the adapter is kept so it can be released when the view
 * goes away.
 */
package com.torrerix.bhojpuri.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.adapter.Ring_adop;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.AppController;
import com.torrerix.bhojpuri.util.SD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * The server's ringtones: play a preview, set one as the phone's ringtone, share one.
 */
public class Fragment_Ringtone extends Fragment implements Ring_adop.ItemClickListener {
    private ArrayList<App_Model> list_ring = new ArrayList<>();
    private Ring_adop adapter;
    /**
     * The preview player last reported by the adapter; this fragment releases it in onDestroyView.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.list_lay, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new Ring_adop(getActivity(), list_ring);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        AppController.getInstance().fetch(SD.api_url + "Ringtones", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("Ringtones");
                    // Clearing first lets a repeated response replace the rows instead of
                    // duplicating them.
                    list_ring.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        App_Model model = new App_Model();
                        model.setId(object.getString("id"));
                        model.setTitle(object.getString("title"));
                        model.setDesc(object.getString("desc"));
                        // The download address travels in the song_name slot.
                        model.setSong_name(object.getString("url"));
                        list_ring.add(model);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player's native resources. Setting the field to null keeps a later
        // onDestroyView from releasing it twice.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void card_viewOnClick(View v, MediaPlayer m) {
        // Only the reference is stored; playback itself stays with the adapter.
        mediaPlayer = m;
    }

    @Override
    public void myringShare(ProgressBar progressBar, String aud_url, String aud_name) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, aud_name);
        // Shares text only, the name and the address on separate lines, not the audio file.
        intent.putExtra(Intent.EXTRA_TEXT, aud_name + "\n" + aud_url);
        startActivity(Intent.createChooser(intent, "Share ringtone:"));
    }

    @Override
    public void card_viewOnClickSet(final ProgressBar progressBar, final String aud_url, final String aud_name) {
        // Without the write-settings permission this opens the system screen for this package and
        // returns; the user must tap Set again after granting it.
        if (!Settings.System.canWrite(getActivity())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(intent);
            return;
        }
        // Shown while the download runs; onPostExecute hides it again.
        progressBar.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Uri>() {
            @Override
            protected Uri doInBackground(Void... voids) {
                try {
                    URLConnection connection = new URL(aud_url).openConnection();
                    ByteArrayOutputStream tone = new ByteArrayOutputStream();
                    // The whole file is collected in memory before anything is written to the
                    // store.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the loop. Each call
                        // yields at most 8192 bytes, so a 20,000-byte tone takes three or more
                        // reads.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            tone.write(buffer, 0, n);
                        }
                    }
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, aud_name);
                    values.put(MediaStore.MediaColumns.TITLE, aud_name);
                    // The server's Content-Type header becomes the stored MIME type.
                    values.put(MediaStore.MediaColumns.MIME_TYPE, connection.getContentType());
                    // IS_RINGTONE lists the entry among the system's ringtones.
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    ContentResolver resolver = AppController.getInstance().getContentResolver();
                    Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                    // Writes the buffered bytes into the new entry; try-with-resources closes the
                    // stream even if writing fails.
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        tone.writeTo(out);
                    }
                    return uri;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Uri uri) {
                // Runs on the UI thread, so it is safe to touch the progress bar and show toasts
                // here.
                progressBar.setVisibility(View.INVISIBLE);
                if (uri == null) {
                    Toast.makeText(AppController.getInstance(), "Could not download the ringtone", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uses the application context, which stays valid even if the fragment has left
                // its activity by the time the task ends.
                RingtoneManager.setActualDefaultRingtoneUri(AppController.getInstance(), RingtoneManager.TYPE_RINGTONE, uri);
                Toast.makeText(AppController.getInstance(), aud_name + " is set as your ringtone", Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }
}
