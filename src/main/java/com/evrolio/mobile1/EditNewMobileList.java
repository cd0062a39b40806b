/*
 * Lets a trader edit one phone listing. The listing's values arrive as Intent extras and fill the
 * price, gifts, warranty, name and colour-count views, and a comma-separated colour string ticks
 * the matching ones of fourteen checkboxes. Pressing the add button rebuilds that colour string
 * and its count from the ticked boxes, then posts everything to the server and returns to
 * MyMobileLists on success. A search box waits for a pause in typing, using a Handler message, and
 * fills its suggestion dropdown from the reply; picking a suggestion shows its name, id and image.
 * The trader id and country come from the appsettings SharedPreferences.
 */
package com.evrolio.mobile1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrolio.mobile1.adapters.AutoSuggestAdapter;
import com.evrolio.mobile1.models.Search;
import com.evrolio.mobile1.models.TraderListModel;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditNewMobileList extends AppCompatActivity {
    /**
     * Trader id from the appsettings preferences; when it is unset it is null, and string
     * concatenation then puts the text "null" into the update URL.
     */
    String traderid;
    int country;
    TextView devicetv;
    TextView selecti;
    ImageView del;
    /**
     * Comma-separated colour names. It starts as the Intent extra, checkedcheck rebuilds it from
     * the ticked boxes before each send, and getParams sends it as it is.
     */
    String colors;
    AutoSuggestAdapter autoSuggestAdapter;
    TextView name;
    ImageView phoneimg1;
    /**
     * Values of the listing being edited, taken from Intent extras in onCreate; each is null when
     * its extra is absent.
     */
    String mobid ,mobname,colornumber,price,gifts,warranty;
    AppCompatCheckBox m1 ,m2 ,m3 ,m4,m5 ,m6, m7, m8, m9, m10, m11, m12, m13 ,m14;
    EditText priceedt,warrantyedt,giftedt;
    TextView colornum,titheadtv;

    Button addbtn;
    /**
     * Number of boxes ticked at the last checkedcheck; it stays 0 until the first send and is
     * posted as colorsnum.
     */
    int countcolors;
    /**
     * Endpoint file name, appended to Constants.URL_MAIN in SendRequest.
     */
    String sendcall = "SendUpdateMobileMarkets.php";

    SharedPreferences pref;
    AutoCompleteTextView autoCompleteTextView;
    /**
     * Suggestion list shared by the text watcher, which clears it, and makeApiCall, which appends
     * parsed results and hands the list to the adapter.
     */
    ArrayList<Search> stringList = new ArrayList<>();
    /**
     * Message code the handler checks. Because pending messages with this code are removed before
     * a new one is posted, only the last change within the delay starts a search.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 50;
    /**
     * Delay in milliseconds between the last text change and the search request.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Created at the end of onCreate. The text watcher reaches it only when the search text
     * changes.
     */
    private Handler handler;
    private Handler mHandler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editmob);
        titheadtv=findViewById(R.id.tithead);
        titheadtv.setText(getString(R.string.editmob));
        // Must run before getcheckedbox below, because that method reads each box's label text.
        checkboxinit();
        pref= getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);
        traderid= pref.getString("trader_id", null);
        // Defaults to 0 when no country has been stored.
        country= pref.getInt("country",0);
        mobid=getIntent().getStringExtra("mobid");
        mobname=getIntent().getStringExtra("mobname");
        colors=getIntent().getStringExtra("colors");
        colornumber =getIntent().getStringExtra("colornum");
        price=getIntent().getStringExtra("price");
        gifts=getIntent().getStringExtra("gifts");
        warranty=getIntent().getStringExtra("warranty");

        priceedt=findViewById(R.id.priceedt);
        giftedt=findViewById(R.id.giftsedt);
        warrantyedt=findViewById(R.id.warranty);
        name=findViewById(R.id.name);
        colornum=findViewById(R.id.colornum);
        priceedt.setText(price);
        giftedt.setText(gifts);
        colornum.setText(colornumber);
        warrantyedt.setText(warranty);
        name.setText(mobname);
        // Ticks the boxes named in the colors extra. The extra must be present, because
        // getcheckedbox splits it without a null check.
        getcheckedbox(colors);
        devicetv=findViewById(R.id.device1);
        selecti=findViewById(R.id.selecti);
        del=findViewById(R.id.del);
        // The clear button stays hidden until text is typed into the search box.
        del.setVisibility(View.GONE);
        phoneimg1=findViewById(R.id.phoneimage1);
        addbtn=findViewById(R.id.addbtn);
        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: checkedcheck sets colors and countcolors, which getParams reads
                // when the request body is built.
                checkedcheck();
                SendRequest();
            }
        });

        autoCompleteTextView =  findViewById(R.id.searchbtn1);
        autoSuggestAdapter = new AutoSuggestAdapter(this,
                android.R.layout.simple_dropdown_item_1line);
        // The dropdown only shows once two characters are typed, although the watcher still
        // schedules a search after one.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);
        autoCompleteTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The adapter's entry at the chosen position fills selecti and devicetv
                        // and gives the image URL for phoneimg1.
                        selecti.setText(autoSuggestAdapter.getObject(position));
                        devicetv.setText(autoSuggestAdapter.getObjectName(position));
                        // Glide shows an animated placeholder while loading, falls back to
                        // noimagephone on failure, and caches on disk.
                        Glide.with(EditNewMobileList.this)
                                .load(autoSuggestAdapter.getObjectImg(position)) // image url
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .placeholder(R.drawable.progress_animation)
                                .error(R.drawable.noimagephone)
                                .into(phoneimg1);  // imageview object
                        autoCompleteTextView.clearFocus();
                    }
                });

        del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text also fires the text watcher, which empties the suggestion
                // list.
                autoCompleteTextView.setText("");
                del.setVisibility(View.GONE);
            }
        });


        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text clears the suggestions and the adapter. The lines after this block
                // run in every case.
                if(TextUtils.isEmpty(autoCompleteTextView.getText())){
                    stringList.clear();
                    autoSuggestAdapter.notifyDataSetChanged();
                    del.setVisibility(View.GONE);
                }
                del.setVisibility(View.VISIBLE);
                // Drops any pending trigger and posts a new one 300 ms out. For example, keys at
                // 0, 100 and 200 ms leave a single trigger at 500 ms, so one search runs per
                // pause.
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                        AUTO_COMPLETE_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(autoCompleteTextView.getText())){
                    stringList.clear();
                    autoSuggestAdapter.notifyDataSetChanged();
                    del.setVisibility(View.GONE);
                }
                // The list is emptied on every change, so a later reply fills a fresh list rather
                // than adding to results for older text.
                stringList.clear();
                autoSuggestAdapter.notifyDataSetChanged();
            }
        });



        // Built in onCreate, so it runs on the main thread's looper. This is where the delayed
        // trigger ends up.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {

                    // The box may have been emptied during the delay; in that case no request is
                    // made.
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {

                        makeApiCall(autoCompleteTextView.getText().toString());
                    }
                }
                // Returning false lets Handler's own handleMessage run as well, which does nothing
                // here.
                return false;
            }
        });

    }

    private void checkboxinit() {

        m1=findViewById(R.id.m1);
        m2=findViewById(R.id.m2);
        m3=findViewById(R.id.m3);
        m4=findViewById(R.id.m4);
        m5=findViewById(R.id.m5);
        m6=findViewById(R.id.m6);
        m7=findViewById(R.id.m7);
        m8=findViewById(R.id.m8);
        m9=findViewById(R.id.m9);
        m10=findViewById(R.id.m10);
        m11=findViewById(R.id.m11);
        m12=findViewById(R.id.m12);
        m13=findViewById(R.id.m13);
        m14=findViewById(R.id.m14);
    }


    /**
     * Rebuilds colors from the ticked boxes in order m1 to m14, with a comma before each name. For
     * example, with boxes labelled "Red" and "Blue" ticked, colors becomes ",Red,Blue" and
     * countcolors becomes 2.
     */
    public void checkedcheck() {
        // Reset so the result reflects only the boxes ticked now, never the extra that came in.
        colors="";
        countcolors=0;
        if(m1.isChecked())
        {
            colors =colors+","+m1.getText().toString();
            countcolors++;
        }
        if(m2.isChecked())
        {
            colors =colors+","+m2.getText().toString();
            countcolors++;
        }
        if(m3.isChecked())
        {
            colors =colors+","+m3.getText().toString();
            countcolors++;
        }
        if(m4.isChecked())
        {
            colors =colors+","+m4.getText().toString();
            countcolors++;
        }
        if(m5.isChecked())
        {
            colors =colors+","+m5.getText().toString();
            countcolors++;
        }
        if(m6.isChecked())
        {
            colors =colors+","+m6.getText().toString();
            countcolors++;
        }
        if(m7.isChecked())
        {
            colors =colors+","+m7.getText().toString();
            countcolors++;
        }
        if(m8.isChecked())
        {
            colors =colors+","+m8.getText().toString();
            countcolors++;
        }
        if(m9.isChecked())
        {
            colors =colors+","+m9.getText().toString();
            countcolors++;
        }
        if(m10.isChecked())
        {
            colors =colors+","+m10.getText().toString();
            countcolors++;
        }
        if(m11.isChecked())
        {
            colors =colors+","+m11.getText().toString();
            countcolors++;
        }
        if(m12.isChecked())
        {
            colors =colors+","+m12.getText().toString();
            countcolors++;
        }
        if(m13.isChecked())
        {
            colors =colors+","+m13.getText().toString();
            countcolors++;
        }
        if(m14.isChecked())
        {
            colors =colors+","+m14.getText().toString();
            countcolors++;
        }

        // With no box ticked, colors stays "", countcolors is 0, and colornum keeps its previous
        // text.
        if(!colors.trim().isEmpty())
        {
            // replaceFirst takes a regex, but "," matches only a literal comma, so just the
            // leading one is removed: ",Red,Blue" becomes "Red,Blue".
            colors=colors.replaceFirst(",","");
            colornum.setText(String.valueOf(countcolors));

        }

    }

    /**
     * Passes the typed text and two listeners to MyApplication.make; the reply is handled below on
     * the listener.
     */
    private void makeApiCall(String text) {
        MyApplication.make(this, text,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply for text that is no longer in the box is dropped.
                        if (!text.equals(autoCompleteTextView.getText().toString())) {
                            return;
                        }
                        try {

                            // The reply must be a JSON array of objects with mob_id, name and
                            // image. A missing key throws at that item; items read before it stay
                            // in the list, because the catch sits outside the loop.
                            JSONArray jsonArray = new JSONArray(response);
                            for(int i = 0 ; i<jsonArray.length(); i++)
                            {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String mobile_id=obj.getString("mob_id");
                                String companyStr=obj.getString("name");
                                String companyimg=obj.getString("image");
                                stringList.add(new Search(mobile_id,companyStr,companyimg));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // Runs even after a parse failure, so the dropdown shows whatever was
                        // parsed before the error.
                        autoSuggestAdapter.setData(stringList);
                        autoSuggestAdapter.notifyDataSetChanged();
                    }


                }, new Response.ErrorListener() {
                    // Search errors are ignored, so the dropdown stays as it was.
                    @Override
                    public void onErrorResponse(VolleyError e) {
                    }
                });
    }

    /**
     * Posts the edited listing. mob_id and trader_id go in the URL query and are also sent as form
     * fields, where the trader id uses the key traderid.
     */
    public void SendRequest()  {

        // The values are concatenated without URL encoding.
        String URL = Constants.URL_MAIN +sendcall+"?mob_id="+mobid+"&trader_id="+traderid ;
        StringRequest request = new StringRequest(Request.Method.POST,URL,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{

                    JSONObject json=new JSONObject(response);
                    // A true "error" flag shows the server's message and keeps the screen open.
                    // Otherwise the screen returns to MyMobileLists and finishes. A body that is
                    // not JSON shows a connection error.
                    Boolean error=json.getBoolean("error");
                    if(error)
                    {
                        Toast.makeText(getApplicationContext(),json.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),getString(R.string.addsuccessfullytomarkets),Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getApplicationContext(), MyMobileLists.class));
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or has no boolean error field, ends up here.
                    Toast.makeText(getApplicationContext(), "Connection Error" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show the Volley error text.
                Toast.makeText(getApplicationContext(), "Connection Error" + error, Toast.LENGTH_SHORT).show();
                error.printStackTrace();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mob_id",mobid);
                params.put("traderid", traderid);
                // country is the int from preferences, sent as text; it is "0" when unset.
                params.put("country_id",String.valueOf(country));
                params.put("colors",colors);
                params.put("colorsnum",String.valueOf(countcolors));
                params.put("price",priceedt.getText().toString());
                params.put("gifts",giftedt.getText().toString());
                params.put("warranty",warrantyedt.getText().toString());

                return params;
            }
        };
        // Shares the "getRequest" queue tag with getMethod.
        MyApplication.getInstance().addToRequestQueue(request, "getRequest");
    }

    /**
     * Fetches a JSON object from url and passes it to parseTypeJSON. On error it hides the view
     * with id load.
     */
    public void getMethod(String url)  {

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());

                        parseTypeJSON(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
                findViewById(R.id.load).setVisibility(View.GONE);

            }
        });
        // 60 s timeout, with Volley's default of one retry and a multiplier of 1, so the retry
        // waits 120 s. That is up to about 180 s before the error listener runs.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(req, "getRequest");
    }




    /**
     * Reads the mobilestraderlist array and, for each item, hides the image and clear button and
     * ticks the boxes named in that item's colors. The returned list is always empty; any
     * exception returns null. Since boxes are only ever ticked, the colours of all items add up.
     */
    public ArrayList<TraderListModel> parseTypeJSON(JSONObject jsonObject) {

        JSONArray jsonArray ;

        ArrayList<TraderListModel> domainArraylist = new ArrayList<>();

        try {

            // A missing mobilestraderlist key throws a JSONException here, and the method returns
            // null.
            jsonArray = jsonObject.getJSONArray("mobilestraderlist");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);

                // Every item must have all of these keys; any missing one stops the loop, and
                // boxes ticked for earlier items stay ticked.
                String mobid = json.getString("mob_id");
                String mobname = json.getString("mob_name");
                String tid = json.getString("trader_id");
                String tname = json.getString("trader_name");
                String timg = json.getString("trader_logo");
                String price = json.getString("price");
                String gifts = json.getString("gifts");
                String colors = json.getString("colors");
                String colornum = json.getString("colorsnum");
                String currency = json.getString("currency_symbol");
                findViewById(R.id.phoneimage1).setVisibility(View.GONE);
                findViewById(R.id.del).setVisibility(View.GONE);
                getcheckedbox(colors);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null ;
        }catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return domainArraylist;
    }

    /**
     * Splits str on commas and compares each part, ignoring case, with every box's label, ticking
     * each match. It never unticks a box. "red,Blue" ticks the boxes labelled Red and Blue, but "
     * Blue" with a leading space matches nothing.
     */
    private void getcheckedbox(String str) {
        String[] strings = str.split(",");
        // One slot for each of the fourteen boxes. Each split part overwrites its slot before the
        // comparisons.
        String vals[] ={"mg1","mg2","mg3","mg4","mg5","mg6","mg7","mg8","mg9","mg10","mg11","mg12","mg13","mg14"};
        for (int i = 0; i < strings.length; i++) {
            vals[i] = strings[i];
            if(vals[i].equalsIgnoreCase(m1.getText().toString()))
            {
                m1.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m2.getText().toString()))
            {
                m2.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m3.getText().toString()))
            {
                m3.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m4.getText().toString()))
            {
                m4.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m5.getText().toString()))
            {
                m5.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m6.getText().toString()))
            {
                m6.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m7.getText().toString()))
            {
                m7.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m8.getText().toString()))
            {
                m8.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m9.getText().toString()))
            {
                m9.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m10.getText().toString()))
            {
                m10.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m11.getText().toString()))
            {
                m11.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m12.getText().toString()))
            {
                m12.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m13.getText().toString()))
            {
                m13.setChecked(true);
            }
            if(vals[i].equalsIgnoreCase(m14.getText().toString()))
            {
                m14.setChecked(true);
            }
        }

    }

    /**
     * Opens MyMobileLists, and then the superclass call finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MyMobileLists.class));
        super.onBackPressed();
    }
}
