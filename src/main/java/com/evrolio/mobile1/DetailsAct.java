/*
 * Shows one phone's details for the country saved in settings, and lets the user favourite it,
 * compare it, view its 360 image or open a seller. onCreate wires up the views and fires two
 * independent Volley requests. getJson routes each response by its details flag either to
 * parseDetails, which fills the name, price, image and spec list, or to parseTraders, which
 * refills the traders list that backs the adapter. mobilename, imageurl and vrimage start empty
 * and are set only by parseDetails, so the favourite, seller and 360 buttons use empty values if
 * tapped before that response arrives.
 */
package com.evrolio.mobile1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.evrolio.mobile1.adapters.TradersAdapter;
import com.evrolio.mobile1.models.MobileModel;
import com.evrolio.mobile1.models.TraderModel;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.FavSharedPreference;
import com.evrolio.mobile1.utils.MCrypt;
import com.evrolio.mobile1.utils.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One phone for the stored country: name, image, price and specs from getMobileDetails, the
 * traders selling it from getAllTraders, and the favourite, compare and 360 view buttons.
 */
public class DetailsAct extends AppCompatActivity {

    // Spec keys of getMobileDetails and the labels ComparePhones shows them with (0: shown raw).
    static final String[] SPEC_KEYS = {"network_tech", "launch_date", "display_type", "size",
            "display_resolution", "display_protection", "body_dimension", "body_weight", "body_build",
            "body_sim", "plateform_os", "plateform_chipset", "plateform_cpu", "plateform_gpu",
            "memory_card_slot", "memory_internal", "camera_main", "camera_selife", "sound_loudspeaker",
            "sound_35mm_jack", "comms_wlan", "comms_bluetooth", "comms_gps", "comms_nfs", "comms_radio",
            "comms_usb", "features_sensors", "battery_info", "battery_charging", "misc_colors", "misc_sar"};
    /**
     * Must keep the same length (31) and order as SPEC_KEYS, because index k of one labels index k
     * of the other. For example, k=3 pairs "size" with displaysize, and k=1 pairs launch_date with
     * 0.
     */
    static final int[] SPEC_LABELS = {R.string.technology, 0, R.string.displaytype, R.string.displaysize,
            R.string.resolution, R.string.protection, R.string.dimension, R.string.bodyweight, R.string.bodybuild,
            R.string.bodysim, R.string.os, R.string.plateformchip, R.string.plateformcpu, R.string.plateformgpu,
            R.string.memorycardslot, R.string.memoryinternal, 0, 0, R.string.soundloudspeaker,
            R.string.sound35mm, R.string.commswlan, R.string.commsbluetooth, R.string.commsgps, R.string.commsnfs,
            R.string.commsradio, R.string.commsusb, R.string.featuressensors, 0, R.string.batterycharging, 0,
            R.string.miscsar};

    String mob_id, mobilename = "", imageurl = "", vrimage = "";
    /**
     * Holds the country id from settings, or 0 when none is saved. It is sent with both requests
     * and passed to SellerDetails as an int extra.
     */
    int country;
    TextView nametv, pricetv, sellerstv;
    ImageView phoneimg;
    Button favbtn;
    LinearLayout specs;
    ListView traderslist;
    ArrayList<TraderModel> traders = new ArrayList<>();
    FavSharedPreference favSharedPreference = new FavSharedPreference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailsact);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // SectionListDataAdapter passes the id as a CharSequence, the other callers as a String.
        mob_id = String.valueOf(getIntent().getCharSequenceExtra("mob_id"));
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.APP_SETTINGS, MODE_PRIVATE);
        country = sharedPreferences.getInt("country", 0);

        nametv = findViewById(R.id.name);
        pricetv = findViewById(R.id.price);
        phoneimg = findViewById(R.id.image);
        specs = findViewById(R.id.specs);
        sellerstv = findViewById(R.id.sellers);
        favbtn = findViewById(R.id.favbtn);
        traderslist = findViewById(R.id.traderslist);
        // The adapter is given the traders list itself. parseTraders clears and refills that same
        // list instead of replacing it, then notifies the adapter.
        traderslist.setAdapter(new TradersAdapter(this, R.layout.traderrow, traders));
        traderslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TraderModel trader = traders.get(position);
                Intent intent = new Intent(DetailsAct.this, SellerDetails.class);
                intent.putExtra("trader_id", trader.getTrader_id());
                intent.putExtra("mobilename", mobilename);
                // The currency symbol is taken per trader, so each seller screen shows the symbol
                // that trader's row carried.
                intent.putExtra("pricesymbol", trader.getCurrency_symbol());
                intent.putExtra("mob_id", mob_id);
                intent.putExtra("country_id", country);
                startActivity(intent);
            }
        });

        // Sets the button's text and icon from the stored favourites before any tap.
        showFavorite();
        favbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileModel mobile = new MobileModel(mob_id, mobilename, imageurl);
                // The toggle reads the stored favourites again on each tap instead of caching a
                // flag, so it reflects changes made on other screens.
                if (isFavorite()) {
                    favSharedPreference.removeFavorite(getApplicationContext(), mobile);
                    Toast.makeText(getApplicationContext(), getString(R.string.remove_favr), Toast.LENGTH_SHORT).show();
                } else {
                    favSharedPreference.addFavorite(getApplicationContext(), mobile);
                    Toast.makeText(getApplicationContext(), getString(R.string.add_favr), Toast.LENGTH_SHORT).show();
                }
                showFavorite();
            }
        });
        findViewById(R.id.comparebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsAct.this, ComparePhones.class);
                intent.putExtra("comparemobid", mob_id);
                startActivity(intent);
            }
        });
        findViewById(R.id.vrbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsAct.this, PhoneViewAct.class);
                intent.putExtra("vrimage", vrimage);
                startActivity(intent);
            }
        });

        // The two requests run independently and may answer in either order. Each parser touches
        // only its own views.
        getJson(String.format(Constants.getMobileDetails, mob_id, country), true);
        // The traders call builds a query string, while the details call uses a format pattern.
        // Both carry mob_id and country.
        getJson(Constants.getAllTraders + "?mob_id=" + mob_id + "&country_id=" + country, false);
    }

    boolean isFavorite() {
        ArrayList<MobileModel> favorites = favSharedPreference.getFavorites(getApplicationContext());
        // A null list means nothing is stored, which counts as not a favourite. The probe holds
        // only mob_id, with null name and image, so contains finds an entry only if MobileModel
        // equality ignores those two.
        return favorites != null && favorites.contains(new MobileModel(mob_id, null, null));
    }

    void showFavorite() {
        boolean favorite = isFavorite();
        favbtn.setText(favorite ? R.string.removefromfav : R.string.addtofav);
        favbtn.setCompoundDrawablesWithIntrinsicBounds(favorite ? R.drawable.heart_red : R.drawable.heart_grey, 0, 0, 0);
    }

    /**
     * The details flag picks the parser. On failure the error is only logged, and the screen keeps
     * its current values.
     */
    void getJson(String url, final boolean details) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (details) {
                            parseDetails(response);
                        } else {
                            parseTraders(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        });
        MyApplication.getInstance().addToRequestQueue(request, "getRequest");
    }

    void parseDetails(JSONObject response) {
        try {
            JSONArray array = response.getJSONArray("mobileinfo");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                MCrypt mCrypt = new MCrypt();
                // If mobileinfo holds several entries, each pass overwrites the same views and
                // fields, so the last entry wins.
                mobilename = new String(mCrypt.decrypt(obj.getString("name")));
                imageurl = obj.getString("image");
                String price = obj.getString("price");
                // The price rule of ComparePhones: "0" is no price, told apart only in country 1.
                if (!price.equals("0")) {
                    // For example, a decrypted price 250 with currency_symbol $ shows "250 $".
                    pricetv.setText(new String(mCrypt.decrypt(price)) + " " + obj.getString("currency_symbol"));
                } else if (country == 1 && !obj.getString("available").equals("0")) {
                    pricetv.setText(R.string.notavailable);
                } else {
                    pricetv.setText(R.string.notstore);
                }
                nametv.setText(mobilename);
                Glide.with(this).load(imageurl).fitCenter()
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.noimagephone)
                        .into(phoneimg);

                // Cleared before refilling so that a repeated response does not duplicate the spec
                // rows.
                specs.removeAllViews();
                for (int k = 0; k < SPEC_KEYS.length; k++) {
                    // optString returns "" for a missing key, so specs the server omits add no
                    // row.
                    String value = obj.optString(SPEC_KEYS[k]);
                    if (!value.isEmpty()) {
                        TextView spec = new TextView(this);
                        spec.setPadding(0, 8, 0, 8);
                        // A label of 0 shows the value alone; for example, launch_date gives just
                        // its value. Otherwise the row shows the label, a newline, then the value,
                        // as with size under displaysize.
                        spec.setText(SPEC_LABELS[k] == 0 ? value : getString(SPEC_LABELS[k]) + "\n" + value);
                        specs.addView(spec);
                    }
                }
                vrimage = obj.optString("vrimage");
                // The 360 button is hidden when vrimage is missing or only whitespace.
                findViewById(R.id.vrbtn).setVisibility(vrimage.trim().isEmpty() ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void parseTraders(JSONObject response) {
        // Cleared before parsing, so a failure partway through the array leaves only the traders
        // read before it.
        traders.clear();
        try {
            JSONArray array = response.getJSONArray("mobiletraders");
            for (int i = 0; i < array.length(); i++) {
                JSONObject t = array.getJSONObject(i);
                // Every field is read with getString, so one missing key throws and stops the loop
                // at that trader.
                traders.add(new TraderModel(t.getString(TraderModel.TAG_trader_id), t.getString(TraderModel.TAG_trader_name),
                        t.getString(TraderModel.TAG_trader_logo), t.getString(TraderModel.TAG_price),
                        t.getString(TraderModel.TAG_trader_address), t.getString(TraderModel.TAG_trader_phone),
                        t.getString(TraderModel.TAG_trader_email), t.getString(TraderModel.TAG_gifts),
                        t.getString(TraderModel.TAG_colors), t.getString(TraderModel.TAG_longitude),
                        t.getString(TraderModel.TAG_latitude), t.getString(TraderModel.TAG_trader_facebook),
                        t.getString(TraderModel.TAG_colorsnum), t.getString("currency_symbol")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the catch, so a failed parse that added no traders still shows
        // nosellers.
        sellerstv.setText(traders.isEmpty() ? R.string.nosellers : R.string.sellers);
        ((TradersAdapter) traderslist.getAdapter()).notifyDataSetChanged();
    }
}
