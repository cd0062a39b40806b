/*
 * Shows the HTML passed in the vrimage extra inside a ProductShowCaseWebView, loading it as markup
 * instead of fetching a URL.
 */
package com.evrolio.mobile1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evrolio.mobile1.utils.ProductShowCaseWebView;

public class PhoneViewAct extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phoneviews);
        ProductShowCaseWebView webView = (ProductShowCaseWebView)findViewById(R.id.web_view);

        String vrImage = getIntent().getStringExtra("vrimage");

        // The string is the page content itself, with an empty base URL and no history URL.
        webView.loadDataWithBaseURL("", vrImage, "text/html", "UTF-8", null);
    }
}
