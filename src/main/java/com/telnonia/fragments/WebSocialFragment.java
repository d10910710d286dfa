/*
 * Shows the page given by the "link" argument in a WebView with back, forward, refresh and stop
 * buttons. The fragment must be created with arguments, because onCreateView reads them without a
 * null check. MyWebViewClient keeps taps inside the view, toggles the loading indicator and the
 * back arrow, and swaps in a network-problem text when loads fail while offline. When the
 * "animation" argument is true, it also reports each finished page to delegate. ChromeClient
 * grants a page's permission requests only when they come from the link's own scheme, host and
 * port.
 */
package com.telnonia.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.settings.AsyncResponse;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

public class WebSocialFragment extends Fragment {

    private WebView webView;
    private String URL;
    /**
     * Only incremented, so once the back button is tapped it stays positive.
     */
    private int pageCounter = 0;
    private AVLoadingIndicatorView progressBar;
    /**
     * Must be set before the first page finishes whenever "animation" is true, because
     * onPageFinished calls it without a null check.
     */
    public AsyncResponse delegate = null;
    /**
     * Lets only the first visible finished page report true.
     */
    private int count = 0;
    private boolean animation = false;
    private ImageView ivBack;
    private ImageView ivForward;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_web_social, container, false);
        // Fades each tapped button from full to 0.2 opacity as click feedback.
        final AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.2F);
        ivBack = (ImageView) view.findViewById(R.id.ivArrowBack);
        ivForward = (ImageView) view.findViewById(R.id.ivArrowForward);
        ImageView ivRefresh = (ImageView) view.findViewById(R.id.ivArrowRefresh);
        ImageView ivStop = (ImageView) view.findViewById(R.id.ivArrowStop);

        // Stays hidden until onPageFinished finds back history.
        ivBack.setVisibility(View.INVISIBLE);
        webView = (WebView) view.findViewById(R.id.wvWeb);
        Bundle argument = this.getArguments();
        animation = argument.getBoolean("animation", false);
        URL = argument.getString("link");

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new ChromeClient());

        // Wide viewport combined with overview mode zooms the page out to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        progressBar = (AVLoadingIndicatorView) view.findViewById(R.id.animation);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl(URL);

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);
                webView.goBack();
                // After going back, the forward arrow turns white. It then switches to the other
                // tint if there is still no forward history.
                pageCounter++;

                if (pageCounter > 0) {
                    int arrowColor = Color.parseColor("#ffffff");
                    ivForward.setColorFilter(arrowColor);
                }
                if (!webView.canGoForward()) {
                    int arrowColor = Color.parseColor("#70E00614");
                    ivForward.setColorFilter(arrowColor);
                }
            }
        });

        ivForward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);
                webView.goForward();

                // Once the end of the history is reached, the arrow gets the same tint the back
                // button uses for no forward history.
                if (!webView.canGoForward()) {
                    int arrowColor = Color.parseColor("#70E00614");
                    ivForward.setColorFilter(arrowColor);
                }
            }
        });

        ivRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);

                webView.reload();
                // Shows the indicator at once; onPageFinished hides it again.
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        ivStop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);
                webView.stopLoading();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed here, but the field still holds it, so nothing may use webView
        // after this point.
        if (webView != null) {
            webView.loadUrl("");
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A tapped link loads in this view, which keeps it in the back and forward history.
            view.loadUrl(request.getUrl().toString());
            // Returning true tells the WebView the load was handled here, so it does not start its
            // own navigation.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url){
            progressBar.setVisibility(View.GONE);

            // Recomputed after every page, so the back arrow appears as soon as history exists and
            // hides again when it does not.
            if (webView.canGoBack()) {
                ivBack.setVisibility(View.VISIBLE);
            } else if (!webView.canGoBack()) {
                ivBack.setVisibility(View.INVISIBLE);
            }
            if (animation) {
                // The first page that finishes while the fragment is visible reports true and
                // raises count to 1. Every later page, or any page while hidden, reports false.
                if (getUserVisibleHint() && count == 0) {
                    count = count + 1;
                    delegate.loadedSite(true);
                } else {
                    delegate.loadedSite(false);
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            //Check the status of the internet connection.
            if (!Util.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            //Check the status of the internet connection.
            if (!Util.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Every certificate error cancels the load.
            handler.cancel();
        }

        /**
         * Wraps the "networkProblem" term in an html tag and loads it as UTF-8 data. The appTerms
         * map must contain that key, or getTerm is called on null.
         */
        private void hideErrorPage(WebView view) {
            //Load the error page.
            view.loadData("<html>" + ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm() + "</html>",
                    "text/html; charset=utf-8", "UTF-8");
        }
    }

    private class ChromeClient extends WebChromeClient {

        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Needs the fragment to be attached, because getActivity is used without a null check.
            // The grant or deny then runs on the UI thread.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Below Lollipop, neither grant nor deny is called.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (isLinkOrigin(request.getOrigin())) {
                            request.grant(request.getResources());
                        } else {
                            request.deny();
                        }
                    }
                }
            });
        }

        private boolean isLinkOrigin(Uri origin) {
            if (origin == null || URL == null) {
                return false;
            }
            Uri link = Uri.parse(URL);
            return link.getScheme() != null && link.getScheme().equalsIgnoreCase(origin.getScheme())
                    && link.getHost() != null && link.getHost().equalsIgnoreCase(origin.getHost())
                    && link.getPort() == origin.getPort();
        }
  }
}
