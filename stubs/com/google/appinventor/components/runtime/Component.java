/* Stand-in for App Inventor's Component, written for this project from the calls in Period: what a form and its components are. */
package com.google.appinventor.components.runtime;

public interface Component {
}
