/*
 * Stand-in for App Inventor's RetValManager, written for this project: the channel back to a
 * live-editing companion. There is none here, so the error is logged.
 */
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public final class RetValManager {
    private RetValManager() {
    }

    public static void sendError(String error) {
        Log.e("RetValManager", "no companion to send this error to: " + error);
    }
}
