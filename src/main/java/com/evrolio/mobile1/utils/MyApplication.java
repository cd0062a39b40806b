package com.evrolio.mobile1.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The app's Application: holds the one Volley request queue that every screen uses.
 */
public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    private static MyApplication mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Asks the server for the phones whose name contains text. The listener gets the body, a JSON
     * array of {mob_id, name, image}.
     */
    public static void make(Context ctx, String text, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        String url;
        try {
            url = Constants.getMobileBySearch + "?name=" + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, listener, errorListener);
        ((MyApplication) ctx.getApplicationContext()).addToRequestQueue(stringRequest, "getRequest");
    }
}
