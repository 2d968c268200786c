/*
 * Wraps one interstitial ad and passes its lifecycle on to native code. create must run first,
 * with the Activity: it builds the ad, sets the unit id and installs the listener.
 * loadAdInterstitial starts a load. A successful load resets the failure count and calls native
 * interstitialAdsAvailable on the UI thread. Closing the ad calls interstitialAdsCompleted and
 * then reloads. showAdInterstitial acts only when an ad is loaded.
 */
package vellevo.bubble;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class RewardAdmob {

    Activity _activity;
    final String ADMOB_ID = "ca-app-pub-0000000000000000/0000000000";
    InterstitialAd _interstitial;

    /**
     * Both fields start null, so calling any other method before create throws
     * NullPointerException.
     */
    public RewardAdmob(){
        _activity 			= null;
        _interstitial       = null;
        _countFailToLoad    = 0;
    }

    public void create(Activity activity){
        _activity = activity;
        _interstitial = new InterstitialAd(activity);
        _interstitial.setAdUnitId(ADMOB_ID);
        _interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i("PuzzleApp", "RewardAdmob onAdClosed");
                onInterstitialAdsCompleted();
                // The reload prepares the next ad. Without it, showAdInterstitial would find
                // nothing loaded after the first showing.
                requestLoadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.i("PuzzleApp", "RewardAdmob onAdFailedToLoad");
                // retry only while online, up to MAX_ADS_LOAD_FAIL attempts
                if(Connectivity.isConnected(_activity)) {
                    // Counted only while connected. With MAX_ADS_LOAD_FAIL = 3, failures one and
                    // two each trigger a reload and the third stops retrying. A load resets it.
                    _countFailToLoad++;
                    if(_countFailToLoad < MAX_ADS_LOAD_FAIL)
                        requestLoadInterstitial();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("PuzzleApp", "RewardAdmob onAdLeftApplication");
                // Leaving the app through the ad is reported to native code as completion, the
                // same signal the close path sends.
                onInterstitialAdsCompleted();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("PuzzleApp", "RewardAdmob onAdLoaded");
                // The reset gives a later run of failures its full set of retries.
                _countFailToLoad = 0;
                onInterstitialAdsAvailable();
            }

            @Override
            public void onAdOpened() {
                Log.i("PuzzleApp", "RewardAdmob onAdOpened");
                super.onAdOpened();
            }
        });
    }

    /**
     * These are implemented natively, so their library must be loaded before any listener callback
     * fires.
     */
    public static native void interstitialAdsAvailable();
    public static native void interstitialAdsCompleted();

    public void loadAdInterstitial(){
        requestLoadInterstitial();
    }

    public void onInterstitialAdsAvailable(){
        // Posting the call means native code always receives it on the UI thread, whatever thread
        // the listener ran on.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAdsAvailable();
            }
        });
    }

    public void onInterstitialAdsCompleted(){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAdsCompleted();
            }
        });
    }

    public void requestLoadInterstitial() {
        _interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showAdInterstitial(){
        // With no loaded ad the call does nothing, and native code gets no signal.
        if(_interstitial.isLoaded())
            _interstitial.show();
    }

    int _countFailToLoad;
    static final int MAX_ADS_LOAD_FAIL = 3;
}
