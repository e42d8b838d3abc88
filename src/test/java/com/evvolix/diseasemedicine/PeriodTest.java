/*
 * Tests the Period screen under Robolectric. Each test opens it through Launch.open, so
 * Form.onCreate has already run $define and raised Initialize, and the test then checks views, the
 * form's environment of symbols, the event registry, the log lines and the alert dialogs. runtime
 * keeps its live-editing flag and its current form in static fields, and EventDispatcher keeps its
 * delegations in a static map, so tests that change the flag set it back in finally blocks.
 * Symbols come from string->symbol, which interns them, and the assertSame checks on environment
 * lookups depend on that.
 */
package com.evvolix.diseasemedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;

import java.util.List;
import java.util.stream.Collectors;

import kawa.lib.lists;
import kawa.lib.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PeriodTest {
    /**
     * Tests compare whole title strings against this, so any change to the screen's title property
     * must be made here too.
     */
    private static final String TITLE = "Period / \u092e\u093e\u0939\u0935\u093e\u0930\u0940";

    /**
     * The cast fails if the manifest launches an activity other than Period.
     */
    private static Period open() throws Exception {
        return (Period) Launch.open();
    }

    /**
     * Kawa interns symbols, so the same name gives the same Symbol object on every call.
     */
    private static Symbol symbol(String name) {
        return misc.string$To$Symbol(name);
    }

    /**
     * Only the messages are kept, in the order they were logged; the ad components log under AdMob
     * and RetValManager logs under its own name.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * An empty Scheme list is not a Pair, so this cast fails when nothing has been queued.
     */
    private static Object first(LList queue) {
        return ((Pair) queue).getCar();
    }

    /**
     * Only the last dialog shown is reachable here; RuntimeErrorAlert.alert builds each one.
     */
    private static AlertDialog alert() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void opensTheScreenFromTheLauncher() throws Exception {
        Period screen = open();
        assertEquals(TITLE, screen.getTitle().toString());
        // As an int literal, 0xFF03A9F4 is negative, and it equals what getColor returns for this
        // opaque colour.
        assertEquals(0xFF03A9F4, ((ColorDrawable) Launch.titleBar(screen).getBackground()).getColor());
        assertEquals("diseasemedicine", screen.AppName());
        assertEquals("Responsive", screen.Sizing());
        // Index 0 is the web viewer because the ad components add no view to the column.
        WebView web = (WebView) Launch.componentView(screen, 0);
        assertEquals("https://www.tabletwise.com/health-hi/period-pain", web.getUrl());
        // The only way WebViewer's layoutSize gives MATCH_PARENT is from -2, so both sizes were
        // set to -2 after the constructor's WRAP_CONTENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);
        // WebViewer turns the built-in zoom on, so this passes only if the screen set ZoomDisplay
        // to false.
        assertFalse(web.getSettings().getDisplayZoomControls());
        // Each lookup must return the very object held in the screen's field, not a copy or a
        // newer instance.
        assertSame(screen, screen.lookupInFormEnvironment(symbol("Period")));
        assertSame(screen.Web_Viewer1, screen.lookupInFormEnvironment(symbol("Web_Viewer1")));
        assertSame(screen.AdMob_Banner1, screen.lookupInFormEnvironment(symbol("AdMob_Banner1")));
        assertSame(screen.AdMob_Interstitial1, screen.lookupInFormEnvironment(symbol("AdMob_Interstitial1")));
        assertSame(screen.Period$Initialize, screen.lookupInFormEnvironment(symbol("Period$Initialize")));
        // *the-null-value* is bound to null, so isBound and get must both be checked to tell it
        // apart from an unbound name.
        assertTrue(screen.global$Mnvar$Mnenvironment.isBound(symbol("*the-null-value*")));
        assertNull(screen.global$Mnvar$Mnenvironment.get(symbol("*the-null-value*")));
    }

    @Test
    public void initializeLoadsTheBannerThenTheInterstitial() throws Exception {
        open();
        List<String> ads = logs("AdMob");
        // Initialize ran once during setup and loaded one banner and then one interstitial, which
        // gives two lines in that order.
        assertEquals(2, ads.size());
        // startsWith leaves out the text that LoadAd appends after the test mode.
        assertTrue(ads.get(0), ads.get(0).startsWith("banner ad asked for: unit YOUR_BANNER_AD_UNIT_ID, test mode false"));
        assertTrue(ads.get(1), ads.get(1).startsWith("interstitial ad asked for: unit YOUR_INTERSTITIAL_AD_UNIT_ID, test mode false"));
    }

    @Test
    public void eventsReachTheHandlerOfTheObjectBoundUnderTheirName() throws Exception {
        Period screen = open();
        // The screen registered Initialize under the name Period with itself as the component, so
        // the handler runs again and its two ad loads bring the count to four.
        assertTrue(screen.dispatchEvent(screen, "Period", "Initialize", new Object[0]));
        assertEquals(4, logs("AdMob").size());
        // Another object under the same name is ignored and the name stays registered.
        assertFalse(screen.dispatchEvent(screen.AdMob_Banner1, "Period", "Initialize", new Object[0]));
        // Period is still registered for Initialize, so an event raised through EventDispatcher
        // reaches the screen again.
        assertTrue(EventDispatcher.dispatchEvent(screen, "Initialize"));
        // A name that is not bound is unregistered.
        EventDispatcher.registerEventForDelegation(screen, "Button1", "Click");
        assertFalse(EventDispatcher.dispatchEvent(screen, "Click"));
        // Binding the name and a handler after that dispatch still leaves Click unhandled: a
        // dropped delegation is not restored by later bindings.
        screen.addToFormEnvironment(symbol("Button1"), screen);
        screen.addToFormEnvironment(symbol("Button1$Click"), screen.Period$Initialize);
        assertFalse(EventDispatcher.dispatchEvent(screen, "Click"));
        // A handler that fails is reported.
        screen.addToFormEnvironment(symbol("AdMob_Banner1"), Boolean.FALSE);
        assertFalse(screen.dispatchEvent(screen, "Period", "Initialize", new Object[0]));
        assertEquals("Component not found", shadowOf(alert()).getTitle().toString());
    }

    @Test
    public void processExceptionShowsAnAlertThatEndsTheScreen() throws Exception {
        Period screen = open();
        // A YailRuntimeError's error type becomes the alert's title.
        screen.processException(new YailRuntimeError("no such list item", "Bad index"));
        assertEquals("Bad index", shadowOf(alert()).getTitle().toString());
        // Any other exception gets the fixed title Runtime Error, with the exception's message as
        // the text.
        screen.processException(new IllegalStateException("it broke"));
        assertEquals("Runtime Error", shadowOf(alert()).getTitle().toString());
        assertEquals("it broke", shadowOf(alert()).getMessage().toString());
        assertEquals("End Application", alert().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The button's listener is only queued on the main looper; idling the looper runs it, and
        // it calls finish.
        alert().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // sendError goes to RetValManager, which logs the error at the end of its line.
        screen.sendError("lost");
        assertTrue(logs("RetValManager").get(0).endsWith("lost"));
    }

    @Test
    public void aFailureWhileQueuingIsReportedAndSetupGoesOn() throws Exception {
        // Live editing with no current form: the module body fails at its first step.
        runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
        runtime.$Stthis$Mnform$St = null;
        Period screen;
        try {
            screen = open();
        } finally {
            // The flag lives in a static field, so it is set back even if opening throws, leaving
            // later tests unaffected.
            runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
        }
        // The title is the generic one, so the failure was not a YailRuntimeError.
        assertEquals("Runtime Error", shadowOf(alert()).getTitle().toString());
        // Setup still went on after the failure: the screen and the null value are bound.
        assertSame(screen, screen.lookupInFormEnvironment(symbol("Period")));
        assertTrue(screen.global$Mnvar$Mnenvironment.isBound(symbol("*the-null-value*")));
    }

    @Test
    public void liveEditingAppliesEachStepToTheCurrentForm() throws Exception {
        Period screen = open();
        // The title is changed first so that the check after the module runs shows the run set it
        // again.
        screen.Title("edited");
        // Removing this delegation lets the dispatch at the end prove that running the module
        // registers it again.
        EventDispatcher.unregisterEventForDelegation(screen, "Period", "Initialize");
        runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
        // This second instance is never created as an activity; with the flag set, its run applies
        // each step to the current form, which is the screen opened above.
        Period module = new Period();
        try {
            module.run();
        } finally {
            runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
        }
        assertEquals(TITLE, screen.getTitle().toString());
        // The handler bound on the screen is now the new module's, in place of the one from setup.
        assertSame(module.Period$Initialize, screen.lookupInFormEnvironment(symbol("Period$Initialize")));
        assertTrue(EventDispatcher.dispatchEvent(screen, "Initialize"));
        // addComponentWithinRepl makes new components in containers on the screen, so the
        // environment now holds a second viewer, and its view sits at index 1, after the one made
        // during setup.
        Object viewer = screen.lookupInFormEnvironment(symbol("Web_Viewer1"));
        assertNotSame(screen.Web_Viewer1, viewer);
        WebView web = (WebView) Launch.componentView(screen, 1);
        assertEquals("https://www.tabletwise.com/health-hi/period-pain", web.getUrl());
        assertNotSame(screen.AdMob_Banner1, screen.lookupInFormEnvironment(symbol("AdMob_Banner1")));
        assertNotSame(screen.AdMob_Interstitial1, screen.lookupInFormEnvironment(symbol("AdMob_Interstitial1")));
    }

    @Test
    public void theFormsProceduresReachItThroughTheFrame() throws Throwable {
        Period screen = open();
        // The frame's procedures are called with the same argument counts the blocks use: two for
        // add, and one or two for lookup.
        screen.add$Mnto$Mnform$Mnenvironment.apply2(symbol("x"), "value");
        assertEquals("value", screen.lookup$Mnin$Mnform$Mnenvironment.apply1(symbol("x")));
        // The second argument is what lookup returns when the symbol is unbound.
        assertEquals("default", screen.lookup$Mnin$Mnform$Mnenvironment.apply2(symbol("unbound"), "default"));
        assertEquals(Boolean.TRUE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(symbol("x")));
        assertSame(screen.Period$Initialize, screen.lookup$Mnhandler.apply2("Period", "Initialize"));
        screen.add$Mnto$Mnevents.apply2("Button1", "Click");
        // The queued entry is a pair whose cdr is the event name.
        assertEquals("Click", lists.cdr.apply1(first(screen.events$Mnto$Mnregister)));
        screen.add$Mnto$Mncomponents.apply4("Period", "Button", "Button1", Boolean.FALSE);
        // In the four-part entry the component name comes third, so caddr reads it.
        assertEquals("Button1", lists.caddr.apply1(first(screen.components$Mnto$Mncreate)));
        screen.add$Mnto$Mnglobal$Mnvars.apply2("count", Period.nullValueThunk);
        // The thunk is stored as given, second in its entry.
        assertSame(Period.nullValueThunk, lists.cadr.apply1(first(screen.global$Mnvars$Mnto$Mncreate)));
        screen.send$Mnerror.apply1("sent");
        assertTrue(logs("RetValManager").get(0).endsWith("sent"));
        screen.Title("edited");
        // Running the form's property thunk again restores the title changed just above.
        Period.formInitThunk.apply0();
        assertEquals(TITLE, screen.getTitle().toString());
        // Calling the handler directly adds two ad lines to the two from setup; dispatching
        // through the frame then adds two more and answers a Scheme TRUE.
        screen.Period$Initialize.apply0();
        assertEquals(4, logs("AdMob").size());
        assertEquals(Boolean.TRUE, screen.dispatchEvent.apply4(screen, "Period", "Initialize", new Object[0]));
        assertEquals(6, logs("AdMob").size());
        screen.process$Mnexception.apply1(new IllegalStateException("applied"));
        assertEquals("applied", shadowOf(alert()).getMessage().toString());
        // A string where a Symbol is expected is refused before any call: the match step answers
        // negative for argument 1, so the WrongType names #1 and the procedure's name.
        WrongType wrong = assertThrows(WrongType.class, () -> screen.lookup$Mnin$Mnform$Mnenvironment.apply1("x"));
        assertTrue(wrong.getMessage(), wrong.getMessage().contains("#1") && wrong.getMessage().contains("lookup-in-form-environment"));
    }

    @Test
    public void symbolAppendJoinsSymbolNames() throws Throwable {
        // The names are joined with nothing between them, and the result is interned, so
        // assertSame holds.
        assertSame(symbol("PeriodInitialize"), Period.symbolAppend(new Object[] {symbol("Period"), symbol("Initialize")}));
        WrongType wrong = assertThrows(WrongType.class, () -> Period.symbolAppend(new Object[] {symbol("Period"), "Initialize"}));
        // The string argument fails inside symbol->string, which takes only symbols.
        assertTrue(wrong.getMessage(), wrong.getMessage().contains("symbol->string"));
    }
}
