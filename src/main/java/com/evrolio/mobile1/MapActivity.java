package com.evrolio.mobile1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A trader's place (lon, lat, name, address extras from SellerDetails), handed to a maps app as a
 * geo: address.
 */
public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapact);
        final String lon = getIntent().getStringExtra("lon");
        final String lat = getIntent().getStringExtra("lat");
        final String name = getIntent().getStringExtra("name");
        String address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.name)).setText(name);
        ((TextView) findViewById(R.id.address)).setText(address);
        ((TextView) findViewById(R.id.coordinates)).setText(getString(R.string.coordinates) + ": " + lat + ", " + lon);
        findViewById(R.id.openmap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri geo = Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + Uri.encode(name) + ")");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, geo));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.nomapsapp), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
