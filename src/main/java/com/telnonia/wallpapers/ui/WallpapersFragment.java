/*
 * Shows the wallpaper grid. After the view is created, it downloads a text list on an IO thread,
 * parses it with WallpapersParser, puts a header built from two app terms in front and attaches a
 * WallpapersAdapter to a two-column grid. Taps come back through downloadWallpaper. That method
 * either opens WallpaperPreviewDialogFragment with the full-image link or saves the image to the
 * public Pictures directory on an IO thread, passing the screen size read at start. Storage
 * permissions are requested through EasyPermissions when the view is created and again before
 * saving. Both background jobs are disposed in onDestroyView.
 */
package com.telnonia.wallpapers.ui;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.wallpapers.network.DataDownload;
import com.telnonia.wallpapers.network.WallpapersParser;
import com.telnonia.wallpapers.pojo.WallpaperItem;
import com.telnonia.wallpapers.util.WallpapersUtil;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * A simple {@link Fragment} subclass.
 */
public class WallpapersFragment extends Fragment implements WallpapersClickListener, EasyPermissions.PermissionCallbacks{

    /**
     * Filled by the parser on the IO thread, then given the header and handed to the adapter on
     * the main thread.
     */
    private List<WallpaperItem> items;
    private RecyclerView wallpapersRecyclerView;
    /**
     * Pixel size from getDisplayMetrics; width goes to the adapter, and both go to the save call.
     */
    private int width, height;
    /**
     * wallHeader and wallTitle default to empty strings, so the header text is still built when a
     * term is missing.
     */
    private String wallpaperLink, picturesPath, wallHeader = "", wallTitle = "";
    /**
     * Kept so onDestroyView can dispose them.
     */
    private Disposable downloadWallpapersList, saveWallpaper;

    /**
     * Shared by the request and the AfterPermissionGranted annotation, so
     * requestStoragePermissions runs again once both permissions are granted.
     */
    private static final int RC_STORAGE = 100;

    private static final String[] permission =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };




    public WallpapersFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpapers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs first so width and height are set before the adapter or a save reads them.
        getDisplayMetrics();

        picturesPath = Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).
                getPath();


        ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
        // appTerms is read as a LinkedHashMap of AppTerm values; each term replaces its default
        // only when present.
        if (((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("wallHeader") != null) {
            wallHeader = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("wallHeader")).getTerm();
        }
        if (((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuPhoto") != null) {
            wallTitle = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuPhoto")).getTerm();
        }

        wallpapersRecyclerView = (RecyclerView) view.findViewById(R.id.wallpapersList);
        RelativeLayout rlSplashScreenMessageNotification = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);


        wallpaperLink = "http://www.app-host.example/esports/content/wallpapers/22/pics/wallpapers.txt";

        // The download and parse run on Schedulers.io; completion is observed on the main thread,
        // where views are touched.
        downloadWallpapersList = Completable.fromAction(()->{
            DataDownload dataDownload = new DataDownload();
            items = new WallpapersParser()
                    .getWallpaperList(dataDownload
                            .downloadData(wallpaperLink));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(()->{

                    pbLoading.setVisibility(View.GONE);

                    // The header holds only a name; a title of "photos" and a header of "Latest"
                    // give "PHOTOS\nLatest".
                    WallpaperItem header = new WallpaperItem(true);
                    header.setWallpaperName(wallTitle.toUpperCase()+"\n"+wallHeader);

                    // Inserted at 0, which the adapter's span lookup makes full width.
                    items.add(0,header);

                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);

                    WallpapersAdapter adapter = new WallpapersAdapter(items,this,layoutManager,width);

                    wallpapersRecyclerView.setLayoutManager(layoutManager);
                    wallpapersRecyclerView.setAdapter(adapter);
                })

                .doOnError(throwable -> {
                    // On failure the stack trace is printed and the spinner hidden, and no adapter
                    // is attached.
                    throwable.printStackTrace();
                    pbLoading.setVisibility(View.GONE);
                })
                .subscribe(()->{},throwable -> {});
        // Runs right after the download starts, since that job is asynchronous.
        requestStoragePermissions();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-in users are counted with getUserR and others with getUserD, both with the same
        // fixed code for this screen.
        if(Settings.isLoggedIn(getContext())) {
            Util.collectUserStats(getContext(),
                    Constants.APP_ID,
                    Settings.getUserR(getContext()), "260");
        } else {
            Util.collectUserStats(getContext(),
                    Constants.APP_ID,
                    Settings.getUserD(getContext()), "260");
        }
    }

    @AfterPermissionGranted(RC_STORAGE)
    public void requestStoragePermissions() {
        // Asks only when a permission is missing; after a grant the annotation calls this again,
        // and the check then makes it a no-op.
        if(!hasPermissions()) {
            EasyPermissions.requestPermissions(this, "REQUEST STORAGE", RC_STORAGE, permission);
        }
    }

    public boolean hasPermissions() {return EasyPermissions.hasPermissions(requireContext(), permission);}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls the callbacks below and the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Written by the save job on the IO thread and read in doOnComplete on the main thread.
     */
    boolean success = false;

    @Override
    public void downloadWallpaper(WallpaperItem wallpaperItem, View view) {
        switch (view.getId()){
            // The image and the preview button both open the preview; the set button saves.
            case R.id.ivWallpaper:
            case R.id.ivPreviewWallpaper:
                // Only the full-image link is passed, so the dialog runs in single-image mode.
                WallpaperPreviewDialogFragment
                        .newInstance(wallpaperItem.getWallpaperResource())
                        .show(requireFragmentManager(), "dialog");
                break;
            case R.id.ivSetWallpaper:

                // Without the storage permission it is asked for. Before Android 10 the save
                // cannot write without it, so there nothing is saved until it is granted and set
                // is tapped again.
                if(!hasPermissions()) {
                    requestStoragePermissions();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        break;
                    }
                }

                // Saves under the file name built by WallpapersParser from the item name and
                // extension; the toast shows only when saveAndDownloadImage returns true.
                saveWallpaper = Completable.fromAction(()->{

                    success = WallpapersUtil.saveAndDownloadImage(
                            picturesPath,
                            wallpaperItem.getWallpaperResource(),
                            wallpaperItem.getFileName(),
                            requireContext(),
                            width,
                            height);

                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(()->{
                            if(success){
                                Toast.makeText(requireContext(), "Descarga exitosa.", Toast.LENGTH_SHORT).show();
                            }

                        })
                        .doOnError(throwable -> {
                            // Errors are printed and otherwise dropped, so no message reaches the
                            // user.
                            throwable.printStackTrace();

                        })
                        .subscribe(()->{},throwable -> {});
                break;
            default:
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops doOnComplete from touching views of a destroyed layout.
        if(downloadWallpapersList!=null){
            if(!downloadWallpapersList.isDisposed()){
                downloadWallpapersList.dispose();
            }
        }
        if(saveWallpaper!=null){
            if(!saveWallpaper.isDisposed()){
                saveWallpaper.dispose();
            }
        }

        super.onDestroyView();
    }

    /**
     * Reads the display metrics in pixels through WindowManager into height and width.
     */
    public void getDisplayMetrics() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);

        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
    }
}
