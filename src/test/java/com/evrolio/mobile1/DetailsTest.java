/*
 * Exercises the phone details, seller contact, favourites and comparison screens against the stub
 * server, with the country chosen in preferences first. Each screen is built from an explicit
 * intent, and the test waits on its view state until the reply has been handled. The buttons are
 * then checked by the intents they start, captured through nextStarted. The captured intents are
 * used to build the next screen, so one test follows a chain of activities.
 */
package com.evrolio.mobile1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class DetailsTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the price text is non-empty, because the price is filled once the details reply
     * has been handled. Every case therefore shows some price text, including the texts for phones
     * without a price.
     */
    private static DetailsAct details(String mobId) {
        DetailsAct a = Robolectric.buildActivity(DetailsAct.class,
                new Intent(app(), DetailsAct.class).putExtra("mob_id", mobId)).setup().get();
        idleUntil(() -> !text(a, R.id.price).isEmpty());
        return a;
    }

    @Test
    public void phoneWithPriceShowsSpecsAndOpensCompareAnd360() {
        chooseCountry(1);
        DetailsAct a = details("1");
        assertEquals("Galaxy S10", text(a, R.id.name));
        assertEquals("650000 ل.س", text(a, R.id.price));
        LinearLayout specs = a.findViewById(R.id.specs);
        String all = "";
        // Puts "|" after each spec row, so contains("|...|") matches a whole row rather than a
        // fragment; the first row has no bar before it and cannot be matched this way.
        for (int i = 0; i < specs.getChildCount(); i++) {
            all += ((TextView) specs.getChildAt(i)).getText() + "|";
        }
        assertTrue(all.contains("|Operating system\nAndroid 9.0 (Pie)|"));
        assertTrue(all.contains("|12 MP + 12 MP + 16 MP|"));

        a.findViewById(R.id.comparebtn).performClick();
        // Compare passes the shown phone's id, which ComparePhones uses to preload column one.
        assertEquals("1", nextStarted().getStringExtra("comparemobid"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.vrbtn).getVisibility());
        a.findViewById(R.id.vrbtn).performClick();
        Intent vr = nextStarted();
        assertEquals(PhoneViewAct.class.getName(), vr.getComponent().getClassName());
        PhoneViewAct v = Robolectric.buildActivity(PhoneViewAct.class, vr).setup().get();
        // PhoneViewAct loads HTML through loadDataWithBaseURL, and that data names this phone's
        // 360 image.
        assertTrue(shadowOf((WebView) v.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("galaxy_s10_360.png"));
    }

    @Test
    public void phoneWithoutPriceFollowsCountryAndAvailability() {
        chooseCountry(1);
        // Without a price, the label depends on the phone and on the chosen country: phone 7 shows
        // "Not in stores yet" in country 2. Phone 16 also hides the 360 button.
        assertEquals("Not available", text(details("10"), R.id.price));
        assertEquals("Not in stores yet", text(details("16"), R.id.price));
        assertEquals(View.GONE, details("16").findViewById(R.id.vrbtn).getVisibility());
        chooseCountry(2);
        assertEquals("Not in stores yet", text(details("7"), R.id.price));
    }

    @Test
    public void traderTapOpensSellerWhoseLocationOpensMapOncePermitted() {
        chooseCountry(1);
        DetailsAct a = details("1");
        ListView traders = a.findViewById(R.id.traderslist);
        // The trader rows arrive by a separate request after the price, so the test waits for both
        // rows.
        idleUntil(() -> traders.getAdapter().getCount() == 2);
        View row = traders.getAdapter().getView(0, null, traders);
        assertEquals("Trader One", ((TextView) row.findViewById(R.id.tradername)).getText().toString());
        assertEquals("2 colours", ((TextView) row.findViewById(R.id.colorsnum)).getText().toString());
        traders.performItemClick(row, 0, 0);
        Intent seller = nextStarted();
        assertEquals(SellerDetails.class.getName(), seller.getComponent().getClassName());
        // The country reaches SellerDetails as an int extra, so it is read with getIntExtra and a
        // default of 0.
        assertEquals(1, seller.getIntExtra("country_id", 0));

        SellerDetails s = Robolectric.buildActivity(SellerDetails.class, seller).setup().get();
        idleUntil(() -> s.findViewById(R.id.locationbtn).getVisibility() == View.VISIBLE);
        assertEquals("Price:  640000 ل.س", text(s, R.id.price));
        assertEquals("Device: Galaxy S10", text(s, R.id.mobilename));
        // A request to the failing address shows the netcheck panel. Retry loads again, and the
        // panel hides once that load succeeds.
        s.getTradersDetails("http://127.0.0.1:9/");
        idleUntil(() -> s.findViewById(R.id.netcheck).getVisibility() == View.VISIBLE);
        s.findViewById(R.id.retry).performClick();
        idleUntil(() -> s.findViewById(R.id.netcheck).getVisibility() == View.GONE);
        s.findViewById(R.id.phonebtn).performClick();
        assertEquals("tel:0944123456", nextStarted().getData().toString());
        s.findViewById(R.id.whatsappbtn).performClick();
        assertEquals("963944123456@s.whatsapp.net", nextStarted().getStringExtra("jid"));
        s.findViewById(R.id.emailbtn).performClick();
        // The email button opens a chooser, so the mailto intent is inside EXTRA_INTENT.
        assertEquals("mailto", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
        s.findViewById(R.id.facebookbtn).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        s.findViewById(R.id.locationbtn).performClick();
        // Without the permission, the location button asks for it. The request is recorded as a
        // started activity, which nextStarted below consumes so that it is not taken for the map
        // intent.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        s.findViewById(R.id.locationbtn).performClick();
        Intent map = nextStarted();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        MapActivity m = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        // The seller's coordinates are shown and then reused for the geo: URI that openmap starts.
        assertEquals("Coordinates: 33.5138, 36.2913", text(m, R.id.coordinates));
        m.findViewById(R.id.openmap).performClick();
        assertTrue(nextStarted().getData().toString().startsWith("geo:33.5138,36.2913"));
    }

    @Test
    public void favouriteAddedInDetailsIsListedThenRemovedByLongPress() {
        chooseCountry(1);
        FavoriteListFragment empty = Robolectric.buildActivity(FavoriteListFragment.class).setup().get();
        // Built before any favourite is added, so the empty-list text shows.
        assertEquals("You have no favourite phones yet", text(empty, R.id.emptylist));

        DetailsAct a = details("5");
        a.findViewById(R.id.favbtn).performClick();
        assertEquals("Remove from favourites", text(a, R.id.favbtn));

        // A new instance reads the favourite that DetailsAct just stored.
        FavoriteListFragment f = Robolectric.buildActivity(FavoriteListFragment.class).setup().get();
        GridView grid = f.findViewById(R.id.list_product);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("P30 Pro", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        grid.performItemClick(cell, 0, 0);
        assertEquals("5", nextStarted().getStringExtra("mob_id"));

        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 0, 0);
        assertEquals(0, grid.getAdapter().getCount());
        // Removal persists: the details screen reopened afterwards offers to add the phone again.
        assertEquals("Add to favourites", text(details("5"), R.id.favbtn));
    }

    private static void pick(ComparePhones c, int box, String typed) {
        AutoCompleteTextView search = c.findViewById(box);
        search.setText(typed);
        // Advances the looper clock 300 ms past any delay before the search, then picks the first
        // suggestion that arrives.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        idleUntil(() -> search.getAdapter().getCount() > 0);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    @Test
    public void compareFillsBothColumnsFromSuggestions() {
        // Country 2 shows prices with the "$" suffix, unlike country 1.
        chooseCountry(2);
        ComparePhones c = Robolectric.buildActivity(ComparePhones.class).setup().get();
        pick(c, R.id.searchbtn1, "note 8");
        pick(c, R.id.searchbtn2, "iphone 11");
        idleUntil(() -> !text(c, R.id.tprice1).isEmpty() && !text(c, R.id.tprice2).isEmpty());
        assertEquals("Redmi Note 8 Pro", text(c, R.id.device1));
        assertEquals("259 $", text(c, R.id.tprice1));
        assertEquals("iPhone 11", text(c, R.id.device2));
        assertEquals("749 $", text(c, R.id.tprice2));
        assertEquals("Operating system\nAndroid 9.0 (Pie), MIUI 10", text(c, R.id.plateform_os));
        assertEquals("Operating system\niOS 13", text(c, R.id.plateform_os2));
        assertEquals(View.VISIBLE, c.findViewById(R.id.fea).getVisibility());
    }

    @Test
    public void compareMobIdPreloadsColumnOne() {
        chooseCountry(1);
        ComparePhones c = Robolectric.buildActivity(ComparePhones.class,
                new Intent(app(), ComparePhones.class).putExtra("comparemobid", "5")).setup().get();
        idleUntil(() -> !text(c, R.id.tprice1).isEmpty());
        assertEquals("P30 Pro", text(c, R.id.device1));
        assertEquals("700000 ل.س", text(c, R.id.tprice1));
        assertEquals("", text(c, R.id.tprice2));

        // With the network dropped while it is built, the screen skips the preload. After
        // reconnecting, retry loads the phone and hides the netcheck panel.
        online(false);
        ComparePhones offline = Robolectric.buildActivity(ComparePhones.class,
                new Intent(app(), ComparePhones.class).putExtra("comparemobid", "5")).setup().get();
        online(true);
        offline.findViewById(R.id.retry).performClick();
        idleUntil(() -> !text(offline, R.id.tprice1).isEmpty());
        assertEquals("P30 Pro", text(offline, R.id.device1));
        assertEquals(View.GONE, offline.findViewById(R.id.netcheck).getVisibility());
    }
}
