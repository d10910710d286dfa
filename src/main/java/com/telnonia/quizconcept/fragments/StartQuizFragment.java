/*
 * Shows a quiz start screen and decides whether the player can start, must wait for a download, or
 * is blocked. onCreateView fills the name, title and quote from the "appTerms" map kept in the
 * MyApplication singleton. onResume then checks how many questions the singleton holds. With none,
 * while the fragment is flagged active and the network is usable, it starts parseQuizData, which
 * runs downloadQuizData off the UI thread and afterwards reads the question count again. Play
 * swaps in QuizFragment, and Quit restarts MainActivity and finishes the host activity.
 */
package com.telnonia.quizconcept.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.quizconcept.parsers.QuizParser;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.zip.GZIPInputStream;

public class StartQuizFragment extends Fragment {

    private View view;
    private Context context;
    private Button btPlay, btQuit;
    private TextView tvQuizName, tvQuizTitle, tvQuizQute, tvDownloading;
    private ProgressBar pbLoadingData;
    /**
     * Holds the task created by parseQuizData so the running download has a reference for as long
     * as this fragment lives.
     */
    private AsyncTask<Void, Void, String> downloadData;
    /**
     * Maps term keys such as "quizName" or "noData" to display text; each lookup below falls back
     * to built-in text when its key is absent.
     */
    private LinkedHashMap<String, AppTerm> appTerms;
    /**
     * Static, so every instance shares one reference; onCreateView assigns it, and the static
     * clearFragmentBackStack and the Play listeners read it.
     */
    static FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume only downloads while this flag is true, so it is raised before any view is
        // built.
        MyApplication.getInstance().setStartQuizFragmentActive(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_start_quiz, container, false);
        context = view.getContext();
        fragmentManager = getFragmentManager();
        // The stored value must be a LinkedHashMap or this unchecked cast throws; a missing entry
        // gives null, and the text views then keep their layout text.
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

        tvQuizName = (TextView) view.findViewById(R.id.textView2);
        if (appTerms != null) {
            if (appTerms.get("quizName") != null) {
                tvQuizName.setText(appTerms.get("quizName").getTerm().toUpperCase());
            } else {
                tvQuizName.setText("QUIZ");
            }
        }

        // The bold typeface is applied only when the singleton holds one, so the layout font stays
        // otherwise.
        if (MyApplication.getInstance().get("bariolBold") != null) {
            tvQuizName.setTypeface((Typeface)
                    MyApplication.getInstance().get("bariolBold"));
        }

        tvQuizTitle = (TextView) view.findViewById(R.id.textView3);
        String txt = "";
        if (appTerms != null) {
            if (appTerms.get("quizTitle1") != null) {
                txt = appTerms.get("quizTitle1").getTerm() + "\n";
            } else {
                txt = "Clube Atletico Exemplo" + "\n";
            }
        }
        // When appTerms is null, txt stays empty and the text view is cleared, while tvQuizName
        // keeps its layout text.
        tvQuizTitle.setText(txt);
        if (MyApplication.getInstance().get("bariolBold") != null) {
            tvQuizTitle.setTypeface((Typeface)
                    MyApplication.getInstance().get("bariolBold"));
        }

        tvQuizQute = (TextView) view.findViewById(R.id.tvQuizQute);
        if (appTerms != null) {
            if (appTerms.get("quizQuote") != null) {
                tvQuizQute.setText(appTerms.get("quizQuote").getTerm());
            } else {
                tvQuizQute.setText("Teste seus conhecimentos futebolísticos!");
            }
        }
        tvQuizQute.setTypeface((Typeface)
                MyApplication.getInstance().get("bariol"));

        // Raised again here so a view rebuilt on an existing instance still counts as active.
        MyApplication.getInstance().setStartQuizFragmentActive(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views and listeners are looked up and wired on every resume, so returning from
        // QuizFragment re-runs the whole state decision below.
        btPlay = (Button) view.findViewById(R.id.btPlay);

        btPlay.setTypeface((Typeface)
                MyApplication.getInstance().get("bariol"));
        // Pixels match the pixel value getDimension returns. The setTextSize calls in the
        // disabled branches replace this size with sp values.
        btPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.start_quiz_play_button_text_size));

        btQuit = (Button) view.findViewById(R.id.btQuit);

        btQuit.setTypeface((Typeface)
                MyApplication.getInstance().get("bariol"));

        pbLoadingData = (ProgressBar) view.findViewById(R.id.pbLoadingData);
        tvDownloading = (TextView) view.findViewById(R.id.tvDownloading);

        // An empty question list is what triggers a download; the list returned here is
        // dereferenced directly.
        int resultsCount = MyApplication.getInstance().getQuestions().size();
        // Three outcomes: zero questions while online and no dialog showing starts the download;
        // zero questions while offline or a dialog is showing gives a dimmed button; otherwise the
        // else branch below runs.
        if (resultsCount == 0 && MyApplication.getInstance().getStartQuizFragmentActive()) {
            if (!Util.isNetworkConnected(context) || MyApplication.getInstance().getNoInternetDialogShowing()) {
                //Disable quiz play button
                btPlay.setClickable(false);
                btPlay.setVisibility(View.VISIBLE);
                // Alpha 0.3 dims the button so it reads as disabled alongside setClickable(false).
                btPlay.setAlpha(0.3f);
                pbLoadingData.setVisibility(View.GONE);
                // The stored value must be a Double, since it is unboxed for the comparison; for
                // example 7.0 inches gives 17, 10.1 gives 19 and 5.5 gives 12, all in sp.
                if (((Double) MyApplication.getInstance()
                        .get("diagonalInches") >= 10.0)) {
                    btPlay.setTextSize(19f);
                } else if (((Double) MyApplication.getInstance()
                        .get("diagonalInches")) >= 6.7) {
                    btPlay.setTextSize(17f);
                } else {
                    btPlay.setTextSize(12f);
                }
                // Unlike onCreateView, this path reads appTerms without a null check, so it
                // requires the map to be present.
                if (appTerms.get("noData") != null) {
                    btPlay.setText(appTerms.get("noData").getTerm());
                } else {
                    btPlay.setText("Este aplicativo requer conexao com a internet.");
                }
                btQuit.setVisibility(View.VISIBLE);
                if (appTerms.get("quizQuit") != null) {
                    btQuit.setText(appTerms.get("quizQuit").getTerm().toUpperCase());
                } else {
                    btQuit.setText("QUIT");
                }
                // Quit starts MainActivity and finishes the host activity, leaving the quiz screen
                // entirely.
                btQuit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, MainActivity.class);
                        StartQuizFragment.this.startActivity(i);
                        getActivity().finish();
                    }
                });
            } else {
                // The button state is settled later in onPostExecute, once the download ends.
                parseQuizData();
            }
        } else {
            // Reached when questions already exist, or when there are none and the fragment is not
            // flagged active, in which case no download is tried.
            if (resultsCount > 0) {
                btPlay.setVisibility(View.VISIBLE);
                btPlay.setClickable(true);
                if (appTerms.get("quizPlay") != null) {
                    btPlay.setText(appTerms.get("quizPlay").getTerm().toUpperCase());
                } else {
                    btPlay.setText("PLAY");
                }
                btPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked again at click time because the shared question list can change
                        // between resume and click.
                        if (MyApplication.getInstance().getQuestions() != null
                                && MyApplication.getInstance().getQuestions().size() > 0) {

                            Fragment fragment = new QuizFragment();
                            // Refreshed before use so the transaction goes through this fragment's
                            // current manager rather than one stored by another instance.
                            fragmentManager = getFragmentManager();
                            // Adding to the back stack lets Back return from QuizFragment to this
                            // screen.
                            fragmentManager
                                    .beginTransaction()
                                    .replace(R.id.fragmentQuiz, fragment)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }
                });
            } else {
                //Disable quiz play button
                btPlay.setClickable(false);
                btPlay.setVisibility(View.VISIBLE);
                btPlay.setAlpha(0.3f);
                if ((Double) MyApplication.getInstance()
                        .get("diagonalInches") >= 10.0) {
                    btPlay.setTextSize(19f);
                } else if ((Double) MyApplication.getInstance()
                        .get("diagonalInches") >= 6.7) {
                    btPlay.setTextSize(17f);
                } else {
                    btPlay.setTextSize(12f);
                }
                if (appTerms.get("noData") != null) {
                    btPlay.setText(appTerms.get("noData").getTerm());
                } else {
                    btPlay.setText("Este aplicativo requer conexao com a internet.");
                }
            }
            // The progress bar is hidden in both sub-branches, since no download runs on this
            // path.
            pbLoadingData.setVisibility(View.GONE);
            btQuit.setVisibility(View.VISIBLE);
            if (appTerms.get("quizQuit") != null) {
                btQuit.setText(appTerms.get("quizQuit").getTerm().toUpperCase());
            } else {
                btQuit.setText("QUIT");
            }
            btQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, MainActivity.class);
                    StartQuizFragment.this.startActivity(i);
                    getActivity().finish();
                }
            });
        }
    }

    public void parseQuizData() {

        // onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs on
        // a worker thread.
        downloadData = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pbLoadingData.setVisibility(View.VISIBLE);
                tvDownloading.setVisibility(View.VISIBLE);
                tvDownloading.setTypeface((Typeface)
                        MyApplication.getInstance().get("bariol"));
                // Both buttons are hidden while loading, so neither can be pressed mid-download.
                btPlay.setVisibility(View.GONE);
                btQuit.setVisibility(View.GONE);
                if (appTerms.get("quizDownload") != null) {
                    tvDownloading.setText(appTerms.get("quizDownload").getTerm().toUpperCase());
                } else {
                    tvDownloading.setText("Downloading...");
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = "";
                try {
                    // downloadQuizData catches its own exceptions, so failures there show up only
                    // as an unchanged question count.
                    downloadQuizData(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("something went wrong", "something went wrong");
                    result = "Error";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                // The returned string is not read; the outcome is decided only from the question
                // count in MyApplication.
                super.onPostExecute(s);
                pbLoadingData.setVisibility(View.GONE);
                tvDownloading.setVisibility(View.GONE);
                int resultsCount = MyApplication.getInstance().getQuestions().size();
                if (resultsCount > 0) {
                    btPlay.setClickable(true);
                    btPlay.setVisibility(View.VISIBLE);
                    if (((Double) MyApplication.getInstance()
                            .get("diagonalInches") >= 10.0)) {
                        // An enabled button gets larger sizes than a disabled one: 23, 21 and 16
                        // sp against 19, 17 and 12.
                        btPlay.setTextSize(23f);
                    } else if (((Double) MyApplication.getInstance()
                            .get("diagonalInches")) >= 6.7) {
                        btPlay.setTextSize(21f);
                    } else {
                        btPlay.setTextSize(16f);
                    }
                    if (appTerms.get("quizPlay") != null) {
                        btPlay.setText(appTerms.get("quizPlay").getTerm().toUpperCase());
                    } else {
                        btPlay.setText("PLAY");
                    }
                    btPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (MyApplication.getInstance().getQuestions() != null
                                    && MyApplication.getInstance().getQuestions().size() > 0) {
                                Fragment fragment = new QuizFragment();
                                // Uses the static manager as last assigned, without the refresh
                                // the onResume listener does.
                                fragmentManager
                                        .beginTransaction()
                                        .replace(R.id.fragmentQuiz, fragment)
                                        .addToBackStack(null)
                                        .commit();
                            }
                        }
                    });
                } else {
                    //Disable quiz play button
                    btPlay.setClickable(false);
                    btPlay.setVisibility(View.VISIBLE);
                    if (((Double) MyApplication.getInstance()
                            .get("diagonalInches") >= 10.0)) {
                        btPlay.setTextSize(19f);
                    } else if (((Double) MyApplication.getInstance()
                            .get("diagonalInches")) >= 6.7) {
                        btPlay.setTextSize(17f);
                    } else {
                        btPlay.setTextSize(12f);
                    }
                    if (appTerms.get("noData") != null) {
                        btPlay.setText(appTerms.get("noData").getTerm());
                    } else {
                        btPlay.setText("Este aplicativo requer conexao com a internet.");
                    }
                }
                // Quit is shown and wired in both outcomes, so the player can always leave after
                // loading.
                btQuit.setVisibility(View.VISIBLE);
                if (appTerms.get("quizQuit") != null) {
                    btQuit.setText(appTerms.get("quizQuit").getTerm().toUpperCase());
                } else {
                    btQuit.setText("QUIT");
                }
                btQuit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, MainActivity.class);
                        StartQuizFragment.this.startActivity(i);
                        getActivity().finish();
                    }
                });
            }
        };
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        downloadData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Pops entries by id with the inclusive flag: popping the entry at index 0 removes it and
     * every entry above it. popBackStack is queued, so the count read in the loop stays the same
     * until the manager runs its pending operations.
     */
    private static void clearFragmentBackStack() {
        int entryCount = fragmentManager.getBackStackEntryCount();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                if (entryCount != i) {
                    FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                    fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Performs blocking network I/O, so it must run off the main thread, as doInBackground does;
     * the gathered text is parsed only when the status is 200, and any other status does nothing.
     */
    public static void downloadQuizData(Context context) {
        StringBuffer quizData = new StringBuffer("");
        try {

            URL url = new URL(Constants.mainQuizData);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            // The read and connect timeouts (8 and 10 seconds) bound how long a stalled server can
            // keep the loading screen up.
            urlConnection.setReadTimeout(8000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("http.agent", "Unknown");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = urlConnection.getInputStream();
                // the quiz data is served gzip-compressed
                BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so the lines are joined with no separator;
                    // for example, two lines "<a>" and "<b>" become "<a><b>".
                    quizData.append(line);
                }
                // Closing the reader also closes the wrapped GZIP and input streams, so closing
                // inputStream first is extra.
                inputStream.close();
                reader.close();
                QuizParser parser = new QuizParser();
                // The parser receives the whole document as a single string once the stream has
                // been fully read.
                parser.parseXMLFile(quizData.toString());
            }
        } catch (Exception e) {
            // Failures are only printed and never rethrown, so the caller's catch and its "Error"
            // result do not see them.
            e.printStackTrace();
        }
    }
}
