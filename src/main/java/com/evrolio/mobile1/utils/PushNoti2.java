package com.evrolio.mobile1.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evrolio.mobile1.R;

/**
 * Shows a push message that Home forwarded: title2, message2 in the colour msgtextcolor2, the
 * image msgimageurl2 and timestamp2.
 */
public class PushNoti2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_noti2);

        TextView title = findViewById(R.id.pushtitle);
        TextView message = findViewById(R.id.pushmessage);
        TextView timestamp = findViewById(R.id.pushtimestamp);
        ImageView image = findViewById(R.id.pushimage);

        title.setText(getIntent().getStringExtra("title2"));
        message.setText(getIntent().getStringExtra("message2"));
        timestamp.setText(getIntent().getStringExtra("timestamp2"));
        try {
            message.setTextColor(Color.parseColor(getIntent().getStringExtra("msgtextcolor2")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Glide.with(getApplicationContext())
                .load(getIntent().getStringExtra("msgimageurl2"))
                .into(image);
    }
}
