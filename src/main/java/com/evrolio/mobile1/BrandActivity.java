package com.evrolio.mobile1;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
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

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the phones of the brand given by the "title_id" and "name" extras in a three-column grid.
 * The fab opens the chip filter sheet (MyFabFragment), fab2 the sort choices, and the toolbar
 * search filters the list by name.
 */
public class BrandActivity extends AppCompatActivity implements AAH_FabulousFragment.Callbacks, AAH_FabulousFragment.AnimationListener {

    RecyclerView recyclerView;
    MobileShortAdapter mAdapter;
    ArrayList<MobileShortModel> mList = new ArrayList<MobileShortModel>();
    TextView emptytv;
    MobileData mData;
    String url;
    LinearLayout outer;
    AdView adView;
    Toolbar toolbar;
    MyFabFragment dialogFrag;
    FloatingActionButton fab, fab2;
    private ArrayMap<String, List<String>> applied_filters = new ArrayMap<>();
    Boolean doneloadingbeforesearch = false;
    MobilesSorter mSorter = new MobilesSorter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brandmobilesact);
        findViewById(R.id.load).setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptytv = (TextView) findViewById(R.id.empty);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        outer = (LinearLayout) findViewById(R.id.netcheck);
        adView = (AdView) findViewById(R.id.ad_view);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab2 = (FloatingActionButton) findViewById(R.id.fab2);

        Bundle extras = getIntent().getExtras();
        String title_id = extras.getString("title_id");
        toolbar.setTitle(extras.getString("name"));
        setSupportActionBar(toolbar);

        int cpos = getApplicationContext().getSharedPreferences("appsettings", 0).getInt("country", 0);
        url = String.format(Constants.getMobileBrands, title_id, cpos);

        fab.setVisibility(View.VISIBLE);
        fab2.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!doneloadingbeforesearch)
                    return;
                dialogFrag = MyFabFragment.newInstance();
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!doneloadingbeforesearch)
                    return;
                String[] choices = {getString(R.string.sort_name_az), getString(R.string.sort_name_za),
                        getString(R.string.sort_price_low), getString(R.string.sort_price_high)};
                new AlertDialog.Builder(BrandActivity.this)
                        .setTitle(R.string.sortby)
                        .setItems(choices, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sortList(which);
                            }
                        }).show();
            }
        });

        if (isNetworkAvailable()) {
            outer.setVisibility(View.GONE);
            getMethod(url);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("0177E1C8AD2A0A9DC84A5B6268EB038E")
                    .build();
            adView.loadAd(adRequest);
        } else {
            outer.setVisibility(View.VISIBLE);
            outer.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "Refreshing...", Toast.LENGTH_SHORT).show();
                    getMethod(url);
                }
            });
        }
    }

    public ArrayMap<String, List<String>> getApplied_filters() {
        return applied_filters;
    }

    public MobileData getmData() {
        return mData;
    }

    public void getMethod(String url) {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ArrayList<MobileShortModel> list = parseTypeJSON(response);
                        if (list != null)
                            initlizeLIST(list);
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
        req.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(req, "getRequest");
    }

    /**
     * Reads the "mobilesbrands" array as SearchMobilesActivity does: id, name, price and symbol
     * decrypted, an empty price shown as "0". Any failure returns null.
     */
    public ArrayList<MobileShortModel> parseTypeJSON(JSONObject result) {
        ArrayList<MobileShortModel> model = new ArrayList<>();
        try {
            JSONArray jsonArray = result.getJSONArray("mobilesbrands");
            MCrypt mCrypt = new MCrypt();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                String price = o.getString("price");
                String pricedecrypted = "0", symbol = "";
                if (!price.isEmpty()) {
                    pricedecrypted = new String(mCrypt.decrypt(price));
                    symbol = new String(mCrypt.decrypt(o.getString("currency_symbol")));
                }
                String resultnum = o.getString("recordsnum");
                ((TextView) findViewById(R.id.resultnum)).setText(getString(R.string.found) + " (" + resultnum + ") ");
                model.add(new MobileShortModel(new String(mCrypt.decrypt(o.getString("mob_id"))),
                        new String(mCrypt.decrypt(o.getString("name"))), o.getString("image"), pricedecrypted,
                        o.getString("size"), o.getString("camera"), o.getString("ram"), o.getString("battery"),
                        o.getString("sizedetail"), o.getString("cameradetail"), o.getString("ramdetail"),
                        o.getString("batterydetail"), o.getInt("available"), o.getInt("new"), symbol, resultnum));
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void initlizeLIST(ArrayList<MobileShortModel> mobileModelList) {
        outer.setVisibility(View.GONE);
        findViewById(R.id.load).setVisibility(View.GONE);
        mData = new MobileData(mobileModelList);
        mList.clear();
        mList.addAll(mData.getAllMobiles());

        mAdapter = new MobileShortAdapter(mList, this, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                final Dialog dialog = new Dialog(BrandActivity.this);
                dialog.setContentView(R.layout.showdialog);
                Window window = dialog.getWindow();
                window.setLayout(-2, -2);
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setTitle("");
                MobileShortModel m = mList.get(position);
                ((TextView) dialog.findViewById(R.id.ca1)).setText(m.getCamera());
                ((TextView) dialog.findViewById(R.id.sc1)).setText(m.getSize());
                ((TextView) dialog.findViewById(R.id.ba1)).setText(m.getBattery());
                ((TextView) dialog.findViewById(R.id.ra1)).setText(m.getRam());
                ((TextView) dialog.findViewById(R.id.ca2)).setText(m.getCameradetail());
                ((TextView) dialog.findViewById(R.id.sc2)).setText(m.getSizedetail());
                ((TextView) dialog.findViewById(R.id.ba2)).setText(m.getBatterydetail());
                ((TextView) dialog.findViewById(R.id.ra2)).setText(m.getRamdetail());
                ((TextView) dialog.findViewById(R.id.name)).setText(m.getName());
                ((Button) dialog.findViewById(R.id.details)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent devdet = new Intent(v.getContext(), DetailsAct.class);
                        devdet.putExtra("mob_id", mList.get(position).getMob_id());
                        v.getContext().startActivity(devdet);
                    }
                });
                ((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        doneloadingbeforesearch = true;
    }

    /** 0 name A-Z, 1 name Z-A, 2 price lowest, 3 price highest. */
    void sortList(int which) {
        if (which == 0)
            mSorter.sortMoviesByNameAZ(mList);
        else if (which == 1)
            mSorter.sortMoviesByNameZA(mList);
        else if (which == 2)
            mSorter.sortMobileByPriceLowest(mList);
        else
            mSorter.sortMobileByPriceHighest(mList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The filter sheet hands back the map of chosen chips per category. Each category narrows the
     * list; an empty map shows every phone again.
     */
    @Override
    public void onResult(Object result) {
        if (!(result instanceof ArrayMap))
            return;
        applied_filters = (ArrayMap<String, List<String>>) result;
        List<MobileShortModel> filtered = mData.getAllMobiles();
        for (Map.Entry<String, List<String>> entry : applied_filters.entrySet()) {
            switch (entry.getKey()) {
                case "size":
                    filtered = mData.getSizeFilteredMobiles(entry.getValue(), filtered);
                    break;
                case "battery":
                    filtered = mData.getBatteryFilteredMobiles(entry.getValue(), filtered);
                    break;
                case "ram":
                    filtered = mData.getRamFilteredmobiles(entry.getValue(), filtered);
                    break;
                case "camera":
                    filtered = mData.getCameraFilteredmobiles(entry.getValue(), filtered);
                    break;
            }
        }
        mList.clear();
        mList.addAll(filtered);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOpenAnimationStart() {
    }

    @Override
    public void onOpenAnimationEnd() {
    }

    @Override
    public void onCloseAnimationStart() {
    }

    @Override
    public void onCloseAnimationEnd() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mobile_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        EditText sto = searchView.findViewById(R.id.search_src_text);
        sto.setTextColor(Color.BLACK);
        sto.setHintTextColor(Color.GRAY);
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (doneloadingbeforesearch)
                    mAdapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onPause() {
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
