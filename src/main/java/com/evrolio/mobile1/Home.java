/*
 * Runs the home screen: a navigation drawer, a banner ad, an offer slider filled from a server
 * request, a search box with debounced server suggestions, shortcut buttons to other screens and
 * links to contact channels. onCreate wires these in a fixed order. The slider request goes out
 * first. The search box, preferences and language icons are looked up before loadLang, because
 * refreshallstrings relabels those views. The Handler is created last, before any text event can
 * reach it. Language and user state live in the "appsettings" preferences and push-registration
 * state in "ah_firebase". While the screen is in front, a local broadcast receiver reacts to
 * registration and push events.
 */
package com.evrolio.mobile1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.DefaultSliderView;
import com.glide.slider.library.transformers.BaseTransformer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evrolio.mobile1.adapters.AutoSuggestAdapter;
import com.evrolio.mobile1.models.Search;
import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;
import com.evrolio.mobile1.utils.PushNoti2;
import com.evrolio.mobile1.utils.SharedPref;
import com.evrolio.mobile1.utils.WVersionManager;
import com.evrolio.mobile1.utils.WVersionManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own drawer item listener: NavigationMenuRun registers it and
 * onNavigationItemSelected starts the chosen screen or action.
 */
public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    Toolbar toolbar;


    /**
     * lang and lang2 are a pair of language icons that loadLang, changelang and changelang2
     * toggle, lang2 being shown for Arabic and lang for English; del clears the search box.
     */
    ImageView flag, apple, hua, sam, htc, nok, xia, lang, lang2, del;
    /**
     * Opened on the "appsettings" file in onCreate and read for language, country icon, user name
     * and group; setApplicationLanguage writes "My_Lang" to the same file through its own editor.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    TextView selectedText;


    private AdView adView;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private SliderLayout mSlider;

    String image1, image2,image3,image4,image5,image6,image7,image8,image9,image10,image11,image12,image13,image14,image15;
    /**
     * Offer texts filled by the response in sliding and read by the slide click handler, one per
     * offer number; the image URLs that handler passes on come from SlideRun's parameters, not
     * these fields.
     */
    String txtoffer1, txtoffer2,txtoffer3,txtoffer4,txtoffer5,txtoffer6,txtoffer7,txtoffer8,txtoffer9,txtoffer10,txtoffer11,txtoffer12,txtoffer13,txtoffer14,txtoffer15;



    public static final String mypreference = "mypref";


    private AutoSuggestAdapter autoSuggestAdapter;
    private Handler handler;
    /**
     * Message code and delay for the search debounce: each edit drops any pending message with
     * this code and posts a new one. So typing a, b and c less than 300 ms apart sends one
     * request, 300 ms after c.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 50;
    private static final long AUTO_COMPLETE_DELAY = 300;
    AppCompatAutoCompleteTextView autoCompleteTextView;
    /**
     * Suggestion buffer shared by the text watcher, which empties it on each edit, and
     * makeApiCall, which appends parsed results and hands the list to the adapter.
     */
    ArrayList<Search> stringList = new ArrayList<>();
    int langch = 0;
    View rootLayout;

    /**
     * Center of the circular reveal, read from the launching intent in onCreate; unRevealActivity
     * reuses it to shrink the content back to the same point.
     */
    private int revealX;
    private int revealY;

    /**
     * Intent extra keys for the reveal center: presentActivity writes them for the country screen,
     * and onCreate reads them when this screen is started the same way.
     */
    public static final String EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X";
    public static final String EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y";

    /**
     * Set to true by SlideRun once the slides have been built.
     */
    Boolean runningslide = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Below API 23 the status bar is painted gray; the system-bar-backgrounds flag has to be
        // set for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.GRAY);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // The slider must be found before sliding runs, because its response arrives later on the
        // main thread and adds slides to mSlider.
        mSlider = findViewById(R.id.slider);

        sliding();

        autoCompleteTextView = findViewById(R.id.searchbtn);
        final Intent intent = getIntent();

        rootLayout = findViewById(R.id.root_layout);

        // The reveal runs only on a fresh start, not after recreation, on API 21 or later, and
        // only with both coordinates present; otherwise the content is shown at once. The root
        // stays invisible until the first layout pass gives it a size, since the reveal radius
        // comes from its width and height.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                intent.hasExtra(EXTRA_CIRCULAR_REVEAL_X) &&
                intent.hasExtra(EXTRA_CIRCULAR_REVEAL_Y)) {
            rootLayout.setVisibility(View.INVISIBLE);

            revealX = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0);
            revealY = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0);


            ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        revealActivity(revealX, revealY);
                        // The listener removes itself, so later layout passes, such as those from
                        // the keyboard or dropdown, do not replay the reveal.
                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle(R.string.app_name);
        }
        // Needs toolbar set above, because NavigationMenuRun reads the toolbar's navigation icon
        // after syncing the drawer toggle.
        NavigationMenuRun();


        flag = (ImageView) findViewById(R.id.flag);
        lang = (ImageView) findViewById(R.id.lang);
        lang2 = (ImageView) findViewById(R.id.lang2);


        // Assigned before loadLang, because loadLang and refreshallstrings read it.
        pref = getApplicationContext().getSharedPreferences("appsettings", MODE_PRIVATE);


        int CountryId = pref.getInt("country", 0); //0 is the default value.
        String CountryIcon = pref.getString("country_image", "");

        // loadLang ends in refreshallstrings, which uses pref and autoCompleteTextView, so both
        // have to be assigned before this call.
        loadLang();

        // With an empty or unloadable URL, Glide shows the fallback drawable through error(). The
        // check below also sets that drawable as the background when no icon is stored.
        Glide.with(getApplicationContext())
                .load(CountryIcon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.nocountry_icon_menu)
                .into(flag);

        if (CountryIcon == null || CountryIcon.isEmpty()) {
            flag.setBackgroundResource(R.drawable.nocountry_icon_menu);
        }


        // Both forced-update checks run on every creation of this screen; an exception is only
        // printed, so startup goes on.
        try {

            checkVersionForced();
            checkVersionForced2();

        } catch (Exception e) {
            e.printStackTrace();
        }

        flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the "first_time" flag before leaving for the country picker.
                // presentActivity then also finishes this screen.
                editor = pref.edit();
                editor.putBoolean("first_time", false);
                editor.apply();

                presentActivity(v);

            }
        });

        // Wrapped so a failure in Firebase setup or channel creation is printed and does not stop
        // the rest of onCreate. The API 26 guard matters because NotificationChannel does not
        // exist before it.
        try {
            FirebaseApp.initializeApp(this);

            registerFcmToken();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannels();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adView = (AdView) findViewById(R.id.ad_view);
        // The banner ad and the topic subscription are attempted only when isNetworkAvailable
        // finds a connected network.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("014D59C52D19276D6F168B66C9E3157B").build();
            adView.loadAd(adRequest);


            SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
            String regId = pref.getString("regId", null);
            boolean subscribed = pref.getBoolean("Subscribed", false);
            // Joins the topic once: only when a registration id is stored and the "Subscribed"
            // flag is still false. The flag is written only in the success callback, so a failed
            // attempt is retried on a later start.
            if (regId != null && !subscribed) {
                FirebaseMessaging.getInstance().subscribeToTopic("global")
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.d("subscribe", "Success 1");
                                SharedPreferences prefq = getSharedPreferences("ah_firebase", MODE_PRIVATE);
                                SharedPreferences.Editor editora = prefq.edit();
                                editora.putBoolean("Subscribed", true);
                                editora.apply(); // commit changes
                            }
                        });
            }
        }


        //Broadcast reseiver for fcm

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            // Handles both actions registered in onResume. On "registrationComplete" it logs
            // whether an id is stored and joins the global topic, without touching the
            // "Subscribed" flag. On "pushNotification" it copies the five extras under the same
            // keys into an intent for PushNoti2 and opens it.
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {

                    SharedPreferences p = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
                    String regId = p.getString("regId", null);
                    Log.e("ff", "Firebase reg id present: " + (regId != null));

                    // subscribe the user to the global topic
                    FirebaseMessaging.getInstance().subscribeToTopic("global")
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    Log.d("subscribe", "Success 1");
                                }
                            });

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String title = intent.getStringExtra("title2");
                    String messagee = intent.getStringExtra("message2");
                    String textcolor = intent.getStringExtra("msgtextcolor2");
                    String image = intent.getStringExtra("msgimageurl2");
                    String timestamp = intent.getStringExtra("timestamp2");

                    Log.d("ddd2", "ForeheadAppDesktop");
                    Intent c = new Intent(getApplicationContext(), PushNoti2.class);
                    c.putExtra("title2", title);
                    c.putExtra("message2", messagee);
                    c.putExtra("msgtextcolor2", textcolor);
                    c.putExtra("msgimageurl2", image);
                    c.putExtra("timestamp2", timestamp);

                    startActivity(c);

                }
            }
        };

        selectedText = (TextView) findViewById(R.id.selected_item);
        // On a key-down Enter with non-empty text, the search results screen opens with the typed
        // text as "searchname". Returning false lets the key still reach the default handling.
        autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // everything but key-down events is consumed here
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

                            final String searcht = autoCompleteTextView.getText().toString();
                            if (!searcht.isEmpty()) {
                                Intent intent = new Intent(getApplicationContext(), SearchMobilesActivity.class);

                                intent.putExtra("searchname", autoCompleteTextView.getText().toString());
                                startActivity(intent);
                            }
                        }


                        break;

                    default:
                        break;
                }
                return false;
            }
        });


        //Handle the Actions

        del = findViewById(R.id.del);

        // The clear button starts hidden; the text watcher shows it once text is typed.
        del.setVisibility(View.GONE);

        final View button8 = findViewById(R.id.comparebtn);
        button8.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getApplicationContext(), ComparePhones.class);
                startActivity(intent);


            }
        });

        // Setting empty text also fires the text watcher, which empties the suggestion buffer and
        // notifies the adapter.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoCompleteTextView.setText("");
                del.setVisibility(View.GONE);

            }

        });

        final View button7 = findViewById(R.id.budgetbtn);
        button7.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getApplicationContext(), BudgetMobFilter.class);
                startActivity(intent);


            }
        });


        selectedText.setVisibility(View.GONE);
        autoSuggestAdapter = new AutoSuggestAdapter(this,
                android.R.layout.simple_dropdown_item_1line);

        //AutoCompleteTextView
        autoCompleteTextView.setThreshold(2);
        // With the threshold of 2 set just above, the dropdown appears only once at least two
        // characters are typed; its contents come from makeApiCall through this adapter.
        autoCompleteTextView.setAdapter(autoSuggestAdapter);
        autoCompleteTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

                        // The adapter's object at the tapped position is sent to the details
                        // screen under "mob_id".
                        Intent intent = new Intent(getApplicationContext(), DetailsAct.class);
                        intent.putExtra("mob_id", autoSuggestAdapter.getObject(position));
                        startActivity(intent);

                    }
                });
        autoCompleteTextView.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(
                            CharSequence charSequence,
                            int start,
                            int before,
                            int count) {

                        // Empty text clears the suggestions; then the clear button is shown and
                        // the debounce restarted. afterTextChanged runs after this method, so for
                        // empty text its hiding of the clear button is what remains.
                        if (TextUtils.isEmpty(autoCompleteTextView.getText())) {

                            stringList.clear();
                            autoSuggestAdapter.notifyDataSetChanged();

                            del.setVisibility(View.GONE);

                        }

                        del.setVisibility(View.VISIBLE);

                        handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                                AUTO_COMPLETE_DELAY);
                    }

                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence,
                            int start,
                            int count,
                            int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {


                        // The buffer is emptied on every edit, so results that makeApiCall fetches
                        // for the new text replace, rather than add to, those for the old text.
                        stringList.clear();
                        autoSuggestAdapter.notifyDataSetChanged();
                        if (TextUtils.isEmpty(autoCompleteTextView.getText())) {
                            stringList.clear();
                            autoSuggestAdapter.notifyDataSetChanged();

                            del.setVisibility(View.GONE);
                        }
                    }
                });
        // Created at the end of onCreate; the text watcher only uses it on edits, which cannot
        // come before onCreate returns. Built on the main thread's looper, so messages are handled
        // on the UI thread and read the field's text as it is when the delay ends.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // If the field was emptied during the delay, no request is made.
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        makeApiCall(autoCompleteTextView.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Applies the saved language and sets the language icons. A stored "ar" or "en" is applied to
     * the resources first. With nothing stored, the system language only decides which icon shows,
     * and the locale is left as it is. A stored value other than these two changes neither icons
     * nor labels. Each handled case ends in refreshallstrings so the visible labels are reloaded.
     */
    private void loadLang() {

        String sharedlang = pref.getString("My_Lang", null);

        if (sharedlang != null) {

            if (sharedlang.equals("ar")) {
                setApplicationLanguage(sharedlang);
                lang.setVisibility(View.GONE);
                lang2.setVisibility(View.VISIBLE);
                Home.this.refreshallstrings();

            } else if (sharedlang.equals("en")) {
                lang.setVisibility(View.VISIBLE);
                lang2.setVisibility(View.GONE);
                setApplicationLanguage(sharedlang);
                Home.this.refreshallstrings();

            }

            Log.d("deffff", sharedlang);
            Log.d("dess", getResources().getConfiguration().locale.getLanguage());
        } else {

            if (Resources.getSystem().getConfiguration().locale.getLanguage().equals("ar")) {
                lang.setVisibility(View.GONE);
                lang2.setVisibility(View.VISIBLE);
                Home.this.refreshallstrings();

            } else {
                lang.setVisibility(View.VISIBLE);
                lang2.setVisibility(View.GONE);
                Home.this.refreshallstrings();
            }
        }
    }

    /**
     * Takes the clicked view only to fit the click-handler signature; opens MainActivity.
     */
    public void viewall(View v) {
        Intent x = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(x);

    }

    /**
     * Maps each brand logo's view id to a fixed brand id and display name for BrandActivity; a
     * view id not listed does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apple:
                goTo("6", "Apple");
                break;


            case R.id.huaw:
                goTo("2", "Huawei");
                break;

            case R.id.sam:
                goTo("1", "Samsung");
                break;

            case R.id.htc:
                goTo("15", "HTC");
                break;

            case R.id.nok:
                goTo("5", "Nokia");
                break;

            case R.id.xia:
                goTo("7", "Xiaomi");
                break;
        }
    }

    /**
     * Both values go to BrandActivity as strings, under "title_id" and "name".
     */
    public void goTo(String id, String name) {
        Intent i = new Intent(getApplicationContext(), BrandActivity.class);
        i.putExtra("title_id", id);
        i.putExtra("name", name);
        startActivity(i);
    }


    /**
     * Fetches suggestions for text through MyApplication.make and fills the adapter. The reply is
     * read as a JSON array of objects with "mob_id", "name" and "image", each turned into a Search
     * appended to stringList. A parse failure stops the loop but keeps the entries read before it,
     * and the adapter is still given the list. The error listener is empty, so a failed request
     * leaves the dropdown as it was.
     */
    private void makeApiCall(final String text) {
        MyApplication.make(this, text,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply for text that has since changed is dropped.
                        if (!text.equals(autoCompleteTextView.getText().toString())) {
                            return;
                        }

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length();
                                 i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String mobid = jsonObject.getString("mob_id");
                                String name = jsonObject.getString("name");
                                String image = jsonObject.getString("image");

                                stringList.add(new Search(mobid, name, image));


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        //IMPORTANT: set data here and notify
                        autoSuggestAdapter.setData(stringList);
                        autoSuggestAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Pairs with the two registrations in onResume, so broadcasts are handled only while the
     * screen is in front; the ad view is paused at the same point.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);

        if (adView != null) {
            adView.pause();

        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }


        // One receiver is registered twice, once per action, and onReceive tells the two apart by
        // the intent's action.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));


    }

    @Override
    public void onDestroy() {
        // Destroys the ad view with the activity, matching the pause and resume calls in onPause
        // and onResume.
        if (adView != null) {
            adView.destroy();
        }


        super.onDestroy();
    }

    /**
     * True only when there is an active network and it reports itself connected; with no active
     * network, the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Id, user-visible name and description of the notification channel that createChannels
     * registers.
     */
    public static final String CHANNEL_ID = "mychannel";
    public static final String CHANNEL_NAME = "mychannelName";
    public static final String CHANNEL_DESCRIPTION = "channel_description";

    //for notification chanels

    public void createChannels() {

        // create android channel
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Callers must be on API 26 or later, as onCreate checks. The channel uses high
        // importance, lights in red and vibration. Creating a channel whose id already exists does
        // not fail, so running this on every start is allowed.
        NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true);
        // Sets whether notification posted to this channel should vibrate.
        androidChannel.enableVibration(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel.setLightColor(Color.RED);

        androidChannel.setDescription(CHANNEL_DESCRIPTION);

        notificationManager.createNotificationChannel(androidChannel);
    }

    /**
     * Asks Firebase for the instance id asynchronously; the success callback only logs whether a
     * token came back, and no failure listener is attached.
     */
    private void registerFcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        Log.d("newToken", "FCM token received: " + (newToken != null));

                    }
                });
    }

    /**
     * Configures a WVersionManager with the forced-update content URL, install after download and
     * a reminder timer of 2, then starts the check. Any exception is printed and swallowed.
     */
    private void checkVersionForced() {
        try {
            WVersionManager versionManager = new WVersionManager(this);
            versionManager.setVersionContentUrl(Constants.AppUpdateInfoForce); // the update content url
            versionManager.getIgnoreVersionCode();
            versionManager.installAfterDownload(true);
            versionManager.setReminderTimer(2);
            versionManager.checkVersion(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as checkVersionForced, but with the second forced-update URL and a reminder timer
     * of 0.
     */
    private void checkVersionForced2() {
        try {
            WVersionManager versionManager = new WVersionManager(this);
            versionManager.setVersionContentUrl(Constants.AppUpdateInfoForce2); // the update content url
            versionManager.getIgnoreVersionCode();
            versionManager.installAfterDownload(true);

            versionManager.setReminderTimer(0);

            versionManager.checkVersion(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the manual update check from the drawer with WVersionManager2 and the regular update
     * URL, without a reminder timer.
     */
    private void checkVersionNormal() {
        try {
            WVersionManager2 versionManager = new WVersionManager2(this);
            versionManager.setVersionContentUrl(Constants.AppUpdateInfo);
            versionManager.installAfterDownload(true);
            versionManager.checkVersion(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to Arabic: stores and applies the locale, shows a confirmation toast, then finishes
     * and restarts Home so every view is inflated again with the new resources. The icon changes
     * made first are lost with the old instance; the new one sets them again in loadLang.
     */
    public void changelang(View view) {
        lang.setVisibility(View.GONE);
        lang2.setVisibility(View.VISIBLE);
        setApplicationLanguage("ar");
        Toast.makeText(Home.this, "تم التحويل إلى اللغة العربية", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(getApplicationContext(), Home.class);

        finish();
        startActivity(i);

    }

    /**
     * English counterpart of changelang: stores "en", shows a toast and restarts Home so the
     * layout is rebuilt in English.
     */
    public void changelang2(View view) {
        lang.setVisibility(View.VISIBLE);
        lang2.setVisibility(View.GONE);
        setApplicationLanguage("en");
        Toast.makeText(Home.this, "Switch To English", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(getApplicationContext(), Home.class);

        finish();
        startActivity(i);
    }


    /**
     * Sets the locale on both this activity's and the application context's resource
     * configuration, so screens using either context load the chosen language. It then saves the
     * code under "My_Lang" in "appsettings", where loadLang reads it on the next start. Views
     * already inflated keep their text until it is set again, which is why callers refresh or
     * restart.
     */
    @SuppressWarnings("deprecation")
    private void setApplicationLanguage(String l) {

        Resources resources = getResources();
        Configuration newConfig = resources.getConfiguration();
        Locale preferredLocale = new Locale(l);
        newConfig.setLocale(preferredLocale);
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        Context context1 = getApplicationContext();
        Resources resources1 = context1.getResources();
        Configuration newConfig1 = resources1.getConfiguration();
        newConfig1.setLocale(preferredLocale);
        resources1.updateConfiguration(newConfig1, resources1.getDisplayMetrics());
        SharedPreferences prefs =
                getSharedPreferences("appsettings", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("My_Lang", l);
        editor.apply();
    }


    /**
     * Links the drawer to a toolbar toggle, then tints the toggle icon. syncState runs first so
     * the toolbar has a navigation icon to read. mutate gives that drawable its own state, so the
     * color filter does not spread to other users of the same drawable.
     */
    private void NavigationMenuRun() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        Drawable drawerArrow = toolbar.getNavigationIcon();
        drawerArrow.mutate().setColorFilter(getResources().getColor(R.color.menu), PorterDuff.Mode.SRC_IN);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each item starts its screen, a share chooser or the manual update check. The drawer is
        // closed afterwards for every item, and returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        switch (item.getItemId()) {
            case R.id.nav_share:
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                shareintent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The share body is fixed text, not a string resource, so it does not follow the
                // language switch.
                String ShareSub = "تطبيق Mobile1 هو تطبيق موبايل متكامل لمعرفة أسعار ومواصفات أجهزة الموبايل  في أغلب الدول  بكبسة زر واحدة\n\n" +
                        "يمكنكم تثبيته عن طريق الغوغل بلاي :\n\n" +
                        "https://play.google.com/store/apps/developer?id=Sample+Studio\n" +
                        "أو من الموقع الرسمي للتطبيق :\n" +
                        "https://vendor-home.example\n" +
                        "نشكركم ونفتخر بوجودكم معنا...\n";
                shareintent.putExtra(Intent.EXTRA_TEXT, ShareSub);
                startActivity(Intent.createChooser(shareintent, "choose one"));
                break;

            case R.id.nav_about:
                Intent x = new Intent(getApplicationContext(), About.class);
                startActivity(x);
                break;

            case R.id.nav_update:
                checkVersionNormal();
                break;

            case R.id.nav_sendfeedback:
                Intent x2 = new Intent(getApplicationContext(), Feedback.class);
                startActivity(x2);
                break;

            case R.id.nav_fav:
                Intent x3 = new Intent(getApplicationContext(), FavoriteListFragment.class);
                startActivity(x3);
                break;


            case R.id.nav_subscribe:
                Intent x5 = new Intent(getApplicationContext(), SubscribeTraderAct.class);
                startActivity(x5);
                break;


            case R.id.nav_traderlogin:
                Intent x6 = new Intent(getApplicationContext(), Login.class);
                startActivity(x6);
                break;
            case R.id.nav_secondhandmobile:
                Intent x7 = new Intent(getApplicationContext(), UsedMobiles.class);
                startActivity(x7);
                break;

        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Grows the root from radius 0 at (x, y) to 1.1 times its larger side over one second, showing
     * the root just before starting. Example: a 1080 by 1920 root gives 1920 × 1.1 = 2112. Below
     * API 21 it finishes instead; onCreate only calls it on 21 or later.
     */
    protected void revealActivity(int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            double finalRadius = Math.max(rootLayout.getWidth(), rootLayout.getHeight()) * 1.1;
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootLayout, x, y, 0, (float) finalRadius);
            circularReveal.setDuration(1000);
            circularReveal.setInterpolator(new AccelerateInterpolator());
            rootLayout.setVisibility(View.VISIBLE);
            circularReveal.start();
        } else {
            finish();
        }
    }

    /**
     * Reverse of revealActivity: shrinks the root toward the stored reveal center over 800 ms,
     * then hides it and finishes when the animation ends. Below API 21 it finishes at once.
     */
    protected void unRevealActivity() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finish();
        } else {
            double finalRadius = Math.max(rootLayout.getWidth(), rootLayout.getHeight()) * 1.1;
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                    rootLayout, revealX, revealY, (float) finalRadius, 0);

            circularReveal.setDuration(800);
            circularReveal.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    rootLayout.setVisibility(View.INVISIBLE);
                    finish();


                }
            });

            circularReveal.start();
        }
    }

    /**
     * Opens the country picker with the clicked view as the shared element named "transition" and
     * the reveal center as extras, then finishes Home. Example: a 64 by 64 view at screen position
     * (40, 100) gives a center of (72, 132).
     */
    public void presentActivity(View view) {
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, view, "transition");
        // reveal from the center of the clicked view, in screen coordinates
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int revealX = location[0] + view.getMeasuredWidth() / 2;
        int revealY = location[1] + view.getMeasuredHeight() / 2;

        Intent intent = new Intent(this, CountrySelect.class);
        intent.putExtra(EXTRA_CIRCULAR_REVEAL_X, revealX);
        intent.putExtra(EXTRA_CIRCULAR_REVEAL_Y, revealY);

        ActivityCompat.startActivity(this, intent, options.toBundle());
        finish();
    }

    /**
     * Re-reads every label from string resources, so labels follow the current locale, and puts
     * the bundled Arabic font on the four section headers. When a user name is stored, the drawer
     * header shows it with a profile image that opens UserActivity. The trader item reads as the
     * trader menu for a logged-in user, hidden when the stored group is "3", and as login
     * otherwise.
     */
    public void refreshallstrings() {
        // The font is loaded from assets again on every call.
        Typeface tfbold = Typeface.createFromAsset(getAssets(), "fonts/droidkufiregular_arabic.ttf");

        TextView topb = (TextView) findViewById(R.id.topbrand);
        TextView topc = (TextView) findViewById(R.id.viewall);
        TextView topd = (TextView) findViewById(R.id.comparedev);
        TextView budget = (TextView) findViewById(R.id.budgett);


        topb.setTypeface(tfbold);
        topc.setTypeface(tfbold);
        topd.setTypeface(tfbold);
        budget.setTypeface(tfbold);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu m = navigationView.getMenu();
        MenuItem titlem = m.findItem(R.id.title);
        String username = pref.getString("username", null);
        String usergroup = pref.getString("group", null);
        // Keyed on whether "username" exists at all, so a stored user name always fills the
        // header, whatever the login state reported by SharedPref.
        if (pref.contains("username")) {
            View headerView = navigationView.getHeaderView(0);
            TextView navUsername = (TextView) headerView.findViewById(R.id.nameuser);
            ImageView navprofileimage = (ImageView) headerView.findViewById(R.id.imageViewProfile);

            navprofileimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), UserActivity.class);
                    startActivity(intent);


                }
            });
            navUsername.setText(username);
            navprofileimage.setImageResource(R.drawable.profile2);
        }

        MenuItem navsh = m.findItem(R.id.nav_share);
        MenuItem navsend = m.findItem(R.id.nav_sendfeedback);
        MenuItem navusers = m.findItem(R.id.nav_secondhandmobile);
        MenuItem navup = m.findItem(R.id.nav_update);
        MenuItem navabout = m.findItem(R.id.nav_about);
        MenuItem navfav = m.findItem(R.id.nav_fav);
        MenuItem navsub = m.findItem(R.id.nav_subscribe);
        MenuItem navtraderlog = m.findItem(R.id.nav_traderlogin);

        // Login state comes from the SharedPref singleton, while the group is read from
        // "appsettings"; the group check runs only when "group" is stored there.
        if (SharedPref.getInstance(getApplicationContext()).isLoggedIn()) {
            navtraderlog.setTitle(getString(R.string.tradermenu));
            navtraderlog.setIcon(R.drawable.ic_featured_play_list_black_24dp);

            if (pref.contains("group")) {
                if (usergroup.equals("3")) {
                    navtraderlog.setVisible(false);
                }
            }

        } else {
            navtraderlog.setTitle(getString(R.string.login));
            navtraderlog.setIcon(R.drawable.ic_account);
        }


        titlem.setTitle(getString(R.string.menu));
        navsh.setTitle(getString(R.string.shareapp));
        navusers.setTitle(getString(R.string.customermenu));
        navsend.setTitle(getString(R.string.sendfeedback));
        navup.setTitle(getString(R.string.update));
        navsub.setTitle(getString(R.string.subscribe));
        navabout.setTitle(getString(R.string.aboutapp));
        navfav.setTitle(getString(R.string.favorite));
        topb.setText(getString(R.string.topbrands));
        topc.setText(getString(R.string.viewallbrands));
        topd.setText(getString(R.string.comparedevice));
        budget.setText(getString(R.string.bypriceandbudget));
        autoCompleteTextView.setHint(getString(R.string.hintsearch));

    }

    /**
     * Requests the offers object and expects an "offersimages" array whose first element holds
     * image1 to image15 and txtoffer1 to txtoffer15. Every key must be present: getString throws
     * on a missing one, the JSONException is printed and no slides are built, though txtoffer
     * fields read before it stay set. A failed request only shows a toast with the error message.
     */
    public void sliding() {


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                Constants.getAllOffersImages, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                ArrayList<String> allslidingimages = new ArrayList<>();

                try {
                    // Parsing json object response
                    // response will be a json object


                    JSONArray array = response.getJSONArray("offersimages");
                    // Image URLs stay in locals that shadow the fields and go straight to
                    // SlideRun; only the texts are stored in fields, where the click handler reads
                    // them.
                    JSONObject object = array.getJSONObject(0);
                    String image1 = object.getString("image1");
                    String image2 = object.getString("image2");
                    String image3 = object.getString("image3");
                    String image4 = object.getString("image4");
                    String image5 = object.getString("image5");
                    String image6 = object.getString("image6");
                    String image7 = object.getString("image7");
                    String image8 = object.getString("image8");
                    String image9 = object.getString("image9");
                    String image10 = object.getString("image10");
                    String image11 = object.getString("image11");
                    String image12 = object.getString("image12");
                    String image13 = object.getString("image13");
                    String image14 = object.getString("image14");
                    String image15 = object.getString("image15");


                    txtoffer1 = object.getString("txtoffer1");
                    txtoffer2 = object.getString("txtoffer2");
                    txtoffer3 = object.getString("txtoffer3");
                    txtoffer4 = object.getString("txtoffer4");
                    txtoffer5 = object.getString("txtoffer5");
                    txtoffer6 = object.getString("txtoffer6");
                    txtoffer7 = object.getString("txtoffer7");
                    txtoffer8 = object.getString("txtoffer8");
                    txtoffer9 = object.getString("txtoffer9");
                    txtoffer10 = object.getString("txtoffer10");
                    txtoffer11 = object.getString("txtoffer11");
                    txtoffer12 = object.getString("txtoffer12");
                    txtoffer13 = object.getString("txtoffer13");
                    txtoffer14 = object.getString("txtoffer14");
                    txtoffer15 = object.getString("txtoffer15");


                    // Runs after all fifteen texts are set, so any slide click finds its txtoffer
                    // field filled.
                    SlideRun(image1, image2, image3, image4, image5, image6, image7, image8, image9, image10, image11, image12, image13, image14, image15);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(),
                        Toast.LENGTH_SHORT).show();

            }
        });
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "getRequest2");


    }


    /**
     * Builds one slide per non-empty image URL, keyed by its offer number as text. The
     * LinkedHashMap keeps insertion order, so slides appear in offer-number order with gaps where
     * images are missing, and index counts the slides added.
     */
    private void SlideRun(String image1, String image2, String image3, String image4, String image5, String image6, String image7, String image8, String image9, String image10, String image11, String image12, String image13, String image14, String image15) {
        HashMap<String, String> url_maps = new LinkedHashMap<String, String>();

        int index = 0;

        // Null and empty URLs are skipped, but numbering is not shifted: with image1 empty and
        // image2 set, the first slide carries key "2" and still opens offer 2.
        if (image1 == null || image1.isEmpty()) {

        } else {
            url_maps.put("1", image1);
            index++;
        }

        if (image2 == null || image2.isEmpty()) {

        } else {
            url_maps.put("2", image2);
            index++;
        }


        if (image3 == null || image3.isEmpty()) {

        } else {
            url_maps.put("3", image3);
            index++;
        }

        if (image4 == null || image4.isEmpty()) {

        } else {
            url_maps.put("4", image4);
            index++;
        }

        if (image5 == null || image5.isEmpty()) {

        } else {
            url_maps.put("5", image5);
            index++;
        }

        if (image6 == null || image6.isEmpty()) {

        } else {
            url_maps.put("6", image6);
            index++;
        }

        if (image7 == null || image7.isEmpty()) {

        } else {
            url_maps.put("7", image7);
            index++;
        }

        if (image8 == null || image8.isEmpty()) {

        } else {
            url_maps.put("8", image8);
            index++;
        }

        if (image9 == null || image9.isEmpty()) {

        } else {
            url_maps.put("9", image9);
            index++;
        }

        if (image10 == null || image10.isEmpty()) {

        } else {
            url_maps.put("10", image10);
            index++;
        }

        if (image11 == null || image11.isEmpty()) {

        } else {
            url_maps.put("11", image11);
            index++;
        }

        if (image12 == null || image12.isEmpty()) {

        } else {
            url_maps.put("12", image12);
            index++;
        }

        if (image13 == null || image13.isEmpty()) {

        } else {
            url_maps.put("13", image13);
            index++;
        }

        if (image14 == null || image14.isEmpty()) {

        } else {
            url_maps.put("14", image14);
            index++;
        }

        if (image15 == null || image15.isEmpty()) {

        } else {
            url_maps.put("15", image15);
            index++;
        }

        runningslide = true;

        // With fewer than two slides, auto-cycling stops and a transformer with an empty
        // onTransform is set. Example: only image4 set gives index 1.
        if (index < 2) {
            mSlider.stopAutoCycle();
            mSlider.setPagerTransformer(false, new BaseTransformer() {
                @Override
                protected void onTransform(View view, float v) {

                }

            });
        }

        RequestOptions options = new RequestOptions();
        // fitCenter scales each slide image to fit inside the slide while keeping its aspect
        // ratio.
        options.fitCenter();


        // One slide is added per map entry, in offer order. The key is used both as the
        // description and as the "extra" bundle value.
        for (String name : url_maps.keySet()) {
            DefaultSliderView textSliderView = new DefaultSliderView(Home.this);
            // initialize a SliderLayout
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setRequestOption(options)
                    .setProgressBarVisible(true)

                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {

                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // The slide's key is its offer number, p+1: p 0 uses txtoffer1 and
                            // image1; p 14 uses txtoffer15 and image15.
                            int p = Integer.parseInt(slider.getBundle().getString("extra")) - 1;
                            if (p == 0) {
                                if (!txtoffer1.trim().isEmpty()) {
                                    if (txtoffer1.startsWith("http") || txtoffer1.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer1));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image1);
                                        x.putExtra("txt", txtoffer1);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 1) {
                                if (!txtoffer2.trim().isEmpty()) {
                                    if (txtoffer2.startsWith("http") || txtoffer2.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer2));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image2);
                                        x.putExtra("txt", txtoffer2);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 2) {
                                if (!txtoffer3.trim().isEmpty()) {
                                    if (txtoffer3.startsWith("http") || txtoffer3.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer3));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image3);
                                        x.putExtra("txt", txtoffer3);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 3) {
                                if (!txtoffer4.trim().isEmpty()) {
                                    if (txtoffer4.startsWith("http") || txtoffer4.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer4));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image4);
                                        x.putExtra("txt", txtoffer4);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 4) {
                                if (!txtoffer5.trim().isEmpty()) {
                                    if (txtoffer5.startsWith("http") || txtoffer5.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer5));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image5);
                                        x.putExtra("txt", txtoffer5);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 5) {
                                if (!txtoffer6.trim().isEmpty()) {
                                    if (txtoffer6.startsWith("http") || txtoffer6.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer6));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image6);
                                        x.putExtra("txt", txtoffer6);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 6) {
                                if (!txtoffer7.trim().isEmpty()) {
                                    if (txtoffer7.startsWith("http") || txtoffer7.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer7));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image7);
                                        x.putExtra("txt", txtoffer7);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 7) {
                                if (!txtoffer8.trim().isEmpty()) {
                                    if (txtoffer8.startsWith("http") || txtoffer8.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer8));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image8);
                                        x.putExtra("txt", txtoffer8);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 8) {
                                if (!txtoffer9.trim().isEmpty()) {
                                    if (txtoffer9.startsWith("http") || txtoffer9.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer9));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image9);
                                        x.putExtra("txt", txtoffer9);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 9) {
                                if (!txtoffer10.trim().isEmpty()) {
                                    if (txtoffer10.startsWith("http") || txtoffer10.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer10));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image10);
                                        x.putExtra("txt", txtoffer10);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 10) {
                                if (!txtoffer11.trim().isEmpty()) {
                                    if (txtoffer11.startsWith("http") || txtoffer11.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer11));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image11);
                                        x.putExtra("txt", txtoffer11);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 11) {
                                if (!txtoffer12.trim().isEmpty()) {
                                    if (txtoffer12.startsWith("http") || txtoffer12.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer12));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image12);
                                        x.putExtra("txt", txtoffer12);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 12) {
                                if (!txtoffer13.trim().isEmpty()) {
                                    if (txtoffer13.startsWith("http") || txtoffer13.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer13));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image13);
                                        x.putExtra("txt", txtoffer13);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 13) {
                                if (!txtoffer14.trim().isEmpty()) {
                                    if (txtoffer14.startsWith("http") || txtoffer14.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer14));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image14);
                                        x.putExtra("txt", txtoffer14);
                                        startActivity(x);
                                    }
                                }
                            }
                            if (p == 14) {
                                if (!txtoffer15.trim().isEmpty()) {
                                    if (txtoffer15.startsWith("http") || txtoffer15.startsWith("www.")) {
                                        Intent x5 = new Intent(Intent.ACTION_VIEW);
                                        x5.setData(Uri.parse(txtoffer15));
                                        startActivity(x5);
                                    } else {
                                        Intent x = new Intent(getApplicationContext(), OfferDetails.class);
                                        x.putExtra("image", image15);
                                        x.putExtra("txt", txtoffer15);
                                        startActivity(x);
                                    }
                                }
                            }
                        }
                    });


            // The bundle has to exist before a click, because the handler parses "extra" from it;
            // it is set here, before the slide is added to the layout.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);


            mSlider.addSlider(textSliderView);
        }
        // Transformer, center-bottom indicator, description animation and a 5000 ms cycle apply to
        // the whole slider after all slides are added; touches do not stop the cycling.
        mSlider.setPresetTransformer(SliderLayout.Transformer.Foreground2Background);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        mSlider.setDuration(5000);
        mSlider.stopCyclingWhenTouch(false);

    }

    @Override
    protected void onStop() {
        // Auto-cycling is stopped when the screen is no longer visible, and restarted in onRestart.
        mSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSlider.startAutoCycle();
    }



    /**
     * Opens the tapped contact channel. The app checks use getPackageInfo, which throws when the
     * package is absent, so the catch moves to the next option: for Telegram a second client
     * package and then the web link, for Facebook the web page. Instagram and YouTube instead pin
     * the intent to the app's package and fall back to a web link on ActivityNotFoundException.
     */
    public void communicate(View v) {

        switch (v.getId()) {

            case R.id.ab_telegram:

                Intent telegramintent;
                try {
                    getPackageManager().getPackageInfo("org.telegram.messenger", 0);
                    telegramintent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=samplechannel"));
                    telegramintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    try {
                        getPackageManager().getPackageInfo("org.thunderdog.challegram", 0);
                        telegramintent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=samplechannel"));
                        telegramintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (Exception e1) {
                        telegramintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.telegram.me/samplechannel"));
                    }
                }

                // NEW_TASK is added only to the intents aimed at an installed client; the web
                // fallback starts without it.
                startActivity(telegramintent);

                break;

            case R.id.ab_insta:
                Uri instagramuri = Uri.parse("http://instagram.com/_u/sample_account");
                Intent instagramintent = new Intent(Intent.ACTION_VIEW, instagramuri);
                instagramintent.setPackage("com.instagram.android");

                try {
                    startActivity(instagramintent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.instagram.com/sample_account")));
                }
                break;

            case R.id.ab_facebook:
                Intent facebookintent;
                try {
                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    facebookintent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "123456789012345"));
                    facebookintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    facebookintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/" + "samplepage"));
                }

                startActivity(facebookintent);
                break;

            case R.id.ab_youtube:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.google.android.youtube");
                    intent.setData(Uri.parse("https://www.youtube.com/channel/UCsampleChannelId000000"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.youtube.com/channel/UCsampleChannelId000000?view_as=subscriber"));
                    startActivity(intent);
                }


                break;

            case R.id.ab_email:

                // ACTION_SENDTO with a mailto URI lets only mail apps answer. Subject and body
                // start empty, and a chooser is shown every time.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto"," info@vendor-home.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));


                break;
            case R.id.ab_website:

                // Opens the website in whatever app handles ACTION_VIEW for web links.
                Intent x5 = new Intent(Intent.ACTION_VIEW);
                x5.setData(Uri.parse("https://vendor-home.example/"));
                startActivity(x5);

                break;

        }


    }

}
