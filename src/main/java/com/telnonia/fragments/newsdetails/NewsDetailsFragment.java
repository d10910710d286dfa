/*
 * Shows one news item passed in the fragment arguments under "news", in one of two layouts. If the
 * item has no article address or its type is "1", it uses an image, date and HTML body layout;
 * otherwise it uses a web view layout with a headline page and an article page. onCreateView reads
 * the item, starts a background download of its chosen picture into the field file, inflates a
 * layout, binds the shared views, runs oldWayLoad or newWayLoad, and starts a NewsCounter task
 * whose result reaches processFinish only as a log line. Both load paths attach a share button
 * that sends either the downloaded picture through a FileProvider URI or the article address as
 * plain text. Picture index, error texts, typeface and notification sizes come from values held by
 * the MyApplication instance under string keys.
 */
package com.telnonia.fragments.newsdetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.NewsCounter;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.pojo.NewsPicture;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.WebViewHeader;
import com.telnonia.settings.WebViewNewsDetails;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutionException;

public class NewsDetailsFragment extends Fragment implements AsyncResponse{

    /**
     * Root of whichever layout onCreateView inflated; every findViewById call in this class,
     * including those in the click listeners, goes through it.
     */
    private View view;
    private HomeScreenNews homeScreenNews;
    private WebView wvNewsDescription, wvNewsHeadline, wvNewsDescription2;
    private AVLoadingIndicatorView progressBar;
    private ProgressBar progressBar2;
    /**
     * True when the article address is empty or the news type is "1"; it selects both the layout
     * and the load path.
     */
    private boolean oldWay = false;
    private RelativeLayout rlSplashScreenMessageNotification;
    private TextView tv_webHeader_static;
    private ImageView shareIcon;
    private StringBuffer newsDetailsDescription;
    /**
     * Set on a pool thread by prepareShareFile once Glide has the picture on disk. Until then it
     * keeps its earlier value, which is null for a new fragment, and a share tap's exception is
     * caught and shown as an error notification.
     */
    private File file;
    /**
     * URL holds the body address that MyWebView reloads whenever the body view tries to navigate
     * away.
     */
    private String tempText, URL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Bundle bundle = getArguments();
        // prepareShareFile also stores the item in homeScreenNews, and it starts the picture
        // download before layout inflation, so the download runs while the page is being built.
        if(bundle != null) {
            homeScreenNews = (HomeScreenNews) bundle.getSerializable("news");
            prepareShareFile(homeScreenNews);
        }
        if(homeScreenNews != null) {
            // An empty article address picks the old layout whatever the type. A non-empty address
            // with type "1" also picks it, and in that case sharing sends the address as text. A
            // non-empty address with any other type picks the web layout.
            if(homeScreenNews.getNewsArticleURL().equals("") || homeScreenNews.getNewsType().equals("1")) {
                view = inflater.inflate(R.layout.news_details_old, null);
                oldWay = true;
            }
            else{
                view = inflater.inflate(R.layout.fragment_home_news_details, null);
                oldWay = false;
            }
        }

        // Both layouts are read through the same ids. progress_news and share_icon are used on
        // both paths, so each layout must contain them; progressBar2 and web_header_static are
        // used only on the web path.
        progressBar = view.findViewById(R.id.progress_news);
        rlSplashScreenMessageNotification = view.findViewById(R.id.rlSplashScreenMessageNotification);
        progressBar2 = view.findViewById(R.id.progressBar2);
        tv_webHeader_static = view.findViewById(R.id.web_header_static);
        shareIcon = view.findViewById(R.id.share_icon);

        if(oldWay)
            oldWayLoad();
        else
            newWayLoad();

        // Sends the app id and the news ID as strings on a pool thread. Its only result
        // is logged in processFinish.
        NewsCounter newsCounter = new NewsCounter();
        newsCounter.delegate = this;
        // THREAD_POOL_EXECUTOR lets this task run beside the picture download in prepareShareFile
        // instead of queuing behind it on AsyncTask's default serial executor.
        newsCounter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext(),
                Constants.APP_ID, String.valueOf(homeScreenNews.getNewsID()));
        return view;
    }

    private void oldWayLoad(){
        TextView newsHeader = view.findViewById(R.id.web_header);
        TextView newsDate = view.findViewById(R.id.news_day);
        // The raw date string is set first, so if parsing below fails the text still shows the
        // unconverted value.
        newsDate.setText(homeScreenNews.getNewsDate());

        //converting date format
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");

        try {
            // A value such as year-month-day in "yyyy-MM-dd" form is shown as day/month/year. A
            // string that does not start with that pattern throws ParseException, which is only
            // printed.
            Date date = originalFormat.parse(homeScreenNews.getNewsDate());
            newsDate.setText(targetFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        newsHeader.setText(homeScreenNews.getNewsTitle());

        // The picture at the "bestPictureIndex" position is loaded. Its change time is appended as
        // a "pic" query value and also used as the Glide cache signature, so a changed picture
        // gets a new cache key instead of the old cached copy.
        ImageView newsPhoto = view.findViewById(R.id.ivNewsDetail);

        //setting page header image
        Glide.with(view.getContext())
                .load(homeScreenNews.getNewsPictures().get((Integer)MyApplication.getInstance().get("bestPictureIndex")).getPicURL()
                        + "?pic=" + homeScreenNews.getNewsPictures().get((Integer)MyApplication.getInstance().get("bestPictureIndex")).getPicChangeTime())
                .placeholder(R.drawable.placeholder_news)
                .priority(Priority.IMMEDIATE)
                .signature(new StringSignature(homeScreenNews.getNewsPictures()
                        .get((Integer)MyApplication.getInstance().get("bestPictureIndex")).getPicChangeTime()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(newsPhoto);
        newsPhoto.setVisibility(View.VISIBLE);

        newsDetailsDescription = new StringBuffer();
        wvNewsDescription = view.findViewById(R.id.wvNewsDescription);
        // JavaScript is needed because MyWebView.onPageFinished sets the body text color with a
        // script.
        wvNewsDescription.getSettings().setJavaScriptEnabled(true);
        wvNewsDescription.getSettings().setDomStorageEnabled(true);
        wvNewsDescription.setWebViewClient(new MyWebView());
        // Kept in a field because MyWebView.shouldOverrideUrlLoading reloads this address on every
        // navigation attempt that is not a redirect.
        URL = homeScreenNews.getNewsBodyURL();
        // The body stays hidden behind the spinner until MyWebView.onPageFinished shows it and
        // hides the spinner.
        progressBar.setVisibility(View.VISIBLE);
        wvNewsDescription.setVisibility(View.GONE);
        wvNewsDescription.setBackgroundColor(Color.TRANSPARENT);  // transparent
        wvNewsDescription.loadUrl(homeScreenNews.getNewsBodyURL());

        getActivity().getPackageManager();

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);

                // With no article address there is nothing to share as text, so the downloaded
                // picture file is sent instead; otherwise the address is shared as plain text.
                if(homeScreenNews.getNewsArticleURL().equals("")) {

                    Uri photoURI;
                    try {
                        // The authority string must match a FileProvider declared in the manifest,
                        // and file must lie in one of its configured paths, or getUriForFile
                        // throws and the catch below shows the error notification.
                        photoURI = FileProvider.getUriForFile(NewsDetailsFragment.this.view.getContext(),
                                "com.telnonia.fileprovider", file);

                        try (InputStream stream = getContext().getContentResolver().openInputStream(photoURI)) {
                            // Only opened, as a check that the file is there, and closed again.
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The grant flags let the receiving app open the content URI, which it
                        // could not read with only the app's private file path.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_STREAM, photoURI);

                        // Any exception from building the URI or launching the chooser jumps to
                        // the catch below, so a tap never ends the fragment with an uncaught
                        // error.
                        startActivity(Intent.createChooser(share, "Share image using"));
                    }
                    catch (Exception e){
                        // The message text comes from the "basicErrorTxt" term in the "appTerms"
                        // map, and height and text size come from stored application values. The
                        // notification is shown inside rlSplashScreenMessageNotification.
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR,
                                NewsDetailsFragment.this.view.getContext(),
                                ((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms"))
                                        .get("basicErrorTxt")).getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"),
                                (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                rlSplashScreenMessageNotification, 2000, 500);
                    }

                }
                else{
                    // The article address is sent as text, so no file or URI permission is
                    // involved on this branch.
                    try {
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, homeScreenNews.getNewsArticleURL());
                        startActivity(Intent.createChooser(share, "Share image using"));
                    }
                    catch (Exception e){
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR,
                                NewsDetailsFragment.this.view.getContext(),
                                ((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms"))
                                        .get("basicErrorTxt")).getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"),
                                (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                rlSplashScreenMessageNotification, 2000, 500);
                    }

                }
            }
        });
    }

    private void newWayLoad(){

        // The header is loaded first. On its type "1" branch it fills the static title and goes
        // straight on to loadBody.
        loadHeader();

        // Same share handling as in oldWayLoad: picture file when the article address is empty,
        // article address as text otherwise.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);

                if(homeScreenNews.getNewsArticleURL().equals("")) {

                    Uri photoURI;
                    try {
                        photoURI = FileProvider.getUriForFile(NewsDetailsFragment.this.view.getContext(),
                                "com.telnonia.fileprovider", file);

                        try (InputStream stream = getContext().getContentResolver().openInputStream(photoURI)) {
                            // Only opened, as a check that the file is there, and closed again.
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_STREAM, photoURI);

                        startActivity(Intent.createChooser(share, "Share image using"));
                    }
                    catch (Exception e){
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR,
                                NewsDetailsFragment.this.view.getContext(),
                                ((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms"))
                                        .get("basicErrorTxt")).getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"),
                                (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                rlSplashScreenMessageNotification, 2000, 500);
                    }

                }
                else{
                    try {
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, homeScreenNews.getNewsArticleURL());
                        startActivity(Intent.createChooser(share, "Share image using"));
                    }
                    catch (Exception e){
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR,
                                NewsDetailsFragment.this.view.getContext(),
                                ((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms"))
                                        .get("basicErrorTxt")).getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"),
                                (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                rlSplashScreenMessageNotification, 2000, 500);
                    }

                }
            }
        });
    }

    private void loadHeader() {
        wvNewsHeadline = view.findViewById(R.id.wvNewsHeadline);
        // Type "1" shows the title as plain text in the "bariol" typeface and starts the body at
        // once. Any other type loads the body address into the headline web view, with JavaScript
        // off, through WebViewHeader, which receives this fragment and the spinner.
        if(homeScreenNews.getNewsType().equals("1")) {
            tv_webHeader_static.setVisibility(View.VISIBLE);
            tv_webHeader_static.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
            tv_webHeader_static.setText(homeScreenNews.getNewsTitle());
            loadBody();
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            wvNewsHeadline.setVisibility(View.VISIBLE);
            wvNewsHeadline.getSettings().setJavaScriptEnabled(false);
            wvNewsHeadline.setWebViewClient(new WebViewHeader(wvNewsHeadline, NewsDetailsFragment.this, null, progressBar));
            wvNewsHeadline.setBackgroundColor(Color.WHITE);  // white
            wvNewsHeadline.loadUrl(homeScreenNews.getNewsBodyURL());
        }

    }

    /**
     * Public so that code holding this fragment can start the article once the header is handled.
     * It loads the article address into wvNewsDescription2 and stores that view in the same field
     * the old path uses for its body view.
     */
    public void loadBody(){
        wvNewsDescription = view.findViewById(R.id.wvNewsDescription2);
        wvNewsDescription.getSettings().setJavaScriptEnabled(true);
        // WebViewNewsDetails receives the spinner and the body view, so showing and hiding them on
        // this path is left to that client.
        wvNewsDescription.setWebViewClient(new WebViewNewsDetails(progressBar, wvNewsDescription));
        wvNewsDescription.setBackgroundColor(Color.TRANSPARENT);  // transparent
        wvNewsDescription.loadUrl(homeScreenNews.getNewsArticleURL());

        // The thin progress bar follows the page load from 0 to 100. It is made visible on each
        // update and hidden only when progress reaches exactly 100.
        wvNewsDescription.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar2.setVisibility(View.VISIBLE);
                // The try keeps a failed tint from stopping the progress update, for example when
                // getContext() has no context to give.
                try {
                    progressBar2.getProgressDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.main_gray_color), PorterDuff.Mode.SRC_IN);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("progres", String.valueOf(progress));
                progressBar2.setProgress(progress);
                if (progress == 100) {
                    progressBar2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Callback for NewsCounter through AsyncResponse; the output is only logged, and null is
     * returned because no value is needed here.
     */
    @Override
    public String processFinish(String output) {
        Log.i("news_counter", output);
        return null;
    }

    /**
     * The anonymous AsyncTask keeps a reference to this fragment while it runs; the lint warning
     * about that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private void prepareShareFile(final HomeScreenNews homeScreenNews){
        this.homeScreenNews = homeScreenNews;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // downloadOnly(500, 500).get() blocks this pool thread until Glide has the
                    // picture's source on disk and returns that File. Unlike the displayed
                    // picture, no "pic" query is appended here. On interruption or failure the
                    // exception is printed and file keeps its earlier value.
                    file = Glide.with(getContext())
                            .load(homeScreenNews.getNewsPictures().get((Integer)MyApplication.getInstance().get("bestPictureIndex")).getPicURL())
                            .downloadOnly(500, 500)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return null;
            }

            // Nothing runs on the main thread after the download; the share listeners read file
            // whenever the button is tapped.
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Client for the old layout's body view only: it keeps navigation on the body address, colors
     * the text once loading ends, and shows a network message on host lookup failures.
     */
    private class MyWebView extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A server redirect of the body address goes on. Any other navigation inside the body
            // view is replaced by a reload of URL, and returning true cancels the original request.
            // Tapped links therefore never leave the body page.
            if (request.isRedirect()) {
                return false;
            }
            view.loadUrl(URL);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // evaluateJavascript exists from KitKat on; older versions run the same script as a
            // javascript: URL. The body text color is set again after every finished load.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.evaluateJavascript("javascript:document.body.style.color=\"#3A3A3A\";", null);

            } else {
                view.loadUrl("javascript:document.body.style.color=\"#3A3A3A\";");
            }

            // Reached for the error page as well, so after a host lookup failure the message
            // becomes visible and the spinner goes away.
            if(wvNewsDescription != null)
                wvNewsDescription.setVisibility(View.VISIBLE);
            if(progressBar != null)
                progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The request-based overload exists only from Marshmallow on, and the deprecated
            // overload below serves older versions. ERROR_HOST_LOOKUP
            // means the host could not be resolved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP) {
                    //internet problem
                    hideErrorPage(view);
                }
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only ERROR_HOST_LOOKUP is handled; other errors leave the page WebView shows and do
            // not change the spinner or visibility.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                //internet problem
                hideErrorPage(view);
            }

        }

        /**
         * Replaces the failed page with the "networkProblem" term wrapped in an html tag. The load
         * then finishes like any page, and onPageFinished reveals it.
         */
        private void hideErrorPage(WebView view) {

            view.loadData("<html>" + ((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm() + "</html>", "text/html; charset=utf-8", "UTF-8");
        }
    }
}
