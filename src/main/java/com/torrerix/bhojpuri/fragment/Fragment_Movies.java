/*
 * Builds a tabbed screen in which each tab is a child fragment created up front. Each tab fragment
 * gets an "id" and a "title" string in its arguments and is registered with the pager adapter
 * together with its label. The first tab uses frag2 and every other tab uses frag1. After all tabs
 * are added, the adapter is attached to the ViewPager and the TabLayout is linked to it, so the
 * tab labels come from getPageTitle. A floating button separately starts the Live_Me activity.
 */
package com.torrerix.bhojpuri.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.activity.MainActivity;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Movies extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton floatingActionButton;
    /**
     * A new adapter is created on every onCreateView, so the child fragments are rebuilt each time
     * this fragment's view is.
     */
    private TabAdapter adapter;
    int ad_position;
    InterstitialAd mInterstitialAd;

    public Fragment_Movies() {
        // Required empty public constructor
    }

    public static Fragment_Movies newInstance() {

        return new Fragment_Movies();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.frg_new_wall, container, false);
        viewPager=view.findViewById(R.id.viewPager);
        tabLayout=view.findViewById(R.id.tabLayout);
        floatingActionButton=view.findViewById(R.id.floatingActionButton2);
        // Tapping the button starts Live_Me with the string extra "channel" set to "news"; nothing
        // else on this screen is involved.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Live_Me.class);
                intent.putExtra("channel","news");
                startActivity(intent);

            }
        });

        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows this fragment's rather than the activity's.
        adapter = new TabAdapter(getChildFragmentManager());
        // Every tab follows the same steps: a fresh Bundle, "id" and "title" put as strings, then
        // addFragment with the same title as the label. The order of the addFragment calls is the
        // tab order, so this page is position 0.
        frag2 homeFragment=new frag2();
        Bundle bundle=new Bundle();
        bundle.putString("id","57");
        bundle.putString("title","Home");
        homeFragment.setArguments(bundle);
        adapter.addFragment(homeFragment, "Home");

        // All tabs from here on use frag1, and only their id and title strings differ.
        frag1 punjabFragment=new frag1();
        Bundle bundle0=new Bundle();
        bundle0.putString("id","373");
        bundle0.putString("title","पंजाब");
        punjabFragment.setArguments(bundle0);
        adapter.addFragment(punjabFragment,"पंजाब");

        frag1 haryanaFragment=new frag1();
        Bundle bundle1=new Bundle();
        bundle1.putString("id","372");
        bundle1.putString("title","हरियाणा");
        haryanaFragment.setArguments(bundle1);
        adapter.addFragment(haryanaFragment,"हरियाणा");

        frag1 himachalFragment=new frag1();
        Bundle bundle2=new Bundle();
        bundle2.putString("id","376");
        bundle2.putString("title","हिमाचल");
        himachalFragment.setArguments(bundle2);
        adapter.addFragment(himachalFragment,"हिमाचल");

        frag1 jammuFragment=new frag1();
        Bundle bundle3=new Bundle();
        bundle3.putString("id","375");
        bundle3.putString("title","जम्मू कश्मीर");
        jammuFragment.setArguments(bundle3);
        adapter.addFragment(jammuFragment,"जम्मू कश्मीर");

        frag1 delhiFragment=new frag1();
        Bundle bundle4=new Bundle();
        bundle4.putString("id","377");
        bundle4.putString("title","दिल्ली");
        delhiFragment.setArguments(bundle4);
        adapter.addFragment(delhiFragment,"दिल्ली");


        frag1 rashtriyaFragment=new frag1();
        Bundle bundle5=new Bundle();
        bundle5.putString("id","363");
        bundle5.putString("title","राष्ट्रीय");
        rashtriyaFragment.setArguments(bundle5);
        adapter.addFragment(rashtriyaFragment,"राष्ट्रीय");


        frag1 antarrashtriyaFragment=new frag1();
        Bundle bundle6=new Bundle();
        bundle6.putString("id","395");
        bundle6.putString("title","अंतरराष्ट्रीय");
        antarrashtriyaFragment.setArguments(bundle6);
        adapter.addFragment(antarrashtriyaFragment,"अंतरराष्ट्रीय");


        frag1 vyapaarFragment=new frag1();
        Bundle bundle7=new Bundle();
        bundle7.putString("id","358");
        bundle7.putString("title","व्यापार");
        vyapaarFragment.setArguments(bundle7);
        adapter.addFragment(vyapaarFragment,"व्यापार");


        frag1 manoranjanFragment=new frag1();
        Bundle bundle8=new Bundle();
        bundle8.putString("id","366");
        bundle8.putString("title","मनोरंजन");
        manoranjanFragment.setArguments(bundle8);
        adapter.addFragment(manoranjanFragment,"मनोरंजन");


        frag1 khelFragment=new frag1();
        Bundle bundle9=new Bundle();
        bundle9.putString("id","365");
        bundle9.putString("title","खेल कूद");
        khelFragment.setArguments(bundle9);
        adapter.addFragment(khelFragment,"खेल कूद");


        frag1 jeevanFragment=new frag1();
        Bundle bundle10=new Bundle();
        bundle10.putString("id","17145");
        bundle10.putString("title","जीवन शैली");
        jeevanFragment.setArguments(bundle10);
        adapter.addFragment(jeevanFragment,"जीवन शैली");


        viewPager.setOffscreenPageLimit(0);
        // The adapter is attached only after all addFragment calls, because the pager reads
        // getCount when it sets up; adding tabs later would also need notifyDataSetChanged.
        viewPager.setAdapter(adapter);

        // Creates one tab per adapter page, labelled by getPageTitle, and keeps the selected tab
        // and the current page in step both ways.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Two parallel lists keep a fragment and its label at the same index. addFragment is the only
     * writer, so both lists always have the same size and getPageTitle(i) names getItem(i).
     */
    public class TabAdapter extends FragmentStatePagerAdapter{

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabAdapter(FragmentManager fragmentManager){
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onCreateView rather than creating a new one; a
            // position past the added count throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title){
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    /**
     * Shows a long snackbar on MainActivity's static coordinate view with a custom background
     * colour, so that view must already be set when this runs.
     */
    private void ShowSnackbar() {
        Snackbar mSnackbar = Snackbar.make(MainActivity.coordinate, "Lost Internet Connection", Snackbar.LENGTH_LONG);
        View mView = mSnackbar.getView();
        mView.setBackgroundColor(Color.parseColor("#a30848"));
        mSnackbar.show();
    }

}
