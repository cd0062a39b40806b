/*
 * Checks Home and the screens it leads to: the splash, country selection, search suggestions, the
 * offer slider, a brand shortcut, the language switch and the push-notification broadcast. Apart
 * from the splash test, each test first builds Home through home() with country 1 chosen. It then
 * acts on one view and checks the class and extras of the next started intent. Often it also
 * builds the target activity from that same intent to check the texts it shows.
 */
package com.evrolio.mobile1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evrolio.mobile1.utils.PushNoti2;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class HomeTest extends AppTest {

    private static Home home() {
        chooseCountry(1);
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    @Test
    public void splashOpensCountrySelectAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the logo stands apart from the splash background
        Bitmap logo = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.logo)).getDrawable()).getBitmap();
        // Compares the logo's centre pixel with colorPrimary.
        assertNotEquals(app().getColor(R.color.colorPrimary), logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2));
        // Advancing the main-looper clock by 2500 ms runs any start the splash scheduled within
        // that time. Without this step, nextStarted would find nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(CountrySelect.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void flagOpensCountrySelectWhoseTapStoresTheCountryAndRevealsHome() {
        home().findViewById(R.id.flag).performClick();
        Intent choose = nextStarted();
        assertEquals(CountrySelect.class.getName(), choose.getComponent().getClassName());
        // Switching the stored language to Arabic before CountrySelect is built makes the list
        // show Arabic country names.
        app().getSharedPreferences("appsettings", 0).edit().putString("My_Lang", "ar").commit();
        CountrySelect select = Robolectric.buildActivity(CountrySelect.class, choose).setup().get();
        ListView list = select.findViewById(R.id.countrylist);
        // The country list fills asynchronously from the stub, which holds three countries.
        idleUntil(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("لبنان", ((TextView) row.findViewById(R.id.countryname)).getText().toString());

        // Tapping row 1 must store country 2 and that country's flag URL. It must then start Home
        // with both circular-reveal coordinates.
        list.performItemClick(row, 1, 1);
        assertEquals(2, app().getSharedPreferences("appsettings", 0).getInt("country", 0));
        assertEquals(server.imageUrl("flag2"), app().getSharedPreferences("appsettings", 0).getString("country_image", ""));
        Intent intent = nextStarted();
        assertEquals(Home.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra(Home.EXTRA_CIRCULAR_REVEAL_X) && intent.hasExtra(Home.EXTRA_CIRCULAR_REVEAL_Y));

        // Home built from the reveal intent must end with its root layout visible.
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.root_layout).getVisibility());
    }

    @Test
    public void suggestionPickOpensDetailsAndEnterOpensSearch() {
        Home home = home();
        AppCompatAutoCompleteTextView search = home.findViewById(R.id.searchbtn);
        search.setText("galaxy s");
        // The typed text gets 300 ms of looper time, and the test then waits until the suggestion
        // adapter holds at least one entry.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        idleUntil(() -> search.getAdapter().getCount() > 0);
        // The listener is invoked directly with null parent and view, so it must rely only on the
        // position. Suggestion 0 must open details for mobile id 1.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent details = nextStarted();
        assertEquals(DetailsAct.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("mob_id"));

        // Enter opens the search screen with the text typed earlier as searchname.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent results = nextStarted();
        assertEquals(SearchMobilesActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("galaxy s", results.getStringExtra("searchname"));
    }

    @Test
    public void slideTapOpensTheOffer() {
        Home home = home();
        ViewGroup slider = home.findViewById(R.id.slider);
        // The slider is filled asynchronously, so the test waits for its first child.
        idleUntil(() -> slider.getChildCount() > 0);
        slider.getChildAt(0).performClick();
        Intent offer = nextStarted();
        assertEquals(OfferDetails.class.getName(), offer.getComponent().getClassName());
        // The first slide is offer 1, and its intent carries that offer's stub image URL.
        assertEquals(server.imageUrl("offer1"), offer.getStringExtra("image"));

        OfferDetails details = Robolectric.buildActivity(OfferDetails.class, offer).setup().get();
        assertEquals("Galaxy S10 with a free cover at Trader One this week",
                ((TextView) details.findViewById(R.id.offertxt)).getText().toString());

        // offer 2 has no image: the second slide is offer 3, a link
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After 5 s of looper time, clicking child 0 again acts on the next slide. That slide is a
        // link, so the click starts a VIEW whose data is its URL.
        slider.getChildAt(0).performClick();
        assertEquals("https://www.offers.example/p30-pro", nextStarted().getDataString());
    }

    @Test
    public void brandButtonOpensItsBrand() {
        // The brand button must pass brand id 7 and its name as extras.
        home().findViewById(R.id.xia).performClick();
        Intent brand = nextStarted();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("7", brand.getStringExtra("title_id"));
        assertEquals("Xiaomi", brand.getStringExtra("name"));
    }

    @Test
    public void languageButtonSwitchesToArabicAndHomeShowsArabic() {
        Home home = home();
        // The language button stores "ar", finishes this Home and starts a new Home. The new
        // instance must show Arabic strings, an Arabic drawer menu title and a visible lang2 view.
        home.findViewById(R.id.lang).performClick();
        assertEquals("ar", app().getSharedPreferences("appsettings", 0).getString("My_Lang", null));
        assertTrue(home.isFinishing());
        Intent restart = nextStarted();
        assertEquals(Home.class.getName(), restart.getComponent().getClassName());

        Home arabic = Robolectric.buildActivity(Home.class, restart).setup().get();
        assertEquals("أشهر الماركات", ((TextView) arabic.findViewById(R.id.topbrand)).getText().toString());
        NavigationView nav = arabic.findViewById(R.id.nav_view);
        assertEquals("القائمة", nav.getMenu().findItem(R.id.title).getTitle().toString());
        assertEquals(View.VISIBLE, arabic.findViewById(R.id.lang2).getVisibility());
    }

    @Test
    public void pushBroadcastOpensPushNoti2() {
        // Home is built only so that it is alive when the local broadcast arrives; its return
        // value is unused.
        home();
        // The broadcast carries the "2"-suffixed extras, and Home must forward them by starting
        // PushNoti2.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("pushNotification")
                .putExtra("title2", "Sale").putExtra("message2", "Half price today")
                .putExtra("msgtextcolor2", "#FF0000").putExtra("msgimageurl2", server.imageUrl("push"))
                .putExtra("timestamp2", "2024-05-01 10:00:00"));
        Intent push = nextStarted();
        assertEquals(PushNoti2.class.getName(), push.getComponent().getClassName());

        PushNoti2 noti = Robolectric.buildActivity(PushNoti2.class, push).setup().get();
        TextView message = noti.findViewById(R.id.pushmessage);
        assertEquals("Half price today", message.getText().toString());
        // "#FF0000" from the msgtextcolor2 extra must be applied to the message as Color.RED.
        assertEquals(Color.RED, message.getCurrentTextColor());
    }
}
