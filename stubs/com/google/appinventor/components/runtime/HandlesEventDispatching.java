/* Stand-in for App Inventor's HandlesEventDispatching, written for this project from the calls in Period. */
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
    /** Takes an event of component, registered here under componentName; answers whether a handler ran. */
    boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
