/*
 * Signs up a new user. On start it fetches the country list and fills a spinner whose last entry
 * is a hint in the chosen language; the register button then runs field checks before posting the
 * form. getCountry sends a GET, parseTypeJSON turns the countryselect array into Country objects,
 * and initlizeLIST builds the titles and the adapter and selects the hint.
 * validateUserDataRegister stops at the first failing field; only when every check passes does
 * registerUser post the fields and the push token, and on success it stores the returned id and
 * opens Login with the email. langst is read before getCountry queues its request, so it is
 * already set when initlizeLIST runs.
 */
package com.evrolio.mobile1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.evrolio.mobile1.models.Country;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MCrypt;
import com.evrolio.mobile1.utils.MyApplication;
import com.evrolio.mobile1.utils.SharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends AppCompatActivity{
    EditText firstname;
    EditText lastname;
    EditText email;
    EditText password;
    EditText cpassword;
    EditText phone;
    Button btnRegister;
    TextView login;
    SharedPreferences pref;
    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;
    ArrayAdapter<String> mAdapter;
    /**
     * System vibrator, used for a 100 ms buzz on each failed check.
     */
    Vibrator v;
    /**
     * Stored My_Lang preference; only the value ar selects Arabic country names, and null or any
     * other value gives English.
     */
    String langst;
    Spinner typespin;
    /**
     * Country names in reply order with the hint appended last; the adapter's getCount leaves that
     * last entry out of the dropdown.
     */
    List<String> titles;
    /**
     * Countries from the last parse, or null if it failed; being static it is shared by every
     * instance of this activity.
     */
    public static  ArrayList<Country> mobileModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        findViewById(R.id.log).setVisibility(View.GONE);
        findViewById(R.id.reg).setVisibility(View.VISIBLE);
        firstname = (EditText) findViewById(R.id.registerName);
        lastname = (EditText) findViewById(R.id.registerLastName);
        email = (EditText) findViewById(R.id.registerEmail);
        phone = (EditText) findViewById(R.id.RegisterPhone);
        password = (EditText) findViewById(R.id.password);
        cpassword = (EditText) findViewById(R.id.confirmpassword);
        radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        login = (TextView) findViewById(R.id.logintxt);
        typespin = (Spinner)findViewById(R.id.countrysel);
        pref = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);
        langst = pref.getString("My_Lang", null);
        // The request is asynchronous, so until its reply arrives the spinner has no adapter and
        // no selected item.
        getCountry(Constants.getCountryList);

        v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateUserDataRegister();
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Login.class);
                startActivity(intent);
                finish();
            }
        });

    }
    /**
     * Checks fields in a fixed order: first name, last name, country, phone, phone length, email
     * presence, email format, password, then the confirmation. Each failure marks the field or
     * spinner, vibrates and stops, so only one error is shown at a time.
     */
    private void validateUserDataRegister() {

        String name = firstname.getText().toString();
        String lastname1 = lastname.getText().toString();
        String mail = email.getText().toString();
        String pass = password.getText().toString();
        String cpass = cpassword.getText().toString();
        String phone1 = phone.getText().toString();

        if (TextUtils.isEmpty(name)) {
            firstname.setError("Please enter firstname");
            firstname.requestFocus();
            v.vibrate(100);
            return;
        }


        if (TextUtils.isEmpty(lastname1)) {
            lastname.setError("Please enter lastname");
            lastname.requestFocus();
            v.vibrate(100);
            return;
        }

        // No country list loaded (or an empty one) leaves nothing selected: no request is sent.
        if (typespin.getSelectedItem() == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.countryrequired), Toast.LENGTH_SHORT).show();
            v.vibrate(100);
            return;
        }
        // The hint stays selected until the user picks a country, so a match with either hint
        // string means nothing was chosen. The selected view is marked red with the
        // countryrequired text, and the else branch then skips every later check, so nothing is
        // sent.
        if (typespin.getSelectedItem().equals("Choose your country") || typespin.getSelectedItem().equals("اختر الدولة الخاصة بك")) {
            TextView errorText = (TextView) typespin.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);//just to highlight that this is an error
            errorText.setText(getString(R.string.countryrequired));
            v.vibrate(100);

        }
        else {  if (TextUtils.isEmpty(phone1)) {
            phone.setError("يرجى إدخال رقم الموبايل");
            phone.requestFocus();
            v.vibrate(100);
            return;
        }
        // Only the length is checked here: 9 characters fail and 10 or more pass.
        if (phone1.length()<10) {
            phone.setError("يجب أن لا يقل رقم الموبايل عن 10 أرقام");
            phone.requestFocus();
            v.vibrate(100);
            return;
        }
            if (TextUtils.isEmpty(mail)) {
                email.setError("أدخل الايميل");
                email.requestFocus();
                v.vibrate(100);
                return;
            }
            // The format is tested against Android's built-in Patterns.EMAIL_ADDRESS expression.
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                email.setError("الايميل غير صالح");
                email.requestFocus();
                v.vibrate(100);
                return;
            }

            if (TextUtils.isEmpty(pass)) {
                password.setError("أدخل كلمة السر");
                password.requestFocus();
                v.vibrate(100);
                return;
            }
            // Exact comparison, case and spaces included; an empty confirmation fails here because
            // pass is already known to be non-empty.
            if (!pass.equals(cpass)) {
                password.setError("كلمة السر غير متطابقة");
                password.requestFocus();
                v.vibrate(100);
                return;
            }

            registerUser();

        }

    }

    /**
     * Reads the form at the moment of sending, posts it as form fields, and reacts to the JSON
     * reply's error flag.
     */
    private void registerUser(){
        int selectedId = radioSexGroup.getCheckedRadioButtonId();
        radioSexButton = (RadioButton) findViewById(selectedId);
        final String reg_name = firstname.getText().toString();
        final String reg_lastname = lastname.getText().toString();
        // The username is first and last name joined by one space: A and B give "A B".
        final String reg_username= reg_name + " " + reg_lastname;
        final  String reg_email = email.getText().toString();
        // Read from the confirmation field, which validation has already checked is identical to
        // the password field.
        final  String reg_password = cpassword.getText().toString();
        final  String reg_phone = phone.getText().toString();
        final String gender = radioSexButton.getText().toString();
        // The push token is kept under "regId" in a separate preferences file and is empty if none
        // was saved yet.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        final  String usertoken = pref.getString("regId", "");


        String urlSuffix = "UserRegistration.php";

        String url = Constants.URL_MAIN + urlSuffix;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response);
                            // A reply that is not JSON, or has no error key, throws here and is
                            // reported by the catch below as Connection Error.
                            boolean error = jObj.getBoolean("error");

                            if (!error) {
                                // On success the returned ids value is stored through SharedPref,
                                // and Login opens with the email in the myemail extra.
                                String userId = jObj.getString("ids");
                                SharedPref.getInstance(getApplicationContext()).storeUserID(userId);
                                Intent intent = new Intent(getApplicationContext(),Login.class);
                                intent.putExtra("myemail", reg_email);
                                startActivity(intent);


                            } else {
                                // Login opens only when the message matches exactly; any other
                                // error shows the server's message.
                                Toast.makeText(getApplicationContext(),jObj.getString("message").equals("Email Exists Please Login") ? "هذا الايميل موجود مسبقاً , يرجى تسجيل الدخول" : jObj.getString("message"),Toast.LENGTH_LONG).show();

                                // The same exact message that picks the localized toast also opens
                                // Login with the email.
                                if(jObj.getString("message").equals("Email Exists Please Login")) {
                                    Intent intent = new Intent(getApplicationContext(),Login.class);
                                    intent.putExtra("myemail", reg_email);
                                    startActivity(intent);
                                }   }



                        } catch (JSONException e) {
                            // Parse failures are shown with the exception text appended to
                            // Connection Error.
                            Toast.makeText(getApplicationContext(), "Connection Error" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }


                    }

                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are shown the same way, with the VolleyError text
                // appended.
                Toast.makeText(getApplicationContext(), "Connection Error" + error, Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Firstname", reg_name);
                params.put("Lastname", reg_lastname);
                params.put("Username", reg_username);
                params.put("Password", reg_password);
                params.put("Email",reg_email);
                params.put("Phone", reg_phone);
                params.put("Gender", gender);
                // The spinner position plus one is sent, so the first listed country sends 1 and
                // the third sends 3.
                params.put("Country", String.valueOf(typespin.getSelectedItemPosition()+1));
                // Empty string when no push token was stored.
                params.put("usertoken",usertoken);


                //returning parameter
                return params;
            }

        };

        MyApplication.getInstance().addToRequestQueue(stringRequest,"getRequest");

    }
    /**
     * super finishes this activity, and MainActivity is then started, so back opens MainActivity
     * instead of only closing this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent a = new Intent(this, MainActivity.class);
        startActivity(a);
        finish();

    }
    /**
     * The URL comes from Constants.getCountryList and uses the same 60 000 ms timeout and default
     * retries as the other requests. An error is only logged, so the spinner stays without an
     * adapter and the null-selection check in validation blocks registration.
     */
    public void getCountry(String url){

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mobileModelList = parseTypeJSON(response);
                        if (mobileModelList != null) {
                            initlizeLIST(mobileModelList);

                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());

                    }
                }
        );
        int socketTimeout = 60000;

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        // Adding request to volley request queue
        MyApplication.getInstance().addToRequestQueue(req, "getRequest");

    }
    /**
     * Builds one Country per element of countryselect. The id and the English name are passed
     * through MCrypt.decrypt and wrapped in new String, the Arabic name is kept as received, and
     * null is passed for the last constructor argument. A missing key or a failure during
     * decryption is caught and makes the whole result null, so no spinner is built.
     */
    public ArrayList<Country> parseTypeJSON(JSONObject response)  {

        ArrayList<Country> mobileModelList = new ArrayList<>();

        try {
            JSONArray mobarray = response.getJSONArray("countryselect");
            for(int u=0;u<mobarray.length();u++) {
                // initialize JSON Object with index value
                JSONObject homeobj = mobarray.getJSONObject(u);
                String country_id_t = homeobj.getString("country_id");
                String country_engname = homeobj.getString("engname");
                String country_arabname = homeobj.getString("arabname");
                homeobj.getString("image");

                MCrypt mcrypt = new MCrypt();
                String country_id = new String( mcrypt.decrypt(country_id_t));
                country_engname= new String( mcrypt.decrypt(country_engname));

                mobileModelList.add(new Country(country_id,country_engname,country_arabname,null));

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
     * For example, 3 countries give 4 titles; getCount then reports 3, the dropdown lists only the
     * countries, and the final setSelection(3) selects the hint at the end. With no countries only
     * the hint is present, getCount is 0, and validation then finds no selected item.
     */
    public void initlizeLIST(ArrayList<Country> countries){
        titles = new ArrayList<>();
        try{
            // Comparing from the literal means a null langst falls through to English rather than
            // throwing.
            if("ar".equals(langst)){
                for(int i=0; i<countries.size();i++){
                    titles.add(countries.get(i).getArabic_country_name());

                }
                titles.add("اختر الدولة الخاصة بك");
            }else{
                for(int i=0; i<countries.size();i++){
                    titles.add(countries.get(i).getEnglish_country_name());

                }
                titles.add("Choose your country");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Creating adapter for spinner

        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, titles) {
            @Override
            public int getCount() {
                // the last item is the hint, so it is left out of the list
                return (titles.size() > 0) ? titles.size() - 1 : titles.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner shows its current item in 18sp text.
                View v = super.getView(position, convertView, parent);


                TextView tv = (TextView) v;
                tv.setTextSize(18);

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Dropdown rows are centered and use 16sp, slightly smaller than the closed
                // spinner.
                View v = super.getDropDownView(position, convertView,parent);
                TextView tv = (TextView) v;
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);

                return v;
            }
        };


        // Drop down layout style
        mAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);



// attaching data adapter to spinner
        typespin.setAdapter(mAdapter);
        // making last item in the adapter invisible so as to display the hint
        typespin.setSelection(mAdapter.getCount());
    }
}
