/*
 * Shows a full-screen dialog listing stories fetched as JSON through Volley, ten per page, with
 * pull-to-refresh, scroll-triggered paging and, for certain ids, a spinner of sub-categories that
 * reloads the list. onCreate picks a theme from the "title" argument. onCreateView maps the "id"
 * argument to a mode, builds the views and either reuses the static list_storylist or calls
 * FetchJson. FetchJson replaces the list with page 1 and works out TOTAL_PAGES, while scrolling
 * calls pagenation, which appends later pages through FetchPagenationJson. Tapping a story shows a
 * loaded interstitial first and opens Fragment_FullStory when it closes, or opens it at once
 * otherwise.
 */
package com.torrerix.bhojpuri.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.activity.MainActivity;
import com.torrerix.bhojpuri.adapter.Adapter_Story;
import com.torrerix.bhojpuri.model.App_Model;
import com.torrerix.bhojpuri.util.AppController;
import com.torrerix.bhojpuri.util.SD;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener through onRefresh and as the story adapter's click listener
 * through card_viewOnClick.
 */
public class Fragment_Dialog_Storylist extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener, Adapter_Story.ItemClickListener {
    /**
     * Sub-category entries parsed from the response's "List" array. spin_adapter holds this same
     * list, so clearing or filling it followed by notifyDataSetChanged updates the spinner.
     */
    private ArrayList<App_Model> spiner_list = new ArrayList<>();
    /**
     * Returns an instance with no arguments. Callers must call setArguments with "title" and "id"
     * before showing it, because onCreate and onCreateView read both without null checks.
     */
    public static Fragment_Dialog_Storylist newInstance() {
        return new Fragment_Dialog_Storylist();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // A title of "Bio" selects the second wallpaper theme and any other title the first. A
         // missing title throws a NullPointerException at equals.
         String title=getArguments().getString("title");
      if(!title.equals("Bio")) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMaterialTheme_wallpaper1);
        }
        else
        {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMaterialTheme_wallpaper2);
        }
    }


    /**
     * Builds a new interstitial each time the view is created. Its close listener opens the story
     * at ad_position, which card_viewOnClick saves before calling show(). The story therefore
     * opens only after the ad is dismissed.
     */
    private void LoadAds() {
        mInterstitialAd = new InterstitialAd(AppController.getInstance());
        mInterstitialAd.setAdUnitId(getString(R.string.big_add));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Open the story that was clicked before the interstitial was shown
                Bundle args = new Bundle();
                args.putString("title", title);
                // Reads the static list as it stands when the ad closes, not when the story was
                // tapped.
                args.putString("id", list_storylist.get(ad_position).getId());
                args.putInt("position", ad_position);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Fragment_FullStory fullStory = Fragment_FullStory.newInstance();
                fullStory.setArguments(args);
                // Uses the same "slideshow" tag as the path in card_viewOnClick that runs without
                // an ad.
                fullStory.show(fragmentTransaction, "slideshow");
            }
        });
    }


    /**
     * ArrayAdapter that shows each App_Model's title in black in both the closed spinner and its
     * drop-down. getCount and getItem read the list passed in directly, so they always reflect
     * spiner_list.
     */
    public class SpinAdapter extends ArrayAdapter<App_Model> {

        private ArrayList<App_Model> values;
        private Context context;

        public SpinAdapter(Context context, int textViewResourceId,
                           ArrayList<App_Model> values) {
            super(context, textViewResourceId, values);
            this.context = context;
            this.values = values;
        }

        @Override

        public int getCount() {
            return values.size();
        }

        @Override

        public App_Model getItem(int position) {
            return values.get(position);
        }


        @Override
        public long getItemId(int position) {
            // The item id is the position, not the model's id. The selection listener reads the
            // model id from spiner_list instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates the layout passed as textViewResourceId. The cast needs that
            // layout's root to be a TextView, or it throws ClassCastException.
            TextView label = (TextView) super.getView(position, convertView, parent);
            label.setTextColor(Color.BLACK);

            // Show the item's title instead of its toString()
            label.setText(values.get(position).getTitle());

            return label;
        }

        // View shown for each entry of the opened drop-down list
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView label = (TextView) super.getDropDownView(position, convertView, parent);
            label.setTextColor(Color.BLACK);
            label.setText(values.get(position).getTitle());

            return label;
        }
    }
    private Toolbar toolbar;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recycler_view;
    private ProgressBar progress_bar,progress_bar_pagination;
    private LinearLayout lin_main,lin_retry;
    /**
     * Static, so it is shared by every instance and outlives the view. SetViews reuses it when it
     * holds more than one story, and the back button and onDestroy clear it.
     */
    public static ArrayList<App_Model>list_storylist = new ArrayList<>();
    /**
     * total is the "Count" from the latest response. ad_position is the tapped index that the
     * interstitial's close listener uses.
     */
    private int total=0,ad_position=0;
    /**
     * Page count computed by GettingCount as total divided by ten, rounded up. SetViews copies it
     * back from total_new.
     */
    private int TOTAL_PAGES;
    /**
     * Copies of page_count and TOTAL_PAGES taken in onDetach so that SetViews can restore the
     * paging state if this instance builds its view again.
     */
    private int page_detach,total_new;
    /**
     * Last page requested. Reloads set it to 1, pagenation raises it before each request and
     * pagination errors lower it again.
     */
    private int page_count = 1;
    /**
     * Sent only in the first-page URL, never in paging requests.
     */
    private byte mode;
    /**
     * While true, the scroll listener starts no further page request.
     */
    private boolean isLoading = false;
    /**
     * Set when page_count reaches TOTAL_PAGES, which stops scroll paging. It is cleared on reload
     * and on a pagination error.
     */
    private boolean isLastPage = false;
    /**
     * page_count before a reload. FetchJson's error branch restores it when old stories remain on
     * screen.
     */
    private int last_page_count = 1;
    private String id,title;
    /**
     * True after onDetach and false again after SetViews. It tells the pagination error handler to
     * roll back page_detach as well.
     */
    private boolean condition = false;
    private Spinner spinner;
    private SpinAdapter spin_adapter;
    private SwipeRefreshLayout refreshlayout;
    private Adapter_Story adapter_story;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.shayari_quotes, container, false);


        id = getArguments().getString("id");
         title=getArguments().getString("title");
        // Maps the category id to mode. Ids 114 and 79 both give 7, and any id not listed, 58
        // included, gives 4, the same as 112.
        if(id.equals("108")){
            mode=5;
        }
        else if(id.equals("116"))
        {
            mode = 6;
        }
        else if(id.equals("114"))
        {
            mode = 7;
        }
        else if(id.equals("79"))
        {
            mode = 7;
        }
        else if(id.equals("112"))
        {
            mode = 4;
        }
        else if(id.equals("110"))
        {
            mode = 3;
        }
        else{
            mode=4;
        }

        // Must run first, because SetViews, FetchJson and the listeners below use the views and
        // adapters it creates.
        initialize_views(view);

        // Loads the interstitial before any story can be tapped, so card_viewOnClick finds it
        // already created.
        LoadAds();

        refreshlayout.setOnRefreshListener(this);

        SetViews();
        loadAds(view);

        // Paging starts only when the scroll state changes, not on every scrolled pixel.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int visibleItemCount = mLayoutManager.getChildCount();
                Log.w("t1","hiiii");
                int totalItemCount = mLayoutManager.getItemCount();
                Log.w("t2","hiiii");
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                Log.w("t10","hiiii");
                if (SD.isInternetAvailable(getContext())) {
                    if (!isLoading && !isLastPage) {
                        Log.w("else_pagenation2", "hiiii2");

                        // Fires when the last item is in view. Example: 10 items, first visible
                        // index 4 and 6 visible gives 10 >= 10, so page 2 is requested. With fewer
                        // than 10 items there is a single page, so no request is made.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                && firstVisibleItemPosition>=0
                                && totalItemCount>=10) {
                            pagenation();
                        }
                    }
                }
                else {
                    // Offline, nothing is queued. Paging is tried again on the next scroll state
                    // change.
                    Log.w("t4","hiiii");
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Clears the static list before dismissing so the next dialog fetches fresh
                    // stories instead of reusing these in SetViews.
                    list_storylist.clear();
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Snapshots the paging state and clears isLoading so a later view of this instance can page
     * again. condition makes a request still in flight also roll back page_detach if it fails.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        condition=true;
        page_detach = page_count;
        isLoading=false;
        total_new = TOTAL_PAGES;
        // If the last page was already loaded, paging stays stopped after the view is restored.
        if(page_count==TOTAL_PAGES){
            isLastPage=true;
        }
    }
    /**
     * Pull-to-refresh. Offline, it only stops the indicator and keeps the list. Online, it resets
     * paging and reloads page 1.
     */
    @Override
    public void onRefresh() {

        if(!SD.isInternetAvailable(getContext())){
            try {
                refreshlayout.setRefreshing(false);
            }catch (Exception e){

            }

        }
        else{
            refreshlayout.setRefreshing(true);

            refreshlayout.post(new Runnable() {

                @Override

                public void run() {
                    // Saved so that, if the reload fails while stories remain, FetchJson's error
                    // handler puts the old page position back.
                    last_page_count = page_count;
                    isLastPage = false;
                    isLoading = false;
                    page_count = 1;
                    FetchJson();
                }

            });
        }


    }

    /**
     * Restores TOTAL_PAGES from the onDetach snapshot. If the static list holds more than one
     * story, it shows them again with page_count taken from page_detach. Otherwise, including when
     * exactly one story remains, it fetches page 1.
     */
    private void SetViews() {
        TOTAL_PAGES = total_new;
        condition = false;

        if(list_storylist.size() > 1){

            page_count = page_detach;

            lin_main.setVisibility(View.VISIBLE);
            lin_retry.setVisibility(View.GONE);
            progress_bar_pagination.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            adapter_story.notifyDataSetChanged();


            // Rebinds the recycler to a new adapter over the same static list, with this fragment
            // as the click listener.
            adapter_story = new Adapter_Story(AppController.getInstance() ,list_storylist);
            recycler_view.setAdapter(adapter_story);
            adapter_story.setClickListener(this);

        }
        else{
            FetchJson();
        }
    }

    /**
     * Finds the views, picks the toolbar and spinner backgrounds and the spinner item layout by
     * whether the title is "Bio", and wires the adapters and listeners. It needs title set
     * beforehand.
     */
    private void initialize_views(View view) {

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        spinner=  view.findViewById(R.id.spinner);
        if(!title.equals("Bio")) {
            toolbar.setBackground(getResources().getDrawable(R.drawable.toolbar_layout2));
            spinner.setBackground(getResources().getDrawable(R.drawable.toolbar_layout2));
            spin_adapter = new SpinAdapter(getActivity(), R.layout.spiner_item1, spiner_list);
        }
        else
        {
            toolbar.setBackground(getResources().getDrawable(R.drawable.toolbar_layout3));
            spinner.setBackground(getResources().getDrawable(R.drawable.toolbar_layout3));
            spin_adapter = new SpinAdapter(getActivity(), R.layout.spinner_item, spiner_list);
        }
        refreshlayout = view.findViewById(R.id.refreshlayout);
        recycler_view = view.findViewById(R.id.recycler_view);
        progress_bar = view.findViewById(R.id.progress_bar);
        progress_bar_pagination = view.findViewById(R.id.progress_bar_pagination);
        lin_main = view.findViewById(R.id.lin_main);
        lin_retry = view.findViewById(R.id.lin_retry);
        recycler_view.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Wraps the static list directly, so rows added in the fetch callbacks appear after
        // notifyDataSetChanged.
        adapter_story = new Adapter_Story(getActivity() ,list_storylist);
        adapter_story.notifyDataSetChanged();
        recycler_view.setAdapter(adapter_story);
        adapter_story.setClickListener(this);
        spinner.setAdapter(spin_adapter);
        // Spinner fires this for its initial selection too. Skipping position 0 ignores that call,
        // so choosing the first entry never reloads either.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                if(position!=0) {
                    // The qualified name is needed because the long parameter id hides the field.
                    // mode is not recomputed, so the mode chosen for the first id stays in use.
                    Fragment_Dialog_Storylist.this.id = spiner_list.get(position).getId();

                    last_page_count = page_count;
                    isLastPage = false;
                    isLoading = false;
                    page_count = 1;
                    FetchJson();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Tapping the retry panel fetches page 1 again.
        lin_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FetchJson();
            }
        });
    }

    /**
     * Raises page_count before the request and marks the last page once it reaches TOTAL_PAGES.
     * Example: total 25 gives 3 pages, so moving from page 2 to 3 sets isLastPage and stops
     * further paging.
     */
    private void pagenation(){
        page_count = page_count + 1;
        Log.w("newtotal", String.valueOf(total_new));
        Log.w("newtotal1", String.valueOf(page_count));
        if(page_count==TOTAL_PAGES){
            isLastPage=true;
        }
        progress_bar_pagination.setVisibility(View.VISIBLE);
        FetchPagenationJson();
    }
    /**
     * First-page load. It shows the main progress bar and, on success, replaces the story list
     * and, for the listed ids, the spinner list too, then recomputes TOTAL_PAGES.
     */
    private void FetchJson() {
        isLoading = true;
        lin_retry.setVisibility(View.GONE);
        progress_bar.setVisibility(View.VISIBLE);
        // Always requests page 1 whatever page_count holds, and carries id and mode.
        final String story_url = SD.api_url +"FullStoryyy&story="+id+"&page=1&mode="+mode;
        Log.w("category_wallpapers_url",story_url);
        StringRequest jsonObjectRequest = new StringRequest(story_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {


                        try {
                            refreshlayout.setRefreshing(false);
                            lin_main.setVisibility(View.VISIBLE);
                            lin_retry.setVisibility(View.GONE);
                            isLoading = false;
                            // Clearing happens only in the success branch, so a failed reload
                            // keeps the old stories and the error handler sees a non-empty list.
                            list_storylist.clear();
                            // The same set of ids is checked when parsing "List" and in setData.
                            // Only these responses refill the spinner.
                            if(id.equals("108")||id.equals("58")||id.equals("116")||id.equals("114")||id.equals("79")||id.equals("112")||id.equals("110")){
                                spiner_list.clear();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            String count = jsonObject.getString("Count");
                            total = Integer.parseInt(count);
                            Log.w("count_page",count);
                            JSONArray jsonArray = jsonObject.getJSONArray("FullStory");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                App_Model obj = new App_Model();
                                obj.setTitle(object.getString("title"));
                                obj.setDesc(object.getString("date_time"));
                                obj.setSong_name(object.getString("source"));
                                obj.setId(object.getString("id"));
                                // The thumbnail URL is SD.image_story followed by the "banner1"
                                // value.
                                obj.setThumbnail(SD.image_story + object.getString("banner1"));
                                list_storylist.add(obj);
                            }
                            // For these ids the response must also carry a "List" array for the
                            // spinner. If it is missing, JSONException skips GettingCount; the
                            // catch below still hides the progress and shows the stories added above.
                            if(id.equals("108")||id.equals("58")||id.equals("116")||id.equals("114")||id.equals("79")||id.equals("112")||id.equals("110")) {
                                JSONArray jsonArray1 = jsonObject.getJSONArray("List");
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject object = jsonArray1.getJSONObject(i);
                                    App_Model obj = new App_Model();
                                    obj.setId(object.getString("id"));
                                    obj.setTitle(object.getString("name"));
                                    spiner_list.add(obj);
                                }
                            }
                                setData();
                                // GettingCount works from the total field parsed above.
                                GettingCount(count);
                            progress_bar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setData();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Always stops both loading indicators. If stories remain, it keeps them,
                        // restores the page position saved before the reload and shows a toast.
                        // Otherwise it swaps the list for the retry panel and a snackbar.
                        try {
                            refreshlayout.setRefreshing(false);
                            progress_bar.setVisibility(View.GONE);
                            isLoading = false;
                         if (list_storylist.size() > 0) {

                                page_count = last_page_count;
                                page_detach = last_page_count;
                                Toast.makeText(AppController.getInstance(), "error", Toast.LENGTH_SHORT).show();
                            } else {
                                lin_main.setVisibility(View.GONE);
                                lin_retry.setVisibility(View.VISIBLE);
                                ShowSnackbar();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
        );
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
    private void ShowSnackbar(){

        // Anchored to the static MainActivity.coordinate view. Color.parseColor reads the
        // eight-digit string as #AARRGGBB, so the first two digits set transparency.
        Snackbar snackbar = Snackbar.make(MainActivity.coordinate, "Lost Internet Connection", Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.parseColor("#aaff404d"));
        snackbar.show();
    }
    /**
     * Appends the page named by page_count to the list. total is updated, but TOTAL_PAGES is not
     * recomputed here. isLoading is cleared as soon as a response arrives.
     */
    private void FetchPagenationJson() {
        isLoading = true;

        // Unlike the first-page URL, this one carries no mode.
        final String story_url = SD.api_url +"FullStoryyy&story="+id+"&page="+page_count;
        Log.e("category_artist_url",story_url);
        StringRequest jsonObjectRequest = new StringRequest(story_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        isLoading = false;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String count = jsonObject.getString("Count");
                            total = Integer.parseInt(count);
                            Log.w("count_page",count);
                            JSONArray jsonArray = jsonObject.getJSONArray("FullStory");


                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    App_Model obj = new App_Model();
                                    obj.setTitle(object.getString("title"));
                                    obj.setDesc(object.getString("date_time"));
                                    obj.setSong_name(object.getString("source"));
                                    obj.setId(object.getString("id"));
                                    obj.setThumbnail(SD.image_story +object.getString("banner1"));
                                    list_storylist.add(obj);
                                }

                            // Hides the pagination spinner and redraws the list with the new rows.
                            setData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Undoes the increment made in pagenation so the next scroll asks for the
                        // same page again. Example: a failed page 3 sets page_count back to 2.
                        // isLastPage is cleared because pagenation may have set it for this page.
                        try{
                            progress_bar_pagination.setVisibility(View.GONE);
                            isLoading = false;
                            isLastPage = false;
                            // After onDetach, page_detach is rolled back as well so that SetViews
                            // restores the decremented page.
                            if(condition){
                                page_detach = --page_count;
                            }else {
                                page_count = page_count - 1;
                            }


                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
        );
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
    /**
     * Hides both progress bars and redraws the story list, plus the spinner for the listed ids.
     * The click listener is set again on the current adapter.
     */
    private void setData(){
        Log.w("setData","hey");
        progress_bar_pagination.setVisibility(View.GONE);
        progress_bar.setVisibility(View.GONE);
        adapter_story.notifyDataSetChanged();
        if(id.equals("108")||id.equals("58")||id.equals("116")||id.equals("114")||id.equals("79")||id.equals("112")||id.equals("110")){
            spin_adapter.notifyDataSetChanged();
        }



        adapter_story.setClickListener(this);
    }

    /**
     * Divides total by ten and rounds up. Examples: 20 gives 2, 25 gives 3 and 0 gives 0. Since
     * page_count here is at least 1, a total of 0 never sets isLastPage, and the scroll check's
     * 10-item minimum blocks paging anyway.
     */
    private void GettingCount(String Count) {

        if(total%10==0){
            TOTAL_PAGES = total/10;
            Log.w("total_page", String.valueOf(TOTAL_PAGES));
            if(page_count==TOTAL_PAGES){
                isLastPage=true;
            }
        }
        else {
            Log.w("total_page", String.valueOf(TOTAL_PAGES));
            TOTAL_PAGES = total/10 +1;
            if(page_count==TOTAL_PAGES){
                isLastPage=true;
            }

        }
        Log.e("dssdsd",String.valueOf(TOTAL_PAGES));
    }
    /**
     * Saves the position for the ad's close listener and shows the static bottom navigation. If
     * the interstitial is loaded, the story opens only when it closes. Otherwise the story opens
     * at once. Any exception is printed and the tap is dropped.
     */
    @Override
    public void card_viewOnClick(View v, int position) {
        try{
        ad_position=position;
        MainActivity.bottomNavigationView.setVisibility(View.VISIBLE);

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("id", list_storylist.get(position).getId());
            args.putInt("position", position);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment_FullStory fullStory = Fragment_FullStory.newInstance();
            fullStory.setArguments(args);
            fullStory.show(fragmentTransaction, "slideshow");

        }

    } catch (Exception e) {
        e.printStackTrace();
    }

    }
    /**
     * Applies the DialogAnimation style to the dialog window's enter and exit animations.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }
    /**
     * Clears the static list so a later dialog starts with an empty list and fetches again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            list_storylist.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Loads the layout's banner ad, separate from the interstitial in LoadAds. The banner is shown
     * once it loads and hidden if it fails.
     */
    private void loadAds(View v){
        final AdView adView = v.findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }
}
