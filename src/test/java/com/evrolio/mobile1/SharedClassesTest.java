/*
 * Checks shared helpers directly against the stub server and the application context, without
 * going through the screens. The helpers covered are MCrypt decryption of country fields, the
 * suggestion request in MyApplication.make, TimeAgo wording in English and Arabic,
 * MobileShortAdapter's name filter, adding and removing favourites, the locale switch in
 * LanguageHelper, and TraderRecyclerViewAdapter.hitUrl for both a live and a dead address. Each
 * test builds its object, calls it once or a few times and asserts on the result.
 */
package com.evrolio.mobile1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;

import com.evrolio.mobile1.adapters.MobileShortAdapter;
import com.evrolio.mobile1.adapters.TraderRecyclerViewAdapter;
import com.evrolio.mobile1.models.MobileModel;
import com.evrolio.mobile1.models.MobileShortModel;
import com.evrolio.mobile1.utils.FavSharedPreference;
import com.evrolio.mobile1.utils.LanguageHelper;
import com.evrolio.mobile1.utils.MCrypt;
import com.evrolio.mobile1.utils.MyApplication;
import com.evrolio.mobile1.utils.TimeAgo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import cz.msebera.android.httpclient.HttpResponse;

public class SharedClassesTest extends AppTest {

    @Test
    public void mcryptDecryptsTheServersCountries() throws Exception {
        try (InputStream in = new URL(server.mainUrl() + "getCountryList.php").openStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token. The raw body
            // is read outside the app's request queue.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            JSONObject first = new JSONObject(body).getJSONArray("countryselect").getJSONObject(0);
            MCrypt mCrypt = new MCrypt();
            // Both the id and the English name are encrypted fields, and their decrypted bytes are
            // read as UTF-8.
            assertEquals("1", new String(mCrypt.decrypt(first.getString("country_id")), StandardCharsets.UTF_8));
            assertEquals("Syria", new String(mCrypt.decrypt(first.getString("engname")), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void suggestionsAskTheServerWithTheTextEncoded() throws Exception {
        final String[] body = new String[1];
        // Both callbacks set body, so the wait ends on an error too. The string "error" then fails
        // the JSON parse below.
        MyApplication.make(app(), "galaxy s", response -> body[0] = response, error -> body[0] = "error");
        idleUntil(() -> body[0] != null);
        JSONArray array = new JSONArray(body[0]);
        assertTrue(array.length() > 0);
        for (int i = 0; i < array.length(); i++) {
            // Only the returned name is lower-cased, so every suggestion must contain the query
            // case-insensitively.
            assertTrue(array.getJSONObject(i).getString("name").toLowerCase().contains("galaxy s"));
        }
    }

    @Test
    public void timeAgoRanges() {
        TimeAgo timeAgo = new TimeAgo(app());
        // Each offset lies a few seconds past a whole unit. For example, 5*minute+5000 is 305 s
        // and must read "5 minutes ago".
        long minute = 60 * 1000L, day = 24 * 60 * minute;
        assertEquals("just now", timeAgo.timeAgo(ago(10 * 1000L)));
        assertEquals("a minute ago", timeAgo.timeAgo(ago(minute + 5000)));
        assertEquals("5 minutes ago", timeAgo.timeAgo(ago(5 * minute + 5000)));
        assertEquals("3 hours ago", timeAgo.timeAgo(ago(3 * 60 * minute + 5000)));
        assertEquals("2 days ago", timeAgo.timeAgo(ago(2 * day + 5000)));
        // 61 days must read as 2 months, and 3*366 days as 3 years.
        assertEquals("2 months ago", timeAgo.timeAgo(ago(61 * day)));
        assertEquals("3 years ago", timeAgo.timeAgo(ago(3 * 366 * day)));

        Configuration arabic = new Configuration(app().getResources().getConfiguration());
        arabic.setLocale(new Locale("ar"));
        // TimeAgo built on this context takes its wording from Arabic resources.
        Context ar = app().createConfigurationContext(arabic);
        assertEquals("منذ دقيقتين", new TimeAgo(ar).timeAgo(ago(2 * minute + 5000)));
    }

    private static String ago(long millis) {
        // Formats the current time minus millis with the pattern TimeAgo parses. Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void mobileShortAdapterFiltersTheGivenListByName() {
        final List<MobileShortModel> list = new ArrayList<>(Arrays.asList(phone("Galaxy S10"), phone("iPhone XR"), phone("galaxy A50")));
        MobileShortAdapter adapter = new MobileShortAdapter(list, null, null);
        // The filter changes the given list in place. The padded upper-case query matches both
        // names containing the word case-insensitively, keeping their order.
        adapter.getFilter().filter(" GALAXY ");
        idleUntil(() -> list.size() == 2);
        assertEquals("galaxy A50", list.get(1).getName());
        // An empty query restores all three items in their original order.
        adapter.getFilter().filter("");
        idleUntil(() -> list.size() == 3);
        assertEquals("iPhone XR", list.get(1).getName());
    }

    private static MobileShortModel phone(String name) {
        // Only the name matters to the filter; the other fields are placeholders.
        return new MobileShortModel("1", name, "", "0", "", "", "", "", "", "", "", "", 1, 0, "", "3");
    }

    @Test
    public void favouriteAddedThenRemovedByItsId() {
        FavSharedPreference fav = new FavSharedPreference();
        fav.addFavorite(app(), new MobileModel("1", "Galaxy S10", "a"));
        fav.addFavorite(app(), new MobileModel("2", "P30 Pro", "b"));
        // Removal matches by id alone, so a model with null name and image removes favourite 1.
        fav.removeFavorite(app(), new MobileModel("1", null, null));
        List<MobileModel> left = fav.getFavorites(app());
        assertEquals(1, left.size());
        assertEquals("P30 Pro", left.get(0).getName());
    }

    @Test
    public void setAppLocaleStoresTheLanguageAndSwitchesTheTexts() {
        // Stores the language in appsettings and switches the app's resources, so getString
        // returns the Arabic text. Setting "en" switches it back.
        LanguageHelper.setAppLocale("ar", app());
        assertEquals("ar", app().getSharedPreferences("appsettings", 0).getString("My_Lang", null));
        assertEquals("المزيد من التفاصيل", app().getString(R.string.moredetails));
        LanguageHelper.setAppLocale("en", app());
        assertEquals("More details", app().getString(R.string.moredetails));
    }

    @Test
    public void hitUrlAnswersOrGivesNull() throws Exception {
        HttpResponse response = TraderRecyclerViewAdapter.hitUrl(server.mainUrl() + "getCountryList.php");
        assertEquals(200, response.getStatusLine().getStatusCode());
        int port;
        // Binding to port 0 picks a free port. Closing the socket leaves nothing listening there,
        // so hitUrl must return null.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertNull(TraderRecyclerViewAdapter.hitUrl("http://127.0.0.1:" + port + "/"));
    }
}
