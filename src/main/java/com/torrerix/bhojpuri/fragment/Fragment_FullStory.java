/*
 * Shows one story in full as a styled dialog. The story is read from Fragment_Dialog_Storylist's
 * static list at the index passed in the "position" argument, and the toolbar title comes from the
 * "title" argument. The banner, title, date line and the source text kept in song_name are filled
 * in, and the back icon dismisses the dialog.
 */
package com.torrerix.bhojpuri.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.SD;

/**
 * One story of Fragment_Dialog_Storylist's list, at the argument "position", in full.
 */
public class Fragment_FullStory extends DialogFragment {

    public static Fragment_FullStory newInstance() {
        return new Fragment_FullStory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why it happens in onCreate
        // and not when the view is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMaterialTheme_wallpaper1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_story, container, false);
        // Precondition: the arguments exist and "position" indexes the shared list at the moment
        // the view is created; otherwise this line throws.
        App_Model story = Fragment_Dialog_Storylist.list_storylist.get(getArguments().getInt("position"));
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getArguments().getString("title"));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing removes only this dialog and returns to the list underneath.
                dismiss();
            }
        });
        // The placeholder shows until the banner loads; SOURCE caches the downloaded original on
        // disk.
        Glide.with(getActivity())
                .load(story.getThumbnail())
                .placeholder(R.drawable.lot)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) view.findViewById(R.id.thumbnail));
        ((TextView) view.findViewById(R.id.text_title)).setText(SD.fromHtml(story.getTitle()));
        ((TextView) view.findViewById(R.id.txt_date)).setText(story.getDesc());
        ((TextView) view.findViewById(R.id.txt_source)).setText(SD.fromHtml(story.getSong_name()));
        // Every view is filled before returning, so the dialog never shows empty fields.
        return view;
    }
}
