/*
 * Shows a full-screen search dialog whose results are fetched page by page from a Volley endpoint
 * and listed in a RecyclerView. A search starts from the search icon, the keyboard's search action
 * or a picked suggestion. Each of these calls search_content, which resets paging and requests
 * page 1. Every response goes through parseJsonFeed, which appends rows to the shared list_search,
 * derives TOTAL_PAGES from the "Count" field and refreshes the adapter. The scroll listener calls
 * pagenation for the next page, guarded by isLoading and isLastPage. Tapping a row shows an
 * interstitial ad if one is loaded and opens Video_player when the ad closes; otherwise it opens
 * the player directly.
 */
package com.torrerix.bhojpuri.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torrerix.bhojpuri.R;
import com.torrerix.bhojpuri.activity.Video_player;
import com.torrerix.bhojpuri.adapter.Adapter_search_video;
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

public class Fragment_Search extends DialogFragment implements View.OnClickListener,Adapter_search_video.ItemClickListener {
    RecyclerView recyclerView;
    ImageView icon_back, icon_cross,icon_search;
    TextView no_data;
    ProgressBar progressBar;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged. A new search clears it only when its first response arrives.
     */
    private ArrayList<App_Model> list_search=new ArrayList<>();
    Adapter_search_video adapter_search;
    AutoCompleteTextView edit_search;
    /**
     * Item count reported by the most recent response's "Count" field; GettingCount turns it into
     * TOTAL_PAGES.
     */
    private int total=0;
    private String NextPageToken="";
    /**
     * Number of the page most recently requested. It is incremented before a next-page request and
     * decremented again if that request fails.
     */
    private int page_count=1;
    /**
     * True while a next-page request is in flight; it keeps the scroll listener from queuing the
     * same page twice.
     */
    private boolean isLoading=false;
    private boolean isLastPage=false;
    private int last_page_count=1;
    LinearLayoutManager mLayoutManager;
    int ad_position;
    InterstitialAd mInterstitialAd;
    /**
     * Set once onDetach has run; after that, failed page requests also update page_detach.
     */
    private boolean condition=false;
    private int total_new;
    private int TOTAL_PAGES;
    private int page_detach;
    String keywords="";
    /**
     * Only the latest next-page request is kept here, so that a new search can cancel it before
     * its rows are appended to the new results.
     */
    private StringRequest page_request;
    public Fragment_Search() {
        // Required empty public constructor
    }

    public static Fragment_Search newInstance() {

        return new Fragment_Search();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_search, container, false);
        initializeviews(v);
        LoadAds();
 // load the next page when scrolled to the end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs when the scroll state changes rather than on every scrolled
                // pixel.
                int visible_count=mLayoutManager.getChildCount();
                Log.w("t1","hiiii");
                int total_count=mLayoutManager.getItemCount();
                Log.w("t2","hiiii");
                int first_visible_count=mLayoutManager.findFirstVisibleItemPosition();
                Log.w("t10","hiiii");

                // Without a connection no page is requested, and the next scroll-state change
                // checks again.
                if(!SD.isInternetAvailable(getActivity())){
                    Log.w("t4","hiiii");
                } else{
                    if(!isLoading && !isLastPage){
                        Log.w("else_pagenation2","hiiii2");
                        // Fires once the last item is visible. For example, with 10 items, first
                        // visible 6 and 4 visible, 6+4 >= 10 triggers a request.
                        // first_visible_count of -1 means there is no visible row and is excluded,
                        // and fewer than 10 items never pages.
                        if(visible_count+first_visible_count>=total_count && first_visible_count>=0 && total_count>=10){
                            pagenation();

                        }
                    }
                }

            }
        });



        return v;
    }

    private void initializeviews(View v) {
        condition=false;
        progressBar=v.findViewById(R.id.progressBar);
        no_data=v.findViewById(R.id.no_data);
        recyclerView= v.findViewById(R.id.recycler_view);
        icon_back = v.findViewById(R.id.icon_back);
        icon_cross = v.findViewById(R.id.icon_cross);
        icon_search = v.findViewById(R.id.icon_search);
        edit_search = v.findViewById(R.id.edit_search);

        // Fixed suggestions; setThreshold(1) shows matches after a single typed character.
        final String[] str_search=new String[]{
                "punjabi song", "sheru", "animation", "comedy",
                "punjabi movies", "canteen mandeer", "videos", "vaishno",
                "bhajan", "sad song", "new songs", "hd videos", "haryana", "punjab",
                "granth shaheb", "bhakti saar","sharddha darshan", "geeta saar", "yoga"
                ,"jyotish","vaastu","health"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getBaseContext(),
                android.R.layout.simple_dropdown_item_1line,str_search);
        edit_search.setThreshold(1);
        edit_search.setAdapter(adapter);
        edit_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time this listener runs, the field holds the chosen suggestion, so the
                // empty check only matters if that text trims to nothing.
                if(edit_search.getText().toString().trim().length()<1){
                    edit_search.setError("Enter Text To Search");
                }
                else {
                    SD.hideKeyboard(getActivity());
                    search_content(edit_search.getText().toString().trim().replace(" ","%20"));
                }

            }
        });
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Clicks on rows come back through card_viewOnClick, because this fragment is registered
        // as the adapter's listener.
        adapter_search = new Adapter_search_video(AppController.getInstance(), list_search);
        recyclerView.setAdapter(adapter_search);
        adapter_search.setClickListener(this);
        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        icon_search.setOnClickListener(this);
        icon_back.setOnClickListener(this);
        icon_cross.setOnClickListener(this);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action so the keyboard does not handle it
                // further; other actions return false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SD.hideKeyboard(getActivity());
                    search_content(edit_search.getText().toString().trim().replace(" ","%20"));
                    return true;
                }
                return false;
            }
        });


    }


    /**
     * Loads one interstitial per view creation. When it is closed, the listener opens the player
     * for the row stored in ad_position by card_viewOnClick, passing only the video id and title.
     */
    private void LoadAds() {


        mInterstitialAd = new InterstitialAd(AppController.getInstance());
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.big_add));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Any exception, such as ad_position pointing past a list that was cleared
                // meanwhile, is swallowed, and closing the ad then opens nothing.
                try {
                    super.onAdClosed();
                    App_Model model = list_search.get(ad_position);
                    Intent intent = new Intent(AppController.getInstance(), Video_player.class);
                    intent.putExtra("youtube_id", model.getVideo_id());
                    intent.putExtra("title", model.getTitle());
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A normal dialog style with the app theme makes the dialog fill the screen like an
        // activity.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                try{
                    // The results are cleared before dismissing, so reopening the same instance
                    // does not show stale rows.
                    list_search.clear();
                    dismiss();

                }catch (Exception e){
                    e.printStackTrace();
                }


                break;
            case R.id.icon_cross:
                if(edit_search.getText().toString().trim().length()>0){
                    edit_search.setText("");
                }
                break;
            case R.id.icon_search:
                if(edit_search.getText().toString().trim().length()<1){
                    edit_search.setError("Enter Text To Search");
                }
                else {
                    SD.hideKeyboard(getActivity());
                    search_content(edit_search.getText().toString().trim().replace(" ","%20"));
                }
                break;

        }

    }

    private void search_content(String keywords) {
        no_data.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Kept so later pages repeat the same keywords. Callers have already turned spaces into
        // %20, so the URLs encode every other character but %.
        this.keywords=keywords;
        // a new search starts again from the first page, and a page of the last search is dropped
        if (page_request != null) page_request.cancel();
        // Paging state goes back to page 1, so scrolling the new results requests page 2 and
        // TOTAL_PAGES is recomputed from the new "Count".
        isLoading=false;
        page_count=1;
        isLastPage=false;
        // The endpoint name, keywords and page number are appended to the shared base URL from SD.
        String  url = SD.api_url + "VideoSearchAll&keywords="+Uri.encode(keywords, "%")+"&page=1";
        Log.w("category_artist_url",url);
        StringRequest str = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            // Old results stay on screen until the new response arrives, and new
                            // rows replace them instead of being appended.
                            list_search.clear();}
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            // A response that is not valid JSON is handled inside parseJsonFeed. A
                            // non-numeric "Count" throws NumberFormatException past it, which
                            // lands in this catch and shows the no-data text.
                            parseJsonFeed(response);
                            progressBar.setVisibility(View.GONE);
                            adapter_search.notifyDataSetChanged();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            no_data.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(AppController.getInstance(), "Some thing went wrong try again", Toast.LENGTH_SHORT).show();

                }catch (Exception e){

                }

            }
        });

        AppController.getInstance().addToRequestQueue(str);
    }

    /**
     * Moves to the next page before requesting it. For example, "Count" 25 gives TOTAL_PAGES 3:
     * the first trigger fetches page 2, and the second fetches page 3 and sets isLastPage, so
     * scrolling stops requesting.
     */
    private void pagenation() {
        page_count++;
        Log.w("newtotal",String.valueOf(total_new));
        Log.w("newtotal1",String.valueOf(page_count));
        if (page_count == TOTAL_PAGES) {
                isLastPage = true;
            }
            progressBar.setVisibility(View.VISIBLE);
            FetchPagenationJson();


    }

    private void FetchPagenationJson() {
        // isLoading is set before the request is queued, so scroll events that arrive during the
        // request are ignored.
        isLoading = true;
        String url = SD.api_url + "VideoSearchAll&keywords="+Uri.encode(keywords, "%")+"&page="+page_count;
        Log.w("FetchPagenationJson_url", url);
        StringRequest str = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // isLoading is cleared first so that paging can continue even if
                            // parsing throws; parseJsonFeed appends the rows to the existing list.
                            isLoading=false;
                            parseJsonFeed(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The increment from pagenation is undone so that the next scroll retries the same
                // page. isLastPage is reset because the page that set it was never loaded.
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                isLastPage = false;
                if(condition){
                    page_count--;
                    page_detach=page_count;
                }
                else {
                    page_count--;
                }


            }
        });
        // Kept so that search_content can cancel this request if a new search starts while it is
        // pending.
        page_request = str;
        AppController.getInstance().addToRequestQueue(str);
    }


    /**
     * Records the paging position when the dialog leaves its activity and clears isLoading, so a
     * request cut off by the detach does not block paging afterwards.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        condition=true;
        page_detach=page_count;
        isLoading =false;
        total_new=TOTAL_PAGES;
        if(page_count==TOTAL_PAGES){
            isLastPage=true;
        }

    }

    private void setData() {
        Log.w("setData","hey");

        try{
            progressBar.setVisibility(View.GONE);
            adapter_search.notifyDataSetChanged();
            adapter_search.setClickListener(this);

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Computes the page count at 10 items per page, rounded up: 30 gives 3 and 31 gives 4. If the
     * current page is already the last, paging stops; for example, "Count" 7 gives 1 page while
     * page_count is 1, so isLastPage is set at once.
     */
    private void GettingCount(String count) {

        if(total%10==0){
            TOTAL_PAGES = total/10;
            Log.w("total_page",String.valueOf(TOTAL_PAGES));
            if (page_count == TOTAL_PAGES) {
                isLastPage = true;
            }

        }else {
            Log.w("total_page",String.valueOf(TOTAL_PAGES));


            TOTAL_PAGES = (total/10)+1;
            if (page_count == TOTAL_PAGES) {
                isLastPage = true;
            }
        }
        Log.e("dssdsd",String.valueOf(TOTAL_PAGES));
    }

    /**
     * Reads "Count" and, when it is non-zero, the "VideoSearch" array. Each row's vid_title,
     * player_content, duration and viewCount go to the model's title, video id, song id and song
     * name setters. A zero count leaves the list unchanged and shows the no-data text. setData
     * runs on every path that reaches the end, hiding the spinner and refreshing the adapter.
     */
    private void parseJsonFeed(String response) {

        Log.w("cacheresponse", response);
        try {
            JSONObject object = new JSONObject(response);
            String str_total=object.getString("Count");
            total=Integer.parseInt(str_total);
            Log.w("count_page",str_total);

            if(total!=0){
                JSONArray jsonarray = object.getJSONArray("VideoSearch");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    App_Model model = new App_Model();
                    model.setTitle(jsonobject.getString("vid_title"));
                    model.setVideo_id(jsonobject.getString("player_content"));
                    model.setSong_id(jsonobject.getString("duration"));
                    model.setSong_name(jsonobject.getString("viewCount"));
                    list_search.add(model);
                }
                GettingCount(str_total);

            }
            else {
                no_data.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed page shows the no-data text only when nothing has been loaded, so rows
            // from earlier pages stay visible.
            if (list_search.isEmpty()) no_data.setVisibility(View.VISIBLE);
        }

        setData();
    }

    @Override
    public void card_viewOnClick(View view, int position) {
        // The position is stored first because the ad's onAdClosed reads it later to know which
        // row to play.
        ad_position=position;
        try {
            if (mInterstitialAd.isLoaded()) {
                // When the ad is shown, navigation is deferred until it closes; the direct path
                // below also passes the row's position and the whole result list.
                mInterstitialAd.show();
            } else {
                App_Model model = list_search.get(position);
                Intent intent = new Intent(AppController.getInstance(), Video_player.class);
                intent.putExtra("youtube_id", model.getVideo_id());
                intent.putExtra("title", model.getTitle());
                intent.putExtra("position", position);
                intent.putExtra("video_list", list_search);
                startActivity(intent);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
