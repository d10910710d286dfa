/*
 * Hosts the quiz screens. onCreate either sends the user to the splash screen or adds a
 * StartQuizFragment to the fragmentQuiz container under the back-stack name "firstQuizFragment".
 * onStart and onStop time each visible session and report it in whole seconds. When the app has
 * gone to the background, onStop also sets the "redownloadData" flag and starts impression and
 * stat uploads; onResume reads that flag and either reloads data or redirects to GuestActivity.
 * Back presses never reach the default handler, because clearFragmentBackStack decides whether to
 * drop pushed fragments or leave for MainActivity.
 */
package com.telnonia.quizconcept;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.settings.SendUserStat;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.activities.GuestActivity;
import com.telnonia.activities.MainActivity;
import com.telnonia.activities.SplashScreenActivity;
import com.telnonia.download.Redownload;
import com.telnonia.pushnotifications.NotificationUtils;
import com.telnonia.quizconcept.fragments.StartQuizFragment;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;
import com.telnonia.settings.Util;

public class QuizQuestionsActivity extends AppCompatActivity {

    private FrameLayout fragmentQuiz;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Always this same activity. setStatusBarColor and clearFragmentBackStack reach the window and
     * start activities through it, so it must be assigned before either of them runs.
     */
    private QuizQuestionsActivity quizActivity;
    /**
     * Start of the current visible session in milliseconds, set in onStart and read in onStop.
     */
    private long currentTime;
    private Redownload secondRedownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_questions);

        // When this check passes, the activity finishes at once and context, quizActivity and
        // fragmentManager stay null.
        if (Util.chekingData()) {
            Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            finish();
            startActivity(intent);
        } else {
            context = this;
            // Assigned before setStatusBarColor is called, because that method reads the window
            // through this field.
            quizActivity=this;

            //Setting status bar color
            setStatusBarColor();

            //Initializing Quiz highscore
            if (Settings.getQuizHighscore(context) == 0) {
                Settings.setQuizHighscore(context, 0);
            }

            MyApplication.getInstance().set("guestContext",context);
            secondRedownload=MyApplication.getInstance().getRedownload();

            //Initializing views
            fragmentQuiz = (FrameLayout) findViewById(R.id.fragmentQuiz);

            //Use this to initialize StartQuizFragment
            fragment = new StartQuizFragment();

            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The entry name matters here: clearFragmentBackStack pops only unnamed entries, so
            // this first fragment stays while later unnamed ones are removed.
            fragmentTransaction.add(R.id.fragmentQuiz, fragment).addToBackStack("firstQuizFragment").commit();
            // While this flag is false and only the first entry is on the stack, a back press
            // leaves for MainActivity.
            MyApplication.getInstance().setQuizFragmentActive(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        currentTime=System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        //Updating user impressions when app is minimized
        if(NotificationUtils.isAppIsInBackground(this)) {
            // Read in onResume, so the app reloads its data when it comes back to the front.
            MyApplication.getInstance().set("redownloadData", true);
            if (Util.isNetworkConnected(context)) {
                new SendUserImpressionsAndClicks(context,Constants.APP_ID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new SendUserStat(context, Constants.APP_ID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        //Timer
        long elapsedTime=((System.currentTimeMillis()-currentTime));
        // Integer division drops the remainder, so 125,900 ms is reported as 125 seconds.
        long elapsedSeconds=elapsedTime/1000;
        Utils.measureTime(getApplicationContext(),elapsedSeconds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Refreshing data from server if activity was closed
        if ((Boolean) MyApplication.getInstance().get("redownloadData")) {
            // A stored value of "0" sends the user to GuestActivity instead of reloading, and the
            // flag stays true.
            if (!com.esports.service.settings.Settings.getUserR(context).equals("0")) {
                secondRedownload.downloadData();
            }else{
                MyApplication.getInstance().set("redownloadData",true);
                Intent i = new Intent(context, GuestActivity.class);
                finish();
                startActivity(i);
            }
        }

        //Collecting user stats
        if(com.esports.service.settings.Settings.isLoggedIn(context)){
            // Stats go under the R value for logged-in users and under the D value otherwise.
            com.commericalmeritum.settings.Util.collectUserStats(context,Constants.APP_ID,com.esports.service.settings.Settings.getUserR(context),"5");
        }else{
            com.commericalmeritum.settings.Util.collectUserStats(context,Constants.APP_ID,com.esports.service.settings.Settings.getUserD(context),"5");
        }
    }

    public void setStatusBarColor() {

        // The status bar colour can only be set from API 21, so on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = quizActivity.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.main_color_white));
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the activity closes only through the MainActivity paths in
        // clearFragmentBackStack.
        clearFragmentBackStack(fragmentManager);
    }

    public void clearFragmentBackStack(FragmentManager fragmentManager) {
        // The count is read once. FragmentManager queues pops instead of applying them at once, so
        // the entry indexes stay valid for the whole loop.
        int stackCount = fragmentManager.getBackStackEntryCount();

        if (stackCount > 0) {
            for (int i = 0; i < stackCount; i++) {
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                // Example: with only "firstQuizFragment" on the stack and the flag false,
                // MainActivity opens and this activity finishes. With more entries, each unnamed
                // entry is popped inclusively, which also removes every entry above it.
                if (stackCount == 1 && !MyApplication.getInstance().getQuizFragmentActive()) {
                    Intent intent = new Intent(context, MainActivity.class);
                    quizActivity.startActivity(intent);
                    quizActivity.finish();
                } else {
                    //Clear all Fragments from back stack except first one
                    if (entry.getName() == null) {
                        fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
            }
        } else {
            // An empty back stack also leads back to MainActivity.
            Intent intent = new Intent(context, MainActivity.class);
            quizActivity.startActivity(intent);
            quizActivity.finish();
        }
    }
}
