/*
 * Hosts the app's main screens and switches them from a bottom navigation bar. Full-screen
 * sections replace each other in the frame, while Stories and Search open as dialogs over whatever
 * is showing. The coordinator and the navigation bar are published through static fields at
 * creation, so other screens can reach them without a reference to this activity.
 */
package com.torrerix.bhojpuri.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.fragment.Fragment_Artist;
import com.torrerix.bhojpuri.fragment.Fragment_Dialog_Storylist;
import com.torrerix.bhojpuri.fragment.Fragment_Movies;
import com.torrerix.bhojpuri.fragment.Fragment_Ringtone;
import com.torrerix.bhojpuri.fragment.Fragment_Search;

/**
 * The launcher: a content frame and the bottom navigation that switches the screens. The
 * coordinator is the anchor of the screens' snackbars.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in each onCreate, so these point at the views of the most recently created
     * instance.
     */
    public static CoordinatorLayout coordinate;
    public static BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        coordinate = findViewById(R.id.coordinate);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // On recreation the fragment manager restores the fragment already in the frame; replacing
        // it again would discard that restored fragment.
        if (savedInstanceState == null) {
            showFragment(Fragment_Movies.newInstance());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_news:
                showFragment(Fragment_Movies.newInstance());
                break;
            case R.id.nav_stories:
                // The dialog receives its title and id as arguments rather than through a
                // constructor.
                Bundle args = new Bundle();
                args.putString("title", "Stories");
                args.putString("id", "108");
                Fragment_Dialog_Storylist storylist = Fragment_Dialog_Storylist.newInstance();
                storylist.setArguments(args);
                storylist.show(getSupportFragmentManager(), "storylist");
                break;
            case R.id.nav_ringtones:
                showFragment(new Fragment_Ringtone());
                break;
            case R.id.nav_artists:
                showFragment(new Fragment_Artist());
                break;
            case R.id.nav_search:
                // Shown through the platform fragment manager, unlike the support manager used for
                // the other screens here.
                Fragment_Search.newInstance().show(getFragmentManager(), "search");
                break;
        }
        // Returning true for every item, dialogs included, marks the tapped item as selected in
        // the bar.
        return true;
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in the frame. No back-stack entry is added, so Back
        // leaves the activity instead of returning to the previous section.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }
}
