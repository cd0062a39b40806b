/*
 * Shows the phones that fit a budget search. onCreate reads price, screen, RAM, battery and type
 * bounds from the launching intent and adds the country id stored in the "appsettings" preferences
 * to build a GET URL. getMethod sends that URL through the application's Volley queue. On success,
 * parseTypeJSON decrypts each item's id, name and price into MobileShortModel objects, and
 * initlizeLIST shows them in a three-column grid where a tap opens a summary dialog. The search
 * box filters the adapter only after initlizeLIST has set doneloadingbeforesearch, and the banner
 * ad is paused, resumed and destroyed along with the activity.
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

public class BudgetMobilesActivity extends AppCompatActivity {

    FloatingActionButton fab, fab2;
    AdView adView;
    TextView emptytv;
    Toolbar toolbar;
    LinearLayout outer, ll;
    RecyclerView recyclerView;
    MobileShortAdapter mAdapter;
    /**
     * parseTypeJSON overwrites pricedecrypted and pricesymboldecrypted for each item just before
     * passing them into that item's model, so they only hold the last item's values.
     */
    String phonedecrypted, price2decrypted,
            price3decrypted, mobiledecrypted, pricedecrypted,pricesymboldecrypted;
    RadioGroup radioGroup;
    RadioButton rb1;TextView titlehead;
    RadioButton rb2;
    Switch sw;
    /**
     * Assigned from each response in getMethod and null after a failed parse; being static, it is
     * shared by every instance of this activity.
     */
    public static ArrayList<MobileShortModel> mobileModelList;

    MobileData mData;
    /**
     * The list the adapter is built on; initlizeLIST clears and refills it, and the item dialog
     * reads from it by the clicked position.
     */
    ArrayList<MobileShortModel> mList = new ArrayList<MobileShortModel>();
    String imagdecrypted;
    private ArrayMap<String, List<String>> applied_filters = new ArrayMap<>();
    ImageView mainbg;
    MyFabFragment dialogFrag;
    String url;
    /**
     * Stays false until initlizeLIST has created mAdapter; the search listener checks it so
     * filtering never runs before an adapter exists.
     */
    Boolean doneloadingbeforesearch = false;
    MobilesSorter mSorter = new MobilesSorter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Below API 23 the status bar is drawn gray; the system-bar flag is needed for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.GRAY);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brandmobilesact);
        // The loading indicator stays visible until a response either fills the list or is
        // replaced by the error text.
        findViewById(R.id.load).setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptytv = (TextView) findViewById(R.id.empty);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // All nine bounds are read as strings and appended to the query as they are, without
        // conversion.
        Bundle b = getIntent().getExtras();
        String minprice = b.getString("minprice");
        String maxprice = b.getString("maxprice");
        String minsize = b.getString("minsize");
        String maxsize = b.getString("maxsize");
        String minram = b.getString("minram");
        String maxram = b.getString("maxram");
        String minbattery = b.getString("minbattery");
        String maxbattery = b.getString("maxbattery");
        String type = b.getString("type");

        toolbar.setTitle(getString(R.string.mobsearchresult));
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle(getString(R.string.mobsearchresult));
        }
        SharedPreferences ap_settings = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);
        // Falls back to country 0 when no country has been stored yet.
        int countryid = ap_settings.getInt("country", 0);
        outer = (LinearLayout) findViewById(R.id.netcheck);
        // For example, country 3 with minprice 100 and maxprice 300 gives
        // "...getMobilesBudget.php?country_id=3&minprice=100&maxprice=300&minscreen=..." followed
        // by the remaining bounds and type in the same order.
        url = Constants.URL_MAIN +  "getMobilesBudget.php?country_id=" + countryid + "&minprice="+minprice+"&maxprice="+maxprice+"&minscreen="+minsize+"&maxscreen="+maxsize+"&minram="+minram+"&maxram="+maxram+"&minbattery="+minbattery+"&maxbattery="+maxbattery+"&type="+type;
        Log.d("urlss", url);
        // With a connection, the request is sent at once and the banner ad loads. Without one, the
        // offline panel shows and adView stays null, so the lifecycle methods below skip it.
        if (isNetworkAvailable()) {
            outer.setVisibility(View.GONE);
            getMethod(url);
            adView = (AdView) findViewById(R.id.ad_view);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("014D59C52D19276D6F168B66C9E3157B")
                    .build();
            adView.loadAd(adRequest);

        } else {
            outer.setVisibility(View.VISIBLE);
            LinearLayout l = (LinearLayout) outer.findViewById(R.id.retry);
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getApplicationContext(), "Refreshing...", Toast.LENGTH_SHORT).show();
                    // Each tap re-sends the same stored url; initlizeLIST hides the offline panel
                    // once a response is parsed.
                    getMethod(url);
                }
            });
        }
    }


    public void getMethod(String url) {
        // A null body makes this a plain GET; Volley delivers both listeners on the main thread,
        // so they can touch views directly.
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // parseTypeJSON returns null on any parse or decryption failure. In that case the
                // list is not built and the error text shows, as for a failed request. An empty
                // array gives an empty list, which still goes through initlizeLIST.
                mobileModelList = parseTypeJSON(response);
                if (mobileModelList != null) {
                    initlizeLIST(mobileModelList);
                } else {
                    emptytv.setVisibility(View.VISIBLE);
                    findViewById(R.id.load).setVisibility(View.GONE);
                    emptytv.setText(getString(R.string.searchresults));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request ends in the same state as an unparseable response: loader
                // hidden and the search-results message shown.
                Log.d("Error.Response", error.toString());
                emptytv.setVisibility(View.VISIBLE);
                findViewById(R.id.load).setVisibility(View.GONE);
                emptytv.setText(getString(R.string.searchresults));

            }
        }
        );
        // The first attempt waits 60000 ms. With Volley's default of one retry and a multiplier of
        // 1, the retry waits 120 s, so the error listener can fire after about 180 s.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        MyApplication.getInstance().addToRequestQueue(getRequest, "getRequest");
    }

    /**
     * Reads the "mobilesbrands" array in order, one model per element. Every listed key must be
     * present, because getString and getInt throw JSONException for a missing key. Any exception,
     * including one from decryption, drops the partial list and returns null. An empty array
     * returns an empty list.
     */
    public ArrayList<MobileShortModel> parseTypeJSON(JSONObject response) {
        ArrayList<MobileShortModel> list = new ArrayList<MobileShortModel>();
        try {
            JSONArray array = response.getJSONArray("mobilesbrands");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String mob_id = obj.getString("mob_id");
                String name = obj.getString("name");
                String imageString = obj.getString("image");
                String price = obj.getString("price");
                String pricesymbol = obj.getString("currency_symbol");
                String size = obj.getString("size");
                String camera = obj.getString("camera");
                String ram = obj.getString("ram");
                String battery = obj.getString("battery");
                String sizedetail = obj.getString("sizedetail");
                String cameradetail = obj.getString("cameradetail");
                String ramdetail = obj.getString("ramdetail");
                String batterydetail = obj.getString("batterydetail");

                int available = obj.getInt("available");
                int n = obj.getInt("new");
                String recordsnum = obj.getString("recordsnum");

                // Only mob_id, name, price and currency_symbol are decrypted; the image string and
                // all spec fields go into the model as received.
                MCrypt mcrypt = new MCrypt();
                String mob_id_decrypted = new String(mcrypt.decrypt(mob_id));
                String name_decrypted = new String(mcrypt.decrypt(name));
                // An empty price skips decrypting both price and symbol, giving "0" with an empty
                // symbol; both tests check the same condition.
                if (price.equals("") || price.isEmpty()) {
                    pricedecrypted = "0";
                    pricesymboldecrypted = "";
                } else {
                    // The decrypted bytes are turned into text with the platform default charset.
                    pricedecrypted = new String(mcrypt.decrypt(price));
                    pricesymboldecrypted = new String(mcrypt.decrypt(pricesymbol));
                }

                // The count label is rewritten for every element with the server's recordsnum, so
                // it shows the last element's value and stays unchanged for an empty array. For
                // example, recordsnum "42" shows the found text followed by " (42) ".
                TextView resulttv = (TextView) findViewById(R.id.resultnum);

                resulttv.setText(getString(R.string.found) +" ("+ recordsnum + ") ");
                MobileShortModel mobileModel = new MobileShortModel(mob_id_decrypted, name_decrypted, imageString, pricedecrypted, size, camera, ram, battery, sizedetail, cameradetail, ramdetail, batterydetail, available, n,pricesymboldecrypted,recordsnum);
                list.add(mobileModel);

            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces mList's items with those of the response, so a repeated retry lists them once.
     */
    public void initlizeLIST(ArrayList<MobileShortModel> mBrandModelList) {
        outer.setVisibility(View.GONE);
        findViewById(R.id.load).setVisibility(View.GONE);
        // MobileData wraps the response list, and mList is refilled from its getAllMobiles result;
        // the adapter is built on mList.
        mData = new MobileData(mBrandModelList);
        mList.clear();
        mList.addAll(mData.getAllMobiles());

        mAdapter = new MobileShortAdapter(mList, BudgetMobilesActivity.this, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                Log.d("mm", "clicked position:" + position);
                // Each tap builds a new dialog, centered, sized to its content and with a
                // transparent background, filled with the item's name and its camera, screen,
                // battery and RAM values and details. The position is used to index mList
                // directly.
                final Dialog dialog = new Dialog(BudgetMobilesActivity.this);
                dialog.setContentView(R.layout.showdialog);
                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setTitle("");
                TextView ca1 = (TextView) dialog.findViewById(R.id.ca1);
                TextView ca2 = (TextView) dialog.findViewById(R.id.ca2);
                TextView ra1 = (TextView) dialog.findViewById(R.id.ra1);
                TextView ra2 = (TextView) dialog.findViewById(R.id.ra2);
                TextView sc1 = (TextView) dialog.findViewById(R.id.sc1);
                TextView sc2 = (TextView) dialog.findViewById(R.id.sc2);
                TextView ba1 = (TextView) dialog.findViewById(R.id.ba1);
                TextView ba2 = (TextView) dialog.findViewById(R.id.ba2);
                TextView name = (TextView) dialog.findViewById(R.id.name);
                ImageView close = (ImageView) dialog.findViewById(R.id.close);
                Button ok = (Button) dialog.findViewById(R.id.details);
                ca1.setText(mList.get(position).getCamera());
                sc1.setText(mList.get(position).getSize());
                ba1.setText(mList.get(position).getBattery());
                ra1.setText(mList.get(position).getRam());
                ca2.setText(mList.get(position).getCameradetail());
                sc2.setText(mList.get(position).getSizedetail());
                ba2.setText(mList.get(position).getBatterydetail());
                ra2.setText(mList.get(position).getRamdetail());
                name.setText(mList.get(position).getName());

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens DetailsAct with the decrypted id as the "mob_id" extra; the dialog
                        // is not dismissed here.
                        Intent intent = new Intent(view.getContext(), DetailsAct.class);
                        intent.putExtra("mob_id", mList.get(position).getMob_id());
                        view.getContext().startActivity(intent);
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        });
        // Three columns that scroll vertically; the layout manager, animator and adapter are
        // replaced on every call.
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Set only after the adapter is attached, so text typed before that shows the waiting
        // toast instead of filtering.
        doneloadingbeforesearch = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mobile_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(Color.BLACK);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(Color.GRAY);
        // The keyboard shows a Done action; submitting does nothing extra because filtering
        // already follows each change.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    if (doneloadingbeforesearch) {
                        mAdapter.getFilter().filter(newText);
                    } else
                        Toast.makeText(getApplicationContext(), "انتظر قليلاً حتى انتهاء التحميل...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        return true;
    }

    /**
     * True only when there is an active network that reports itself connected; it is checked once,
     * in onCreate.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onPause() {
        // adView is null when the activity started offline, so each lifecycle method checks it
        // before forwarding pause, resume or destroy.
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
            adView.destroy();
        }
        super.onDestroy();
    }


}
