package com.evrolio.mobile1.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of PhoneViewAct, showing a phone's 360 view: its HTML runs scripts.
 */
public class ProductShowCaseWebView extends WebView {

    public ProductShowCaseWebView(Context context) {
        super(context);
        init();
    }

    public ProductShowCaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductShowCaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
    }
}
