package com.evrolio.mobile1;

import android.os.Bundle;

/**
 * The editmob form for a new listing: the phone is picked with the search box and posted with
 * the trader's price, gifts, warranty and colours to the add call.
 */
public class AddNewMobileList extends EditNewMobileList {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A new listing has no colours to tick yet.
        getIntent().putExtra("colors", "");
        super.onCreate(savedInstanceState);
        titheadtv.setText(getString(R.string.addmob));
        traderid = getIntent().getStringExtra("traderid");
        country = Integer.parseInt(getIntent().getStringExtra("countryid"));
        sendcall = "SendAddMobileMarkets.php";
    }

    @Override
    public void SendRequest() {
        mobid = selecti.getText().toString();
        super.SendRequest();
    }
}
