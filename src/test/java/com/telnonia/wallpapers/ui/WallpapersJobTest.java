/*
 * Robolectric tests of the drawer's wallpapers screen for a guest. The list shows the server's
 * items under a header, and opening it requests both storage permissions. The preview dialog loads
 * the full picture, and "set" writes the served file into the public Pictures folder. The second
 * test sets SDK_INT to Android 9 and taps set before any grant, so nothing is saved and a new
 * permission request follows. SDK_INT is restored in a finally block because it is a static field
 * shared across tests.
 */
package com.telnonia.wallpapers.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.AppRun;
import com.telnonia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/** J22: the wallpapers from the drawer, the storage permission, the preview and saving one. */
@RunWith(RobolectricTestRunner.class)
public class WallpapersJobTest {

    /**
     * The order matters, because it is compared as a list with the array the screen requested.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Guest, drawer "Fondos de pantalla"; returns the list once the server's wallpapers show. */
    private static RecyclerView openWallpapers() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000);
        AppRun.menu("Fondos de pantalla");
        RecyclerView list = AppRun.activity().findViewById(R.id.wallpapersList);
        // Position 4 is bound only once the header and all four wallpapers are, since positions
        // start with the header at 0.
        assertTrue(AppRun.runUntil(() -> list.findViewHolderForAdapterPosition(4) != null, 10_000));
        return list;
    }

    private static File saved(String name) {
        // Where a saved wallpaper is expected, named from its description.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    @Test
    public void theServersWallpapersArePreviewedAndOneIsSavedInPictures() throws Exception {
        RecyclerView list = openWallpapers();
        Activity main = AppRun.activity();
        assertEquals(List.of("FONDOS DE PANTALLA\nToca un fondo para descargarlo", "Description Estadio",
                "Description Hinchada", "Description Escudo", "Description Campeones"), AppRun.texts(list));

        // Robolectric does not answer permission requests itself, so the test grants the
        // permissions on the shadow application and then delivers the result to the activity by
        // hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        View first = list.findViewHolderForAdapterPosition(1).itemView;
        first.findViewById(R.id.ivPreviewWallpaper).performClick();
        AppRun.idle();
        DialogFragment preview = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dialog");
        View loading = preview.requireView().findViewById(R.id.pbLoading);
        // The loading indicator is set to GONE once the full picture has loaded.
        assertTrue("the full picture loads", AppRun.runUntil(() -> loading.getVisibility() == View.GONE, 10_000));
        preview.requireView().findViewById(R.id.ivExitDialog).performClick();

        first.findViewById(R.id.ivSetWallpaper).performClick();
        // The success toast marks the end of the download.
        assertTrue(AppRun.runUntil(() -> "Descarga exitosa.".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The saved file must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/esports/content/wallpapers/22/pics/wall.png")),
                Files.readAllBytes(saved("Estadio.png").toPath()));
    }

    /** Android 9, where the save can't write without the permission. */
    @Test
    public void setBeforeThePermissionIsGrantedOnAndroid9AsksForItAndSavesNothing() throws Exception {
        RecyclerView list = openWallpapers();
        // Keeps the request made when the screen opened, so a later request can be told apart from
        // it.
        ShadowActivity.PermissionsRequest asked = shadowOf(AppRun.activity()).getLastRequestedPermission();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is final, so it is set through reflection, and it is put back in the finally
        // block below.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSetWallpaper).performClick();
            // The full three seconds pass without the file appearing, which shows that nothing was
            // saved.
            assertFalse(AppRun.runUntil(() -> saved("Estadio.png").exists(), 3_000));
            // A different request object shows that the tap asked for the permission again.
            assertNotSame(asked, shadowOf(AppRun.activity()).getLastRequestedPermission());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
