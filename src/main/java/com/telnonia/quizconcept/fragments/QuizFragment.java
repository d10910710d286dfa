/*
 * Runs one ten-question quiz round. prepareAnwsers draws ten question keys from the application's
 * question map and shuffles their answers, and onCreateView shows the first question in a
 * ViewFlipper. Each tap on an answer row goes through setChangeColorLinear, which scores the tap
 * and colors the rows green or red. The shared fields counter, scored, canUserChoose and
 * canuserGoNext drive the steps: a tap clears canUserChoose and sets canuserGoNext 201 ms later,
 * and the next button moves on only while canuserGoNext is set, then clears it and restores
 * choosing 800 ms later. Each flip's in-animation resets the row colors, and after the tenth
 * question the next button swaps in a ResultFragment that carries the score.
 */
package com.telnonia.quizconcept.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.quizconcept.pojo.Anwser;
import com.telnonia.quizconcept.pojo.Question;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Random;

/**
 * Keeps a whole round's state in plain fields, so a new round starts only when onCreateView runs
 * again and calls prepareAnwsers.
 */
public class QuizFragment extends Fragment
{
    /**
     * linear1 to linear4 are the clickable rows and linearAnwser1 to linearAnwser4 the answer
     * panels. Both sets are tagged linear1 to linear4, so setChangeColorLinear can find the row
     * for answer i by matching the tag "linear" + (i + 1).
     */
    private LinearLayout linear1,linear2,linear3,linear4,linearAnwser1,linearAnwser2,linearAnwser3,linearAnwser4;
    /**
     * Shown and hidden together with the matching rows by showAnswers, so a hidden answer leaves
     * no stray line behind.
     */
    private RelativeLayout line1,line2,line3,line4;
    /**
     * The tvFirstNumber to tvFourthNumber labels are recolored along with their answer panels.
     * questionNumTxt shows "position/total" and score shows the running score.
     */
    private TextView question,anwser1,anwser2,anwser3,anwser4,tvFirstNumber,tvSecondNumber,tvThirtNumber,tvFourthNumber,score,questionTxt,questionNumTxt;
    private Button next;
    /**
     * Localized texts keyed by name. Every lookup in this class checks for null and falls back to
     * a fixed English text, so a missing key is allowed but a missing map is not.
     */
    private LinkedHashMap<String,AppTerm> appTerms;
    private FragmentManager fragmentManager;
    private ViewFlipper viewFlipper;
    /**
     * The ten drawn question keys as strings, in the order they are asked. numbers.get(counter) is
     * always the question on screen.
     */
    ArrayList<String> numbers;
    /**
     * The drawn questions keyed by the same strings. A key drawn twice maps to one entry, so
     * size() is ten only when all ten keys differ.
     */
    LinkedHashMap<String,Question> chosenQuestions;
    /**
     * Zero-based index of the question on screen, from 0 to 9. It also equals the number of
     * questions already left with next, which is why it serves as the score denominator.
     */
    int counter=0;
    /**
     * Correct taps so far this round; passed to ResultFragment under "result".
     */
    int scored=0;
    /**
     * Set 201 ms after an answer is tapped and cleared each time next moves on. While it is false,
     * next only shows a notification.
     */
    boolean canuserGoNext = false;
    private Context context;
    /**
     * True while the current question waits for an answer. A tap clears it so further taps are
     * ignored, and the runnable posted by next sets it again 800 ms later.
     */
    boolean canUserChoose = true;
    private RelativeLayout rlSplashScreenMessageNotification;
    /**
     * Read from MyApplication as a Long and passed with notificationTextSize to each
     * Utils.makeNotification call.
     */
    private long notificationHeight;
    private int notificationTextSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passes attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.fragment_quiz, container,false);
        // Cached so the animation listener and the color helpers can resolve drawables and colors
        // without going back through the fragment.
        context = v.getContext();

        // These are reset on every view creation, so a recreated view starts a fresh round with new
        // questions.
        counter=0;
        scored =0;
        canUserChoose = true;
        canuserGoNext = false;
        // Must run before numbers and chosenQuestions are read further down for the position label
        // and the first question. Otherwise both are still null.
        prepareAnwsers();
        viewFlipper = (ViewFlipper) v.findViewById(R.id.view_switcher);
        // Each showNext plays rotate_in on the incoming page and rotate_out on the outgoing one.
        viewFlipper.setInAnimation(v.getContext(), R.anim.rotate_in);
        viewFlipper.setOutAnimation(v.getContext(), R.anim.rotate_out);
        viewFlipper.setFlipInterval(800);
        // Clears the previous question's green and red marking at the moment the next page starts
        // to rotate in.
        Animation.AnimationListener animlistener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
                // First whitens the rows and blackens all texts. Then the gray drawables replace
                // the green or red ones that setChangeColorLinear put on the panels and number
                // labels.
                addCorrectBlackColorToNextQuestion();

                linearAnwser1.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_right_gray));
                linearAnwser2.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_right_gray));
                linearAnwser3.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_right_gray));
                linearAnwser4.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_right_gray));

                tvFirstNumber.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_left_gray));
                tvSecondNumber.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_left_gray));
                tvThirtNumber.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_left_gray));
                tvFourthNumber.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_left_gray));
            }
            public void onAnimationRepeat(Animation anim) {
                // Do nothing.
            }

            public void onAnimationEnd(Animation anim) {
                // Do nothing.
            }
        };

        // Only the in-animation gets the listener, so the reset runs once per showNext. It only
        // fires after a next click, and by then this method has already looked up every view the
        // listener uses.
        viewFlipper.getInAnimation().setAnimationListener(animlistener);

        // The cast expects MyApplication to hold a LinkedHashMap of AppTerm under "appTerms". Only
        // single keys inside it may be missing.
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        score =v.findViewById(R.id.result);
        // The value stored under "bariol" must be a Typeface, or the cast throws
        // ClassCastException.
        score.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));

        questionTxt =v.findViewById(R.id.question_txt);
        if(appTerms.get(Constants.quizCurrentQuestion)!=null)
            questionTxt.setText(appTerms.get(Constants.quizCurrentQuestion).getTerm());
        else
            questionTxt.setText("Question:");

        questionNumTxt =v.findViewById(R.id.questionNumTxt);
        // Counter is still 0 here, so the label reads "1/" plus the number of distinct drawn
        // questions, for example "1/10".
        questionNumTxt.setText(1+"/"+chosenQuestions.size());
        linear1=v.findViewById(R.id.linear1);
        // These tags are never changed later. setChangeColorLinear relies on them to map answer
        // index i to row i + 1.
        linear1.setTag("linear1");
        linear2=v.findViewById(R.id.linear2);
        linear2.setTag("linear2");
        linear3=v.findViewById(R.id.linear3);
        linear3.setTag("linear3");
        linear4=v.findViewById(R.id.linear4);
        linear4.setTag("linear4");
        // The panels get the same tags as their rows; the color code reaches them through the
        // row's tag match.
        linearAnwser1=v.findViewById(R.id.linear_anwser1);
        linearAnwser1.setTag("linear1");
        linearAnwser2=v.findViewById(R.id.linear_anwser2);
        linearAnwser2.setTag("linear2");
        linearAnwser3=v.findViewById(R.id.linear_anwser3);
        linearAnwser3.setTag("linear3");
        linearAnwser4=v.findViewById(R.id.linear_anwser4);
        linearAnwser4.setTag("linear4");
        question=v.findViewById(R.id.question);
        anwser1=v.findViewById(R.id.anwser1);
        anwser2=v.findViewById(R.id.anwser2);
        anwser3=v.findViewById(R.id.anwser3);
        anwser4=v.findViewById(R.id.anwser4);
        tvFirstNumber =v.findViewById(R.id.tvFirstNumber);
        tvSecondNumber =v.findViewById(R.id.tvSecondNumber);
        tvThirtNumber =v.findViewById(R.id.tvThirtNumber);
        tvFourthNumber =v.findViewById(R.id.tvFourthNumber);
        line1=v.findViewById(R.id.rlFirstLine);
        line2=v.findViewById(R.id.rlSecondLine);
        line3=v.findViewById(R.id.rlThirtLine);
        line4=v.findViewById(R.id.rlFourthLine);
        // Shows the first drawn key, matching counter == 0.
        question.setText(chosenQuestions.get(numbers.get(0)).getQuestion());
        showAnswers(chosenQuestions.get(numbers.get(0)).getAnwsers());
        // The four row listeners pass indexes 0 to 3. A hidden row is GONE and receives no clicks,
        // so the index never reaches past the answers that showAnswers displayed.
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap on a question counts, because setChangeColorLinear clears
                // canUserChoose.
                if(canUserChoose)
                    setChangeColorLinear(0);
            }
        });
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canUserChoose)
                    setChangeColorLinear(1);
            }
        });
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canUserChoose)
                    setChangeColorLinear(2);
            }
        });
        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canUserChoose)
                    setChangeColorLinear(3);
            }
        });

        rlSplashScreenMessageNotification = (RelativeLayout) v.findViewById(R.id.rlSplashScreenMessageNotification);
        // Both casts unbox, so the stored values must be a Long and an Integer. A missing value
        // throws NullPointerException and a different boxed type throws ClassCastException.
        notificationHeight = (long) MyApplication.getInstance().get("notificationHeight");
        notificationTextSize = (int) MyApplication.getInstance().get("textSizeNotification");

        next=v.findViewById(R.id.next);
        if(appTerms.get("quizNext")!=null) {
            // The localized label is uppercased so it matches the fallback "NEXT".
            next.setText(appTerms.get("quizNext").getTerm().toUpperCase());
        }
        else
        {
            next.setText("NEXT");
        }

        next.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        // Installed last, after every view it touches has been looked up.
        setUpNextClickListener();
        return v;
    }

    /**
     * Displays up to four answers, one per row, in list order, which is the order prepareAnwsers
     * shuffled them into. The row for answer i is always row i + 1, which setChangeColorLinear
     * depends on.
     */
    private void showAnswers(ArrayList<Anwser> anwsers)
    {
        // There is no default case. An empty list or one with more than four answers leaves all
        // rows as they were, showing the previous question's texts.
        switch(anwsers.size())
        {
            // One answer: only the first row and line stay visible and the other three are GONE.
            // The hidden rows keep their old text, but it cannot be seen.
            case 1:
                linear1.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                anwser1.setText(anwsers.get(0).getAnwserText());
                linear2.setVisibility(View.GONE);
                linear3.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);

                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                break;
            // Two answers: rows one and two are visible and rows three and four are GONE.
            case 2:
                linear1.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                
                line2.setVisibility(View.VISIBLE);

                linear2.setVisibility(View.VISIBLE);
                anwser1.setText(anwsers.get(0).getAnwserText());
                anwser2.setText(anwsers.get(1).getAnwserText());
                linear3.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);

                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                break;
            // Three answers: the fourth row and line are hidden.
            case 3:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.VISIBLE);

                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);

                anwser1.setText(anwsers.get(0).getAnwserText());
                anwser2.setText(anwsers.get(1).getAnwserText());
                anwser3.setText(anwsers.get(2).getAnwserText());

                linear4.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                break;
            // Four answers: every row and line is made visible again, since an earlier question
            // may have hidden some.
            case 4:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.VISIBLE);
                linear4.setVisibility(View.VISIBLE);

                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);

                anwser1.setText(anwsers.get(0).getAnwserText());
                anwser2.setText(anwsers.get(1).getAnwserText());
                anwser3.setText(anwsers.get(2).getAnwserText());
                anwser4.setText(anwsers.get(3).getAnwserText());
                break;
        }
    }

    /**
     * Advances the round in response to next, finishes it after the tenth question, or warns when
     * no answer has been tapped yet.
     */
    private void setUpNextClickListener()
    {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // True only from 201 ms after an answer tap until this handler moves on, so
                    // next cannot skip an unanswered question.
                    if (canuserGoNext) {
                        // Counter 0 to 8 means questions remain. For example, at counter 8 the tap
                        // moves to the tenth question, counter 9. At counter 9 the tap falls
                        // through to the result screen.
                        if (counter < 9) {
                            counter++;
                            // Shows the new position counted from one. After the first step,
                            // counter is 1 and the label reads "2/10" when ten distinct keys were
                            // drawn.
                            questionNumTxt.setText((counter + 1) + "/" + chosenQuestions.size());
                            // Counter is between 1 and 9 after the increment, so exactly one of
                            // the nine nested branches runs. They differ only in the index passed
                            // to numbers.get, which always equals counter, so any change made in
                            // one branch has to be repeated in all nine.
                            if (counter == 1) {
                                // Blocks next during the flip. The runnable posted 800 ms later
                                // unblocks it and allows a new answer tap.
                                next.setClickable(false);
                                final Handler handler = new Handler();
                                Runnable r = new Runnable() {
                                    public void run() {
                                        next.setClickable(true);
                                        canUserChoose = true;
                                    }
                                };
                                // Handler() binds to the current thread's Looper, which is the
                                // main thread inside a click listener, so the runnable can touch
                                // views.
                                handler.postDelayed(r,800);
                                // Starting the flip triggers the in-animation listener, which
                                // clears the colors before the new question and answers are filled
                                // in.
                                viewFlipper.showNext();
                                question.setText(chosenQuestions.get(numbers.get(1)).getQuestion());
                                showAnswers(chosenQuestions.get(numbers.get(1)).getAnwsers());
                                // Requires a fresh answer tap before next can advance again.
                                canuserGoNext = false;
                                // Counter now equals the number of questions already answered.
                                // After three questions with two right, the text ends with "2 /
                                // 3".
                                if(appTerms.get("quizCurrentScore")!=null)
                                    score.setText(appTerms.get("quizCurrentScore").getTerm().toUpperCase() + " " + String.valueOf(scored) + " / " + String.valueOf(counter));
                                else
                                    score.setText("Current score: " + String.valueOf(scored) + " / " + String.valueOf(counter));
                            } else {
                                // Same steps as the first branch, for the third question.
                                if (counter == 2) {
                                    next.setClickable(false);
                                    final Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        public void run() {
                                            next.setClickable(true);
                                            canUserChoose = true;
                                        }
                                    };
                                    handler.postDelayed(r,800);
                                    viewFlipper.showNext();
                                    question.setText(chosenQuestions.get(numbers.get(2)).getQuestion());
                                    showAnswers(chosenQuestions.get(numbers.get(2)).getAnwsers());
                                    canuserGoNext = false;
                                    if(appTerms.get("quizCurrentScore")!=null)
                                        score.setText(appTerms.get("quizCurrentScore").getTerm().toUpperCase() + " " + String.valueOf(scored) + " / " + String.valueOf(counter));
                                    else
                                        score.setText("Current score:" + String.valueOf(scored) + " / " + String.valueOf(counter));
                                } else {
                                    // Same steps, for the fourth question.
                                    if (counter == 3) {
                                        next.setClickable(false);
                                        final Handler handler = new Handler();
                                        Runnable r = new Runnable() {
                                            public void run() {
                                                next.setClickable(true);
                                                canUserChoose = true;
                                            }
                                        };
                                        handler.postDelayed(r,800);
                                        viewFlipper.showNext();
                                        question.setText(chosenQuestions.get(numbers.get(3)).getQuestion());
                                        showAnswers(chosenQuestions.get(numbers.get(3)).getAnwsers());
                                        canuserGoNext = false;
                                        if(appTerms.get("quizCurrentScore")!=null)
                                            score.setText(appTerms.get("quizCurrentScore").getTerm().toUpperCase() + " "+String.valueOf(scored)+" / "+String.valueOf(counter));
                                        else
                                            score.setText("Current score:" + String.valueOf(scored) + " / " + String.valueOf(counter));
                                    } else {
                                        // Same steps, for the fifth question.
                                        if (counter == 4) {
                                            next.setClickable(false);
                                            final Handler handler = new Handler();
                                            Runnable r = new Runnable() {
                                                public void run() {
                                                    next.setClickable(true);
                                                    canUserChoose = true;
                                                }
                                            };
                                            handler.postDelayed(r,800);
                                            viewFlipper.showNext();
                                            question.setText(chosenQuestions.get(numbers.get(4)).getQuestion());
                                            showAnswers(chosenQuestions.get(numbers.get(4)).getAnwsers());
                                            canuserGoNext = false;

                                            if(appTerms.get("quizCurrentScore")!=null)
                                                score.setText(appTerms.get("quizCurrentScore").getTerm().toUpperCase() + " "+String.valueOf(scored)+" / "+String.valueOf(counter));
                                            else
                                                score.setText("Current score:" + String.valueOf(scored) + " / " + String.valueOf(counter));
                                        } else {
                                            // Same steps, for the sixth question.
                                            if (counter == 5) {
                                                next.setClickable(false);
                                                final Handler handler = new Handler();
                                                Runnable r = new Runnable() {
                                                    public void run() {
                                                        next.setClickable(true);
                                                        canUserChoose = true;
                                                    }
                                                };
                                                handler.postDelayed(r,800);
                                                viewFlipper.showNext();
                                                question.setText(chosenQuestions.get(numbers.get(5)).getQuestion());
                                                showAnswers(chosenQuestions.get(numbers.get(5)).getAnwsers());
                                                canuserGoNext = false;

                                                if(appTerms.get("quizCurrentScore")!=null)
                                                    score.setText(appTerms.get("quizCurrentScore").getTerm().toUpperCase() + " "+String.valueOf(scored)+" / "+String.valueOf(counter));
                                                else
                                                    score.setText("Current score:" + String.valueOf(scored) + " / " + String.valueOf(counter));

                                            } else {
                                                // Same steps, for the seventh question.
                                                if (counter == 6) {
                                                    next.setClickable(false);
                                                    final Handler handler = new Handler();
                                                    Runnable r = new Runnable() {
                                                        public void run() {
                                                            next.setClickable(true);
                                                            canUserChoose = true;
                                                        }
                                                    };
                                                    handler.postDelayed(r,800);
                                                    viewFlipper.showNext();
                                                    question.setText(chosenQuestions.get(numbers.get(6)).getQuestion());
                                                    showAnswers(chosenQuestions.get(numbers.get(6)).getAnwsers());
                                                    canuserGoNext = false;
                                                    if(appTerms.get("quizCurrentScore")!=null)
                                                        score.setText(appTerms.get("quizCurrentScore").getTerm().toUpperCase() + " " +String.valueOf(scored)+" / "+String.valueOf(counter));
                                                    else
                                                        score.setText("Current score:" + String.valueOf(scored) + " / " + String.valueOf(counter));
                                                } else {
                                                    // Same steps, for the eighth question.
                                                    if (counter == 7) {
                                                        next.setClickable(false);
                                                        final Handler handler = new Handler();
                                                        Runnable r = new Runnable() {
                                                            public void run() {
                                                                next.setClickable(true);
                                                                canUserChoose = true;
                                                            }
                                                        };
                                                        handler.postDelayed(r,800);
                                                        viewFlipper.showNext();
                                                        question.setText(chosenQuestions.get(numbers.get(7)).getQuestion());
                                                        showAnswers(chosenQuestions.get(numbers.get(7)).getAnwsers());
                                                        canuserGoNext = false;

                                                        if(appTerms.get("quizCurrentScore")!=null)
                                                            score.setText(appTerms.get("quizCurrentScore").getTerm().toUpperCase() + " "+String.valueOf(scored)+" / "+String.valueOf(counter));
                                                        else
                                                            score.setText("Current score:" + String.valueOf(scored) + " / " + String.valueOf(counter));
                                                    } else {
                                                        // Same steps, for the ninth question.
                                                        if (counter == 8) {
                                                            next.setClickable(false);
                                                            final Handler handler = new Handler();
                                                            Runnable r = new Runnable() {
                                                                public void run() {
                                                                    next.setClickable(true);
                                                                    canUserChoose = true;
                                                                }
                                                            };
                                                            handler.postDelayed(r, 800);
                                                            viewFlipper.showNext();
                                                            question.setText(chosenQuestions.get(numbers.get(8)).getQuestion());
                                                            showAnswers(chosenQuestions.get(numbers.get(8)).getAnwsers());
                                                            canuserGoNext = false;
                                                            if (appTerms.get("quizCurrentScore") != null)
                                                                score.setText(appTerms.get("quizCurrentScore").getTerm().toUpperCase() + " " + String.valueOf(scored) + " / " + String.valueOf(counter));
                                                            else
                                                                score.setText("Current score:" + String.valueOf(scored) + " / " + String.valueOf(counter));
                                                        } else {
                                                            // Same steps, for the tenth and last question. The
                                                            // next tap with counter at 9 ends the round.
                                                            if (counter == 9) {
                                                                next.setClickable(false);
                                                                final Handler handler = new Handler();
                                                                Runnable r = new Runnable() {
                                                                    public void run() {
                                                                        next.setClickable(true);
                                                                        canUserChoose = true;
                                                                    }
                                                                };
                                                                handler.postDelayed(r, 800);
                                                                viewFlipper.showNext();
                                                                question.setText(chosenQuestions.get(numbers.get(9)).getQuestion());
                                                                showAnswers(chosenQuestions.get(numbers.get(9)).getAnwsers());
                                                                canuserGoNext = false;
                                                                if (appTerms.get("quizCurrentScore") != null)
                                                                    score.setText(appTerms.get("quizCurrentScore").getTerm().toUpperCase() + " " + String.valueOf(scored) + " / " + String.valueOf(counter));
                                                                else
                                                                    score.setText("Current score:" + String.valueOf(scored) + " / " + String.valueOf(counter));
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Reached once the tenth question has been answered. The score is
                            // handed over as an int argument under "result".
                            Bundle bundle = new Bundle();
                            bundle.putInt("result", scored);
                            Fragment fr = new ResultFragment();
                            fr.setArguments(bundle);

                            // Looked up on each finish instead of being cached, because the
                            // fragment may have been reattached since onCreateView.
                            fragmentManager = getFragmentManager();

                            // Removes the earlier screens' entries before the result is added, so
                            // back from the result screen does not lead into this finished round.
                            clearFragmentBackStack();

                            // The result fragment is added on top inside R.id.fragmentQuiz and
                            // recorded on the back stack, so back removes it again.
                            fragmentManager.beginTransaction().add(R.id.fragmentQuiz, fr).addToBackStack(null).commit();
                        }
                    }
                    else
                    {
                        // Raises the notification container above the quiz views so the banner is
                        // not drawn underneath them.
                        rlSplashScreenMessageNotification.bringToFront();
                        if(appTerms.get("quizNotif") != null)
                        {
                            // The localized warning is used when present. Otherwise the English
                            // fallback below is shown with the same style, size and timing
                            // arguments.
                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, getContext(), appTerms.get("quizNotif").getTerm(), notificationHeight, notificationTextSize, rlSplashScreenMessageNotification, 1000, 500);
                        }
                        else
                        {
                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, getContext(), "You have to select a answer", notificationHeight, notificationTextSize, rlSplashScreenMessageNotification, 1000, 500);
                        }
                    }
                }
                catch(Exception e)
                {
                    // Any exception thrown by the steps above is printed and swallowed, so a
                    // failed step leaves the screen on its current question instead of crashing.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pops every back stack entry of the fragment manager that was fetched just before this call,
     * so fragmentManager must be set first.
     */
    private void clearFragmentBackStack() {
        if(fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack only queues the pop, so getBackStackEntryCount stays the same
            // throughout the loop and every index stays valid. Popping inclusively up to the first
            // entry already removes all entries above it.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                fragmentManager.popBackStack(backStackEntry.getId(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().setStartQuizFragmentActive(false);
        MyApplication.getInstance().setQuizFragmentActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.getInstance().setStartQuizFragmentActive(false);
        MyApplication.getInstance().setQuizFragmentActive(false);
        Log.d("active", "active");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().setStartQuizFragmentActive(false);
        MyApplication.getInstance().setQuizFragmentActive(false);
    }

    /**
     * Undoes the white text and colored number labels that setChangeColorLinear applies, and gives
     * the rows a white background. It only works after onCreateView has looked up all these views.
     */
    private void addCorrectBlackColorToNextQuestion() {
        linear1.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color_white));
        linear2.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color_white));
        linear3.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color_white));
        linear4.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color_white));

        anwser1.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        tvFirstNumber.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        anwser2.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        tvSecondNumber.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        anwser3.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        tvThirtNumber.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        anwser4.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        tvFourthNumber.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
    }

    // Picks ten different random question keys between 0 and size - 1 and shuffles their answers
    private void prepareAnwsers()
    {
        // Keys run from 0 to size - 1 inclusive. At least one question is needed: with none, the
        // bound passed to nextInt is 0 and it throws IllegalArgumentException.
        int i = MyApplication.getInstance().getQuestions().size() - 1;
        // Keys are drawn from the closed range min to max. For example, 20 questions give the keys
        // "0" to "19".
        int min = 0;
        int max = i;

        Log.i("quiz_numbers",String.valueOf(i));

        // Keys are kept as strings because getQuestions() is looked up by string keys. The map
        // must therefore use the decimal strings "0" to size - 1, or the lookups below return
        // null.
        numbers = new ArrayList<String>();
        Random r = new Random();
        int num;

        // Always draws exactly ten keys, whatever the number of questions.
        for(int k=0;k<10;k++)
        {
           // nextInt(max - min + 1) gives 0 to max - min. Adding min shifts it to min to max. With
           // 20 questions that is 0 to 19.
           num = r.nextInt((max - min) + 1) + min;

           // A key already taken is redrawn until a new one comes up; only with fewer than ten
           // questions, once every key is taken, does one repeat.
           while(numbers.contains(String.valueOf(num)) && k <= max - min)
           {
              num = r.nextInt((max - min) + 1) + min;
           }
           // Stored in draw order, which is also the order the questions are asked in.
           numbers.add(String.valueOf(num));
       }

        // A LinkedHashMap keyed by the same strings. A key drawn twice is written over, not added
        // again. For example, with 5 questions, numbers still holds ten keys, but the map holds at
        // most five entries.
        chosenQuestions = new LinkedHashMap<>();

       for(int j = 0;j<10;j++)
        {
            // Shuffles the answers once per round, so the correct answer changes position.
            // showAnswers and setChangeColorLinear both index answers by position, so both must
            // see this shuffled order.
            Collections.shuffle(MyApplication.getInstance().getQuestions().get(numbers.get(j)).getAnwsers());
            // Stores the same Question object that the application map holds, so later reads
            // through chosenQuestions see the answers in the order they were just shuffled into.
            chosenQuestions.put(numbers.get(j),MyApplication.getInstance().getQuestions().get(numbers.get(j)));
            Log.i("quiz_numbers",String.valueOf(numbers.get(j)));
        }
    }

    /**
     * Handles a tap on the row at index (0 to 3) for question numbers.get(counter). It adds a
     * point if that answer is correct, colors every correct answer green and the tapped wrong
     * answer red, and locks the question.
     */
    private void setChangeColorLinear(int index)
    {
        if(counter == 11)
        {
            counter = counter - 1;
        }

        // getCorrect() uses the strings "1" for correct and "0" for wrong. Any other value counts
        // as neither and is left uncolored.
        if(chosenQuestions.get(numbers.get(counter)).getAnwsers().get(index).getCorrect().equals("1"))
        {

            // All four index branches add the same single point, so any correct tap from 0 to 3
            // raises scored by one.
            if(index == 0)
            {
                scored++;
            }
            else if(index == 1)
            {
                scored++;
            }
            else if(index == 2)
            {
                scored++;
            }
            else if(index == 3)
            {
                scored++;
            }
        }

        // Walks every answer, not just the tapped one, so a wrong tap still shows where the right
        // answer was. With an empty answer list nothing is colored and both flags stay as they
        // were.
        for(int i = 0;i<chosenQuestions.get(numbers.get(counter)).getAnwsers().size();i++)
        {
            // Every answer marked "1" turns green whether or not it was tapped. With two correct
            // answers, both rows turn green.
            if(chosenQuestions.get(numbers.get(counter)).getAnwsers().get(i).getCorrect().equals("1"))
            {
                // Answer i sits in row i + 1. For example, i = 2 gives "linear3", which matches
                // the third row's tag.
                String tag = "linear"+String.valueOf(i+1);
                if(linear1.getTag().equals(tag))
                {
                    tvFirstNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_left_green));
                    linearAnwser1.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_right_green));
                    anwser1.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_white));
                    tvFirstNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.green_quiz));

                }
                else if(linear2.getTag().equals(tag))
                {
                    tvSecondNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_left_green));
                    linearAnwser2.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_right_green));
                    anwser2.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_white));
                    tvSecondNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.green_quiz));
                }
                else if(linear3.getTag().equals(tag))
                {
                    tvThirtNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_left_green));
                    linearAnwser3.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_right_green));
                    anwser3.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_white));
                    tvThirtNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.green_quiz));
                }
                else if(linear4.getTag().equals(tag))
                {
                    tvFourthNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_left_green));
                    linearAnwser4.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_right_green));
                    anwser4.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_white));
                    tvFourthNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.green_quiz));
                }
            }
            else if(chosenQuestions.get(numbers.get(counter)).getAnwsers().get(i).getCorrect().equals("0"))
            {
                // A wrong answer is colored red only if it is the row that was tapped. Wrong
                // answers that were not tapped keep their neutral look.
                if(index == i)
                {
                    String tag = "linear"+String.valueOf(i+1);
                    if(linear1.getTag().equals(tag))
                    {
                        tvFirstNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_left_red));
                        linearAnwser1.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_right_red));
                        anwser1.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_white));
                        tvFirstNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.red_quiz));
                    }
                    else if(linear2.getTag().equals(tag))
                    {
                        tvSecondNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_left_red));
                        linearAnwser2.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_right_red));
                        anwser2.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_white));
                        tvSecondNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.red_quiz));
                    }
                    else if(linear3.getTag().equals(tag))
                    {
                        tvThirtNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_left_red));
                        linearAnwser3.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_right_red));
                        anwser3.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_white));
                        tvThirtNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.red_quiz));
                    }
                    else if(linear4.getTag().equals(tag))
                    {
                        tvFourthNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_left_red));
                        linearAnwser4.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_right_red));
                        anwser4.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_white));
                        tvFourthNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.red_quiz));
                    }
                }
            }

            // Set inside the loop, so it runs once per answer. Clearing canUserChoose blocks the
            // other rows' listeners for the rest of this question.
            canUserChoose = false;
            // Posts one runnable per answer, and each sets the same flag. In every case next
            // unlocks 201 ms after the tap.
            final Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    canuserGoNext = true;
                }
            };
            // The 201 ms delay lets the green and red marks show before next can advance and start
            // the flip that resets them.
            handler.postDelayed(r,201);
        }
    }
}
