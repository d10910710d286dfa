/*
 * A WebView client that, once a page finishes loading, turns the body text white with JavaScript,
 * shows the news WebView and hides the loading animation. If the host cannot be resolved, it
 * replaces the page with the app's localized network-problem message.
 */
package com.telnonia.settings;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

public class WebViewNewsDetails extends WebViewClient {

    private AVLoadingIndicatorView progressBar;
    private WebView wvNewsDescription;

    public WebViewNewsDetails(AVLoadingIndicatorView progressBar, WebView wvNewsDescription) {
        this.progressBar = progressBar;
        this.wvNewsDescription = wvNewsDescription;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // evaluateJavascript exists only from KitKat on, so older devices run the same script as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("javascript:document.body.style.color=\"#ffffff\";", null);
        }
        else
        {
            view.loadUrl("javascript:document.body.style.color=\"#ffffff\";");
        }
        // Either view may be null. The color change still runs, and only the visibility changes
        // are skipped.
        if (wvNewsDescription != null)
        {
            wvNewsDescription.setVisibility(View.VISIBLE);
        }
        if (progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Only ERROR_HOST_LOOKUP is handled; any other error code leaves the WebView's own error
        // page showing.
        switch (errorCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
                hideErrorPage(webView);
                break;
        }
    }
    private void hideErrorPage(WebView webView) {
        // The "networkProblem" term comes from the "appTerms" map held by MyApplication and is
        // wrapped in an html element as the new page content.
        webView.loadData("<html>"+ ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm() + "</html>", "text/html; charset=utf-8", "UTF-8");
    }
}
