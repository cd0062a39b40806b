/*
 * Shows the logo with an animation while a delayed task waits 2500 ms, then opens CountrySelect
 * and closes the splash. During onCreate it reads the saved language from the "appsettings"
 * preferences and, for "ar" or "en", applies that locale before setting the subtitle.
 */
package com.evrolio.mobile1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before CountrySelect opens.
     */
    private static int splashTimeOut = 2500;

    private ImageView logo;
    TextView sub;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sub = findViewById(R.id.sub);

        logo = (ImageView) findViewById(R.id.logo);


        // init handler for splash screen.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Nothing opens once the user has left the splash with back.
                if (isFinishing()) {
                    return;
                }
                Intent i = new Intent(SplashActivity.this, CountrySelect.class);
                startActivity(i);
                // finish removes the splash from the back stack, so back from CountrySelect does
                // not return here.
                finish();
            }
        }, splashTimeOut);
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.mysplashanimation);
        logo.startAnimation(myanim);

        pref = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);

        String My_Lang = pref.getString("My_Lang", null);
        // A missing value or any code other than "ar" or "en" leaves the locale unchanged and the
        // subtitle as the layout sets it.
        if (My_Lang != null) {
            if (My_Lang.equals("ar")) {
                setApplicationLanguage(My_Lang);
                // The text is read after the locale change so getString returns the string in the
                // chosen language.
                sub.setText(getString(R.string.splashtext));
            } else if (My_Lang.equals("en")) {
                setApplicationLanguage(My_Lang);
                sub.setText(getString(R.string.splashtext));
            }
        }

    }

    /**
     * Sets the locale on both the activity's resources and the application context's resources, so
     * strings read through either use the chosen language. It then saves the code back under
     * My_Lang, and apply writes it asynchronously.
     */
    private void setApplicationLanguage(String languageCode) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Locale locale = new Locale(languageCode);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);
        Context context = getApplicationContext();
        Resources ctxres = context.getResources();
        Configuration ctxconfig = ctxres.getConfiguration();
        ctxconfig.setLocale(locale);
        ctxres.updateConfiguration(ctxconfig, ctxres.getDisplayMetrics());

        SharedPreferences.Editor editor = getSharedPreferences("appsettings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", languageCode);
        editor.apply();
    }

}
