/*
 * Loads the page given by the "url" intent extra into an AdvancedWebView under a banner ad, with
 * the back button and toolbar first stepping back through web history and only then closing the
 * screen. After each page finishes, and when one fixed title arrives, injected JavaScript passes
 * the page's full HTML to the bridge registered as "HtmlViewer". Results of the web view's file
 * picker come back through onActivityResult and are handed to whichever file callback is pending.
 */
package com.apps.gamingwallpaper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.BannerAdActivity;

import com.apps.gamingwallpaper.R;

import app.support.UpdateDialogHelper;

/**
 * WebView for any type of link
 * */
public class PolicyActivity extends BannerAdActivity {

    public AdvancedWebView webView;
    public String url;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        init(PolicyActivity.this);

        headerText.setText(getResources().getString(R.string.pp));

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });

        // Without the extra, url stays null and is passed to loadUrl as is.
        if(getIntent().hasExtra("url"))
            url = getIntent().getStringExtra("url");

        webView = findViewById(R.id.webview);
        webView.setGeolocationEnabled(false);
        webView.setMixedContentAllowed(true);
        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        // The name "HtmlViewer" must match the object the injected scripts call.
        webView.addJavascriptInterface(new HtmlBridge(this),"HtmlViewer");
        webView.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public void onPageFinished(WebView view, String url) {
                // The script rebuilds the document by wrapping the html element's innerHTML in
                // html tags and passes the string to showHTML.
                webView.loadUrl("javascript:HtmlViewer.showHTML" +
                        "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title){
                super.onReceivedTitle(view, title);
                // The same HTML capture runs when the page title equals one fixed callback
                // address.
                if(title.equals("https://app-callback.example/mobileapp-callback/")){
                    webView.loadUrl("javascript:HtmlViewer.showHTML" +
                            "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                }
            }
        });
        webView.httpHeaders.put("X-Requested-With", "");

        adContainer = findViewById(R.id.banner_policy);

        // With no network, the page is not loaded and a dialog shows the no-internet message
        // instead.
        if (isNetworkConnected(currentActivity)) {
            webView.loadUrl(url);
        } else {
            UpdateDialogHelper.showUpdateDialog(currentActivity,
                    getResources().getString(R.string.no_int),
                    getResources().getString(R.string.app_name));
        }

        loadBannerAd();
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    public void goBackOrFinish() {
        boolean finishScreen = true;
        // Web history is consumed first, so the screen closes only when no page is left to go back
        // to.
        if(webView.canGoBack())
        {
            webView.goBack();
            finishScreen = false;
        }
        if(finishScreen) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for the web view's file-picker request are handled here.
        if (requestCode != webView.filePickerRequestCode)
            return;

        Uri[] results = null;
        // An OK result without an Intent returns without answering either callback.
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null)
                return;
        }

        // A pending single-file callback takes priority; it gets the chosen Uri on OK or null on
        // cancel, and is cleared so it is answered only once.
        if (webView.singleFileCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                webView.singleFileCallback.onReceiveValue(intent.getData());
                webView.singleFileCallback = null;
            } else {
                webView.singleFileCallback.onReceiveValue(null);
                webView.singleFileCallback = null;
            }
            return;
        }

        if (webView.multiFileCallback == null)
            return;

        // For multiple files, a single data string wins; otherwise each ClipData item becomes one
        // entry, so three picked files give an array of three. A cancel leaves results null.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (intent.getDataString() != null)
                    results = new Uri[]{Uri.parse(intent.getDataString())};
                else if (intent.getClipData() != null) {
                    final int numSelectedFiles = intent.getClipData().getItemCount();
                    results = new Uri[numSelectedFiles];
                    for (int i = 0; i < numSelectedFiles; i++)
                        results[i] = intent.getClipData().getItemAt(i).getUri();
                }
            } catch (Exception ignored) {}
        }
        // The multi-file callback is always answered, with null meaning nothing was chosen, and
        // then cleared.
        webView.multiFileCallback.onReceiveValue(results);
        webView.multiFileCallback = null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // The web view is paused before the activity and resumed after it in onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // detach the web view from its parent and release it
        try {
            ((ViewGroup) webView.getParent()).removeView(webView);
        } catch (Exception ignored) {}
        try {
            webView.removeAllViews();
        } catch (Exception ignored) {}
        // destroy runs after the view is detached and emptied; the two steps before it ignore
        // their own exceptions.
        webView.destroy();
        super.onDestroy();
    }

    public class HtmlBridge {

        public HtmlBridge(Context context) {
        }

        @JavascriptInterface
        public void showHTML(String html) {

        }
    }
}
