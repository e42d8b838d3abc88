/*
 * Stand-in for App Inventor's EventDispatcher, written for this project from the calls in Period:
 * which forms take which events, under which component names.
 */
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventDispatcher {
    private record Delegation(HandlesEventDispatching form, String componentName) {
    }

    private static final Map<String, Set<Delegation>> DELEGATIONS = new HashMap<>();

    private EventDispatcher() {
    }

    public static synchronized void registerEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
        DELEGATIONS.computeIfAbsent(eventName, name -> new LinkedHashSet<>()).add(new Delegation(form, componentName));
    }

    public static synchronized void unregisterEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
        Set<Delegation> delegations = DELEGATIONS.get(eventName);
        if (delegations != null) {
            delegations.remove(new Delegation(form, componentName));
        }
    }

    public static String makeFullEventName(String componentName, String eventName) {
        return componentName + "$" + eventName;
    }

    /**
     * Raises an event of component: offers it to each form registered for the event, once for each
     * component name registered there. Answers whether any of them handled it.
     */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        List<Delegation> delegations;
        synchronized (EventDispatcher.class) {
            delegations = new ArrayList<>(DELEGATIONS.getOrDefault(eventName, Set.of()));
        }
        boolean handled = false;
        for (Delegation delegation : delegations) {
            handled |= delegation.form().dispatchEvent(component, delegation.componentName(), eventName, args);
        }
        return handled;
    }
}
