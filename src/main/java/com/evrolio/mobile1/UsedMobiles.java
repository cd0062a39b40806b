/*
 * Lists used-mobile posts for the user's saved country. onCreate reads the "country" int setting
 * (0 when unset), builds the request URL from Constants.getUserPosts with it, and calls getMethod
 * to fetch the JSON. parseTypeJSON turns the "usedmobiles" array into models, and initlizeLIST
 * hands them to a vertical RecyclerView. A network error or a parse failure shows the noresults
 * text instead.
 */
package com.evrolio.mobile1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evrolio.mobile1.adapters.UsedMobileAdapter;
import com.evrolio.mobile1.models.UsedMobileModel;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.CustomItemClickListener;
import com.evrolio.mobile1.utils.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsedMobiles extends AppCompatActivity {
    /**
     * Static, so the last parsed list is shared across instances of this activity; it is null
     * after a failed parse.
     */
    public static ArrayList<UsedMobileModel> mobileModelList;
    RecyclerView recyclerView;
    UsedMobileAdapter mAdapter;
    TextView emptytv;
    String url;
    SharedPreferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.usedmob);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        emptytv = (TextView)findViewById(R.id.empty);
        pref = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);
        int mycountry_id = pref.getInt("country",0);
        //getting complete url
        url = String.format(Constants.getUserPosts,mycountry_id);
        getMethod(url);

    }

    public void getMethod(String URL) {
        JsonObjectRequest commandJsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response",response.toString());
                // A null result, like a network error, shows the noresults text.
                mobileModelList = parseTypeJSON(response);
                if(mobileModelList != null){
                    initlizeLIST(mobileModelList);
                } else {
                    emptytv.setVisibility(View.VISIBLE);
                    emptytv.setText(getString(R.string.noresults));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
                emptytv.setVisibility(View.VISIBLE);
                emptytv.setText(getString(R.string.noresults));

            }
        });
        // Allows 60 seconds per attempt, with Volley's default retry count and backoff multiplier.
        commandJsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(commandJsonObjReq, "getRequest");

    }
    /**
     * Each array entry must carry all thirteen keys; one missing key makes the whole call return
     * null, which the caller shows as no results. An empty array returns an empty list, which
     * still goes to the adapter, so the noresults text is not shown for it.
     */
    public  ArrayList<UsedMobileModel> parseTypeJSON(JSONObject jsonResponse) {
        ArrayList<UsedMobileModel> list = new ArrayList<UsedMobileModel>();
        try {

            //Get the instance of JSONArray that contains the used mobile posts.
            JSONArray jsonArray = jsonResponse.getJSONArray("usedmobiles");

            for (int i = 0; i<jsonArray.length(); i++) {
                //Create the JSONObject that represents the index in the JSON Array.
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String post_id = jsonObject.getString("post_id");
                String text = jsonObject.getString("text");
                String img1 = jsonObject.getString("image1");
                String img2 = jsonObject.getString("image2");
                String img3 = jsonObject.getString("image3");
                String img4 = jsonObject.getString("image4");
                String img5 = jsonObject.getString("image5");
                String timestamp = jsonObject.getString("timestamp");
                String name = jsonObject.getString("username");
                String user_id = jsonObject.getString("user_id");
                String mobile_id = jsonObject.getString("mob_id");
                String status  = jsonObject.getString("status");
                String currency_symbol = jsonObject.getString("currency_symbol");

                // The constructor takes user_id before the user name, the reverse of the order
                // they are read above.
                list.add(new UsedMobileModel(post_id,text,img1,img2,img3,img4,img5,timestamp,user_id,name,mobile_id,status,currency_symbol));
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
     * Builds a new adapter on every call and replaces the previous one; item clicks only log the
     * tapped position.
     */
    public void initlizeLIST(ArrayList<UsedMobileModel> mobileList) {

        //adapter for the list
        mAdapter = new UsedMobileAdapter(mobileList, this, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Log.d("mm","clicked position:" + position);

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // Asks the freshly attached adapter to bind its rows.
        mAdapter.notifyDataSetChanged();

    }
}
