// Stand-in for the Mobile Ads SDK's InterstitialAd: every request is filled at once, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener _listener;
    private boolean _loaded;

    public InterstitialAd(Context context){}

    public void setAdUnitId(String adUnitId){}

    public void setAdListener(AdListener listener){
        _listener = listener;
    }

    public AdListener getAdListener(){
        return _listener;
    }

    /**
     * Loads and calls onAdLoaded synchronously, unlike the SDK, which loads asynchronously.
     */
    public void loadAd(AdRequest request){
        _loaded = true;
        _listener.onAdLoaded();
    }

    public boolean isLoaded(){
        return _loaded;
    }

    public void show(){
        _loaded = false;
        _listener.onAdOpened();
    }
}
