// Stand-in for the maker's library com.commericalmeritum (house banners and stats), written from the app's calls.
package com.commericalmeritum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.bannners.VideoBanner;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.google.android.youtube.player.YouTubeThumbnailView;

/**
 * Shows one banner: a picture in a PictureBanner, a video in a VideoBanner, a tap target on a
 * YouTube thumbnail, or an interstitial dialog. A tap counts a click and opens the banner.
 */
public class Commercial {

    private static final String DIALOG_TAG = "commericalmeritum.interstitial";

    private Context context;
    private final Banner banner;
    private OpenWeb openWeb;
    private PictureBanner picture;
    private VideoBanner video;
    private FragmentManager fragmentManager;
    private int stopPosition;
    private boolean clicked;

    private final View.OnClickListener tap = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clicked = true;
            if (video != null) {
                Util.stopPosition = video.getVideoView().getCurrentPosition();
                video.getVideoView().pause();
            }
            Util.collectImpressionsOrClicks(context, banner, "2");
            open(context, openWeb, banner);
        }
    };

    /** Picture banner (type "1"), shown by loadData. */
    public Commercial(Context context, Banner banner, PictureBanner picture, OpenWeb openWeb) {
        this.context = context;
        this.banner = banner;
        this.picture = picture;
        this.openWeb = openWeb;
    }

    /** YouTube stream banner (type "5"): the thumbnail view's content is left to it; a tap opens the banner. */
    public Commercial(Context context, Banner banner, YouTubeThumbnailView thumbnail, String gcmKey) {
        this.context = context;
        this.banner = banner;
        this.openWeb = context instanceof OpenWeb ? (OpenWeb) context : null;
        thumbnail.setOnClickListener(tap);
    }

    /** Interstitial (type "4"): loadData shows it at once; the caller decides when (taps, delay, game shown). */
    public Commercial(FragmentManager fragmentManager, Banner banner) {
        this.fragmentManager = fragmentManager;
        this.banner = banner;
    }

    /** Video banner (type "2"), played by loadData from stopPosition (ms). */
    public Commercial(Context context, Banner banner, VideoBanner video, OpenWeb openWeb, RecyclerView recyclerView,
                      Activity activity, int stopPosition) {
        this.context = context;
        this.banner = banner;
        this.video = video;
        this.openWeb = openWeb;
        this.stopPosition = stopPosition;
    }

    /** Shows the banner (the mode argument is not needed by this stand-in). */
    public void loadData(int mode) {
        if (picture != null) {
            picture.setVisibility(View.VISIBLE);
            picture.getImageView().setOnClickListener(tap);
            try {
                Glide.with(context).load(banner.getPictureUrl()).into(picture.getImageView());
            } catch (IllegalArgumentException e) {
                e.printStackTrace(); // the activity is already destroyed
            }
        } else if (video != null) {
            play(stopPosition);
        } else if (fragmentManager != null && fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            Interstitial dialog = new Interstitial();
            Bundle args = new Bundle();
            args.putSerializable("banner", banner);
            dialog.setArguments(args);
            try {
                fragmentManager.beginTransaction().add(dialog, DIALOG_TAG).commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace(); // the screen is already gone
            }
        }
    }

    /** True after the video banner was tapped (until setAddVisible(false)). */
    public boolean isAddClicked() {
        return clicked;
    }

    /** Sets the flag isAddClicked reads (the app's adapters call it "setAddClickdFlag"). */
    public void setAddVisible(boolean flag) {
        clicked = flag;
    }

    /** Restarts the video banner at stopPosition (ms). */
    public void refresh(int stopPosition) {
        this.stopPosition = stopPosition;
        if (video != null) {
            play(stopPosition);
        }
    }

    private void play(int from) {
        video.setOnClickListener(tap);
        if (banner.getVideoUrl().isEmpty()) {
            return;
        }
        VideoView view = video.getVideoView();
        view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
            }
        });
        view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true; // no "cannot play" dialog for an ad
            }
        });
        view.setVideoURI(Uri.parse(banner.getVideoUrl()));
        view.seekTo(from);
        view.start();
    }

    /** Opens banner through openWeb, or with an ACTION_VIEW intent when there is none. */
    static void open(Context context, OpenWeb openWeb, Banner banner) {
        if (openWeb != null) {
            openWeb.openLink(banner);
        } else if (context != null && !banner.getTargetUrl().isEmpty()) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getTargetUrl()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException e) {
                e.printStackTrace(); // no app can open it
            }
        }
    }

    /** The interstitial: the banner's picture with a close button; a tap on the picture opens the banner. */
    public static class Interstitial extends DialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final Context c = requireContext();
            final Banner banner = (Banner) requireArguments().getSerializable("banner");
            FrameLayout root = new FrameLayout(c);

            ImageView image = new ImageView(c);
            image.setAdjustViewBounds(true);
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(c).load(banner.getPictureUrl()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.collectImpressionsOrClicks(c, banner, "2");
                    open(c, getActivity() instanceof OpenWeb ? (OpenWeb) getActivity() : null, banner);
                    dismissAllowingStateLoss();
                }
            });

            TextView close = new TextView(c);
            close.setText("\u2715");
            close.setTextSize(22);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x99000000);
            int pad = (int) (10 * c.getResources().getDisplayMetrics().density);
            close.setPadding(pad, pad / 2, pad, pad / 2);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return root;
        }
    }
}
