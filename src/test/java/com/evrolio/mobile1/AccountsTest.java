/*
 * Drives the account, registration and trader-listing screens through Robolectric against the
 * shared stub server. Each test asserts on the intents the app starts, the values saved in
 * preferences, toasts, dialogs and the requests the server received. The helpers start an activity
 * with setup(), fill EditTexts and click buttons. The inherited idleUntil and nextStarted then
 * wait for the server's replies on the main looper. listings() seeds a logged-in trader before
 * opening MyMobileLists, so every listing test starts from the same three rows. The server data is
 * reset before each test, so server.posted only holds this test's requests.
 */
package com.evrolio.mobile1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrolio.mobile1.utils.Constants;
import com.evrolio.mobile1.utils.TimeAgo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountsTest extends AppTest {

    /**
     * This is the preference file the screens read for the logged-in user and the chosen country,
     * so tests seed and inspect login state through it.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("appsettings", 0);
    }

    /**
     * A null intent becomes a plain explicit intent for the class. setup() takes the activity
     * through create, start and resume, so its views exist and its first requests have been sent
     * when this returns.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(app(), type) : intent).setup().get();
    }

    /**
     * Sets the text directly, without key events; the screen reads it only when the button clicked
     * afterwards handles the form.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Throws NullPointerException for an intent with no component, so use it only on intents the
     * app addressed to a class.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Clicks confirm on whichever dialog was shown last, so the caller must know that the expected
     * SweetAlert dialog is the newest one.
     */
    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /**
     * The RecyclerView is not laid out by itself here, so it is measured and laid out at 1000 by
     * 5000 pixels, enough height for the rows these tests read to be bound. findViewByPosition
     * returns null for a row outside that area.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Submits the form on a fresh Login. The answer comes later, so callers wait through
     * nextStarted or idleUntil.
     */
    private static Login login(String email, String password) {
        Login a = start(Login.class, null);
        type(a, R.id.loginEmail, email);
        type(a, R.id.loginPassword, password);
        a.findViewById(R.id.btnLogin).performClick();
        return a;
    }

    /** The trader's listings in Syria, as MyMobileLists shows them once loaded. */
    private static RecyclerView listings(Intent intent) {
        // Seeds the same id, name, group and trader_id that logging in as the trader stores in the
        // first test.
        prefs().edit().putString("id", "1").putString("username", "Trader One").putString("group", "2")
                .putString("trader_id", "1").commit();
        chooseCountry(1);
        // A null intent opens the list fresh, while the tests that edit, add or delete pass the
        // reload intent the app started so that it is followed.
        MyMobileLists a = start(MyMobileLists.class, intent);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // The adapter is set only once the reply has been handled, so a non-null adapter marks the
        // list as loaded.
        idleUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    private static Spinner countries(Activity a) {
        Spinner s = a.findViewById(R.id.countrysel);
        // The country list comes from the server, so this waits for it before anyone calls
        // setSelection.
        idleUntil(() -> s.getAdapter() != null);
        return s;
    }

    @Test
    public void traderLogsInToListingsAndIsLaterSentStraightOn() {
        login("trader@mobile1.test", "trader123");
        assertEquals(MyMobileLists.class.getName(), started(nextStarted()));
        assertEquals("Trader One", prefs().getString("username", null));
        assertEquals("1", prefs().getString("id", null));
        assertEquals("2", prefs().getString("group", null));
        assertEquals("1", prefs().getString("trader_id", null));

        // With a user already in prefs, a new Login finishes at once and forwards to the listings
        // without showing the form.
        assertTrue(start(Login.class, null).isFinishing());
        assertEquals(MyMobileLists.class.getName(), started(nextStarted()));
    }

    @Test
    public void userOfGroup3GoesBackHome() {
        // A group-3 account is sent to Home instead of the trader listings.
        login("user@mobile1.test", "user1234");
        assertEquals(Home.class.getName(), started(nextStarted()));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // The server's failure text shows as a toast, while the screen stays open and nothing is
        // stored.
        Login a = login("trader@mobile1.test", "wrong");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(prefs().contains("username"));
    }

    @Test
    public void loginLinksOpenRegisterAndReset() {
        // The myemail extra prefills the email field; Register passes it after a sign-up.
        Login a = start(Login.class, new Intent(app(), Login.class).putExtra("myemail", "a@b.test"));
        assertEquals("a@b.test", text(a.getWindow().getDecorView(), R.id.loginEmail));
        a.findViewById(R.id.forgettxt).performClick();
        assertEquals(ResetPassword.class.getName(), started(nextStarted()));
        a.findViewById(R.id.registertxt).performClick();
        assertEquals(Register.class.getName(), started(nextStarted()));
    }

    private static Register registerForm(String email, String phone, String password, String confirm) {
        Register a = start(Register.class, null);
        // Position 0 holds the hint, and with this data position 1 sends Country "2", so the
        // spinner position and the sent id differ.
        countries(a).setSelection(1);
        type(a, R.id.registerName, "New");
        type(a, R.id.registerLastName, "User");
        type(a, R.id.RegisterPhone, phone);
        type(a, R.id.registerEmail, email);
        type(a, R.id.password, password);
        type(a, R.id.confirmpassword, confirm);
        a.findViewById(R.id.btnRegister).performClick();
        return a;
    }

    @Test
    public void registerOpensLoginWithTheEmail() {
        registerForm("new@mobile1.test", "0944000111", "secret1", "secret1");
        Intent next = nextStarted();
        assertEquals(Login.class.getName(), started(next));
        assertEquals("new@mobile1.test", next.getStringExtra("myemail"));
        // Username joins the first and last name fields ("New" and "User"), and Gender is sent as
        // "Male" even though the form never sets it.
        Map<String, String> sent = server.posted("UserRegistration.php").get(0);
        assertEquals("New User", sent.get("Username"));
        assertEquals("2", sent.get("Country"));
        assertEquals("Male", sent.get("Gender"));
        // Registering does not log the user in: unlike the first test, this Login stays open.
        assertFalse(start(Login.class, next).isFinishing());
    }

    @Test
    public void registerRefusesShortPhoneMismatchedPasswordsAndNoCountry() {
        // "09440" has five digits and is refused as a phone number. Once a ten-digit number
        // passes, the mismatched passwords put the error on the password field, not on the confirm
        // field.
        Register a = registerForm("new@mobile1.test", "09440", "secret1", "secret1");
        assertNotNull(((EditText) a.findViewById(R.id.RegisterPhone)).getError());
        a = registerForm("new@mobile1.test", "0944000111", "secret1", "secret2");
        assertNotNull(((EditText) a.findViewById(R.id.password)).getError());
        a = start(Register.class, null);
        countries(a);
        // An empty list leaves no country to pick, so the screen must refuse with the country
        // toast instead of posting.
        a.initlizeLIST(new ArrayList<>()); // the server lists no country
        type(a, R.id.registerName, "New");
        type(a, R.id.registerLastName, "User");
        a.findViewById(R.id.btnRegister).performClick();
        assertEquals(a.getString(R.string.countryrequired), ShadowToast.getTextOfLatestToast());
        // Running whatever the click queued lets the empty-post check below catch a request that
        // would otherwise still be pending.
        shadowOf(getMainLooper()).idle();
        assertTrue(server.posted("UserRegistration.php").isEmpty());
    }

    @Test
    public void registerWithKnownEmailShowsMessageAndOpensLogin() {
        // A known email still leads to Login with that email. The toast's text comes from the
        // server, so only its presence is checked.
        registerForm("trader@mobile1.test", "0944000111", "secret1", "secret1");
        Intent next = nextStarted();
        assertEquals(Login.class.getName(), started(next));
        assertEquals("trader@mobile1.test", next.getStringExtra("myemail"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordRefusesBadAndUnknownAndClosesOnSuccess() {
        ResetPassword a = start(ResetPassword.class, null);
        EditText email = a.findViewById(R.id.et_email);
        // The format is checked on the device, so no request is made for this value. The second,
        // well-formed but unregistered address gets the server's toast. Only the registered one
        // gets the dialog whose confirm closes the screen.
        email.setText("not-an-email");
        a.findViewById(R.id.btn_reset).performClick();
        assertNotNull(email.getError());

        email.setText("nobody@mobile1.test");
        a.findViewById(R.id.btn_reset).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This e-mail is not registered", ShadowToast.getTextOfLatestToast());

        email.setText("user@mobile1.test");
        a.findViewById(R.id.btn_reset).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        confirmDialog();
        assertTrue(a.isFinishing());
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        prefs().edit().putString("id", "1").putString("username", "Trader One").putString("group", "2")
                .putString("trader_id", "1").commit();
        UserActivity a = start(UserActivity.class, null);
        // The greeting is built from the username stored in prefs.
        assertEquals("Welcome Trader One", text(a.getWindow().getDecorView(), R.id.username));
        a.findViewById(R.id.logoutbtn).performClick();
        assertEquals(Login.class.getName(), started(nextStarted()));
        // Logging out removes both the user keys and trader_id, so Login would show its form
        // again.
        assertFalse(prefs().contains("username"));
        assertFalse(prefs().contains("trader_id"));
    }

    @Test
    public void deleteAsksThenReloadsWithoutTheListing() {
        RecyclerView rv = listings(null);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Galaxy S10", text(row(rv, 0), R.id.mobname));
        // This first row has the same phone and price that the edit form later shows as 640000.
        assertEquals("640000 ل.س", text(row(rv, 0), R.id.price));
        String main = Constants.URL_MAIN;
        // Pointing the static base URL at this address makes the delete fail, and the test expects
        // a warning dialog. The finally block restores it, so the retry and the later tests reach
        // the stub server again.
        Constants.URL_MAIN = "http://127.0.0.1:9/";
        try {
            row(rv, 0).findViewById(R.id.deletemob).performClick();
            confirmDialog();
            idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(SweetAlertDialog.WARNING_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType());
        } finally {
            Constants.URL_MAIN = main;
        }
        // With the address restored, confirming the warning ends in a success dialog; confirming
        // that one starts the list again.
        confirmDialog();
        idleUntil(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        confirmDialog();
        RecyclerView again = listings(nextStarted());
        // After the reload, two rows remain and the deleted phone is no longer first.
        assertEquals(2, again.getAdapter().getItemCount());
        assertFalse("Galaxy S10".equals(text(row(again, 0), R.id.mobname)));
        // The first RecyclerView still holds the deleted row, so deleting it again gets the
        // server's refusal as a toast.
        row(rv, 0).findViewById(R.id.deletemob).performClick(); // the old list still shows it
        confirmDialog();
        idleUntil(() -> "This mobile is not in your list".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editShowsTheListingAndSavesTheChange() {
        RecyclerView rv = listings(null);
        row(rv, 0).findViewById(R.id.editmob).performClick();
        Intent edit = nextStarted();
        assertEquals(EditNewMobileList.class.getName(), started(edit));
        // Robolectric does not start activities itself, so the edit screen is built from the
        // captured intent.
        EditNewMobileList e = start(EditNewMobileList.class, edit);
        assertEquals("640000", ((EditText) e.findViewById(R.id.priceedt)).getText().toString());
        assertTrue(((CheckBox) e.findViewById(R.id.m1)).isChecked());
        assertTrue(((CheckBox) e.findViewById(R.id.m3)).isChecked());
        assertFalse(((CheckBox) e.findViewById(R.id.m2)).isChecked());

        type(e, R.id.priceedt, "600000");
        ((CheckBox) e.findViewById(R.id.m2)).setChecked(true);
        e.findViewById(R.id.addbtn).performClick();
        RecyclerView after = listings(nextStarted());
        assertEquals("Black,Red,White", server.posted("SendUpdateMobileMarkets.php").get(0).get("colors"));
        assertEquals("600000 ل.س", text(row(after, 0), R.id.price));
        assertTrue(text(row(after, 0), R.id.colors).startsWith("3 "));
    }

    @Test
    public void addPicksAPhoneBySearchAndListsIt() {
        RecyclerView rv = listings(null);
        ((Activity) rv.getContext()).findViewById(R.id.newmobbtn).performClick();
        Intent add = nextStarted();
        assertEquals("1", add.getStringExtra("traderid"));
        assertEquals("1", add.getStringExtra("countryid"));
        AddNewMobileList n = start(AddNewMobileList.class, add);
        assertEquals(n.getString(R.string.addmob), text(n.getWindow().getDecorView(), R.id.tithead));

        AutoCompleteTextView search = n.findViewById(R.id.searchbtn1);
        search.setText("a50");
        // Advancing the looper clock 400 ms passes any delay the screen puts between typing and
        // searching; the test then waits for suggestions.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        idleUntil(() -> search.getAdapter().getCount() > 0);
        // Calls the listener directly to pick suggestion 0 without a popup. selecti then holds "2"
        // for the first match of "a50".
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("2", text(n.getWindow().getDecorView(), R.id.selecti));
        type(n, R.id.priceedt, "280000");
        ((CheckBox) n.findViewById(R.id.m5)).setChecked(true);
        n.findViewById(R.id.addbtn).performClick();

        RecyclerView after = listings(nextStarted());
        // The new listing is appended after the three seeded rows, so it sits at position 3.
        assertEquals(4, after.getAdapter().getItemCount());
        List<Map<String, String>> sent = server.posted("SendAddMobileMarkets.php");
        assertEquals("1", sent.get(0).get("country_id"));
        assertEquals("Blue", sent.get(0).get("colors"));
        assertEquals("Galaxy A50", text(row(after, 3), R.id.mobname));
        assertEquals("280000 ل.س", text(row(after, 3), R.id.price));
    }

    /** Fills and sends the form; a negative country leaves the hint selected. */
    private static SubscribeTraderAct subscribeForm(String name, int country) {
        SubscribeTraderAct a = start(SubscribeTraderAct.class, null);
        Spinner s = countries(a);
        // A negative value skips setSelection, so the hint at position 0 stays selected.
        if (country >= 0) {
            s.setSelection(country);
        }
        type(a, R.id.ownername, name);
        type(a, R.id.owneraddress, "Cairo");
        type(a, R.id.ownermobile, "01001234567");
        a.findViewById(R.id.btnsend).performClick();
        return a;
    }

    @Test
    public void subscribeSendsTheRequestAndCloses() {
        SubscribeTraderAct a = subscribeForm("Nile Shop", 2);
        // The screen closes itself after the server accepts, so the test waits for isFinishing
        // rather than checking once.
        idleUntil(a::isFinishing);
        Map<String, String> sent = server.posted("SendTraderSubscriptionRequest.php").get(0);
        assertEquals("Nile Shop", sent.get("trader_name"));
        // Spinner position 2 sends country_id "3" with this data.
        assertEquals("3", sent.get("country_id"));
    }

    @Test
    public void subscribeRefusesMissingNameOrCountry() {
        // An empty name puts an error on its field. A missing country instead gives a toast, and
        // neither case posts or closes the screen.
        SubscribeTraderAct a = subscribeForm("", 2);
        assertNotNull(((EditText) a.findViewById(R.id.ownername)).getError());
        a = subscribeForm("Nile Shop", -1);
        assertEquals(a.getString(R.string.countryrequired), ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        assertTrue(server.posted("SendTraderSubscriptionRequest.php").isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void usedPostsOfTheCountryShowWithTimeAgo() {
        chooseCountry(1);
        UsedMobiles a = start(UsedMobiles.class, null);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        idleUntil(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("iPhone XR 64GB, 10 months old, like new", text(first, R.id.text));
        assertEquals("User Two", text(first, R.id.poster));
        // Compares with TimeAgo's own output for the same time string, so the result does not
        // depend on the current clock.
        assertEquals(new TimeAgo(a).timeAgo("2024-05-01 10:30:00"), text(first, R.id.timestamp));
    }
}
