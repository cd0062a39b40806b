/*
 * Signs a user in with e-mail and password and routes them by the group the server returns. When
 * SharedPref already reports a login, onCreate skips the form and uses the group saved in app
 * settings. Otherwise it shows the login half of activity_log and prefills the e-mail from the
 * myemail extra. validateUserData checks the fields before loginUser posts them. A successful
 * reply stores the id through SharedPref and the username, group and trader_id in app settings,
 * then openNext picks the next screen and finishes this one.
 */
package com.evrolio.mobile1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;
import com.evrolio.mobile1.utils.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login form, the "log" section of activity_log. A trader goes on to MyMobileLists, a user of
 * group "3" back to Home.
 */
public class Login extends AppCompatActivity {
    EditText email;
    EditText password;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check comes before setContentView. Returning here leaves no layout set, and
        // openNext finishes the activity anyway.
        if (SharedPref.getInstance(getApplicationContext()).isLoggedIn()) {
            // The saved group is null when none was stored, and openNext treats null like any
            // group other than "3".
            openNext(getSharedPreferences(Constants.APP_SETTINGS, MODE_PRIVATE).getString("group", null));
            return;
        }
        setContentView(R.layout.activity_log);
        findViewById(R.id.reg).setVisibility(View.GONE);
        findViewById(R.id.log).setVisibility(View.VISIBLE);
        email = (EditText) findViewById(R.id.loginEmail);
        password = (EditText) findViewById(R.id.loginPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        // With no myemail extra, setText receives null and the field stays empty.
        email.setText(getIntent().getStringExtra("myemail"));

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateUserData();
            }
        });
        findViewById(R.id.registertxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Register.class));
                // Login is finished when going to Register but kept for ResetPassword, so pressing
                // back from the reset screen returns here.
                finish();
            }
        });
        findViewById(R.id.forgettxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ResetPassword.class));
            }
        });
    }

    private void validateUserData() {
        String mail = email.getText().toString();
        String pass = password.getText().toString();
        // The e-mail is matched untrimmed against Android's address pattern, so a leading or
        // trailing space fails the check.
        if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            email.setError(getString(R.string.acc_enteremail));
            email.requestFocus();
            return;
        }
        // Only emptiness is checked for the password. The checks run in order and stop at the
        // first failure, focusing that field.
        if (TextUtils.isEmpty(pass)) {
            password.setError(getString(R.string.acc_enterpassword));
            password.requestFocus();
            return;
        }
        loginUser(mail, pass);
    }

    private void loginUser(final String mail, final String pass) {
        String url = Constants.URL_MAIN + "UserLogin.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // When the error flag is set, nothing is stored and the form stays
                            // open.
                            if (jObj.getBoolean("error")) {
                                Toast.makeText(getApplicationContext(), jObj.getString("message"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            SharedPref.getInstance(getApplicationContext()).storeUserID(jObj.getString("id"));
                            SharedPreferences.Editor editor = getSharedPreferences(Constants.APP_SETTINGS, MODE_PRIVATE).edit();
                            editor.putString("username", jObj.getString("username"));
                            editor.putString("group", jObj.getString("group"));
                            editor.putString("trader_id", jObj.getString("trader_id"));
                            // commit writes synchronously, so the group is saved before openNext
                            // leaves this screen; apply would write in the background.
                            editor.commit();
                            openNext(jObj.getString("group"));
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("Email", mail);
                params.put("Password", pass);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "getRequest");
    }

    private void openNext(String group) {
        // Only the exact string "3" goes to Home. Any other group, including null, goes to
        // MyMobileLists.
        Class<?> next = "3".equals(group) ? Home.class : MyMobileLists.class;
        startActivity(new Intent(getApplicationContext(), next));
        // Finishing removes Login from the back stack, so pressing back from the next screen does
        // not return to the form.
        finish();
    }
}
