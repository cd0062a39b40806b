/*
 * Shows the logged-in trader's mobile listings for the stored country, fetched from the server as
 * JSON into a RecyclerView. onCreate reads the trader id, country and username from the
 * appsettings preferences, wires the profile and new-listing buttons, builds the query URL and, if
 * a network is connected, calls getMethod. getMethod queues a Volley GET whose reply goes through
 * parseTypeJSON and then initlizeLIST. An error, an unparsable reply or an empty list hides the
 * loader and shows the nomobile text. With no network no request is made and the netcheck layout
 * appears instead.
 */
package com.evrolio.mobile1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evrolio.mobile1.adapters.TraderRecyclerViewAdapter;
import com.evrolio.mobile1.models.TraderListModel;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMobileLists extends AppCompatActivity{

    /**
     * Set to the last parsed reply, including null when parsing fails; being public static it is
     * shared with any other code that reads MyMobileLists.mobileModelList.
     */
    public static  ArrayList<TraderListModel> mobileModelList;
    RecyclerView rv;
    LinearLayout outer;
    TextView emptytv;
    TraderRecyclerViewAdapter traderadapter;
    String trader_id;
    /**
     * Stored country id, 0 when the preference is absent; it is sent both in the URL and to the
     * new-listing screen.
     */
    int country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymobilelist);


        rv = (RecyclerView)findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));
        outer= (LinearLayout)findViewById(R.id.netcheck);
        emptytv = (TextView)findViewById(R.id.empty);
        // The loader stays visible until a reply, an error or the no-network branch hides it.
        findViewById(R.id.load).setVisibility(View.VISIBLE);

        SharedPreferences pref = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);
        pref.getString("id", null);
        String user_name = pref.getString("username", null);
        // A missing preference gives null here, and string concatenation in the URL below then
        // writes the text null into the query.
        trader_id= pref.getString("trader_id", null);
        country= pref.getInt("country", 0);
        findViewById(R.id.profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(),UserActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.newmobbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ids go as String extras, so a country of 3 is sent as "3".
                Intent intent= new Intent(getApplicationContext(),AddNewMobileList.class);
                intent.putExtra("traderid",trader_id);
                intent.putExtra("countryid",String.valueOf(country));
                startActivity(intent);
                // Finishing here means this instance and its loaded list are gone once the
                // new-listing screen opens.
                finish();

            }
        });

        TextView welname = (TextView)findViewById(R.id.wel);
        welname.setText(getString(R.string.welcometo)+" "+user_name);
        // For example, trader_id 12 and country 3 give URL_MAIN followed by
        // getTraderMobilesLists.php?trader_id=12&country_id=3; the values are not URL-encoded.
        String url = Constants.URL_MAIN+"getTraderMobilesLists.php?trader_id="+trader_id+"&country_id="+country;
        if (isNetworkAvailable()) {
            getMethod(url);
        } else {
           outer.setVisibility(View.VISIBLE);
            findViewById(R.id.load).setVisibility(View.GONE);

        }
    }
    /**
     * Volley delivers both callbacks on the main thread, so they can change views directly.
     */
    public void getMethod(String url){
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());
                        mobileModelList = parseTypeJSON(response);
                        // A reply that cannot be parsed, or an empty list, shows the nomobile text.
                        if (mobileModelList != null) {
                            initlizeLIST(mobileModelList);

                        }
                        if (mobileModelList == null || mobileModelList.isEmpty()) {
                            findViewById(R.id.load).setVisibility(View.GONE);
                            emptytv.setVisibility(View.VISIBLE);
                            emptytv.setText(getString(R.string.nomobile));
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                        findViewById(R.id.load).setVisibility(View.GONE);
                        emptytv.setVisibility(View.VISIBLE);
                        emptytv.setText(getString(R.string.nomobile));


                    }
                }
        );
        // 60 000 ms timeout for the first attempt, combined with Volley's default retry count and
        // backoff multiplier.
        int socketTimeout = 60000;

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        // Adding request to volley request queue
        MyApplication.getInstance().addToRequestQueue(req, "getRequest");
    }
    /**
     * Turns each element of mobilestraderlist into a TraderListModel, in reply order. All eleven
     * keys are read with getString, so a reply without the array, or one element missing any key,
     * throws, is caught, and makes the whole result null rather than a partial list. An empty
     * array gives an empty list.
     */
    public ArrayList<TraderListModel> parseTypeJSON(JSONObject response)  {

        ArrayList<TraderListModel> mobileModelList = new ArrayList<>();

        try {
            JSONArray mobarray = response.getJSONArray("mobilestraderlist");
            for(int u=0;u<mobarray.length();u++) {
                // initialize JSON Object with index value
                JSONObject homeobj = mobarray.getJSONObject(u);
                String mob_id = homeobj.getString("mob_id");
                String mob_name = homeobj.getString("mob_name");
                String trader_id = homeobj.getString("trader_id");
                String trader_name = homeobj.getString("trader_name");
                String trader_logo = homeobj.getString("trader_logo");
                String price = homeobj.getString("price");
                String gifts= homeobj.getString("gifts");
                String colors= homeobj.getString("colors");
                String colorsnum= homeobj.getString("colorsnum");
                String currency = homeobj.getString("currency_symbol");
                String warranty = homeobj.getString("warranty");

                mobileModelList.add(new TraderListModel(mob_id,mob_name,trader_id,trader_name,trader_logo,price,gifts,colors,colorsnum,currency,warranty));


            }
            return mobileModelList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Hides the netcheck layout and the loader and attaches a new adapter over the given list; the
     * caller runs it for empty lists too and then shows the nomobile text.
     */
    public  void  initlizeLIST(ArrayList<TraderListModel> mobileModelList){
        outer.setVisibility(View.GONE);
       findViewById(R.id.load).setVisibility(View.GONE);
        traderadapter = new TraderRecyclerViewAdapter(this, mobileModelList);
        rv.setAdapter(traderadapter);


    }
    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * returns null when there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
