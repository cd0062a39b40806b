/*
 * Collects a name, e-mail and message and posts them as form fields to getReviewAllServices. Only
 * the message is required; the name and e-mail are trimmed and sent even when empty. The server's
 * JSON reply decides the outcome: when its error flag is set, its message is shown and the form
 * stays; otherwise a thanks toast appears and the screen closes.
 */
package com.evrolio.mobile1;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's name, e-mail and message to getReviewAllServices.
 */
public class Feedback extends AppCompatActivity {

    private EditText nameet, emailet, messageet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        nameet = findViewById(R.id.feedbackname);
        emailet = findViewById(R.id.feedbackemail);
        messageet = findViewById(R.id.feedbackmessage);
        AppCompatButton send = findViewById(R.id.feedbacksend);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageet.getText().toString().trim();
                // Because the message is trimmed first, a message of only whitespace counts as
                // empty.
                if (message.isEmpty()) {
                    messageet.setError(getString(R.string.feedbackempty));
                    messageet.requestFocus();
                    return;
                }
                SendRequest(nameet.getText().toString().trim(), emailet.getText().toString().trim(), message);
            }
        });
    }

    /**
     * The three values are final so that the getParams override can read them when Volley builds
     * the request body.
     */
    private void SendRequest(final String name, final String email, final String message) {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constants.getReviewAllServices,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that is not JSON or lacks the error key is only logged, so
                            // the user sees no toast.
                            JSONObject obj = new JSONObject(response);
                            if (obj.getBoolean("error")) {
                                Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.feedbacksent, Toast.LENGTH_LONG).show();
                                // Closing only on success keeps the typed text in place for
                                // another try after an error.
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
                // StringRequest's default body sends this map as form-encoded POST fields.
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("message", message);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq, "getRequest");
    }
}
