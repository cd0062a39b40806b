package com.evrolio.mobile1.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evrolio.mobile1.Login;

/**
 * The logged-in user in the "appsettings" preferences: id, username, group and trader_id.
 */
public class SharedPref {

    private static final String KEY_ID = "id";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_GROUP = "group";
    private static final String KEY_TRADER_ID = "trader_id";

    private final Context mCtx;

    private SharedPref(Context context) {
        mCtx = context.getApplicationContext();
    }

    public static synchronized SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    private SharedPreferences prefs() {
        return mCtx.getSharedPreferences(Constants.APP_SETTINGS, Context.MODE_PRIVATE);
    }

    public void storeUserID(String id) {
        prefs().edit().putString(KEY_ID, id).apply();
    }

    /**
     * A registration stores only the id; the user is logged in once a login stored the username.
     */
    public boolean isLoggedIn() {
        return prefs().getString(KEY_USERNAME, null) != null;
    }

    /**
     * Forgets the user, keeping the country and language, and opens Login in a new task.
     */
    public void logoutnew() {
        prefs().edit().remove(KEY_ID).remove(KEY_USERNAME).remove(KEY_GROUP).remove(KEY_TRADER_ID).apply();
        Intent intent = new Intent(mCtx, Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mCtx.startActivity(intent);
    }
}
