/* Stand-in for an ad service's interstitial component, written for this project: see AdMobStandIn. */
package com.google.appinventor.components.runtime;

public class ThunkableAdMobInterstitial extends AdMobStandIn {
    public ThunkableAdMobInterstitial(Form container) {
        super("interstitial");
    }
}
