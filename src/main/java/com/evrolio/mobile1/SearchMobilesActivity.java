/*
 * Shows the phones matching a search term in a three-column grid. onCreate builds the search URL
 * from the "searchname" extra and the saved country index. If a network is up, it fetches JSON
 * with getMethod; otherwise it shows a retry panel that calls getMethod again. parseTypeJSON
 * decrypts each entry's id, name, price and currency symbol into MobileShortModel objects, and
 * initlizeLIST loads them into the adapter. Tapping an item opens a spec dialog with a button to
 * DetailsAct, and the toolbar search filters the loaded list once doneloadingbeforesearch is true.
 */
package com.evrolio.mobile1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evrolio.mobile1.adapters.MobileShortAdapter;
import com.evrolio.mobile1.filters.MobileData;
import com.evrolio.mobile1.filters.MobilesSorter;
import com.evrolio.mobile1.filters.MyFabFragment;
import com.evrolio.mobile1.models.MobileShortModel;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.CustomItemClickListener;
import com.evrolio.mobile1.utils.MCrypt;
import com.evrolio.mobile1.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMobilesActivity extends AppCompatActivity {
    
    /**
     * Holds the last parse result, or null when parsing failed. Because it is static, it belongs
     * to the class rather than to this activity instance.
     */
    public static ArrayList<MobileShortModel> mobileModelList;
    RecyclerView recyclerView;
    MobileShortAdapter mAdapter;
    /**
     * The list the adapter is built from. initlizeLIST clears and refills it on each successful
     * load.
     */
    ArrayList<MobileShortModel> mList=new ArrayList<MobileShortModel>();
    TextView emptytv;
    MobileData mData;
    String url;
    LinearLayout outer;
    AdView adView;
    Toolbar toolbar;
    TextView titlehead;

    Switch sw;
    RadioGroup radioGroup;

    MyFabFragment dialogFrag;

    private  ArrayMap<String,List<String>> applied_filters= new ArrayMap<>();

    /**
     * Guards the search box. mAdapter stays null until initlizeLIST runs, and this flag turns true
     * only at the end of that method.
     */
    Boolean doneloadingbeforesearch=false;

    MobilesSorter mSorter=new MobilesSorter();

    RadioButton rb1,rb2;
    LinearLayout ll;

    FloatingActionButton fab,fab2;

    ImageView mainbg;
    /**
     * Scratch values reused by each parseTypeJSON iteration. They are overwritten for every entry
     * before being passed into its model.
     */
    String pricedecrypted,pricesymboldecrypted;
    
    String imagdecrypted,mobiledecrypted;
    String price3decrypted,phonedecrypted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Below API 23 (M), the status bar is painted gray. On newer versions, the theme's color
        // is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.GRAY);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.brandmobilesact);

        // The loading indicator stays visible until a reply is handled. The success, null-parse
        // and error paths all hide it.
        findViewById(R.id.load).setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        emptytv=(TextView) findViewById(R.id.empty);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.mobsearchresult));

            // Setting toolbar as the ActionBar with setSupportActionBar() call
            if(toolbar!=null)
            {
                setSupportActionBar(toolbar);
                toolbar.setTitle("Mobiles Results");
            }

        outer=findViewById(R.id.netcheck);
        adView=(AdView)findViewById(R.id.ad_view);

        // The "country" index falls back to 0 when it was never saved.
        SharedPreferences sharedPreferences=getApplicationContext().getSharedPreferences("appsettings",MODE_PRIVATE);

        int cpos = sharedPreferences.getInt("country", 0);

        // The intent must carry a "searchname" extra. With no extras, getExtras() returns null and
        // listUrl cannot read the name.
        url = listUrl(getIntent().getExtras(), cpos);

        // Connectivity is checked once, here. When it is down, the ad is not requested on this
        // screen, even after a successful retry.
        if (isNetworkAvailable()) {

            outer.setVisibility(View.GONE);

            // get search results with requestQueue
            getMethod(url);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("014D59C52D19276D6F168B66C9E3157B")
                    .build();

            adView.loadAd(adRequest);
        } else {

            outer.setVisibility(View.VISIBLE);
            // show the retry option
            LinearLayout txt_retry = (LinearLayout) outer.findViewById(R.id.retry);

            // Retry reuses the URL built above. The panel is hidden by initlizeLIST only when the
            // retried reply parses.
            txt_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "Refreshing...", Toast.LENGTH_SHORT).show();
                    getMethod(url);
                }
            });
        }

    }

    /**
     * The URL of the phones this screen lists; BrandActivity lists a brand's instead.
     */
    String listUrl(Bundle extras, int cpos) {
        String searchname=extras.getString("searchname");
        // Only spaces are escaped; for example, "galaxy s10" becomes "galaxy%20s10". The name and
        // the country index then fill the format's placeholders in that order.
        String searchname2=searchname.replace(" ","%20");
        return String.format(Constants.getMobileSearch, searchname2, cpos);
    }

    /**
     * Sends an asynchronous GET whose listeners run on the main thread after the reply, so they
     * touch views directly. A null parse result and a network error lead to the same empty-state
     * message.
     */
    public  void getMethod(String url){

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The result is stored in the static field before the null check, so a
                        // failed parse leaves null there.
                        mobileModelList=parseTypeJSON(response);

                        if(mobileModelList!=null)
                            initlizeLIST(mobileModelList);
                        else {
                            emptytv.setVisibility(View.VISIBLE);
                            findViewById(R.id.load).setVisibility(View.GONE);
                            emptytv.setText(getString(R.string.searchresults));
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
                emptytv.setVisibility(View.VISIBLE);
                findViewById(R.id.load).setVisibility(View.GONE);
                emptytv.setText(getString(R.string.searchresults));

            }
        });

        // The first attempt waits up to 60000 ms (60 s). The retry count and backoff multiplier are
        // Volley's defaults.
        req.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // add the request object to the queue to be executed
        MyApplication.getInstance().addToRequestQueue(req, "getRequest");
    }

    /**
     * Reads the "mobilesbrands" array. Every entry must have all the listed keys, because
     * getString and getInt throw on a missing one. Any exception, including one raised while
     * decrypting, discards the whole list and returns null. An empty array instead returns an
     * empty list, which initlizeLIST shows as an empty grid without the empty-state text.
     */
    public ArrayList<MobileShortModel> parseTypeJSON(JSONObject result){

        ArrayList<MobileShortModel> model = new ArrayList<>();

        try {
            JSONArray jsonArray = result.getJSONArray("mobilesbrands");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                String mob_id=object.getString("mob_id");
                String name=object.getString("name");
                String image=object.getString("image");

                String price=object.getString("price");
                String cur_symbol=object.getString("currency_symbol");

                String size=object.getString("size");
                String camera=object.getString("camera");

                String ram=object.getString("ram");
                String battery=object.getString("battery");

                String sizedetail=object.getString("sizedetail");
                String cameradetail=object.getString("cameradetail");

                String ramdetail=object.getString("ramdetail");
                String batterydetail=object.getString("batterydetail");

                // getInt accepts a number or a numeric string. Any other value throws and ends the
                // parse with null.
                int available = object.getInt("available");
                int newmob = object.getInt("new");
                String resultnum=object.getString("recordsnum");

                //create a decrypter
                MCrypt mCrypt = new MCrypt();

                //decrypt id
                String mobid = new String( mCrypt.decrypt(mob_id));

                // decrypt Name
                String mobname = new String( mCrypt.decrypt(name));

                //decrypt price and currency symbol
                if(price.isEmpty())
                {
                    pricedecrypted="0";
                    pricesymboldecrypted="";
                }
                else {
                    pricedecrypted = new String( mCrypt.decrypt(price));
                    pricesymboldecrypted = new String( mCrypt.decrypt(cur_symbol));
                }

                ((TextView)findViewById(R.id.resultnum)).setText(getString(R.string.found)+" ("+resultnum+") ");

                // Only the id, name, price and symbol are decrypted. The image and spec fields are
                // passed on as received.
                model.add(new MobileShortModel(mobid, mobname, image, pricedecrypted, size, camera, ram, battery, sizedetail, cameradetail, ramdetail, batterydetail, available, newmob,pricesymboldecrypted,resultnum));
            }
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a new adapter on each call, so a successful retry replaces the earlier one. It also
     * hides the retry panel and the loading indicator.
     */
    public void initlizeLIST(ArrayList<MobileShortModel>mobileModelList){

        outer.setVisibility(View.GONE);
        findViewById(R.id.load).setVisibility(View.GONE);

        mData=new MobileData(mobileModelList);
        mList.clear();
        // mList receives whatever MobileData's getAllMobiles returns for the parsed models, rather
        // than the parsed list itself.
        mList.addAll(mData.getAllMobiles());

        // clicking an item shows a dialog with its short specs
        mAdapter = new MobileShortAdapter(mList, this, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v,int position) {
                Log.d("mm", "clicked position:" + position);

                // A new dialog is built on every tap from the showdialog layout. Each spec row
                // pairs a short value with its detail text.
                final Dialog dialog = new Dialog(SearchMobilesActivity.this);
                dialog.setContentView(R.layout.showdialog);

                final Window window=dialog.getWindow();

                // The dialog sizes itself to its layout in both directions.
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setTitle("");

                TextView cam1,cam2,ra1,ra2,si1,si2,ba1,ba2,name;
                Button bt;

                cam1=(TextView)dialog.findViewById(R.id.ca1);
                cam2=(TextView)dialog.findViewById(R.id.ca2);

                ra1=(TextView)dialog.findViewById(R.id.ra1);
                ra2=(TextView)dialog.findViewById(R.id.ra2);

                si1=(TextView)dialog.findViewById(R.id.sc1);
                si2=(TextView)dialog.findViewById(R.id.sc2);

                ba1=(TextView)dialog.findViewById(R.id.ba1);
                ba2=(TextView)dialog.findViewById(R.id.ba2);

                name=(TextView)dialog.findViewById(R.id.name);

                ImageView closebtn= (ImageView) dialog.findViewById(R.id.close);

                bt=(Button)dialog.findViewById(R.id.details);

                // position indexes mList, the list the adapter was constructed with.
                cam1.setText(mList.get(position).getCamera());
                si1.setText(mList.get(position).getSize());
                ba1.setText(mList.get(position).getBattery());
                ra1.setText(mList.get(position).getRam());

                cam2.setText(mList.get(position).getCameradetail());
                si2.setText(mList.get(position).getSizedetail());
                ba2.setText(mList.get(position).getBatterydetail());
                ra2.setText(mList.get(position).getRamdetail());

                name.setText(mList.get(position).getName());

                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent devdet=new Intent(v.getContext(), DetailsAct.class);
                        // Passes the decrypted id so that DetailsAct can load that phone.
                        devdet.putExtra("mob_id",mList.get(position).getMob_id());
                        v.getContext().startActivity(devdet);

                    }
                });

                closebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                dialog.show();

            }

        });

        // Three columns that scroll vertically, in normal (not reversed) order.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);

        // notifying list adapter about data changes
        // so that it renders the list view with updated data
        mAdapter.notifyDataSetChanged();
        // Set last, so search stays blocked until the adapter exists.
        doneloadingbeforesearch=true;
    }

    // menu for search inside search results
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mobile_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) searchItem.getActionView();

        // Looks up the SearchView's inner text field by its appcompat id so that its text and hint
        // colors can be set.
        EditText searchText=searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(Color.BLACK);

        searchText.setHintTextColor(Color.GRAY);
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                try {
                    // Every text change refilters the adapter. Before the first load finishes, a
                    // toast is shown instead, because mAdapter does not exist yet.
                    if (doneloadingbeforesearch)
                        mAdapter.getFilter().filter(query);
                    else
                        Toast.makeText(getApplicationContext(), "انتظر قليلاً حتى انتهاء التحميل...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Return true to display menu
        return true;
    }

    /**
     * Returns true only when an active network exists and reports connected. With no active
     * network, it returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onPause() {
        // adView is null only when the layout has no ad_view. The ad is paused before the
        // superclass call here and resumed after it in onResume, so it follows the activity's
        // visible state.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The ad is released before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }
}
