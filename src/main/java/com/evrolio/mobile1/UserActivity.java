/*
 * Shows a welcome line with the username saved in the "appsettings" preferences, and offers a
 * logout button that calls logoutnew on the SharedPref instance.
 */
package com.evrolio.mobile1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrolio.mobile1.utils.SharedPref;

public class UserActivity extends AppCompatActivity {

    TextView usernametv;
    ImageView userimgtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useract);
        usernametv=(TextView)findViewById(R.id.username);
        userimgtv =(ImageView)findViewById(R.id.userimg);

        SharedPreferences pref = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);
        String username = pref.getString("username", null);

        // If no username is saved, the lookup returns null and string concatenation prints it as
        // the text "null" after the greeting.
        usernametv.setText(getString(R.string.welcometo)+ " " +username);
        findViewById(R.id.logoutbtn).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        SharedPref.getInstance(getApplicationContext()).logoutnew();
                    }
                });

    }
}
