/*
 * Customises a WebView's client for a news detail screen. When a page finishes, it forces black
 * body text, hides the loading indicator and asks the fragment to load its body. Host-lookup
 * failures replace the page with a network-problem message taken from the stored app terms.
 */
package com.telnonia.settings;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.fragments.newsdetails.NewsDetailsFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

// Implents WebViewClient in order to be able to override and modify the behaviour of the WebView
public class WebViewHeader extends WebViewClient {

    /**
     * Both fragment and progressBar may be null; onPageFinished checks each one before using it.
     */
    private NewsDetailsFragment fragment;
    private WebView wvNewsDescription;
    private AVLoadingIndicatorView progressBar;

    NewsDetailsFragment clubNewsFragment;

    public WebViewHeader(WebView wvNewsDescription, NewsDetailsFragment fragment, NewsDetailsFragment clubNewsFragment, AVLoadingIndicatorView progressBar){
        this.fragment = fragment;
        this.clubNewsFragment = clubNewsFragment;
        this.wvNewsDescription = wvNewsDescription;
        this.progressBar = progressBar;
    }

    //After the webpage has loaded, set the text color to black, hide the progress bar and load the body.
    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        // evaluateJavascript exists from API 19 (KITKAT); older versions run the same script
        // through a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(
                    "javascript:document.body.style.color=\"#000000\";",
                    null);
        }else {
            view.loadUrl("javascript:document.body.style.color=\"#000000\";");
        }

        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
        if(fragment != null) {
            // Called after the colour script has been queued, so loadBody runs only once the page
            // has finished loading.
            fragment.loadBody();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Log.i("WEB_VIEW_TEST", "error code:" + error);
        // The framework default forwards main-frame errors to the four-argument overload below, so
        // host-lookup failures still reach it on newer API levels.
        super.onReceivedError(view, request, error);
    }

    @Override
    // Show error page when there is a network problem

    public void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {
        // Every other error code is ignored here.
        if (errorCode == ERROR_HOST_LOOKUP) {
            hideErrorPage(view);
        }
    }

    /**
     * The "networkProblem" term must exist in the stored map, or getTerm is called on null; its
     * text is wrapped in html tags and loaded as UTF-8 HTML, replacing the current page.
     */
    private void hideErrorPage(WebView view) {
        String description = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                .get("networkProblem").getTerm();

        String errorHtml = "<html>" + description + "</html>";
        view.loadData(errorHtml,
                "text/html; charset=utf-8",
                "UTF-8");
    }

}
