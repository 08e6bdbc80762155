/*
 * Checks that the app, once it has fetched its api token online, gets the same token back with the
 * network down. The test records the token and the server's first request counter, then makes the
 * shadow report a disconnected wifi network. It blanks the token and reruns the app's data load.
 * It passes only when the token returns within ten seconds and the counter has not moved.
 */
package com.smart.core.cmsdata;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltalor.network.NetLess;
import com.smart.cmsserver.CmsServer;
import com.smart.page.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Requests made with no network are answered from the cache of what came in online. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {

    @Test
    public void startWithoutNetworkGetsTheTokenFromTheCache() throws Exception {
        CmsServer srv = server(); // the app's start has fetched its api token online
        quiet();
        String token = MyApplication.getInstance().getApitoken();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetLess.getInstance().isNetworkAvailable());
        // Read after going offline, so any request loadData sends would raise this counter and
        // fail the last assertion.
        long asked = srv.requests()[0];

        // Blanking the token first means the wait below can only succeed if loadData restores the
        // earlier value.
        MyApplication.getInstance().setApitoken("");
        MyApplication.getInstance().loadData(); // what the app's start does
        assertTrue(waitFor(() -> token.equals(MyApplication.getInstance().getApitoken()), 10000));
        assertEquals("the server was asked", asked, srv.requests()[0]);
    }
}
