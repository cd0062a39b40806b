package com.evrolio.mobile1.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evrolio.mobile1.BuildConfig;
import com.evrolio.mobile1.R;

/**
 * The check the user asks for from the menu: any version above this build's is offered, whether
 * or not it was ignored or put off at start, and the dialog only has "later" beside the update.
 */
public class WVersionManager2 extends WVersionManager {

    public WVersionManager2(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean shouldOffer(int code) {
        return code > BuildConfig.VERSION_CODE;
    }

    @Override
    protected void addOtherButtons(AlertDialog.Builder builder, int code) {
        builder.setNegativeButton(R.string.later, null);
    }
}
