/*
 * Serves as the process-wide store for this app: a static string-keyed map of shared objects, plus
 * typed fields for quiz questions, downloads and screen flags. onCreate publishes the instance,
 * creates the map, starts the Facebook SDK and seeds the map with three typefaces and several
 * default values. getInstance returns null until onCreate has run, and callers cast values read
 * from the map to the type they expect. attachBaseContext installs MultiDex before onCreate.
 */
package com.telnonia.settings;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.telnonia.download.Redownload;
import com.telnonia.quizconcept.pojo.Question;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MyApplication extends Application {

    /**
     * Public and static, and recreated in every onCreate call. Other code stores values here under
     * keys such as "appTerms", "userBets" and "betMatchIds".
     */
    public static HashMap<String, Object> items;
    private static MyApplication instance;
    public Redownload redownload;
    public boolean youtubeActive = false;
    private boolean newRedownloadisFinished, quizFragmentActive, startQuizFragmentActive, noInternetDialogShowing;
    /**
     * Seeds "betMatchIds"; a logout later registers a new map under that key, after which this
     * field and the map entry differ.
     */
    private LinkedHashMap<String, String> matchIds = new LinkedHashMap<>();
    /**
     * QuizParser replaces this with the map it builds.
     */
    private LinkedHashMap<String, Question> questions;

    public MyApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the getInstance calls below return this object.
        instance = this;
        // Must exist before the set calls that follow, because set writes straight into it.
        items = new HashMap<String, Object>();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // The three typefaces are loaded from assets once and shared by key.
        MyApplication.getInstance().set("bariolBold", Typeface.createFromAsset(getAssets(), "fonts/Avenir-Black.ttf"));
        MyApplication.getInstance().set("bariol", Typeface.createFromAsset(getAssets(), "fonts/Avenir-Book.ttf"));
        MyApplication.getInstance().set("bariolBoldItalic", Typeface.createFromAsset(getAssets(), "fonts/AvenirNext-BoldItalic.ttf"));
        MyApplication.getInstance().set("redownloadData", false);
        MyApplication.getInstance().set("redownloadStarted", false);
        MyApplication.getInstance().set("betMatchIds", matchIds);
        MyApplication.getInstance().set("gameShowed", false);
        this.redownload = new Redownload();
        // Stored as an Integer starting at 0.
        MyApplication.getInstance().set("clickInterstitialAdCounter", 0);
        newRedownloadisFinished = false;
        this.questions = new LinkedHashMap<>();
        quizFragmentActive = false;
        startQuizFragmentActive = false;
        noInternetDialogShowing  = false;
    }

    public Redownload getRedownload() {
        return redownload;
    }

    public void setRedownload(Redownload redownload) {
        this.redownload = redownload;
    }

    public boolean isNewRedownloadisFinished() {
        return newRedownloadisFinished;
    }

    public void setNewRedownloadisFinished(boolean newRedownloadisFinished) {
        this.newRedownloadisFinished = newRedownloadisFinished;
    }

    public boolean isYoutubeActive() {
        return youtubeActive;
    }

    public void setYoutubeActive(boolean youtubeActive) {
        this.youtubeActive = youtubeActive;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Overwrites any value already under the key; get returns null for a missing key.
     */
    public void set(String key, Object value) {
        items.put(key, value);
    }

    public Object get(String key) {
        return items.get(key);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes from secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    public LinkedHashMap<String, Question> getQuestions() {
        return questions;
    }

    /**
     * Keeps the given reference without copying it.
     */
    public void setQuestions(LinkedHashMap<String, Question> questions) {
        this.questions = questions;
    }

    public boolean getQuizFragmentActive() {
        return quizFragmentActive;
    }

    public void setQuizFragmentActive(boolean quizFragmentActive) {
        this.quizFragmentActive = quizFragmentActive;
    }

    public boolean getStartQuizFragmentActive() {
        return startQuizFragmentActive;
    }

    public void setStartQuizFragmentActive(boolean startQuizFragmentActive) {
        this.startQuizFragmentActive = startQuizFragmentActive;
    }

    public boolean getNoInternetDialogShowing() {
        return noInternetDialogShowing;
    }

    public void setNoInternetDialogShowing(boolean noInternetDialogShowing) {
        this.noInternetDialogShowing = noInternetDialogShowing;
    }
}
