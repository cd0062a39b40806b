package com.evrolio.mobile1;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evrolio.mobile1.adapters.SectionListDataAdapter;
import com.evrolio.mobile1.models.Section;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MCrypt;
import com.evrolio.mobile1.utils.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Every phone of the stored country, grouped by brand: one titled row of SectionListDataAdapter
 * cards per group. A group's title opens BrandActivity for that brand.
 */
public class MainActivity extends AppCompatActivity {

    LinearLayout groups;
    TextView emptytv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allmobiles);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.allmobiles));
        setSupportActionBar(toolbar);
        groups = (LinearLayout) findViewById(R.id.groups);
        emptytv = (TextView) findViewById(R.id.empty);

        int country = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE).getInt("country", 0);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, Constants.getAllMobile + "?country_id=" + country, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        findViewById(R.id.load).setVisibility(View.GONE);
                        try {
                            showGroups(response.getJSONArray("allmobiles"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
                findViewById(R.id.load).setVisibility(View.GONE);
                showError();
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(req, "getRequest");
    }

    void showError() {
        emptytv.setVisibility(View.VISIBLE);
        emptytv.setText(getString(R.string.searchresults));
    }

    /**
     * Each group is {title_id, title, mobiles}; the mobiles are read like getMobiles.php's items
     * (id, name, price and symbol decrypted, an empty price kept as "0").
     */
    void showGroups(JSONArray all) throws Exception {
        MCrypt mCrypt = new MCrypt();
        for (int g = 0; g < all.length(); g++) {
            JSONObject group = all.getJSONObject(g);
            final String title_id = group.getString("title_id");
            final String title = group.getString("title");
            JSONArray mobiles = group.getJSONArray("mobiles");
            ArrayList<Section> items = new ArrayList<>();
            for (int i = 0; i < mobiles.length(); i++) {
                JSONObject o = mobiles.getJSONObject(i);
                String price = o.getString("price");
                String pricedecrypted = "0", symbol = "";
                if (!price.isEmpty()) {
                    pricedecrypted = new String(mCrypt.decrypt(price));
                    symbol = new String(mCrypt.decrypt(o.getString("currency_symbol")));
                }
                String mob_id = new String(mCrypt.decrypt(o.getString("mob_id")));
                items.add(new Section(mob_id, mob_id, new String(mCrypt.decrypt(o.getString("name"))), o.getString("image"),
                        pricedecrypted, o.getString("size"), o.getString("camera"), o.getString("ram"), o.getString("battery"),
                        o.getString("sizedetail"), o.getString("cameradetail"), o.getString("ramdetail"), o.getString("batterydetail"),
                        o.getInt("new"), o.getInt("available"), symbol));
            }
            View row = getLayoutInflater().inflate(R.layout.allmobiles_row, groups, false);
            TextView itemTitle = (TextView) row.findViewById(R.id.itemTitle);
            itemTitle.setText(title);
            itemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), BrandActivity.class);
                    i.putExtra("title_id", title_id);
                    i.putExtra("name", title);
                    startActivity(i);
                }
            });
            RecyclerView list = (RecyclerView) row.findViewById(R.id.recycler_view_list);
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(new SectionListDataAdapter(this, items));
            groups.addView(row);
        }
    }
}
