/*
 * On creation, builds the RewardAdmob helper bound to this activity and starts its first
 * interstitial load.
 */
package vellevo.bubble;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {

    /**
     * Package-private so tests can reach the helper from the built activity.
     */
    RewardAdmob _rewardAdmob;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        _rewardAdmob = new RewardAdmob();
        _rewardAdmob.create(this);
        _rewardAdmob.loadAdInterstitial();
    }
}
