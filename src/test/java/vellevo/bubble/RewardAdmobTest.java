/*
 * Robolectric tests build a real AppActivity and drive its RewardAdmob, checking what it reports
 * to the game. ShadowNative swaps RewardAdmob's static interstitialAdsAvailable and
 * interstitialAdsCompleted for counters. Since the stub InterstitialAd fills each load at once,
 * isLoaded tells whether a load was last requested.
 */
package vellevo.bubble;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RewardAdmobTest.ShadowNative.class)
public class RewardAdmobTest {

    @Implements(RewardAdmob.class)
    public static class ShadowNative {
        /**
         * Static fields persist across tests, so start zeroes them before each one.
         */
        static int available, completed;

        @Implementation
        protected static void interstitialAdsAvailable(){ available++; }

        @Implementation
        protected static void interstitialAdsCompleted(){ completed++; }
    }

    RewardAdmob _ads;

    @Before
    public void start(){
        ShadowNative.available = ShadowNative.completed = 0;
        _ads = Robolectric.buildActivity(AppActivity.class).setup().get()._rewardAdmob;
    }

    @Test
    public void startLoadsFirstAdAndTellsGame(){
        assertTrue(_ads._interstitial.isLoaded());
        assertEquals(1, ShadowNative.available);
    }

    @Test
    public void showCloseAndLeave(){
        _ads.showAdInterstitial();
        assertFalse(_ads._interstitial.isLoaded());
        // Showing with nothing loaded reports no new availability.
        _ads.showAdInterstitial();
        assertEquals(1, ShadowNative.available);
        // Closing reloads, which reports availability a second time and one completion.
        _ads._interstitial.getAdListener().onAdClosed();
        assertTrue(_ads._interstitial.isLoaded());
        assertEquals(2, ShadowNative.available);
        assertEquals(1, ShadowNative.completed);
        // Leaving the app counts as a completion too.
        _ads._interstitial.getAdListener().onAdLeftApplication();
        assertEquals(2, ShadowNative.completed);
    }

    @Test
    public void failedLoadsRetryTwiceOnlyWhileOnline(){
        ConnectivityManager cm = (ConnectivityManager) _ads._activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        var online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        _ads.showAdInterstitial();
        // Offline, the failure neither retries nor raises the count.
        _ads._interstitial.getAdListener().onAdFailedToLoad(0);
        assertEquals(0, _ads._countFailToLoad);
        assertFalse(_ads._interstitial.isLoaded());
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the same failure retries and the stub fills it.
        _ads._interstitial.getAdListener().onAdFailedToLoad(0);
        assertTrue(_ads._interstitial.isLoaded());
        _ads.showAdInterstitial();
        // two failures in a row
        _ads._countFailToLoad = 2;
        // With two earlier failures recorded, this one no longer retries.
        _ads._interstitial.getAdListener().onAdFailedToLoad(0);
        assertFalse(_ads._interstitial.isLoaded());
    }
}
