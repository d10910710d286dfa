/*
 * Hosts the gallery screen: once the view exists it reads the screen width and two display terms,
 * downloads the gallery on the io scheduler and builds the grid adapter on the main thread. The
 * reply is split into the picture list and the user's liked IDs, liked items are flagged, and a
 * header item is put at index 0, which is why adapter and preview positions differ by one. As the
 * adapter's click listener it opens the preview dialog and starts like requests, and as the
 * preview's target fragment it refreshes the rows the preview reports. Both subscriptions are
 * disposed in onDestroyView.
 */
package com.telnonia.gallery.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.gallery.network.GalleryLikesParser;
import com.telnonia.gallery.network.GalleryParser;
import com.telnonia.gallery.pojo.GalleryItem;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.wallpapers.ui.WallpaperPreviewDialogFragment;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GalleryFragment extends Fragment implements GalleryClickListener, WallpaperPreviewDialogFragment.GalleryUpdateListener {
    private RecyclerView galleryRecyclerView;
    /**
     * The adapter's list, header first; the download writes it on the io thread and the main
     * thread reads it afterwards.
     */
    private List<GalleryItem> items;
    /**
     * Copy of items without the header, built on the first preview and reused after that.
     */
    private ArrayList<GalleryItem> galleryItems;
    private Disposable downloadGalleryList;
    /**
     * Current like request; null before the first like, and checked so that only one request runs
     * at a time.
     */
    private Disposable likePicture;
    private int height, width;
    private GalleryAdapter adapter;
    private String galleryHeader = "", galleryTitle = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_wallpapers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the download so that width is set when the adapter is created.
        getDisplayMetrics();
        ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);

        galleryRecyclerView = (RecyclerView) view.findViewById(R.id.wallpapersList);
 // A missing term leaves the empty default, so the header text is still built.
 if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("gallHeader")!=null)  galleryHeader = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("gallHeader").getTerm();
        if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("menuGallery")!=null)galleryTitle = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("menuGallery").getTerm();

        downloadGalleryList = Completable.fromAction(() -> {
            GalleryParser parser = new GalleryParser();
            String mergedData = new GalleryDataDownload().getGalleryData("http://service.example/esports/service/gallery_user_like.php", Constants.APP_ID, Settings.getUserR(getContext())).toString();

            // The reply holds two sections joined by five asterisks; any other number of parts
            // leaves items null, and completion then only hides the progress bar.
            String[] splitData = mergedData.split("\\*\\*\\*\\*\\*");
            if (splitData.length == 2) {
                items = parser.parseGalleryItems(new StringBuffer(splitData[0]), Constants.APP_ID);
                List<String> likedItems = new GalleryLikesParser().parseGalleryLikes(new StringBuffer(splitData[1]));
                // Flags each parsed picture whose ID appears in the liked list.
                for (GalleryItem currentItem : items) {
                    if (likedItems.contains(currentItem.getPicID())) {
                        currentItem.setUserLiked(true);
                    }
                }
                GalleryItem header = new GalleryItem(true);
                // The uppercased title, a line break, then the header term: title "Gallery" and
                // term "Fan photos" give "GALLERY" above "Fan photos".
                header.setPicName(galleryTitle.toUpperCase()+"\n"+galleryHeader);
                items.add(0, header);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnError(t -> {
                    t.printStackTrace();
                    pbLoading.setVisibility(View.GONE);
                }).doOnComplete(() -> {
                    GalleryDiffCallback diffCallback = new GalleryDiffCallback(this);
                    if (items == null || items.isEmpty()) {
                        pbLoading.setVisibility(View.GONE);
                    } else {
                        // The same two-column manager goes to the adapter, which installs its span
                        // lookup on it, and to the RecyclerView.
                        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
                        adapter = new GalleryAdapter(diffCallback, this, manager, width);
                        galleryRecyclerView.setLayoutManager(manager);
                        galleryRecyclerView.setAdapter(adapter);
                        adapter.submitList(items);
                        pbLoading.setVisibility(View.GONE);
                    }
                    pbLoading.setVisibility(View.GONE);
                })
                .subscribe(() -> {

                }, throwable -> {

                });

    }


    @Override
    public void onResume() {
        super.onResume();
        if (Settings.isLoggedIn(getContext())) {
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserR(getContext()), "261");
        } else {
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserD(getContext()), "261");
        }

    }

    @Override
    public void openGalleryItem(GalleryItem wallpaperItem, View view, int position) {
        if (view.getId() == R.id.ivWallpaper) {

            //prepare data set to send to the wallpaper preview dialog
            if (galleryItems == null) {
                // The copy holds the same GalleryItem objects, not clones; removing index 0 drops
                // the header so preview indexes start at the first picture.
                galleryItems = new ArrayList<GalleryItem>(items);
                galleryItems.remove(0);
            }
            //Invoke the dialog fragment for the gallery preview
            WallpaperPreviewDialogFragment previewDialogFragment = WallpaperPreviewDialogFragment.newInstance(galleryItems, position - 1, width);
            previewDialogFragment.setTargetFragment(this, 300);
            previewDialogFragment.show(requireFragmentManager(), "dialog");
        }
    }

    @Override
    public boolean likePicture(String picId) {
        // A user ID of "0" is treated as not registered: the login dialog is shown and false tells
        // the adapter to leave the like unchanged.
        if (Settings.getUserR(requireContext()).equals("0")) {
            GalleryLoginDialog loginDialog = new GalleryLoginDialog((MainActivity) requireContext());
            loginDialog.showDialog();
            return false;
        } else {
            // A new request starts only when none has run yet or the previous one reports
            // disposed; while one is still running this returns false.
            if (likePicture == null) {
                likePictureDisp(picId);
                return true;
            } else if (likePicture.isDisposed()) {
                likePictureDisp(picId);
                return true;
            }
        }
        return false;

    }

    private void likePictureDisp(String picId) {
        // The server reply and any error are dropped; the adapter updates the item locally once
        // this request has been started.
        likePicture = Completable.fromAction(() ->
                new GalleryDataDownload().sendLike("http://service.example/esports/service/gallery_user_like.php", Constants.APP_ID, Settings.getUserR(getContext()), picId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {

                }, throwable -> {

                });
    }

    @Override
    public void onDestroyView() {
        // Disposing stops results from reaching views that no longer exist.
        if (downloadGalleryList != null && !downloadGalleryList.isDisposed()) downloadGalleryList.dispose();
        if (likePicture != null && !likePicture.isDisposed()) likePicture.dispose();
        super.onDestroyView();

    }

    public void getDisplayMetrics() {

        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's size in pixels; width sizes the adapter's cells and is
        // passed to the preview dialog.
        WindowManager windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
    }

    @Override
    public void onFinishPreviewDialog(List<Integer> positionsForUpdates) {
        if (adapter != null) {
            for (int currentPos : positionsForUpdates) {
                // Preview positions leave out the header, so each is shifted by one, and the true
                // payload refreshes only that row's like views; preview index 2 updates adapter
                // position 3.
                adapter.notifyItemChanged((currentPos + 1), true);
            }
        }
    }
}
