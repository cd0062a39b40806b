/*
 * Exercises the Home activity's navigation drawer, its app-update check and the Feedback screen.
 * Most tests build Home through homeCountingChecksOf. That helper registers a listener on the
 * app's shared request queue that bumps the checked counter whenever a finished request's URL ends
 * with a given file name. A test can therefore wait for an exact number of fetches of a version
 * file before asserting on dialogs. Passing "none" builds Home when the count is not needed.
 * Drawer items are fired with the menu's performIdentifierAction, and the activities they start
 * are read back with nextStarted.
 */
package com.evrolio.mobile1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.MyApplication;
import com.evrolio.mobile1.utils.WVersionManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeDrawerTest extends AppTest {

    /**
     * Counts finished requests whose URL ends with the watched file. JUnit creates a fresh test
     * instance per test method, so each test starts from zero.
     */
    private final AtomicInteger checked = new AtomicInteger();

    /**
     * The listener is added before the activity is built so that requests Home sends during setup
     * are counted as well. Country 1 is chosen before Home is created.
     */
    private Home homeCountingChecksOf(String file) {
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().endsWith(file)) {
                checked.incrementAndGet();
            }
        });
        chooseCountry(1);
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    private static NavigationView nav(Home home) {
        return home.findViewById(R.id.nav_view);
    }

    @Test
    public void startChecksOfferNothingForTheOwnVersionAndTheMenuCheckOffersTheHigherOne() {
        // Starting Home fetches the version file twice, so the test waits for a count of 2.
        // Neither start check may leave a dialog behind.
        Home home = homeCountingChecksOf("VersionForced.json");
        idleUntil(() -> checked.get() == 2);
        assertNull(ShadowDialog.getLatestDialog());

        // Only the drawer's update item shows a dialog, and its message is the release text from
        // the version file.
        nav(home).getMenu().performIdentifierAction(R.id.nav_update, 0);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New phones and prices, faster search",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The positive button starts an ACTION_VIEW intent typed with the Android package-archive
        // MIME type, which is an install request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void startCheckWaitsForTheReminderAndSkipsAnIgnoredVersion() {
        Home home = homeCountingChecksOf("VersionNormal.json");
        WVersionManager check = new WVersionManager(home);
        check.setVersionContentUrl(Constants.AppUpdateInfo);
        check.setReminderTimer(60);
        // Cumulative count of shown dialogs after each of the four checks. The first shows one,
        // and its neutral button is pressed while the reminder timer is 60. The second check
        // therefore shows none. Setting the timer to 0 lets the third show again. Its negative
        // button stores version code 8 as ignored, so the fourth shows nothing new.
        int[] expected = {1, 1, 2, 2};
        for (int i = 0; i < expected.length; i++) {
            check.checkVersion(true);
            // The lambda cannot capture the changing loop variable i, so its value is copied into
            // an effectively final local.
            int done = i + 1;
            idleUntil(() -> checked.get() == done);
            assertEquals(expected[i], ShadowDialog.getShownDialogs().size());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (i == 0) {
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            } else if (i == 1) {
                check.setReminderTimer(0);
            } else if (i == 2) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                // Runs pending main-looper work posted by the click before the stored ignore code
                // is read.
                shadowOf(getMainLooper()).idle();
                assertEquals(8, check.getIgnoreVersionCode());
            }
        }
    }

    @Test
    public void unreadableVersionFileShowsNothing() {
        Home home = homeCountingChecksOf("missing.json");
        WVersionManager check = new WVersionManager(home);
        // Points the check at a version file the stub has no readable answer for. Once that single
        // request finishes, no dialog may appear.
        check.setVersionContentUrl(Constants.URL_MAIN + "updates/missing.json");
        check.checkVersion(true);
        idleUntil(() -> checked.get() == 1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndTheHeaderTheLoggedInUser() {
        // commit() writes synchronously, so the logged-in id, name and group are stored before
        // Home reads them for the drawer header.
        app().getSharedPreferences("appsettings", 0).edit().putString("id", "1")
                .putString("username", "Trader One").putString("group", "2").commit();
        Home home = homeCountingChecksOf("none");
        View header = nav(home).getHeaderView(0);
        assertEquals("Trader One", ((TextView) header.findViewById(R.id.nameuser)).getText().toString());
        header.findViewById(R.id.imageViewProfile).performClick();
        assertEquals(UserActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Parallel arrays: firing items[i] must start the activity screens[i], so both must keep
        // the same order and length.
        int[] items = {R.id.nav_sendfeedback, R.id.nav_fav, R.id.nav_subscribe, R.id.nav_traderlogin, R.id.nav_secondhandmobile};
        Class<?>[] screens = {Feedback.class, FavoriteListFragment.class, SubscribeTraderAct.class, Login.class, UsedMobiles.class};
        for (int i = 0; i < items.length; i++) {
            nav(home).getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        nav(home).getMenu().performIdentifierAction(R.id.nav_share, 0);
        // The share item starts a chooser, and the actual share intent sits inside it under
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Mobile1", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutShowsTheVersion() {
        Home home = homeCountingChecksOf("none");
        nav(home).getMenu().performIdentifierAction(R.id.nav_about, 0);
        // About is built from the exact intent the drawer started, so it receives the same extras.
        About about = Robolectric.buildActivity(About.class, nextStarted()).setup().get();
        assertEquals("Version 1.3.31", ((TextView) about.findViewById(R.id.aboutversion)).getText().toString());
    }

    @Test
    public void feedbackSendsTheMessageAndRefusesAnEmptyOne() {
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        EditText message = feedback.findViewById(R.id.feedbackmessage);
        // Sending with an empty message sets an error on the field instead of posting.
        feedback.findViewById(R.id.feedbacksend).performClick();
        assertEquals("Please write your message", message.getError().toString());

        ((EditText) feedback.findViewById(R.id.feedbackname)).setText("Sami");
        ((EditText) feedback.findViewById(R.id.feedbackemail)).setText("sami@mobile1.test");
        message.setText("More tablets please");
        feedback.findViewById(R.id.feedbacksend).performClick();
        // The activity finishes after a successful send. Once it is finishing, the stub's first
        // recorded POST to userFeedback.php must carry the three form fields unchanged.
        idleUntil(feedback::isFinishing);
        Map<String, String> sent = server.posted("userFeedback.php").get(0);
        assertEquals("Sami", sent.get("name"));
        assertEquals("sami@mobile1.test", sent.get("email"));
        assertEquals("More tablets please", sent.get("message"));
    }
}
