/*
 * Stores user and app state as key-value pairs in one private SharedPreferences file, with a
 * static setter and getter for each value. Every method reopens the file through getPreferences,
 * so callers need only a Context and never an instance of Settings. Each getter returns its
 * matching DEFAULT_ constant, or a literal, when the key has never been written. Setters write
 * through an editor: three use apply, which updates memory at once and writes to disk in the
 * background, and the rest use commit, which finishes the disk write before returning.
 */
package com.telnonia.settings;

import android.content.Context;
import android.content.SharedPreferences;

// Used to store different user settings that should be available in the entire app
public class Settings {

    /**
     * Boxed Integer; getQuizHighscore unboxes it to 0 as the getInt default and boxes the result
     * again on return.
     */
    private static final Integer DEFAULT_QUIZ_HIGHSCORE = 0;
    /**
     * getDialogTime returns -1 while no dialog time has been stored under KEY_DIALOG_TIME.
     */
    private static final long DIALOG_TIME_DEFAULT = -1;
    /**
     * All keys share one file, so each string must be distinct; storing a different type under an
     * existing key makes the matching getter throw ClassCastException on values already saved.
     */
    private static final String KEY_VERIFICATION = "verification";
    private static final String KEY_WALLET = "key_wallet";
    /**
     * Name of the SharedPreferences file that every method here reads and writes; changing it
     * means values saved under the old name are no longer read, so every getter falls back to its
     * default.
     */
    private static final String XML_FILE = "prefs.xml";
    private static final String VERIFICATION_CODE = "NO";
    private static final String KEY_TIME = "time";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_LOCATION = "key_location";
    private static final String KEY_USER_NAME = "key_user_name";
    private static final String KEY_BIRTHDAY = "key_birthday";
    private static final String KEY_GENDER = "key_gender";
    private static final String KEY_QUIZ_HIGHSCORE = "quiz_highscore";
    private static final String KEY_DIALOG_TIME = "dialog_time";
    private static final String KEY_NUMBER_USER_BETS = "number_user_bets";
    private static final String KEY_ADVERTISING_ID = "advertisingId";
    private static final String CHOOSE_LANGUAGE = "lang";
    private static final String KEY_BONUS_AMOUNT = "key_bonus_amount";
    private static final String KEY_BETCRIS_SHOWN = "key_betcris_shown";
    private static final String KEY_USER_REFUSED_TO_GRANT_PERMISSIONS = "refused_to_grant";
    private static final String KEY_FIRST_TIME_IN_APP = "first_time_in_register_app";
    private static final String KEY_FACEBOOK_PROFILE_PICTURE = "facebook_profile_picture";
    private static final String KEY_LOGGED_WITH_FACEBOOK = "logged_with_facebook";
    private static final boolean DEFAULT_LOGGED_WITH_FACEBOOK = false;
    private static final boolean DEFAULT_FIRST_TIME_IN_APP = true;
    /**
     * The profile text fields (name, birthday, gender and location) read as "-" until their
     * setters are called.
     */
    private static final String DEFAULT_USER_NAME = "-";
    private static final String DEFAULT_BIRTHDAY = "-";
    private static final String DEFAULT_GENDER = "-";

    private static final boolean DEFAULT_BETCRIS_SHOWN = false;
    private static final String DEFAULT_LOCATION = "-";
    /**
     * Time, push token, bet count and advertising id default to the text "0", because these values
     * are stored as Strings, not numbers.
     */
    private static final String DEFAULT_TIME = "0";
    /**
     * Public, so code outside this class can compare a value returned by getFacebookProfilePicture
     * against it.
     */
    public static final String DEFAULT_FACEBOOK_PROFILE_PICTURE = "0";
    private static final String DEFAULT_PUSH_TOKEN = "0";
    private static final String DEFAULT_NUMBER_USER_BETS = "0";
    private static final String DEFAULT_ADVERTISING_ID = "0";
    private static final String DEFAULT_LANGUAGE = "ES";
    private static final int DEFAULT_BONUS_AMOUNT = 0;
    /**
     * Used as the key itself; isHomePopupShown reads false until setHomePopupShown stores true,
     * and no method here stores false.
     */
    private static final String HOME_POPUP_SHOWN = "HOME_POPUP_SHOWN";

    /**
     * Public int; getWallet widens it to 2000.0f when no wallet amount has been stored.
     */
    public static final int DEFAULT_WALLET = 2000;

    /**
     * hightscore must not be null: putInt takes an int, and unboxing null throws
     * NullPointerException.
     */
    public static void setQuizHighscore(Context context, Integer hightscore){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(KEY_QUIZ_HIGHSCORE, hightscore);
        // apply returns before the disk write ends, but a later getQuizHighscore in the same
        // process already sees the new value.
        editor.apply();
    }

    public static Integer getQuizHighscore(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getInt(KEY_QUIZ_HIGHSCORE, DEFAULT_QUIZ_HIGHSCORE);
    }

    public static void setDialogTime(Context context, long dialogTime){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(KEY_DIALOG_TIME, dialogTime);
        editor.apply();
    }

    public static long getDialogTime(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getLong(KEY_DIALOG_TIME, DIALOG_TIME_DEFAULT);
    }


    //Stores whether the current user is registering for the first time
    public static void setFirstTimeRegisterInApp(Context context, boolean value){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(KEY_FIRST_TIME_IN_APP, value);
        editor.commit();
    }

    /**
     * Returns true until setFirstTimeRegisterInApp stores false.
     */
    public static boolean isFirstTimeRegisterInApp(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean(KEY_FIRST_TIME_IN_APP, DEFAULT_FIRST_TIME_IN_APP);
    }

    /**
     * The bet count is stored as a String; getNUmberUserBets returns "0" until this has been
     * called.
     */
    public static void setNumberUserBets(Context context, String numberUserBets){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_NUMBER_USER_BETS, numberUserBets);
        editor.commit();
    }

    public static void setHomePopupShown(Context context){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(HOME_POPUP_SHOWN, true);
        editor.apply();
    }

    public static boolean isHomePopupShown(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean(HOME_POPUP_SHOWN, false);
    }

    public static String getNUmberUserBets(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(KEY_NUMBER_USER_BETS, DEFAULT_NUMBER_USER_BETS);
    }

    /**
     * Opens the file in MODE_PRIVATE on every call; Android caches the SharedPreferences instance
     * per file name, so repeated calls do not reload the file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(XML_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns false until setUserRefusedToGrantPermissions stores true.
     */
    public static boolean hasUserRefusedToGrantPermissions(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean(KEY_USER_REFUSED_TO_GRANT_PERMISSIONS, false);
    }

    public static void setUserRefusedToGrantPermissions(Context context, boolean user_refused_to_grant_permissions){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(KEY_USER_REFUSED_TO_GRANT_PERMISSIONS, user_refused_to_grant_permissions);
        editor.commit();
    }

    /**
     * The amount is stored as a float, so it carries float precision; getWallet returns 2000
     * before the first call.
     */
    public static void setWallet(Context context, float walletAmount){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putFloat(KEY_WALLET, walletAmount);
        editor.commit();
    }

    public static float getWallet(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getFloat(KEY_WALLET, DEFAULT_WALLET);
    }

    public static void setBonusAmount(Context context, float bonusAmount){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putFloat(KEY_BONUS_AMOUNT, bonusAmount);
        editor.commit();
    }

    /**
     * DEFAULT_BONUS_AMOUNT is an int and is widened to 0.0f for the float default.
     */
    public static float getBonusAmount(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getFloat(KEY_BONUS_AMOUNT, DEFAULT_BONUS_AMOUNT);
    }

    /**
     * Returns false until setLoggedInWithFacebook stores true.
     */
    public static boolean isLoggedInWithFacebook(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean(KEY_LOGGED_WITH_FACEBOOK, DEFAULT_LOGGED_WITH_FACEBOOK);
    }

    public static void setLoggedInWithFacebook(Context context, boolean logged){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(KEY_LOGGED_WITH_FACEBOOK, logged);
        editor.commit();
    }

    public static void setUserName(Context context, String name){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_USER_NAME, name);
        editor.commit();
    }

    public static String getuserName(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(KEY_USER_NAME, DEFAULT_USER_NAME);
    }

    public static void setBirthDay(Context context, String birthDay){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_BIRTHDAY, birthDay);
        editor.commit();
    }

    public static String getBirthDay(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(KEY_BIRTHDAY, DEFAULT_BIRTHDAY);
    }

    public static void setGender(Context context, String gender){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_GENDER, gender);
        editor.commit();
    }

    public static String getGender(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(KEY_GENDER, DEFAULT_GENDER);
    }

    public static void setLocation(Context context, String location){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_LOCATION, location);
        editor.commit();
    }

    public static String getLocation(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(KEY_LOCATION, DEFAULT_LOCATION);
    }

    public static void setAdvertisingId(Context context, String advertisingId){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_ADVERTISING_ID, advertisingId);
        editor.commit();
    }

    public static String getAdvertisingId(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(KEY_ADVERTISING_ID, DEFAULT_ADVERTISING_ID);
    }

    //This SharedPreferences stores the language chosen by user
    public static void setLanguage(Context context, String lang){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(CHOOSE_LANGUAGE, lang);
        editor.commit();
    }

    /**
     * Returns "ES" until setLanguage stores another code.
     */
    public static String getLanguage(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(CHOOSE_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /**
     * Returns "0", the public DEFAULT_FACEBOOK_PROFILE_PICTURE, when no picture has been stored.
     */
    public static String getFacebookProfilePicture(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(KEY_FACEBOOK_PROFILE_PICTURE, DEFAULT_FACEBOOK_PROFILE_PICTURE);
    }

    public static void setFacebookProfilePicture(Context context, String profile_pic){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_FACEBOOK_PROFILE_PICTURE, profile_pic);
        editor.commit();
    }

    /**
     * The time is kept as text and reads "0" while unset.
     */
    public static String getTime(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(KEY_TIME, DEFAULT_TIME);
    }

    public static void setTime(Context context, String time){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_TIME, time);
        editor.commit();
    }

    /**
     * Saves the push token under KEY_PUSH_TOKEN; getRegIdToken reads it back, with "0" as the
     * default.
     */
    public static void setRegIdToken(Context context, String pushToken){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_PUSH_TOKEN, pushToken);
        editor.commit();
    }

    public static String getRegIdToken(Context context){
        SharedPreferences prefs= getPreferences(context);
        return prefs.getString(KEY_PUSH_TOKEN, DEFAULT_PUSH_TOKEN);
    }

    /**
     * The key is a literal here and in setUserWonGames, so both must be changed together; an unset
     * value reads as an empty string, not "0".
     */
    public static String getUserWonGames(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("user_won_games", "");
    }

    public static void setUserWonGames(Context context, String userWonGames){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("user_won_games", userWonGames);
        editor.commit();
    }

    /**
     * The literal key must match setUserLostGames; the default is an empty string.
     */
    public static String getUserLostGames(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("user_lost_games", "");
    }

    public static void setUserLostGames(Context context, String userLostGames){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("user_lost_games", userLostGames);
        editor.commit();
    }

    /**
     * The literal key must match setUserDrawGames; the default is an empty string.
     */
    public static String getUserDrawGames(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("user_draw_games", "");
    }

    public static void setUserDrawGames(Context context, String userDrawGames){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("user_draw_games", userDrawGames);
        editor.commit();
    }

    public static void setBetCrisIsShown(Context context, boolean betsCrisShown){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(KEY_BETCRIS_SHOWN, betsCrisShown);
        editor.commit();
    }

    /**
     * Returns false until the setter above stores true under KEY_BETCRIS_SHOWN.
     */
    public static boolean isBetCrisTurtorialShown(Context context){
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean(KEY_BETCRIS_SHOWN, DEFAULT_BETCRIS_SHOWN);
    }
}
