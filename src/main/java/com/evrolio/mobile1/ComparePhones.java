/*
 * Shows a side-by-side comparison of two phones: each of two search boxes turns typing into
 * suggestion requests, and picking a suggestion fetches that phone's details and fills one column
 * of text views. A TextWatcher on each box posts a delayed message to that box's Handler, whose
 * callback calls makeApiCall or makeApiCall2; their replies fill stringList or stringList2 and
 * hand that list to the matching AutoSuggestAdapter. A pick formats Constants.getMobileDetails
 * with the phone id and saved country into the shared url field and calls getFirstPhone or
 * getSecondPhone, whose JSON replies go to parseTypeJSON or parseTypeJSON2 to decrypt the name and
 * price and set every label. initi must run before emptyAll and before any listener is wired,
 * since both use the view fields it assigns. The banner and first interstitial load in onCreate
 * only when a network is present, and a Runnable started in onStart and removed in onStop shows or
 * reloads the interstitial on a timer.
 */
package com.evrolio.mobile1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evrolio.mobile1.adapters.AutoSuggestAdapter;
import com.evrolio.mobile1.models.MobileModel;
import com.evrolio.mobile1.models.Search;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MCrypt;
import com.evrolio.mobile1.utils.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose left column (unsuffixed fields) and right column (fields ending in 2) are filled
 * independently; each column has its own search box, adapter, suggestion list, Handler, fetch
 * method and parse method, so a change to one side's handling usually needs the same change on the
 * other.
 */
public class ComparePhones extends AppCompatActivity {

    /**
     * Suggestion adapter for the left search box; it receives stringList through setData after
     * each suggestion reply, and its getObject and getObjectName supply the phone id and label for
     * a picked row.
     */
    AutoSuggestAdapter autoSuggestAdapter;
    AutoSuggestAdapter autoSuggestAdapter2;
    AutoCompleteTextView autoCompleteTextView;
    AutoCompleteTextView autoCompleteTextView2;
    /**
     * Backing list for the left box's suggestions; afterTextChanged empties it on every edit and
     * makeApiCall appends the parsed reply, so it holds at most the results of one request for the
     * current text.
     */
    ArrayList<Search> stringList = new ArrayList<>();
    ArrayList<Search> stringList2 = new ArrayList<>();
    /**
     * Message code both debounce Handlers use; removeMessages with this code cancels the pending
     * lookup before a new one is queued.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 50;
    /**
     * Quiet period in milliseconds after the last keystroke before a suggestion request is sent;
     * typing "pix" with 100 ms between keys sends one request 300 ms after the x.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Debounce Handler for the left box; it is assigned near the end of onCreate, after the
     * TextWatcher that posts to it has been registered.
     */
    private Handler handler;
    private Handler handler2;
    /**
     * Phone id passed in through the "comparemobid" extra; it stays null when the screen is opened
     * without one, and parseTypeJSON and the retry listener check it to tell whether the left
     * phone came from the intent.
     */
    String comparemob_id;
    Toolbar toolbar;
    /**
     * Country code read from the "appsettings" preferences, 0 when never stored; it goes into
     * every details URL and picks the fallback text when a phone has no price.
     */
    int country;
    /**
     * Last price text shown for each column, set by parseTypeJSON and parseTypeJSON2 either to the
     * decrypted price plus currency symbol or to a not-in-store / not-available string.
     */
    String pricedecrypted, pricedecrypted2;
    /**
     * Current interstitial; showInterstitial and onAdClosed swap in a new instance, so this field
     * always points at the ad to be shown next.
     */
    private InterstitialAd mInterstitialAd;
    AdView adView;
    /**
     * Last formatted details URL for either column; both pick listeners overwrite it and the
     * offline retry listeners read it when tapped.
     */
    String url;
    /**
     * Container of the no-network panel with its retry button; it is shown when no connection is
     * found and hidden again once any details reply is parsed.
     */
    LinearLayout outer;
    /**
     * Clear buttons for the two search boxes; hidden at start by initi, shown while a box has
     * text, and hidden again by their own click listeners.
     */
    ImageView del, del2;
    TextView devicetv, devicetv2;
    ImageView phoneimg1, phoneimg2;
    TextView tvsize, tvsizedetail, tvcamera, tvcameradetail, tvram, tvramdetail, tvbatterydetail, tvbattery,
            tvprice, tvlaunch_date, tvnetwork_tech, tvdisplay_protection, tvdisplay_resolution,
            tvbody_build, tvbody_sim, tvplateform_os, tvplateform_chipset, tvplateform_cpu,
            tvmemory_internal, tvcamera_main, tvcamera_selife, tvsound_loudspeaker, tvsound_35mm_jack,
            tvcomms_wlan, tvcomms_bluetooth,
            tvfeatures_sensors, tvbattery_info, tvbattery_charging, tvmisc_colors, tvmisc_sar,
            tvname, tvbody_dimension, tvbody_weight, tvdisplay_type, tvdisplay_size, tvplateform_gpu,
            tvmemory_card_slot, tvcomms_gps, tvcomms_nfs, tvcomms_radio, tvcomms_usb;
    TextView tvsize2, tvsizedetail2, tvcamera2, tvcameradetail2, tvram2, tvramdetail2, tvbatterydetail2, tvbattery2,
            tvprice2, tvlaunch_date2, tvnetwork_tech2, tvdisplay_protection2, tvdisplay_resolution2,
            tvbody_build2, tvbody_sim2, tvplateform_os2, tvplateform_chipset2, tvplateform_cpu2,
            tvmemory_internal2, tvcamera_main2, tvcamera_selife2, tvsound_loudspeaker2, tvsound_35mm_jack2,
            tvcomms_wlan2, tvcomms_bluetooth2,
            tvfeatures_sensors2, tvbattery_info2, tvbattery_charging2, tvmisc_colors2, tvmisc_sar2,
            tvname2, tvbody_dimension2, tvbody_weight2, tvdisplay_type2, tvdisplay_size2, tvplateform_gpu2,
            tvmemory_card_slot2, tvcomms_gps2, tvcomms_nfs2, tvcomms_radio2, tvcomms_usb2;

    /**
     * Wires the whole screen in order: views, empty columns, toolbar, saved country, optional
     * preloaded left phone, ads or retry panel, then the two search boxes with their pick, clear,
     * typing and debounce handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Below Android M the window is told to draw the system bar background and the status bar
        // is set to gray; this runs before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(Color.GRAY);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comparemob);

        // Must come first after the layout is set: emptyAll, the listeners and the parse methods
        // all dereference the fields this assigns.
        initi();

        // Starts with every spec label blank and the features section hidden, so nothing shows
        // until a phone is chosen or preloaded.
        emptyAll();

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle("Compare Phones");
        }

        adView = (AdView) this.findViewById(R.id.ad_view);

        // The country setting is stored app-wide under "appsettings"; the default 0 is used when
        // nothing was ever saved.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);
        country = sharedPreferences.getInt("country", 0);

        // When another screen passes a phone id, the left column is fetched at once without the
        // user searching for it.
        Intent intent = getIntent();
        if (intent.hasExtra("comparemobid")) {

            comparemob_id = intent.getStringExtra("comparemobid");
            // Fills the details URL template with the passed id and the country; for example an id
            // "42" and country 1 both go into the two format slots of Constants.getMobileDetails.
            url = String.format(Constants.getMobileDetails, comparemob_id, country);

            // The features section is revealed before the reply arrives, showing the blank labels
            // until parseTypeJSON fills them.
            findViewById(R.id.fea).setVisibility(View.VISIBLE);

            // With a connection the left phone is requested right away; without one the retry
            // panel is shown and its button requests the same url later.
            if (isNetworkAvailable()) {
                outer.setVisibility(View.GONE);
                getFirstPhone(url);

            } else {

                outer.setVisibility(View.VISIBLE);
                LinearLayout lay = outer.findViewById(R.id.retry);
                lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), "Refreshing...", Toast.LENGTH_SHORT).show();
                        getFirstPhone(url);
                    }
                });
            }

        }

        // A second, independent connectivity check that drives the ads; when offline its retry
        // listener replaces the one set just above on the same view.
        if (isNetworkAvailable()) {
            outer.setVisibility(View.GONE);
            // The interstitial is created and starts loading here so that the timer in onStart has
            // a loaded ad to show later.
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
            // The banner request lists two device ids with AdRequest.Builder.addTestDevice, so
            // those devices receive test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("014D59C52D19276D6F168B66C9E3157B")
                    .build();
            adView.loadAd(adRequest);
        } else {
            outer.setVisibility(View.VISIBLE);
            LinearLayout lay = outer.findViewById(R.id.retry);
            lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "Refreshing...", Toast.LENGTH_SHORT).show();
                    // This listener replaces the one above, so it also fetches the preloaded phone.
                    if (comparemob_id != null) {
                        getFirstPhone(url);
                    }
                }
            });
        }

        // Each box gets its own adapter so the two dropdowns never share rows; the adapter starts
        // empty and is filled by makeApiCall.
        autoSuggestAdapter = new AutoSuggestAdapter(this, android.R.layout.simple_dropdown_item_1line);
        // The dropdown is shown by the widget only after two characters, while the debounce
        // callback still requests suggestions for any non-empty text.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);
        // On a pick the label is set from the suggestion's name and the details are fetched by the
        // suggestion's id, so the left column updates without going through the intent path.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("hhhh", autoSuggestAdapter.getObject(position));
                devicetv.setText(autoSuggestAdapter.getObjectName(position));

                // Overwrites the shared url with the picked phone's id; the country read in
                // onCreate is reused, so a later change of the setting is not seen until the
                // activity is recreated.
                url = String.format(Constants.getMobileDetails, autoSuggestAdapter.getObject(position), country);
                findViewById(R.id.fea).setVisibility(View.VISIBLE);
                getFirstPhone(url);
                // Clearing focus after a pick moves focus away from the box once a phone has been
                // chosen.
                autoCompleteTextView.clearFocus();

            }
        });
        // Right-hand mirror of the left box setup; the only differences are the adapter, list and
        // views it uses and that picks go to getSecondPhone.
        autoSuggestAdapter2 = new AutoSuggestAdapter(this, android.R.layout.simple_dropdown_item_1line);
        autoCompleteTextView2.setThreshold(2);
        autoCompleteTextView2.setAdapter(autoSuggestAdapter2);
        autoCompleteTextView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("hhhh", autoSuggestAdapter2.getObject(position));
                devicetv2.setText(autoSuggestAdapter2.getObjectName(position));

                url = String.format(Constants.getMobileDetails, autoSuggestAdapter2.getObject(position), country);
                findViewById(R.id.fea).setVisibility(View.VISIBLE);
                // Right column details are fetched with the same url field the left column uses,
                // so the url last picked on either side is the one the offline retry reads.
                getSecondPhone(url);
                autoCompleteTextView2.clearFocus();

            }
        });

        // Clearing the text also fires the TextWatcher, which empties stringList and refreshes the
        // left adapter.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView.setText("");
                del.setVisibility(View.GONE);
            }
        });

        del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView2.setText("");
                del2.setVisibility(View.GONE);
            }
        });
        // Every edit of the left box resets the debounce: a pending lookup is cancelled and a new
        // one is queued AUTO_COMPLETE_DELAY later, so bursts of typing send one request.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(autoCompleteTextView.getText())) {
                    stringList.clear();
                    autoSuggestAdapter.notifyDataSetChanged();
                    del.setVisibility(View.GONE);
                }
                del.setVisibility(View.VISIBLE);
                // Removing the pending message before queuing a new one is what makes this a
                // debounce; without it each keystroke would send its own request.
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                        AUTO_COMPLETE_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged for the same edit, so the old
                // suggestions are always dropped here and the dropdown stays empty until the next
                // reply for the new text arrives.
                if (TextUtils.isEmpty(autoCompleteTextView.getText())) {
                    stringList.clear();
                    autoSuggestAdapter.notifyDataSetChanged();
                    del.setVisibility(View.GONE);
                }
                stringList.clear();
                autoSuggestAdapter.notifyDataSetChanged();
            }
        });

        // Runs on the main thread when the delayed message fires; the box is read again at that
        // moment, so the request uses the text as it stands 300 ms after the last edit, and an
        // emptied box sends nothing.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        makeApiCall(autoCompleteTextView.getText().toString());
                    }
                }
                // Returning false lets the Handler fall through to its own handleMessage after
                // this callback.
                return false;
            }
        });

        // Same typing and debounce flow as the left box, posting to handler2 and clearing
        // stringList2.
        autoCompleteTextView2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(autoCompleteTextView2.getText())) {
                    stringList2.clear();
                    autoSuggestAdapter2.notifyDataSetChanged();
                    del2.setVisibility(View.GONE);
                }
                del2.setVisibility(View.VISIBLE);
                handler2.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler2.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                        AUTO_COMPLETE_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(autoCompleteTextView2.getText())) {
                    stringList2.clear();
                    autoSuggestAdapter2.notifyDataSetChanged();
                    del2.setVisibility(View.GONE);
                }
                stringList2.clear();
                autoSuggestAdapter2.notifyDataSetChanged();
            }
        });

        // Debounce callback for the right box; it sends the current non-empty text of
        // autoCompleteTextView2 to makeApiCall2.
        handler2 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(autoCompleteTextView2.getText())) {
                        makeApiCall2(autoCompleteTextView2.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Asks MyApplication.make for suggestions matching text and, on success, rebuilds the left
     * dropdown from a JSON array of objects with mob_id, name and image; errors are ignored,
     * leaving the list as it was.
     */
    private void makeApiCall(String text) {
        MyApplication.make(this, text, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply for text that has since changed is dropped.
                if (!text.equals(autoCompleteTextView.getText().toString())) {
                    return;
                }
                // Each array element becomes a Search row in order; a reply of "[]" adds nothing,
                // and the adapter is then refreshed with an empty list.
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String mobileid = object.getString("mob_id");
                        String name = object.getString("name");
                        String image = object.getString("image");
                        stringList.add(new Search(mobileid, name, image));
                    }
                } catch (JSONException e) {
                    // On a parse error any rows already added stay in stringList and still reach
                    // the adapter below.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //IMPORTANT: set data here and notify
                autoSuggestAdapter.setData(stringList);
                // The adapter is refreshed even when parsing failed, so the dropdown shows
                // whatever was parsed before the error.
                autoSuggestAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Right-hand twin of makeApiCall: the reply is dropped if autoCompleteTextView2 no longer
     * holds text, otherwise its rows go into stringList2 and autoSuggestAdapter2.
     */
    private void makeApiCall2(String text) {
        MyApplication.make(this, text, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Drops a reply whose query no longer matches the right box, so an older request
                // that returns late cannot overwrite newer suggestions.
                if (!text.equals(autoCompleteTextView2.getText().toString())) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String mobileid = object.getString("mob_id");
                        String name = object.getString("name");
                        String image = object.getString("image");
                        stringList2.add(new Search(mobileid, name, image));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //IMPORTANT: set data here and notify
                autoSuggestAdapter2.setData(stringList2);
                // Refresh after setData so the right dropdown redraws with the rows just parsed.
                autoSuggestAdapter2.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Queues a GET for the given details URL and sends the JSON reply to parseTypeJSON, which
     * fills the left column; a failure is only logged and leaves the column unchanged.
     */
    public void getFirstPhone(String url) {

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("Response", response.toString());
                        parseTypeJSON(response);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                });
        // Each attempt may wait 60000 ms (one minute); the retry count and backoff multiplier stay
        // at Volley's defaults.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to requestqueue
        MyApplication.getInstance().addToRequestQueue(jsObjRequest, "getRequest");
    }

    /**
     * Reads the "mobileinfo" array from a details reply and writes each entry's fields into the
     * left column; with several entries the last one's values remain on screen, and with none the
     * column is untouched.
     */
    public ArrayList<MobileModel> parseTypeJSON(JSONObject jsonObject) {
        // The list is never filled, so callers receive an empty list on success and null when
        // parsing throws; the screen itself is updated directly.
        ArrayList<MobileModel> list = new ArrayList<>();
        try {
            String imageurl, encryptedname, encryptedprice, sizemobile, cameramobile, rammobile, batterymobile,
                    sizedetailmobile, cameradetailmobile, rammobiledetail, batterymobiledetail;

            // A reply without "mobileinfo", or any entry lacking one of the keys read below,
            // throws JSONException, which is caught at the end and leaves the labels set so far in
            // place.
            JSONArray jsonArray = jsonObject.getJSONArray("mobileinfo");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                encryptedname = obj.getString("name");
                imageurl = obj.getString("image");
                encryptedprice = obj.getString("price");
                sizemobile = obj.getString("size");
                cameramobile = obj.getString("camera");
                rammobile = obj.getString("ram");
                batterymobile = obj.getString("battery");
                sizedetailmobile = obj.getString("sizedetail");
                cameradetailmobile = obj.getString("cameradetail");
                rammobiledetail = obj.getString("ramdetail");
                batterymobiledetail = obj.getString("batterydetail");
                String tvlaunch_datemobile = obj.getString("launch_date");
                String tvnetwork_techmobile = obj.getString("network_tech");
                String tvbody_dimensionmobile = obj.getString("body_dimension");
                String tvbody_weightmobile = obj.getString("body_weight");
                String tvbody_buildmobile = obj.getString("body_build");
                String tvbody_simmobile = obj.getString("body_sim");
                String tvdisplay_typemobile = obj.getString("display_type");
                // The display size label is taken from the same "size" key as sizemobile above.
                String tvdisplay_sizemobile = obj.getString("size");
                String tvdisplay_resolutionmobile = obj.getString("display_resolution");
                String tvdisplay_protectionmobile = obj.getString("display_protection");
                String tvplateform_osmobile = obj.getString("plateform_os");
                String tvplateform_chipsetmobile = obj.getString("plateform_chipset");
                String tvplateform_cpumobile = obj.getString("plateform_cpu");
                String tvplateform_gpumobile = obj.getString("plateform_gpu");
                String tvmemory_card_slotmobile = obj.getString("memory_card_slot");
                String tvmemory_internalmobile = obj.getString("memory_internal");
                String tvcamera_mainmobile = obj.getString("camera_main");
                String tvcamera_selifemobile = obj.getString("camera_selife");
                String tvsound_loudspeakermobile = obj.getString("sound_loudspeaker");
                String tvsound_35mm_jackmobile = obj.getString("sound_35mm_jack");
                String tvcomms_wlanmobile = obj.getString("comms_wlan");
                String tvcomms_bluetoothmobile = obj.getString("comms_bluetooth");
                String tvcomms_gpsmobile = obj.getString("comms_gps");
                String tvcomms_nfsmobile = obj.getString("comms_nfs");
                String tvcomms_radiomobile = obj.getString("comms_radio");
                String tvcomms_usbmobile = obj.getString("comms_usb");
                String tvfeatures_sensorsmobile = obj.getString("features_sensors");
                String tvbattery_infomobile = obj.getString("battery_info");
                String tvbattery_chargingmobile = obj.getString("battery_charging");
                String tvmisc_colorsmobile = obj.getString("misc_colors");
                String tvmisc_sarmobile = obj.getString("misc_sar");
                String currencysymbol = obj.getString("currency_symbol");
                String available = obj.getString("available");
                // Both the name and a non-zero price arrive encrypted and are turned back into
                // text with MCrypt.decrypt.
                MCrypt mCrypt = new MCrypt();
                String decryptedname = new String(mCrypt.decrypt(encryptedname));
                String decryptedprice;
                // A price of "0" means there is no price to decrypt, and a message is chosen
                // instead: with country 1, available "0" gives notstore and any other value gives
                // notavailable; every other country gives notstore. A price such as an encrypted
                // "299" with symbol "$" shows "299 $".
                if (!encryptedprice.equals("0")) {
                    decryptedprice = new String(mCrypt.decrypt(encryptedprice)) + " " + currencysymbol;
                    pricedecrypted = decryptedprice;
                } else {
                    if (country == 1) {
                        if (available.equals("0")) {
                            decryptedprice = getString(R.string.notstore);
                        } else {
                            decryptedprice = getString(R.string.notavailable);
                        }

                    } else {
                        decryptedprice = getString(R.string.notstore);
                    }
                    pricedecrypted = decryptedprice;
                }
                // The price and the hiding of the retry panel happen per entry, before the image
                // and spec labels.
                tvprice.setText(decryptedprice);
                outer.setVisibility(View.GONE);

                // The decrypted name is shown only for a phone passed in by intent; when the phone
                // came from a search pick, the pick listener already set devicetv from the
                // suggestion.
                if (comparemob_id != null) {

                    devicetv.setText(decryptedname);

                }
                // Glide caches both the source and transformed image on disk, shows
                // progress_animation while loading and noimagephone if the URL fails.
                Glide.with(this)
                        .load(imageurl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.noimagephone)
                        .into(phoneimg1);

                // Each optional spec follows one rule: an empty value leaves the label blank,
                // otherwise a localized heading and a line break precede the value, for example
                // "Technology" then "GSM / LTE" on the next line.
                if (tvnetwork_techmobile.isEmpty()) {
                    tvnetwork_tech.setText("");
                } else {
                    tvnetwork_tech.setText(getString(R.string.technology) + "\n" + tvnetwork_techmobile);
                }

                // Launch date is written as received, with no heading and no empty check.
                tvlaunch_date.setText(tvlaunch_datemobile);
                if (tvdisplay_protectionmobile.isEmpty()) {
                    tvdisplay_protection.setText("");
                } else {
                    tvdisplay_protection.setText(getString(R.string.protection) + "\n" + tvdisplay_protectionmobile);
                }

                if (tvdisplay_resolutionmobile.isEmpty()) {
                    tvdisplay_resolution.setText("");
                } else {
                    tvdisplay_resolution.setText(getString(R.string.resolution) + "\n" + tvdisplay_resolutionmobile);
                }

                if (tvbody_dimensionmobile.isEmpty()) {
                    tvbody_dimension.setText("");
                } else {
                    tvbody_dimension.setText(getString(R.string.dimension) + "\n" + tvbody_dimensionmobile);
                }

                if (tvbody_weightmobile.isEmpty()) {
                    tvbody_weight.setText("");
                } else {
                    tvbody_weight.setText(getString(R.string.bodyweight) + "\n" + tvbody_weightmobile);
                }

                if (tvbody_buildmobile.isEmpty()) {
                    tvbody_build.setText("");
                } else {
                    tvbody_build.setText(getString(R.string.bodybuild) + "\n" + tvbody_buildmobile);
                }

                if (tvbody_simmobile.isEmpty()) {
                    tvbody_sim.setText("");
                } else {
                    tvbody_sim.setText(getString(R.string.bodysim) + "\n" + tvbody_simmobile);
                }

                if (tvplateform_osmobile.isEmpty()) {
                    tvplateform_os.setText("");
                } else {
                    tvplateform_os.setText(getString(R.string.os) + "\n" + tvplateform_osmobile);
                }

                if (tvplateform_chipsetmobile.isEmpty()) {
                    tvplateform_chipset.setText("");
                } else {
                    tvplateform_chipset.setText(getString(R.string.plateformchip) + "\n" + tvplateform_chipsetmobile);
                }

                if (tvplateform_cpumobile.isEmpty()) {
                    tvplateform_cpu.setText("");
                } else {
                    tvplateform_cpu.setText(getString(R.string.plateformcpu) + "\n" + tvplateform_cpumobile);
                }

                if (tvmemory_card_slotmobile.isEmpty()) {
                    tvmemory_card_slot.setText("");
                } else {
                    tvmemory_card_slot.setText(getString(R.string.memorycardslot) + "\n" + tvmemory_card_slotmobile);
                }

                if (tvmemory_internalmobile.isEmpty()) {
                    tvmemory_internal.setText("");
                } else {
                    tvmemory_internal.setText(getString(R.string.memoryinternal) + "\n" + tvmemory_internalmobile);
                }

                // Main and selfie camera text is written as received, without a heading.
                tvcamera_main.setText(tvcamera_mainmobile);
                tvcamera_selife.setText(tvcamera_selifemobile);

                if (tvsound_loudspeakermobile.isEmpty()) {
                    tvsound_loudspeaker.setText("");
                } else {
                    tvsound_loudspeaker.setText(getString(R.string.soundloudspeaker) + "\n" + tvsound_loudspeakermobile);
                }

                if (tvsound_35mm_jackmobile.isEmpty()) {
                    tvsound_35mm_jack.setText("");
                } else {
                    tvsound_35mm_jack.setText(getString(R.string.sound35mm) + "\n" + tvsound_35mm_jackmobile);
                }

                if (tvcomms_wlanmobile.isEmpty()) {
                    tvcomms_wlan.setText("");
                } else {
                    tvcomms_wlan.setText(getString(R.string.commswlan) + "\n" + tvcomms_wlanmobile);
                }

                if (tvcomms_bluetoothmobile.isEmpty()) {
                    tvcomms_bluetooth.setText("");
                } else {
                    tvcomms_bluetooth.setText(getString(R.string.commsbluetooth) + "\n" + tvcomms_bluetoothmobile);
                }

                if (tvcomms_gpsmobile.isEmpty()) {
                    tvcomms_gps.setText("");
                } else {
                    tvcomms_gps.setText(getString(R.string.commsgps) + "\n" + tvcomms_gpsmobile);
                }

                if (tvcomms_nfsmobile.isEmpty()) {
                    tvcomms_nfs.setText("");
                } else {
                    tvcomms_nfs.setText(getString(R.string.commsnfs) + "\n" + tvcomms_nfsmobile);
                }

                if (tvcomms_radiomobile.isEmpty()) {
                    tvcomms_radio.setText("");
                } else {
                    tvcomms_radio.setText(getString(R.string.commsradio) + "\n" + tvcomms_radiomobile);
                }

                if (tvcomms_usbmobile.isEmpty()) {
                    tvcomms_usb.setText("");
                } else {
                    tvcomms_usb.setText(getString(R.string.commsusb) + "\n" + tvcomms_usbmobile);
                }

                if (tvfeatures_sensorsmobile.isEmpty()) {
                    tvfeatures_sensors.setText("");
                } else {
                    tvfeatures_sensors.setText(getString(R.string.featuressensors) + "\n" + tvfeatures_sensorsmobile);
                }

                // Battery info is shown raw, while the charging line below gets a heading.
                tvbattery_info.setText(tvbattery_infomobile);

                if (tvbattery_chargingmobile.isEmpty()) {
                    tvbattery_charging.setText("");
                } else {
                    tvbattery_charging.setText(getString(R.string.batterycharging) + "\n" + tvbattery_chargingmobile);
                }

                // Colors are shown raw, without a heading.
                tvmisc_colors.setText(tvmisc_colorsmobile);

                if (tvmisc_sarmobile.isEmpty()) {
                    tvmisc_sar.setText("");
                } else {
                    tvmisc_sar.setText(getString(R.string.miscsar) + "\n" + tvmisc_sarmobile);
                }

                if (tvdisplay_typemobile.isEmpty()) {
                    tvdisplay_type.setText("");
                } else {
                    tvdisplay_type.setText(getString(R.string.displaytype) + "\n" + tvdisplay_typemobile);
                }
                // Uses the display size read from the "size" key, with the displaysize heading.
                if (tvdisplay_sizemobile.isEmpty()) {
                    tvdisplay_size.setText("");
                } else {
                    tvdisplay_size.setText(getString(R.string.displaysize) + "\n" + tvdisplay_sizemobile);
                }
                if (tvplateform_gpumobile.isEmpty()) {
                    tvplateform_gpu.setText("");
                } else {
                    tvplateform_gpu.setText(getString(R.string.plateformgpu) + "\n" + tvplateform_gpumobile);
                }
            }
            // Returned only after every entry has been written to the screen.
            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught above.
        return null;
    }

    /**
     * Right-column twin of getFirstPhone: same timeout and retry policy, with the reply going to
     * parseTypeJSON2.
     */
    public void getSecondPhone(String url2) {

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url2, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("Response", response.toString());
                        // Logs the full reply before parsing, as the left-hand fetch does.
                        parseTypeJSON2(response);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to requestqueue
        MyApplication.getInstance().addToRequestQueue(jsObjRequest, "getRequest");
    }

    /**
     * Writes a details reply into the right column with the same keys, price rules and heading
     * rules as parseTypeJSON, storing the price text in pricedecrypted2.
     */
    public ArrayList<MobileModel> parseTypeJSON2(JSONObject jsonObject) {
        ArrayList<MobileModel> list = new ArrayList<>();
        try {
            String imageurl, encryptedname, encryptedprice, sizemobile, cameramobile, rammobile, batterymobile,
                    sizedetailmobile, cameradetailmobile, rammobiledetail, batterymobiledetail;

            JSONArray jsonArray = jsonObject.getJSONArray("mobileinfo");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                encryptedname = obj.getString("name");
                imageurl = obj.getString("image");
                encryptedprice = obj.getString("price");
                sizemobile = obj.getString("size");
                cameramobile = obj.getString("camera");
                rammobile = obj.getString("ram");
                batterymobile = obj.getString("battery");
                sizedetailmobile = obj.getString("sizedetail");
                cameradetailmobile = obj.getString("cameradetail");
                rammobiledetail = obj.getString("ramdetail");
                batterymobiledetail = obj.getString("batterydetail");
                String tvlaunch_datemobile = obj.getString("launch_date");
                String tvnetwork_techmobile = obj.getString("network_tech");
                String tvbody_dimensionmobile = obj.getString("body_dimension");
                String tvbody_weightmobile = obj.getString("body_weight");
                String tvbody_buildmobile = obj.getString("body_build");
                String tvbody_simmobile = obj.getString("body_sim");
                String tvdisplay_typemobile = obj.getString("display_type");
                // As on the left, display size comes from the "size" key.
                String tvdisplay_sizemobile = obj.getString("size");
                String tvdisplay_resolutionmobile = obj.getString("display_resolution");
                String tvdisplay_protectionmobile = obj.getString("display_protection");
                String tvplateform_osmobile = obj.getString("plateform_os");
                String tvplateform_chipsetmobile = obj.getString("plateform_chipset");
                String tvplateform_cpumobile = obj.getString("plateform_cpu");
                String tvplateform_gpumobile = obj.getString("plateform_gpu");
                String tvmemory_card_slotmobile = obj.getString("memory_card_slot");
                String tvmemory_internalmobile = obj.getString("memory_internal");
                String tvcamera_mainmobile = obj.getString("camera_main");
                String tvcamera_selifemobile = obj.getString("camera_selife");
                String tvsound_loudspeakermobile = obj.getString("sound_loudspeaker");
                String tvsound_35mm_jackmobile = obj.getString("sound_35mm_jack");
                String tvcomms_wlanmobile = obj.getString("comms_wlan");
                String tvcomms_bluetoothmobile = obj.getString("comms_bluetooth");
                String tvcomms_gpsmobile = obj.getString("comms_gps");
                String tvcomms_nfsmobile = obj.getString("comms_nfs");
                String tvcomms_radiomobile = obj.getString("comms_radio");
                String tvcomms_usbmobile = obj.getString("comms_usb");
                String tvfeatures_sensorsmobile = obj.getString("features_sensors");
                String tvbattery_infomobile = obj.getString("battery_info");
                String tvbattery_chargingmobile = obj.getString("battery_charging");
                String tvmisc_colorsmobile = obj.getString("misc_colors");
                String tvmisc_sarmobile = obj.getString("misc_sar");
                String currencysymbol = obj.getString("currency_symbol");
                String available = obj.getString("available");
                MCrypt mCrypt = new MCrypt();
                String decryptedname = new String(mCrypt.decrypt(encryptedname));
                String decryptedprice;
                // Same fallback as the left column: a "0" price shows notstore or notavailable
                // depending on country and the "available" flag.
                if (!encryptedprice.equals("0")) {
                    decryptedprice = new String(mCrypt.decrypt(encryptedprice)) + " " + currencysymbol;
                    pricedecrypted2 = decryptedprice;
                } else {

                    if (country == 1) {
                        if (available.equals("0")) {
                            decryptedprice = getString(R.string.notstore);
                        } else {
                            decryptedprice = getString(R.string.notavailable);
                        }

                    } else {
                        decryptedprice = getString(R.string.notstore);
                    }
                    pricedecrypted2 = decryptedprice;

                }

                // Unlike the left column, devicetv2 is not set here; its label comes only from the
                // pick listener.
                tvprice2.setText(decryptedprice);
                // Any successful parse on either side hides the shared no-network panel.
                outer.setVisibility(View.GONE);

                // Loads the right phone's picture into phoneimg2 with the same caching,
                // placeholder and error image as the left.
                Glide.with(this)
                        .load(imageurl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.noimagephone)
                        .into(phoneimg2);

                // Same empty-or-heading rule as the left column, applied to the right-hand labels.
                if (tvnetwork_techmobile.isEmpty()) {
                    tvnetwork_tech2.setText("");
                } else {
                    tvnetwork_tech2.setText(getString(R.string.technology) + "\n" + tvnetwork_techmobile);
                }


                // Launch date, cameras, battery info and colors are again written raw without
                // headings.
                tvlaunch_date2.setText(tvlaunch_datemobile);

                if (tvdisplay_protectionmobile.isEmpty()) {
                    tvdisplay_protection2.setText("");
                } else {
                    tvdisplay_protection2.setText(getString(R.string.protection) + "\n" + tvdisplay_protectionmobile);
                }

                if (tvdisplay_resolutionmobile.isEmpty()) {
                    tvdisplay_resolution2.setText("");
                } else {
                    tvdisplay_resolution2.setText(getString(R.string.resolution) + "\n" + tvdisplay_resolutionmobile);
                }

                if (tvbody_dimensionmobile.isEmpty()) {
                    tvbody_dimension2.setText("");
                } else {
                    tvbody_dimension2.setText(getString(R.string.dimension) + "\n" + tvbody_dimensionmobile);
                }

                if (tvbody_weightmobile.isEmpty()) {
                    tvbody_weight2.setText("");
                } else {
                    tvbody_weight2.setText(getString(R.string.bodyweight) + "\n" + tvbody_weightmobile);
                }

                if (tvbody_buildmobile.isEmpty()) {
                    tvbody_build2.setText("");
                } else {
                    tvbody_build2.setText(getString(R.string.bodybuild) + "\n" + tvbody_buildmobile);
                }

                if (tvbody_simmobile.isEmpty()) {
                    tvbody_sim2.setText("");
                } else {
                    tvbody_sim2.setText(getString(R.string.bodysim) + "\n" + tvbody_simmobile);
                }

                if (tvplateform_osmobile.isEmpty()) {
                    tvplateform_os2.setText("");
                } else {
                    tvplateform_os2.setText(getString(R.string.os) + "\n" + tvplateform_osmobile);
                }

                if (tvplateform_chipsetmobile.isEmpty()) {
                    tvplateform_chipset2.setText("");
                } else {
                    tvplateform_chipset2.setText(getString(R.string.plateformchip) + "\n" + tvplateform_chipsetmobile);
                }

                if (tvplateform_cpumobile.isEmpty()) {
                    tvplateform_cpu2.setText("");
                } else {
                    tvplateform_cpu2.setText(getString(R.string.plateformcpu) + "\n" + tvplateform_cpumobile);
                }

                if (tvmemory_card_slotmobile.isEmpty()) {
                    tvmemory_card_slot2.setText("");
                } else {
                    tvmemory_card_slot2.setText(getString(R.string.memorycardslot) + "\n" + tvmemory_card_slotmobile);
                }

                if (tvmemory_internalmobile.isEmpty()) {
                    tvmemory_internal2.setText("");
                } else {
                    tvmemory_internal2.setText(getString(R.string.memoryinternal) + "\n" + tvmemory_internalmobile);
                }

                tvcamera_main2.setText(tvcamera_mainmobile);
                tvcamera_selife2.setText(tvcamera_selifemobile);

                if (tvsound_loudspeakermobile.isEmpty()) {
                    tvsound_loudspeaker2.setText("");
                } else {
                    tvsound_loudspeaker2.setText(getString(R.string.soundloudspeaker) + "\n" + tvsound_loudspeakermobile);
                }

                if (tvsound_35mm_jackmobile.isEmpty()) {
                    tvsound_35mm_jack2.setText("");
                } else {
                    tvsound_35mm_jack2.setText(getString(R.string.sound35mm) + "\n" + tvsound_35mm_jackmobile);
                }

                if (tvcomms_wlanmobile.isEmpty()) {
                    tvcomms_wlan2.setText("");
                } else {
                    tvcomms_wlan2.setText(getString(R.string.commswlan) + "\n" + tvcomms_wlanmobile);
                }

                if (tvcomms_bluetoothmobile.isEmpty()) {
                    tvcomms_bluetooth2.setText("");
                } else {
                    tvcomms_bluetooth2.setText(getString(R.string.commsbluetooth) + "\n" + tvcomms_bluetoothmobile);
                }

                if (tvcomms_gpsmobile.isEmpty()) {
                    tvcomms_gps2.setText("");
                } else {
                    tvcomms_gps2.setText(getString(R.string.commsgps) + "\n" + tvcomms_gpsmobile);
                }

                if (tvcomms_nfsmobile.isEmpty()) {
                    tvcomms_nfs2.setText("");
                } else {
                    tvcomms_nfs2.setText(getString(R.string.commsnfs) + "\n" + tvcomms_nfsmobile);
                }

                if (tvcomms_radiomobile.isEmpty()) {
                    tvcomms_radio2.setText("");
                } else {
                    tvcomms_radio2.setText(getString(R.string.commsradio) + "\n" + tvcomms_radiomobile);
                }

                if (tvcomms_usbmobile.isEmpty()) {
                    tvcomms_usb2.setText("");
                } else {
                    tvcomms_usb2.setText(getString(R.string.commsusb) + "\n" + tvcomms_usbmobile);
                }

                if (tvfeatures_sensorsmobile.isEmpty()) {
                    tvfeatures_sensors2.setText("");
                } else {
                    tvfeatures_sensors2.setText(getString(R.string.featuressensors) + "\n" + tvfeatures_sensorsmobile);
                }

                tvbattery_info2.setText(tvbattery_infomobile);

                if (tvbattery_chargingmobile.isEmpty()) {
                    tvbattery_charging2.setText("");
                } else {
                    tvbattery_charging2.setText(getString(R.string.batterycharging) + "\n" + tvbattery_chargingmobile);
                }

                tvmisc_colors2.setText(tvmisc_colorsmobile);

                if (tvmisc_sarmobile.isEmpty()) {
                    tvmisc_sar2.setText("");
                } else {
                    tvmisc_sar2.setText(getString(R.string.miscsar) + "\n" + tvmisc_sarmobile);
                }

                if (tvdisplay_typemobile.isEmpty()) {
                    tvdisplay_type2.setText("");
                } else {
                    tvdisplay_type2.setText(getString(R.string.displaytype) + "\n" + tvdisplay_typemobile);
                }

                if (tvdisplay_sizemobile.isEmpty()) {
                    tvdisplay_size2.setText("");
                } else {
                    tvdisplay_size2.setText(getString(R.string.displaysize) + "\n" + tvdisplay_sizemobile);
                }

                if (tvplateform_gpumobile.isEmpty()) {
                    tvplateform_gpu2.setText("");
                } else {
                    tvplateform_gpu2.setText(getString(R.string.plateformgpu) + "\n" + tvplateform_gpumobile);
                }
            }
            // Always empty on success; the right column is updated directly on screen.
            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught above.
        return null;
    }

    /**
     * Looks up every view this activity touches and stores it in a field; it must run after
     * setContentView and before emptyAll or any listener.
     */
    public void initi() {
        autoCompleteTextView = findViewById(R.id.searchbtn1);
        autoCompleteTextView2 = findViewById(R.id.searchbtn2);
        tvprice = findViewById(R.id.tprice1);
        tvprice2 = findViewById(R.id.tprice2);
        devicetv = findViewById(R.id.device1);
        devicetv2 = findViewById(R.id.device2);
        del = findViewById(R.id.del);
        del2 = findViewById(R.id.del2);
        // Clear buttons start hidden because both boxes begin empty.
        del.setVisibility(View.GONE);
        del2.setVisibility(View.GONE);
        // Holds the retry panel; the retry LinearLayout is found inside it by id in onCreate.
        outer = findViewById(R.id.netcheck);
        phoneimg1 = findViewById(R.id.phoneimage1);
        phoneimg2 = findViewById(R.id.phoneimage2);
        tvnetwork_tech = findViewById(R.id.network_tech);
        tvlaunch_date = findViewById(R.id.launch_date);
        tvdisplay_protection = findViewById(R.id.display_protection);
        tvdisplay_resolution = findViewById(R.id.display_resolution);
        tvdisplay_type = findViewById(R.id.display_type);
        tvdisplay_size = findViewById(R.id.display_size);
        tvbody_dimension = findViewById(R.id.body_dimension);
        tvbody_weight = findViewById(R.id.body_weight);
        tvbody_build = findViewById(R.id.body_build);
        tvbody_sim = findViewById(R.id.body_sim);
        tvplateform_os = findViewById(R.id.plateform_os);
        tvplateform_chipset = findViewById(R.id.plateform_chipset);
        tvplateform_cpu = findViewById(R.id.plateform_cpu);
        tvplateform_gpu = findViewById(R.id.plateform_gpu);
        tvmemory_card_slot = findViewById(R.id.memory_card_slot);
        tvmemory_internal = findViewById(R.id.memory_internal);
        tvcamera_main = findViewById(R.id.camera_main);
        tvcamera_selife = findViewById(R.id.camera_selife);
        tvsound_loudspeaker = findViewById(R.id.sound_loudspeaker);
        tvsound_35mm_jack = findViewById(R.id.sound_35mm_jack);
        tvcomms_wlan = findViewById(R.id.comms_wlan);
        tvcomms_bluetooth = findViewById(R.id.comms_bluetooth);
        tvcomms_gps = findViewById(R.id.comms_gps);
        tvcomms_nfs = findViewById(R.id.comms_nfs);
        tvcomms_radio = findViewById(R.id.comms_radio);
        tvcomms_usb = findViewById(R.id.comms_usb);
        tvfeatures_sensors = findViewById(R.id.features_sensors);
        tvbattery_info = findViewById(R.id.battery_info);
        tvbattery_charging = findViewById(R.id.battery_charging);
        tvmisc_colors = findViewById(R.id.misc_colors);
        tvmisc_sar = findViewById(R.id.misc_sar);

        // Right-hand labels use the same ids with a 2 suffix.
        tvnetwork_tech2 = findViewById(R.id.network_tech2);
        tvlaunch_date2 = findViewById(R.id.launch_date2);
        tvdisplay_protection2 = findViewById(R.id.display_protection2);
        tvdisplay_resolution2 = findViewById(R.id.display_resolution2);
        tvdisplay_type2 = findViewById(R.id.display_type2);
        tvdisplay_size2 = findViewById(R.id.display_size2);
        tvbody_dimension2 = findViewById(R.id.body_dimension2);
        tvbody_weight2 = findViewById(R.id.body_weight2);
        tvbody_build2 = findViewById(R.id.body_build2);
        tvbody_sim2 = findViewById(R.id.body_sim2);
        tvplateform_os2 = findViewById(R.id.plateform_os2);
        tvplateform_chipset2 = findViewById(R.id.plateform_chipset2);
        tvplateform_cpu2 = findViewById(R.id.plateform_cpu2);
        tvplateform_gpu2 = findViewById(R.id.plateform_gpu2);
        tvmemory_card_slot2 = findViewById(R.id.memory_card_slot2);
        tvmemory_internal2 = findViewById(R.id.memory_internal2);
        tvcamera_main2 = findViewById(R.id.camera_main2);
        tvcamera_selife2 = findViewById(R.id.camera_selife2);
        tvsound_loudspeaker2 = findViewById(R.id.sound_loudspeaker2);
        tvsound_35mm_jack2 = findViewById(R.id.sound_35mm_jack2);
        tvcomms_wlan2 = findViewById(R.id.comms_wlan2);
        tvcomms_bluetooth2 = findViewById(R.id.comms_bluetooth2);
        tvcomms_gps2 = findViewById(R.id.comms_gps2);
        tvcomms_nfs2 = findViewById(R.id.comms_nfs2);
        tvcomms_radio2 = findViewById(R.id.comms_radio2);
        tvcomms_usb2 = findViewById(R.id.comms_usb2);
        tvfeatures_sensors2 = findViewById(R.id.features_sensors2);
        tvbattery_info2 = findViewById(R.id.battery_info2);
        tvbattery_charging2 = findViewById(R.id.battery_charging2);
        tvmisc_colors2 = findViewById(R.id.misc_colors2);
        tvmisc_sar2 = findViewById(R.id.misc_sar2);

    }

    /**
     * Blanks all spec labels in both columns and hides the features section; prices, device names
     * and images are not touched.
     */
    public void emptyAll() {

        // The features section is shown again by the intent path and by each pick listener before
        // the details arrive.
        findViewById(R.id.fea).setVisibility(View.GONE);
        tvnetwork_tech.setText("");
        tvnetwork_tech2.setText("");
        tvlaunch_date.setText("");
        tvdisplay_protection.setText("");
        tvdisplay_resolution.setText("");
        tvbody_dimension.setText("");
        tvbody_weight.setText("");
        tvbody_build.setText("");
        tvbody_sim.setText("");
        tvplateform_os.setText("");
        tvplateform_chipset.setText("");
        tvplateform_cpu.setText("");
        tvmemory_card_slot.setText("");
        tvmemory_internal.setText("");
        tvcamera_main.setText("");
        tvcamera_selife.setText("");
        tvsound_loudspeaker.setText("");
        tvsound_35mm_jack.setText("");
        tvcomms_wlan.setText("");
        tvcomms_bluetooth.setText("");
        tvcomms_gps.setText("");
        tvcomms_nfs.setText("");
        tvcomms_radio.setText("");
        tvcomms_usb.setText("");
        tvfeatures_sensors.setText("");
        tvbattery_info.setText("");
        tvbattery_charging.setText("");
        tvmisc_colors.setText("");
        tvmisc_sar.setText("");
        tvdisplay_type.setText("");
        tvdisplay_size.setText("");
        tvplateform_gpu.setText("");
        tvlaunch_date2.setText("");
        tvdisplay_protection2.setText("");
        tvdisplay_resolution2.setText("");
        tvbody_dimension2.setText("");
        tvbody_weight2.setText("");
        tvbody_build2.setText("");
        tvbody_sim2.setText("");
        tvplateform_os2.setText("");
        tvplateform_chipset2.setText("");
        tvplateform_cpu2.setText("");
        tvmemory_card_slot2.setText("");
        tvmemory_internal2.setText("");
        tvcamera_main2.setText("");
        tvcamera_selife2.setText("");
        tvsound_loudspeaker2.setText("");
        tvsound_35mm_jack2.setText("");
        tvcomms_wlan2.setText("");
        tvcomms_bluetooth2.setText("");
        tvcomms_gps2.setText("");
        tvcomms_nfs2.setText("");
        tvcomms_radio2.setText("");
        tvcomms_usb2.setText("");
        tvfeatures_sensors2.setText("");
        tvbattery_info2.setText("");
        tvbattery_charging2.setText("");
        tvmisc_colors2.setText("");
        tvmisc_sar2.setText("");
        tvdisplay_type2.setText("");
        tvdisplay_size2.setText("");
        tvplateform_gpu2.setText("");

    }

    /**
     * Reports whether the system currently has an active network that is connected; it checks once
     * and does not watch for changes.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // turns into false.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Pauses the banner before the activity itself pauses; adView is checked for null because the
     * banner may not be in the layout.
     */
    @Override
    public void onPause() {

        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The banner resumes after the activity has resumed, mirroring onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The banner is destroyed before the activity finishes tearing down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Timer Handler for the interstitial; onStart replaces it with a fresh one each time the
     * activity becomes visible.
     */
    private Handler mHandler = new Handler();
    /**
     * Each run first reposts itself for five minutes later (300000 ms) and then tries to show the
     * interstitial, so the cycle continues until onStop removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The Runnable reads mHandler at run time, so it reposts on whichever Handler onStart
            // last created, the same one onStop removes it from.
            mHandler.postDelayed(this, 1000 * 60 * 5);
            showInterstitial();
        }
    };

    /**
     * Starts the interstitial timer each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // A fresh Handler on the main thread replaces the one from any earlier start before the
        // first post.
        mHandler = new Handler();
        // first interstitial after a minute, then every five minutes
        mHandler.postDelayed(mRunnable, 1000 * 60);
    }

    /**
     * Stops the timer while the activity is not visible, so no interstitial is shown off screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Removes any pending run of mRunnable, including the one it reposted for itself.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Starts loading the current mInterstitialAd with the same test device list as the banner; it
     * must be called after mInterstitialAd is assigned.
     */
    private void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("014D59C52D19276D6F168B66C9E3157B")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Builds an interstitial with a fixed ad unit and a listener that replaces it after it is
     * closed, so each shown ad is used once.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // After the user closes an ad a new instance is created and loaded, so the next timer
            // run has one ready.
            @Override
            public void onAdClosed() {

                mInterstitialAd = newInterstitialAd();
                loadInterstitial();

            }
        });
        return interstitialAd;
    }

    /**
     * Called by the timer every five minutes after the first minute; a missing or still-loading ad
     * is replaced rather than waited for.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise start loading a new one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // Also covers the case where onCreate was offline and mInterstitialAd was never
            // created.
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }
    }
}
