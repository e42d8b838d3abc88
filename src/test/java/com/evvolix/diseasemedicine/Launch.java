/*
 * Robolectric plays the device here: open asks the package manager for the launch intent, turns
 * the class name it carries into an Activity subclass and drives that class through setup, and the
 * two view helpers then walk the view tree that results. PeriodTest reuses all three helpers, so
 * it shares the layout they assume: the content frame holds one column, and the column's children
 * are the component views in the order they were added.
 */
package com.evvolix.diseasemedicine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part, as Android would. It starts the manifest's launcher activity
 * and prints what the opened screen shows. Run it with mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** The activity that the manifest's launch intent names, created, started and resumed. */
    static Activity open() throws Exception {
        // Gives null when the manifest declares no launcher activity for this package, and then
        // the next line fails with a NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evvolix.diseasemedicine");
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // For a screen built on Form, setup runs onCreate, which runs $define and raises
        // Initialize, so the components exist and the Initialize handlers have run by the time
        // this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The bar that shows the window's title. */
    static View titleBar(Activity screen) {
        // Takes the parent of the title text view, which is the same view Form.TitleBarColor
        // paints; a window without that view gives a NullPointerException here.
        return (View) screen.findViewById(android.R.id.title).getParent();
    }

    /** The view at that index in the form's column of component views. */
    static View componentView(Activity screen, int index) {
        // Child 0 of the content frame is the column that Form.onCreate set, and an index past its
        // last child gives null.
        return ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void start() throws Exception {
        Activity screen = open();
        WebView web = (WebView) componentView(screen, 0);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Title: " + screen.getTitle());
        // %08X prints all eight hex digits of the ARGB int, alpha first, so an opaque colour
        // starts with FF.
        System.out.printf("Title bar colour: #%08X%n", ((ColorDrawable) titleBar(screen).getBackground()).getColor());
        // These are ViewGroup's constants, where -1 is MATCH_PARENT; WebViewer's own scale, mapped
        // by its layoutSize, uses -2 for filling the parent.
        System.out.println("Web viewer: " + web.getUrl() + ", width " + web.getLayoutParams().width + ", height "
                + web.getLayoutParams().height + " (-1 fills the parent), zoom controls " + web.getSettings().getDisplayZoomControls());
        // ShadowLog holds every line logged during this test, including the ad components' LoadAd
        // lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("Log " + item.tag + ": " + item.msg);
        }
    }
}
