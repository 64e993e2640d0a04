package com.torrerix.bhojpuri.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torrerix.bhojpuri.R;

/**
 * Plays a YouTube video, given by the extras youtube_id and title, in a WebView.
 */
public class Video_player extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        start();
    }

    /** Plays the video that the extras name; Live_Me first asks the server for its channel. */
    protected void start() {
        play(getIntent().getStringExtra("youtube_id"), getIntent().getStringExtra("title"));
    }

    protected void play(String youtube_id, String title) {
        setTitle(title);
        webView.loadUrl("https://www.youtube.com/embed/" + youtube_id + "?autoplay=1");
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
