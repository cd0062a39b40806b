/*
 * Lets a user request a password reset by email. The button checks the typed address against
 * Android's email pattern and, only if it matches, posts it to the server's
 * forgetPasswordByEmail.php endpoint through the app-wide Volley queue. The JSON reply decides the
 * outcome: a true "error" flag shows the server's message as a toast, and otherwise a success
 * dialog appears whose confirm button shows a longer toast and leaves the screen. Network failures
 * and unparsable replies both end in a "Connection Error" toast.
 */
package com.evrolio.mobile1;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends AppCompatActivity {
    private EditText et_email,et_password,et_code;
    private AppCompatButton btn_reset;
    private String email;
    private boolean isResetInitiated=false;
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_reset);
        initViews();
    }

    /**
     * Wires only the email field and the reset button, and both ids must exist in password_reset.
     * If either is missing, findViewById returns null and the next line fails.
     */
    private void initViews() {
        btn_reset=findViewById(R.id.btn_reset);
        et_email=findViewById(R.id.et_email);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                email=et_email.getText().toString();
                // The address is read when the button is clicked. An empty or malformed address
                // fails the pattern, so no request is sent, and the error appears on the field,
                // which takes focus.
                if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                {
                    et_email.setError("Enter a valid email");
                    et_email.requestFocus();
                    return;
                }
                SendRequest(email);

            }
        });
    }

    /**
     * Builds a form-encoded POST with the address under the key "Email" and hands it to the shared
     * queue. This method returns at once, and the listeners run later when the reply arrives, so
     * the caller sees no outcome here.
     */
    private void SendRequest(final String useremail) {
        String RESET_URL = Constants.URL_MAIN + "forgetPasswordByEmail.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, RESET_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without a boolean "error" throws here, and the catch below
                            // shows a connection error.
                            boolean error = jsonObject.getBoolean("error");
                            if (error) {
                                // The text comes from the reply's "message" field. If that key is
                                // missing, getString throws and the catch below shows the
                                // connection error instead.
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {

                                new SweetAlertDialog(ResetPassword.this,SweetAlertDialog.SUCCESS_TYPE)
                                        //إرسال إيميل بنجاح
                                        .setTitleText("تنبيه")
                                        .setContentText("سيتم إرسال ايميل لكلمة السر الخاصة بك")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Toast.makeText(getApplicationContext(),"تم إرسال ايميل يحتوي على كلمة سر الخاصة بك على ايميل الخاص بك",Toast.LENGTH_LONG).show();
                                                sDialog.dismissWithAnimation();
                                                // Dismissing the dialog alone would keep the user on
                                                // this screen. onBackPressed finishes it and returns
                                                // them to the previous screen.
                                                onBackPressed();
                                            }
                                        })
                                        .show();



                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Connection Error" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley reports timeouts, lack of connection and non-success HTTP replies
                        // here. The error's text is appended to the toast.
                        Toast.makeText(getApplicationContext(), "Connection Error" + error, Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The key must match what the server script reads. useremail is final so that this
                // anonymous request subclass can capture it.
                params.put("Email", useremail);
                return params;
            }

        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "getRequest");
    }

}
