/*
 * Shows a full-screen dialog in one of two modes chosen by its arguments: a single image loaded
 * from a URL, or a horizontally paging gallery list that starts at a given position and lets the
 * user like pictures. onCreate fixes the mode from whether the link argument is empty. That mode
 * then picks the layout and the branch of onViewCreated. In gallery mode each like records the
 * item position and, when no earlier request is still running, sends the like on an IO thread. On
 * dismiss the recorded positions go to the target fragment and any running request is disposed.
 */
package com.telnonia.wallpapers.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.adapters.livescoredetails.LinearLayoutManagerSmothScroll;
import com.telnonia.gallery.pojo.GalleryItem;
import com.telnonia.gallery.ui.GalleryDataDownload;
import com.telnonia.gallery.ui.GalleryLoginDialog;
import com.telnonia.gallery.ui.GalleryPreviewAdapter;
import com.telnonia.gallery.ui.GalleryPreviewClickListener;
import com.telnonia.settings.Constants;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link WallpaperPreviewDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WallpaperPreviewDialogFragment extends DialogFragment implements GalleryPreviewClickListener{

    /**
     * Argument keys. The URL newInstance stores only the link and the gallery newInstance stores
     * the other three, so a missing link is what selects gallery mode.
     */
    private static final String WALLPAPER_LINK = "wallpaper_link";
    private static final String WALLPAPER_LIST = "wallpaper_list";
    private static final String WALLPAPER_POSITION = "wallpaper_position";
    private static final String SCREEN_WIDTH = "screen_width";

    /**
     * Set once in onCreate; it decides the layout, the view setup and whether onDismiss reports
     * likes.
     */
    private boolean gallery = false;
    private int position = 0, screenWidth;

    private ProgressBar progressBar;
    private ImageView ivExit, ivWallpaperPreview;
    private RecyclerView rvGalleryItems;
    /**
     * Positions liked in this dialog, kept without duplicates; created only in gallery mode, so it
     * stays null for a single image.
     */
    private List<Integer> likedImages;
    /**
     * The last like request; checked before starting another so at most one runs at a time, and
     * disposed on dismiss.
     */
    private Disposable likePicture;
    /**
     * Receives the liked positions when a gallery-mode dialog closes.
     */
    public interface GalleryUpdateListener{

        void onFinishPreviewDialog(List<Integer> likedImages);
    }

    public WallpaperPreviewDialogFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.wallpaperDialog);

        // The gallery newInstance never puts a link, so the default empty string is read and
        // gallery mode is chosen; getArguments is expected non-null, which holds when the fragment
        // comes from newInstance.
        if(getArguments().getString(WALLPAPER_LINK,"").isEmpty()){
            gallery = true;
            // Defaults to 0 when missing and is handed to the adapter unchanged.
            screenWidth = getArguments().getInt(SCREEN_WIDTH,0);
            likedImages = new ArrayList<>();
            position = getArguments().getInt(WALLPAPER_POSITION, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must match the mode, since onViewCreated looks up ivWallpaperPreview in one
        // and rvGalleryItems in the other.
        return inflater.inflate(gallery ? R.layout.fragment_dialog_wallpaper_list: R.layout.fragment_dialog_wallpaper_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivExit = (ImageView) view.findViewById(R.id.ivExitDialog);
        // dismissAllowingStateLoss lets the close button work even after state is saved; onDismiss
        // still runs and reports likes.
        ivExit.setOnClickListener(view1 -> {dismissAllowingStateLoss();});
        ivExit.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) view.findViewById(R.id.pbLoading);
        // In single mode the spinner stays until the image is ready; in gallery mode it is hidden
        // right after the adapter is set.
        progressBar.setVisibility(View.VISIBLE);
        if(!gallery){
            ivWallpaperPreview = (ImageView) view.findViewById(R.id.ivWallpaperPreview);
            String url = getArguments().getString(WALLPAPER_LINK, "");
            if (!url.isEmpty()) {
                Glide
                        .with(this)
                        .load(url)
                        .priority(Priority.IMMEDIATE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                // Returning false leaves error handling to Glide; the progress bar
                                // stays visible when loading fails.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                // Returning false lets Glide still put the drawable into
                                // ivWallpaperPreview after the spinner is hidden.
                                ivExit.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(ivWallpaperPreview);
            }

        }else{
            rvGalleryItems = (RecyclerView) view.findViewById(R.id.rvGalleryItems);

            // Makes each fling settle on a single item, so the list pages one picture at a time.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rvGalleryItems);

            final LinearLayoutManagerSmothScroll linearLayoutManager = new LinearLayoutManagerSmothScroll(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvGalleryItems.setLayoutManager(linearLayoutManager);

            // The list comes from the gallery newInstance; the adapter gets likePicture as its
            // like callback and the screen width from the arguments.
            ArrayList<GalleryItem> galleryItemList = getArguments().getParcelableArrayList(WALLPAPER_LIST);

            GalleryPreviewAdapter adapter = new GalleryPreviewAdapter(galleryItemList, this::likePicture, screenWidth);
            rvGalleryItems.setAdapter(adapter);

            progressBar.setVisibility(View.GONE);

            // Jumps straight to the tapped item; with a position argument of 3 the fourth item
            // shows first.
            linearLayoutManager.scrollToPosition(position);

            rvGalleryItems.addOnScrollListener(new RecyclerView.OnScrollListener() {

                // Starts at 0, so settling fully on item 0 sends no change notice.
                private int lastPosition =0;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only a fully visible item counts. Swiping from page 2 to 3 yields
                    // NO_POSITION mid-swipe, which is stored but not notified. When page 3
                    // settles, 3 differs from NO_POSITION, so item 3 is notified once.
                    int newPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (newPosition != lastPosition) {
                        lastPosition = newPosition;
                        if(lastPosition!= RecyclerView.NO_POSITION){
                            // The payload true asks for a partial rebind of only that item;
                            // GalleryPreviewAdapter decides what it does with it.
                            adapter.notifyItemChanged(lastPosition,true);
                        }
                    }
                }
            });

        }

    }

    /**
     * Single-image mode: only the link is stored, so onCreate leaves gallery false.
     */
    public static WallpaperPreviewDialogFragment newInstance( String url) {

        Bundle args = new Bundle();
        args.putString(WALLPAPER_LINK,url);

        WallpaperPreviewDialogFragment fragment = new WallpaperPreviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gallery mode: no link is stored, which is what makes onCreate pick gallery mode.
     */
    public static WallpaperPreviewDialogFragment newInstance(ArrayList<GalleryItem> galleryItemList, int position, int screenWidth){

        Bundle args = new Bundle();
        args.putParcelableArrayList(WALLPAPER_LIST, galleryItemList);
        args.putInt(WALLPAPER_POSITION, position);
        args.putInt(SCREEN_WIDTH, screenWidth);


        WallpaperPreviewDialogFragment fragment = new WallpaperPreviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean likePicture(int position, String idPicture) {
        // When getUserR returns "0", a login dialog is shown instead of liking; the context is
        // cast to MainActivity, so the dialog must be hosted there.
        if(Settings.getUserR(requireContext()).equals("0")){
            new GalleryLoginDialog((MainActivity) requireContext()).showDialog();

            return false;
        }else{

            // The position is recorded even if the request below is skipped because one is still
            // running.
            if(!likedImages.contains(position)){
                likedImages.add(position);
            }
            // A request starts only when none was made or the last one is disposed; otherwise the
            // tap returns false.
            if(likePicture == null){
                likePictureDisp(idPicture);
            }else{
                if(likePicture.isDisposed()){
                    likePictureDisp(idPicture);
                }else{
                    // A like request is still running
                    return false;
                }
            }
            // True tells the adapter the like was accepted.
            return true;
        }

    }

    private void likePictureDisp(String idPicture){
        // sendLike runs on the IO scheduler; both result callbacks are empty, so a failed like
        // ends quietly.
        likePicture = Completable.fromAction(()->{
            new GalleryDataDownload()
                    .sendLike("http://www.app-host.example/esports/service/gallery_user_like.php",
                            Constants.APP_ID,
                            Settings.getUserR(getContext()),
                            idPicture);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(()->{

                },throwable->{});
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(gallery){
            // The target fragment is cast without a check, so a gallery-mode caller must set a
            // target that implements GalleryUpdateListener.
            GalleryUpdateListener listener = (GalleryUpdateListener) getTargetFragment();
            listener.onFinishPreviewDialog(likedImages);
        }
        // Disposing stops delivery of a like still in flight once the dialog is gone.
        if(likePicture!=null){
            if(!likePicture.isDisposed()){
                likePicture.dispose();
            }
        }
        super.onDismiss(dialog);

    }


}
