/* Stand-in for an ad service's banner component, written for this project: see AdMobStandIn. */
package com.google.appinventor.components.runtime;

public class ThunkableAdMobBanner extends AdMobStandIn {
    public ThunkableAdMobBanner(Form container) {
        super("banner");
    }
}
