/*
 * Shows one seller's offer for a device and lets the user contact that seller. onCreate reads the
 * device, seller and country ids from the launching intent and, if a network is up, calls
 * getTradersDetails. The Volley callback passes the JSON to parseTrade, which fills the text views
 * and wires the dial, chat, email, map and social buttons for each field that is not blank.
 * parseTrade also stores the seller name, address and coordinates in fields, which checkpermission
 * later sends to MapActivity. A failed request or no network shows the offline panel, whose retry
 * repeats the same request.
 */
package com.evrolio.mobile1;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.evrolio.mobile1.models.TraderModel;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen fields are written by parseTrade and read by the click handlers, so the values they hold
 * come from the last response parsed.
 */
public class SellerDetails extends AppCompatActivity {
    String trader_id, mobilename, pricesymbol, mob_id;
    int country;
    TextView tradernametv, addresstv, phonetv, emailtv, facebooktv, mobilenametv, pricetv, warrantytv, colorstv, giftdettv, colorstitletv, gifttitletv, viewstv, traderbrandtv;
    LinearLayout outer;
    ImageView traderimageimg;
    String longitude, latitude, trader_name, trader_address;
    ArrayList<TraderModel> mListtrad = new ArrayList<TraderModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sellerdetails);
        Bundle extras = getIntent().getExtras();
        trader_id = extras.getString("trader_id");
        mobilename = extras.getString("mobilename");
        pricesymbol = extras.getString("pricesymbol");
        mob_id = extras.getString("mob_id");
        // getInt gives 0 when the extra is absent, so the query then carries country_id=0.
        country = extras.getInt("country_id");
        outer = (LinearLayout) findViewById(R.id.netcheck);
        tradernametv = (TextView) findViewById(R.id.tradername);
        addresstv = (TextView) findViewById(R.id.address);
        phonetv = (TextView) findViewById(R.id.phone);
        emailtv = (TextView) findViewById(R.id.email);
        facebooktv = (TextView) findViewById(R.id.facebook);
        mobilenametv = (TextView) findViewById(R.id.mobilename);
        pricetv = (TextView) findViewById(R.id.price);
        warrantytv = (TextView) findViewById(R.id.warranty);
        giftdettv = (TextView) findViewById(R.id.giftdet);
        gifttitletv = (TextView) findViewById(R.id.giftstitle);
        colorstitletv = (TextView) findViewById(R.id.colortitle);
        colorstv = (TextView) findViewById(R.id.colorstv);
        viewstv = (TextView) findViewById(R.id.views);
        traderimageimg = (ImageView) findViewById(R.id.traderimage);
        traderbrandtv = (TextView) findViewById(R.id.traderbrand);
        LinearLayout retry = (LinearLayout) outer.findViewById(R.id.retry);
        // Each tap sends a new request; parseTrade hides the offline panel once the offer loads.
        // The panel shows when offline here, or when a request fails.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Refreshing...", Toast.LENGTH_SHORT).show();
                // Builds the same query as the first load, for example mob_id "12", country 3 and
                // trader_id "7" give "?mob_id=12&country_id=3&trader_id=7" after the base URL.
                String geturl = Constants.getTraderDetails + "?mob_id=" + mob_id + "&country_id=" + country + "&trader_id=" + trader_id;
                getTradersDetails(geturl);
            }
        });
        // Online: the panel is hidden and m1 and m2 are shown until parseTrade hides them once
        // data arrives. Offline: no request is sent until retry is tapped.
        if (isNetworkAvailable()) {
            outer.setVisibility(View.GONE);
            findViewById(R.id.m1).setVisibility(View.VISIBLE);
            findViewById(R.id.m2).setVisibility(View.VISIBLE);
            String geturl = Constants.getTraderDetails + "?mob_id=" + mob_id + "&country_id=" + country + "&trader_id=" + trader_id;
            getTradersDetails(geturl);

        } else {
            findViewById(R.id.m1).setVisibility(View.GONE);
            findViewById(R.id.m2).setVisibility(View.GONE);
            outer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends one GET for the offer and hands the JSON body to parseTrade on the main thread.
     * mListtrad gets parseTrade's result, which is null when parsing throws.
     */
    public void getTradersDetails(String Url) {

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, Url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("Response", response.toString());
                // Parsing updates the views directly, so nothing else has to happen here after the
                // call.
                mListtrad = parseTrade(response);


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure swaps the loading views for the offline panel and its retry.
                Log.d("Error.Response", error.toString());
                findViewById(R.id.m1).setVisibility(View.GONE);
                findViewById(R.id.m2).setVisibility(View.GONE);
                outer.setVisibility(View.VISIBLE);

            }
        });

        // The first attempt waits up to 60000 ms, and retries use Volley's default count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request goes into the app-wide queue under the tag "getRequest".
        MyApplication.getInstance().addToRequestQueue(stringRequest, "getRequest");
    }

    /**
     * Reads the "mobilesellerdetails" array and, for each element, redraws the same views. With
     * several elements the last one wins, both on screen and in the name, address and coordinate
     * fields. An empty array skips the loop, so m1 and m2 stay visible and an empty list comes
     * back.
     */
    public ArrayList<TraderModel> parseTrade(JSONObject response) {

        ArrayList<TraderModel> list = new ArrayList<TraderModel>();

        try {
            JSONArray array = response.getJSONArray("mobilesellerdetails");

            for (int i = 0; i < array.length(); i++) {
                JSONObject product = array.getJSONObject(i);

                // getString throws when a key is missing. Control then jumps to the catch, the
                // method returns null, and views already set keep their values.
                trader_name = product.getString("trader_name");
                String traderLogo = product.getString("trader_logo");
                String price = product.getString("price");
                trader_address = product.getString("trader_address");
                String trade_phone = product.getString("trader_phone");
                String email = product.getString("trader_email");
                String facebook = product.getString("trader_facebook");
                String gifts = product.getString("gifts");
                String colors = product.getString("colors");
                longitude = product.getString("longitude");
                latitude = product.getString("latitude");
                String views = product.getString("views");
                String traderbrand = product.getString("trader_brand");
                String phone2 = product.getString("trader_phone2");
                String whatsapp = product.getString("whatsapp");
                String warranty = product.getString("warranty");

                // The loading views are hidden only after every key of an element has been read,
                // so a malformed first element leaves the loading views showing.
                findViewById(R.id.m1).setVisibility(View.GONE);
                findViewById(R.id.m2).setVisibility(View.GONE);
                outer.setVisibility(View.GONE);

                mobilenametv.setText(getString(R.string.nameofdevice) + ": " + mobilename);
                tradernametv.setText(getString(R.string.tradername) + ": " + trader_name);
                // A value counts as missing when it is blank after trim, for example "  ". A
                // missing value hides its view.
                if (!traderbrand.trim().isEmpty()) {
                    traderbrandtv.setVisibility(View.VISIBLE);
                    traderbrandtv.setText(getString(R.string.traderbrand) + ": " + traderbrand);
                } else {
                    traderbrandtv.setVisibility(View.GONE);
                }
                if (!traderLogo.trim().isEmpty()) {
                    // Glide shows the progress drawable while the logo URL loads and then fits the
                    // image inside the view. A blank logo shows the profile2 background instead.
                    Glide.with(SellerDetails.this).load(traderLogo).fitCenter().placeholder(R.drawable.progress_animation).into(traderimageimg);
                    traderimageimg.setVisibility(View.VISIBLE);
                } else {
                    traderimageimg.setBackgroundResource(R.drawable.profile2);
                    traderimageimg.setVisibility(View.VISIBLE);
                }

                if (!price.trim().isEmpty()) {
                    // For example, price "1500" with symbol "$" reads as the price label, two
                    // spaces, then "1500 $".
                    pricetv.setText(getString(R.string.price) + "  " + price + " " + pricesymbol);
                } else {
                    pricetv.setVisibility(View.GONE);


                }

                if (!trader_address.trim().isEmpty()) {
                    addresstv.setText(getString(R.string.address) + ":  " + trader_address);
                } else {
                    addresstv.setVisibility(View.GONE);
                }
                if (!trade_phone.trim().isEmpty()) {
                    phonetv.setText(getString(R.string.phone) + ":  " + trade_phone);
                    findViewById(R.id.phonebtn).setVisibility(View.VISIBLE);
                    // The listener captures this element's number. ACTION_DIAL only fills the
                    // dialer, so no call permission is needed.
                    findViewById(R.id.phonebtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                                    "tel", trade_phone, null));
                            startActivity(intent);
                        }
                    });
                } else {
                    phonetv.setVisibility(View.GONE);
                }

                // Only a non-blank second number shows this button. Otherwise its visibility is
                // left as the layout sets it, and the same holds for the chat and location buttons
                // below.
                if (!phone2.trim().isEmpty()) {

                    findViewById(R.id.phonebtn2).setVisibility(View.VISIBLE);
                    findViewById(R.id.phonebtn2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                                    "tel", phone2, null));
                            startActivity(intent);
                        }
                    });
                }

                if (!whatsapp.trim().isEmpty()) {

                    findViewById(R.id.whatsappbtn).setVisibility(View.VISIBLE);
                    findViewById(R.id.whatsappbtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The application context is passed, which is why
                            // openWhatsAppConversation adds FLAG_ACTIVITY_NEW_TASK.
                            openWhatsAppConversation(getApplicationContext(), whatsapp, "Hi");

                        }
                    });
                }

                if (!email.trim().isEmpty()) {
                    emailtv.setText(getString(R.string.email) + ":  " + email);
                    findViewById(R.id.emailbtn).setVisibility(View.VISIBLE);
                    findViewById(R.id.emailbtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // SENDTO with a mailto URI limits the chooser to email apps. The
                            // subject and body start empty.
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                    "mailto", email, null));
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                            startActivity(Intent.createChooser(sendIntent, "Send email..."));
                        }
                    });
                } else {
                    emailtv.setVisibility(View.GONE);
                }

                // Both coordinates must be non-blank. They stay strings and are handed unchanged
                // to MapActivity.
                if (!longitude.trim().isEmpty() && !latitude.trim().isEmpty()) {
                    findViewById(R.id.locationbtn).setVisibility(View.VISIBLE);
                    findViewById(R.id.locationbtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkpermission();

                        }
                    });
                }

                if (!facebook.trim().isEmpty()) {
                    facebooktv.setText(getString(R.string.facebook) + ":  " + facebook);
                    findViewById(R.id.facebookbtn).setVisibility(View.VISIBLE);
                    findViewById(R.id.facebookbtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            try {
                                // getPackageInfo throws when that package is not installed. The
                                // catch then opens the stored link as a plain ACTION_VIEW,
                                // normally in a browser.
                                getPackageManager()
                                        .getPackageInfo("com.facebook.katana", 0);
                                // With the app installed, the stored link is passed as the href of
                                // the app's own URI scheme.
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + facebook));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                e.printStackTrace();
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
                            }
                            startActivity(intent);
                        }
                    });
                } else {
                    facebooktv.setVisibility(View.GONE);
                }

                if (!gifts.trim().isEmpty()) {
                    giftdettv.setText(getString(R.string.gifts) + ": " + gifts);
                    gifttitletv.setVisibility(View.VISIBLE);
                } else {
                    gifttitletv.setVisibility(View.GONE);
                    giftdettv.setVisibility(View.GONE);
                    findViewById(R.id.sepgift).setVisibility(View.GONE);
                }
                if (!warranty.trim().isEmpty()) {
                    warrantytv.setText(getString(R.string.warranty) + " " + warranty);
                } else {
                    warrantytv.setVisibility(View.GONE);
                }

                if (!colors.trim().isEmpty()) {
                    colorstv.setText(getString(R.string.colors) + ": " + colors);
                    colorstitletv.setVisibility(View.VISIBLE);
                } else {
                    colorstitletv.setVisibility(View.GONE);
                    colorstv.setVisibility(View.GONE);
                    findViewById(R.id.sepcolor).setVisibility(View.GONE);
                }
                // The view count is always shown, even when blank.
                viewstv.setText(getString(R.string.viewtxt) + " " + views);
            }
            return list;

        } catch (JSONException je) {

            je.printStackTrace();

        } catch (Exception c) {

            c.printStackTrace();
        }
        return null;
    }

    /**
     * True only when there is an active network and it reports being connected. A network that is
     * still connecting counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Opens a WhatsApp chat with the given number, prefilled with the message.
    public static void openWhatsAppConversation(Context context, String number, String message) {

        number = number.replace(" ", "").replace("+", "");

        Intent sendIntent = new Intent("android.intent.action.MAIN");
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // Targets the app's conversation activity by name, so startActivity throws
        // ActivityNotFoundException when that activity is not present.
        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
        sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }


    /**
     * Opens the map for the seller's stored coordinates, name and address once fine location is
     * granted. Until then each tap asks for the permission with request code 2 and shows a toast,
     * and the map opens only on a later tap after the grant.
     */
    private void checkpermission() {

        try {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                Toast.makeText(this, "يرجى السماح باستخدام خاصية تحديد الموقع و الضغط مرة آخرى على الزر  للمتابعة..", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                intent.putExtra("lon", longitude);
                intent.putExtra("lat", latitude);
                intent.putExtra("name", trader_name);
                intent.putExtra("address", trader_address);
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
