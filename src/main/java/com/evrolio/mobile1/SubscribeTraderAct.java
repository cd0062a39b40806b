/*
 * Collects a trader's subscription details and posts them to the server, with a country picked
 * from a list fetched at startup. onCreate requests the country list through getMethod. The
 * response goes through parseTypeJSON, which decrypts ids and English names, and then
 * initlizeLIST, which fills the spinner in the saved language and adds a trailing hint entry. The
 * send button runs validateUserData, which stores the field texts in the activity's fields and, if
 * every check passes, calls SendRequest. Its getParams reads those stored fields and the spinner
 * position.
 */
package com.evrolio.mobile1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.evrolio.mobile1.models.Country;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MCrypt;
import com.evrolio.mobile1.utils.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeTraderAct extends AppCompatActivity {

    /**
     * Filled by validateUserData and read later, when the request's getParams builds the form
     * body.
     */
    String ownername,ownermobile2,ownermobile;
    EditText ownernameet,owneraddresset,owneremailet,ownerfacebooket,ownerphoneet,ownermobileet,ownermobile2et;
    SharedPreferences pref;
    String owneraddress,owneremail,ownerfacebook;
    /**
     * Language code from the "My_Lang" setting: "ar" selects Arabic country names, and anything
     * else, including null, selects English.
     */
    String langst;
    Spinner typespin;
    /**
     * Static, so it is shared across instances of this activity; every country response overwrites
     * it, with null when parsing fails.
     */
    public static ArrayList<Country> mobileModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe);
        ownernameet = (EditText) findViewById(R.id.ownername);
        owneraddresset =(EditText)findViewById(R.id.owneraddress);
        ownermobileet = (EditText)findViewById(R.id.ownermobile);
        ownermobile2et =(EditText)findViewById(R.id.ownermobile2);
        owneremailet =(EditText)findViewById(R.id.owneremail);
        ownerfacebooket =(EditText)findViewById(R.id.ownerfacebook);
        typespin =(Spinner)findViewById(R.id.countrysel);
        pref = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);
        langst = pref.getString("My_Lang", null);

                //calling method to get countries
            getMethod(Constants.getCountryList);

        findViewById(R.id.btnsend).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                    validateUserData();
                    }
                });
    }

    /**
     * Checks run in order, and only the first failing field gets an error and focus. Name, address
     * and mobile are required, and mobile must have at least 10 characters (not necessarily
     * digits). Email, second mobile and Facebook are optional and are sent as typed, possibly
     * empty. Last, a country other than the hint must be chosen.
     */
    private void validateUserData(){
         ownername = ownernameet.getText().toString();
         owneraddress = owneraddresset.getText().toString();
         ownermobile = ownermobileet.getText().toString();
         owneremail = owneremailet.getText().toString();
         ownermobile2 = ownermobile2et.getText().toString();
         ownerfacebook = ownerfacebooket.getText().toString();



        if (TextUtils.isEmpty(ownername)) {
            ownernameet.setError("يرجى كتابة اسم تاجر - صاحب المحل");
            ownernameet.requestFocus();
        } else if (TextUtils.isEmpty(owneraddress)) {
            owneraddresset.setError("يرجى  ملئ هذا الحقل");
            owneraddresset.requestFocus();
        }
        else if (TextUtils.isEmpty(ownermobile)) {
            ownermobileet.setError("يرجى كتابة رقم الموبايل الخاص بك");
            ownermobileet.requestFocus();
        }
        else if (ownermobile.length()<10) {
            ownermobileet.setError("يجب أن لا يقل رقم الهاتف عن 10 أرقام");
            ownermobileet.requestFocus();
        }
        // Nothing selected (no country list) or the hint, which sits at index getCount().
        else if (typespin.getSelectedItem() == null || typespin.getSelectedItemPosition() == typespin.getCount()) {
            Toast.makeText(getApplicationContext(), getString(R.string.countryrequired), Toast.LENGTH_SHORT).show();
        }

        else {
            SendRequest();
        }
    }


    /**
     * Posts the stored fields as form parameters to SendTraderSubscriptionRequest.php. It relies
     * on validateUserData having filled those fields first; called any other way, it sends
     * whatever the fields last held, or null.
     */
    public void SendRequest() {

        String  url = Constants.URL_MAIN+"SendTraderSubscriptionRequest.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);

                    // check for error
                    if (obj.getBoolean("error") == true) {
                        Toast.makeText(getApplicationContext(),obj.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(),"تم إرسال طلب اشتراكك بنجاح.سيتم التواصل معكم في أقرب وقت ممكن..", Toast.LENGTH_LONG).show();
                        // The form closes only on success, so a rejected submission keeps the
                        // typed data for another try.
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Connection Error" + error, Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Posting params of the subscription request
                Map<String, String> params = new HashMap<String, String>();
                params.put("trader_name", ownername);
                params.put("trader_address", owneraddress);
                // The country id is the spinner position plus one, not a value from the Country
                // list: the first country (position 0) is sent as "1", the third as "3".
                params.put("country_id", String.valueOf(typespin.getSelectedItemPosition()+1));
                params.put("trader_email", owneremail);
                params.put("trader_phone", ownermobile);
                params.put("trader_phone2", ownermobile2);
                params.put("trader_facebook", ownerfacebook);


                return params;
            }

        };

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq, "getRequest");
    }

    /**
     * Fetches the country list with a 60 second timeout and Volley's default retry count and
     * backoff. A network failure only logs, and a parse failure also leaves the spinner untouched,
     * since initlizeLIST runs only for a non-null list.
     */
    public void getMethod(String URL) {
        JsonObjectRequest commandJsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mobileModelList = parseTypeJSON(response);
                if(mobileModelList != null){
                    initlizeLIST(mobileModelList);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        });
        commandJsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(commandJsonObjReq, "getRequest");

    }
    /**
     * Reads the "countryselect" array into Country objects. Only country_id and engname are
     * decrypted; arabname is kept as received, and image is read but the Country gets null in its
     * place. Any failure on any entry, such as a missing key or a decrypt error, discards the
     * whole list and returns null. An empty array returns an empty list.
     */
    public  ArrayList<Country> parseTypeJSON(JSONObject jsonResponse) {
        ArrayList<Country> list = new ArrayList<Country>();
        try {

            //Get the instance of JSONArray that contains the countries.
            JSONArray jsonArray = jsonResponse.getJSONArray("countryselect");

            for (int i = 0; i<jsonArray.length(); i++) {
                //Create the JSONObject that represents the index in the JSON Array.
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String country_id = jsonObject.getString("country_id");
                String engname = jsonObject.getString("engname");
                String arabname = jsonObject.getString("arabname");
                String image = jsonObject.getString("image");


                //Decrypting the id and the English name retrieved from the database
                MCrypt mCrypt = new MCrypt();
                country_id = new String(mCrypt.decrypt(country_id));
                engname = new String(mCrypt.decrypt(engname));



                list.add(new Country(country_id,engname,arabname,null));
            }
            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }



    List<String> titles;
    ArrayAdapter<String> mAdapter;
    /**
     * Titles follow list order and the hint is appended last, so the hint's index equals the
     * number of countries.
     */
    public void initlizeLIST(ArrayList<Country> mobileList) {
        titles = new ArrayList<>();
        //create a list for spinner
        try {
            if("ar".equals(langst)){
                for(int i=0;i<mobileList.size();i++){
                    titles.add(mobileList.get(i).getArabic_country_name());
                }
                titles.add("اختر الدولة الخاصة بك");
            }else{
                for(int i=0;i<mobileList.size();i++){
                    titles.add(mobileList.get(i).getEnglish_country_name());
                }
                titles.add("Choose your country");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //adapter for spinner
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, titles) {

            @Override
            public int getCount() {
                // Reports one fewer item than titles, so the trailing hint never appears in the
                // dropdown: three countries plus the hint make four titles and a count of 3. The
                // guard keeps the count at 0 if titles ended up empty.
                return (titles.size()>0)?titles.size()-1:titles.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextSize(18);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                ((TextView) v).setGravity(Gravity.CENTER);
                ((TextView) v).setTextSize(16);
                return v;
            }
        };
        mAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        typespin.setAdapter(mAdapter);
        // Index getCount() is one past the visible items, so the closed spinner shows the hint.
        // With three countries this is position 3, which validateUserData treats as no choice.
        typespin.setSelection(mAdapter.getCount()); //display hint

    }
}
