/*
 * Shows the same news list and fetch as frag1 and swaps only the adapter through createAdapter. It
 * declares no click method, so frag2_adopter's listener is served by the one inherited from frag1.
 */
package com.torrerix.bhojpuri.fragment;

import android.support.v7.widget.RecyclerView;

import com.torrerix.bhojpuri.adapter.frag2_adopter;

/**
 * The Home news tab: frag1's list with frag2_adopter's cards.
 */
public class frag2 extends frag1 implements frag2_adopter.ItemClickListener {

    @Override
    protected RecyclerView.Adapter createAdapter() {
        frag2_adopter adopter = new frag2_adopter(getActivity(), list_news);
        adopter.setClickListener(this);
        return adopter;
    }
}
