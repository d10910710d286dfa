/*
 * Robolectric end-to-end tests of the gallery. A logged-in user likes and unlikes pictures from
 * the grid and from the preview pager. Each toggle is posted to the stub server, and the server's
 * stored likes are then read back. A guest's like opens a login dialog instead of posting. The
 * static `received` map, taken from AppRun.server() at the start of each test, holds the form
 * fields the stub got for each endpoint, and likePosts counts the like requests in it. In the
 * grid, adapter position 0 is the header and the pictures start at 1.
 */
package com.telnonia.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.esports.service.settings.Settings;
import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.activities.GuestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** J21: the gallery from the drawer, the server's pictures and likes, the preview pager, liking. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {

    /**
     * The endpoint that returns a user's liked pictures; the first test posts to it directly to
     * read what the server has kept.
     */
    private static final String LIST = "http://service.example/esports/service/gallery_user_like.php";
    /**
     * For each endpoint name, the list of form-field maps the stub server received. It is static
     * so the helpers can reach it, and each test sets it before acting.
     */
    private static Map<String, List<Map<String, String>>> received;

    /** Opens the gallery from the drawer and waits for the server's pictures. */
    private static RecyclerView openGallery() {
        AppRun.menu("Galería");
        RecyclerView grid = AppRun.activity().findViewById(R.id.wallpapersList);
        // Waits until the header and the first two pictures are bound, because the tests use
        // adapter positions 1 and 2. Calling this again later reopens the screen, so the data is
        // loaded anew.
        assertTrue(AppRun.runUntil(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(2) != null, 10_000));
        return grid;
    }

    private static View item(RecyclerView list, int position) {
        // Only works for positions that are bound; for any other position the view holder is null
        // and this call throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int likes(View item) {
        return Integer.parseInt(((TextView) item.findViewById(R.id.tvNumberOfLikes)).getText().toString());
    }

    private static boolean liked(View item) {
        // The liked state is read from the drawable resource the like icon was created from;
        // heart_x1 means liked.
        return shadowOf(((ImageView) item.findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId() == R.drawable.heart_x1;
    }

    private static long likePosts(String user) {
        List<Map<String, String>> posts = received.get("gallery_user_like");
        synchronized (posts) {
            // The list is locked while it is streamed, as requests may be added while it is read.
            // Only posts that carry pics_id and this user's id count.
            return posts.stream().filter(f -> f.containsKey("pics_id") && user.equals(f.get("user_id"))).count();
        }
    }

    @Test
    public void aUsersLikeTogglesFromTheGridAndThePreviewAndTheServerKeepsIt() throws Exception {
        Activity main = AppRun.startLoggedIn("gallery.like@fans.example", "clave123", "Lucía");
        // The id the app sends as user_id, used both to filter the posts and to query the server.
        String user = Settings.getUserR(main);
        received = AppRun.server().received;
        RecyclerView grid = openGallery();
        List<String> texts = AppRun.texts(grid);
        assertEquals("GALERÍA\nToca una foto para verla completa", texts.get(0));
        assertTrue(texts.containsAll(List.of("Festejo del gol", "La hinchada", "Entrenamiento")));
        // The counts before any like, so later values can be compared with them.
        int first = likes(item(grid, 1)), second = likes(item(grid, 2));
        assertFalse(liked(item(grid, 1)));

        // A grid like updates the count and the icon at once, and exactly one post follows.
        item(grid, 1).findViewById(R.id.ivLike).performClick();
        assertEquals(first + 1, likes(item(grid, 1)));
        assertTrue(liked(item(grid, 1)));
        assertTrue(AppRun.runUntil(() -> likePosts(user) == 1, 5_000));

        // Tapping the picture opens the preview dialog under the tag "dialog"; idle() lets the
        // fragment transaction run first.
        item(grid, 2).findViewById(R.id.ivWallpaper).performClick();
        AppRun.idle();
        DialogFragment preview = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView pager = preview.requireView().findViewById(R.id.rvGalleryItems);
        assertTrue(AppRun.runUntil(() -> pager.findViewHolderForAdapterPosition(1) != null, 5_000));
        // Page 1 of the pager is the second picture: it shows "2/5" (its place among five
        // pictures), its description and its unchanged count.
        assertTrue(AppRun.texts(item(pager, 1)).containsAll(List.of("2/5", "La hinchada en el estadio del club.", String.valueOf(second))));
        item(pager, 1).findViewById(R.id.ivLike).performClick();
        assertEquals(second + 1, likes(item(pager, 1)));
        assertTrue(AppRun.runUntil(() -> likePosts(user) == 2, 5_000));
        // After the preview closes, the grid shows the like that was made in the pager.
        preview.requireView().findViewById(R.id.ivExitDialog).performClick();
        AppRun.idle();
        assertEquals(second + 1, likes(item(grid, 2)));

        // After reopening, both likes survive the reload: picture 1 keeps its raised count and
        // both hearts are on.
        grid = openGallery();
        assertEquals(first + 1, likes(item(grid, 1)));
        assertTrue(liked(item(grid, 1)) && liked(item(grid, 2)));
        // Tapping a liked picture unlikes it: the count drops back to its first value and a third
        // post is sent.
        item(grid, 1).findViewById(R.id.ivLike).performClick();
        assertEquals(first, likes(item(grid, 1)));
        assertTrue(AppRun.runUntil(() -> likePosts(user) == 3, 5_000));
        // The reply is split at five asterisks and its second part holds the likes XML. Only 102
        // is left, so the second picture stays liked and the first is not.
        String likedPart = AppRun.post(LIST, "app_id=22&user_id=" + user).split("\\*\\*\\*\\*\\*")[1];
        assertEquals("<likes><galleryUserLikedImage pic_id=\"102\"/></likes>", likedPart);
    }

    @Test
    public void aGuestsLikeOpensTheLoginDialogWhichLeadsToRegistration() throws Exception {
        // Taken before the app starts, so that any post the guest's tap might send would be
        // counted.
        received = AppRun.server().received;
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000);
        RecyclerView grid = openGallery();
        int first = likes(item(grid, 1));

        item(grid, 1).findViewById(R.id.ivLike).performClick();
        // A guest's tap shows the sign-up prompt, leaves the count unchanged and sends no like
        // under the guest id "0".
        assertTrue(AppRun.screenTexts().contains("Regístrate para dar me gusta a las fotos."));
        assertEquals(first, likes(item(grid, 1)));
        assertEquals(0, likePosts("0"));

        List<View> windows = AppRun.roots();
        // The login dialog is the newest window, so its register button is looked up in the last
        // root view.
        windows.get(windows.size() - 1).findViewById(R.id.button_register).performClick();
        assertEquals(GuestActivity.class, AppRun.follow(5_000).getClass());
    }
}
