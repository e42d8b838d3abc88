/*
 * Stand-in for an ad service, written for this project: there is no ad network here, so LoadAd
 * logs that an ad was asked for and shows none. The two ad components share it.
 */
package com.google.appinventor.components.runtime;

import android.util.Log;

public abstract class AdMobStandIn implements Component {
    private final String kind;
    private String adUnitId;
    private boolean testMode;

    AdMobStandIn(String kind) {
        this.kind = kind;
    }

    public void AdUnitID(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void TestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void LoadAd() {
        Log.i("AdMob", kind + " ad asked for: unit " + adUnitId + ", test mode " + testMode + "; no ad network here, none shown");
    }
}
