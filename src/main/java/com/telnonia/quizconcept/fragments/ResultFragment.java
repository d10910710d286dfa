/*
 * Shows the end-of-quiz screen for the score passed in the "result" argument, with each point
 * counted as ten percent. Every label comes from the shared appTerms map, with an English
 * fallback. The stored high score is raised when it is beaten, and a feedback line is chosen by
 * score band. A worker thread animates a circular progress bar and the percentage text step by
 * step, posting each step to the main thread through handler1. Play again clears the back stack
 * and replaces the container with a fresh StartQuizFragment; Quit returns to MainActivity and
 * finishes the host activity.
 */
package com.telnonia.quizconcept.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;

import java.util.LinkedHashMap;

public class ResultFragment extends Fragment {

    private Button btQuit;
    private Fragment startQuizFragment;
    private FragmentManager fragmentManager;
    private Context context;
    private TextView tvTitle;
    private TextView tvHighScore;
    private TextView tvCorrectAnswer;
    int pStatus = 0;
    /**
     * Current fill of the result bar. It stops at result * 7.5, which keeps it within the 75 units
     * shown by the background bar.
     */
    float barProgress = 0;
    private Handler handler = new Handler();
    /**
     * Created along with the fragment, so its posts run on the thread that built it, normally the
     * main thread. The worker thread sends every view update through it.
     */
    private Handler handler1 = new Handler();
    int result = 0;
    /**
     * Percentage shown in the text, raised by one per step until it reaches result * 10.
     */
    int resultShow = 0;
    String resultTextShow = "0";
    private LinkedHashMap<String, AppTerm> appTerms;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_result, container, false);

        context = view.getContext();
        fragmentManager = getFragmentManager();


        //Set atributte for QuizStartFragment is not on top of fragment stack
        MyApplication.getInstance().setStartQuizFragmentActive(false);

        //Initialize result
        result = getArguments().getInt("result");

        //Initializing appTerms
        appTerms=(LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms");

        tvTitle=(TextView)view.findViewById(R.id.tvTitle);
        // Each label in this method uses the term stored under its key when one exists and falls
        // back to an English literal otherwise.
        if(appTerms.get("quizCompleted")!=null){
            tvTitle.setText(appTerms.get("quizCompleted").getTerm().toUpperCase());
        }else{
            tvTitle.setText("QUIZ COMPLETED");
        }

        //Circular result score
        final TextView resultText = (TextView) view.findViewById(R.id.result_text);

        Button playAgain = (Button) view.findViewById(R.id.play_again);
        if(appTerms.get("quizPlayAgain")!=null){
            playAgain.setText(appTerms.get("quizPlayAgain").getTerm().toUpperCase());
        }else{
            playAgain.setText("PLAY AGAIN");
        }
        playAgain.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        playAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stack is emptied first, so the new quiz starts from a single named entry,
                // which is what the activity's back handling expects.
                clearFragmentBackStack();
                startQuizFragment = new StartQuizFragment();
                // The new fragment gets the name "firstQuizFragment", so the activity's back
                // handler keeps it and does not pop it.
                fragmentManager.beginTransaction().replace(R.id.fragmentQuiz, startQuizFragment).addToBackStack("firstQuizFragment").commit();
            }
        });

        btQuit = (Button) view.findViewById(R.id.btQuit);
        if(appTerms.get("quizQuit")!=null){
            btQuit.setText(appTerms.get("quizQuit").getTerm().toUpperCase());
        }else{
            btQuit.setText("QUIT");
        }
        btQuit.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        btQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                // Finishing the host activity ends the whole quiz, not just this fragment.
                getActivity().finish();
            }
        });

        tvHighScore = (TextView) view.findViewById(R.id.tvHighScore);
        if(appTerms.get("quizHighScore")!=null){
            tvHighScore.setText(appTerms.get("quizHighScore").getTerm());
        }else{
            tvHighScore.setText("High score");
        }

        tvCorrectAnswer = (TextView) view.findViewById(R.id.tvCorrectAnswer);
        if(appTerms.get("quizAnswer")!=null){
            tvCorrectAnswer.setText(appTerms.get("quizAnswer").getTerm());
        }else{
            tvCorrectAnswer.setText("Correct answers");
        }

        TextView tvHighScoreUser = (TextView) view.findViewById(R.id.tvHighScoreUser);
        // Example: with a stored 6, a result of 8 is saved and shown; a result of 5 leaves 6 in
        // place and shows it.
        if (Settings.getQuizHighscore(context) < result) {
            Settings.setQuizHighscore(context, result);
            tvHighScoreUser.setText("" + result);
        } else {
            tvHighScoreUser.setText("" + Settings.getQuizHighscore(context));
        }

        TextView tvUserScore = (TextView) view.findViewById(R.id.tvUserScore);
        tvUserScore.setText("" + result);

        TextView tvResponseFromQuiz = (TextView) view.findViewById(R.id.tvResponseFromQuiz);
        // Score bands are 0–3, 4–7, and 8 or more.
        if (result <= 3) {
            if(appTerms.get("quizResult1")!=null){
                tvResponseFromQuiz.setText(appTerms.get("quizResult1").getTerm());

            }else{
                tvResponseFromQuiz.setText("You need to learn more!!!");
            }
        } else if (result > 3 && result <= 7) {
            if(appTerms.get("quizResult2")!=null){
                tvResponseFromQuiz.setText(appTerms.get("quizResult2").getTerm());
            }else{
                tvResponseFromQuiz.setText("You're not bad!");
            }
        } else {
            if(appTerms.get("quizResult3")!=null){
                tvResponseFromQuiz.setText(appTerms.get("quizResult3").getTerm());
            }else{
                tvResponseFromQuiz.setText("This is amazing");
            }
        }


        //User percentage
        //Background progress bar
        final ProgressBar backgroundProgressBar = (ProgressBar) view.findViewById(R.id.circularProgressbar);
        // The background ring is fixed at 75 of 100, and the result bar below fills a share of
        // those 75 units.
        backgroundProgressBar.setProgress(75);

        //Result progress bar
        final Drawable resultDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.circular_result);
        final ProgressBar resultProgressBar = (ProgressBar) view.findViewById(R.id.circularProgressbar1);
        resultProgressBar.setProgress(0);
        resultProgressBar.setSecondaryProgress(100);
        resultProgressBar.setMax(100);
        resultProgressBar.setProgressDrawable(resultDrawable);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: a result of 4 gives a target of 30. Forty steps of 0.75 reach exactly
                // 30, so the bar ends at 30 and the text at "40 %", after about 1.6 s at 40 ms per
                // step. 0.75 is exact in binary, so repeated sums reach the target without drift.
                while (barProgress < result * 10 * 0.75f) {
                    barProgress += 0.75f;
                    resultShow++;
                    resultTextShow = String.valueOf(resultShow);
                    // Each posted step shows the values of its own step, not the fields as the
                    // worker has moved them on since.
                    final float bar = barProgress;
                    final String shown = resultTextShow;

                    handler1.post(new Runnable() {
                        @Override
                        public void run() {
                            resultProgressBar.setProgress((int) bar);
                            resultText.setText(shown + " %");
                        }
                    });
                    //Slowing down the thread
                    try {
                        // Sets the animation pace at one step every 40 ms.
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // With a score of 0 the loop never runs. This post hides the result bar and sets
                // the text that the loop would otherwise have written.
                if (result == 0) {

                    handler1.post(new Runnable() {
                        @Override
                        public void run() {
                            resultProgressBar.setVisibility(View.GONE);
                            resultProgressBar.setProgress(75);
                            resultProgressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.circular));
                            resultText.setText("0%");
                        }
                    });
                }
            }
        }).start();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        //Set atributte for QuizStartFragment not on top of fragment stack
        MyApplication.getInstance().setStartQuizFragmentActive(false);
    }

    private void clearFragmentBackStack() {
        // The count is checked again on each pass. Pops are queued rather than applied at once, so
        // the count does not shrink while the loop is running.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                //Clear all Fragments from back stack
                fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }
}
