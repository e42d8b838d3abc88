/* Stand-in for App Inventor's WebViewer, written for this project from the calls in Period: a WebView on the form. */
package com.google.appinventor.components.runtime;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class WebViewer implements Component {
    private final WebView webView;

    public WebViewer(Form container) {
        webView = new WebView(container);
        webView.getSettings().setBuiltInZoomControls(true);
        container.layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** -2 fills the parent, -1 is automatic, any other value is pixels. */
    public void Height(int height) {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.height = layoutSize(height);
        webView.setLayoutParams(params);
    }

    public void Width(int width) {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.width = layoutSize(width);
        webView.setLayoutParams(params);
    }

    private static int layoutSize(int size) {
        return size == -2 ? ViewGroup.LayoutParams.MATCH_PARENT : size == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : size;
    }

    public void HomeUrl(String url) {
        webView.loadUrl(url);
    }

    public void ZoomDisplay(boolean display) {
        webView.getSettings().setDisplayZoomControls(display);
    }
}
