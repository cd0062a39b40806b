package com.evrolio.mobile1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrolio.mobile1.stubserver.StubServer;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the stub server runs once per test run (the address setting points
 * Constants at it before Constants is first read), its data is fresh for every test.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected static final StubServer server = StubServer.shared();

    @Before
    public void resetServer() {
        server.reset();
    }

    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the chosen country as CountrySelect does. */
    protected static void chooseCountry(int id) {
        app().getSharedPreferences("appsettings", 0).edit().putInt("country", id)
                .putString("country_image", server.imageUrl("flag" + id)).commit();
    }

    /** Connects or drops the network that the screens check before loading. */
    protected static void online(boolean on) {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Idles the main looper until done holds (Volley answers on its own threads). */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, waiting for it. */
    protected static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }
}
