/*
 * WebView whose loadUrl(String) always passes httpHeaders, so headers put in that map apply to
 * each later load made through that overload. The setters wrap WebSettings and the process-wide
 * CookieManager; the file chooser callbacks and request code are held as fields that this class
 * does not use itself.
 */
package com.apps.gamingwallpaper.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view that sends its extra headers with every page it loads and keeps the callbacks of a
 * pending file chooser.
 */
public class AdvancedWebView extends WebView {
    /**
     * Mutable and read at each load, so changes affect only later loads; an empty map adds no
     * headers.
     */
    public final Map<String, String> httpHeaders = new HashMap<>();
    public int filePickerRequestCode = 51426;
    public ValueCallback<Uri> singleFileCallback;
    public ValueCallback<Uri[]> multiFileCallback;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        // There is no middle setting: false blocks all mixed content.
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is one instance per process, so this switches cookies for every WebView in
        // the app, not just this one.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        // Unlike the call above, this setting is kept per WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url, httpHeaders);
    }
}
