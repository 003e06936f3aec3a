/*
 * Checks the Dashboard tab against a PhotoServer on port 8080. Photos uploaded for this install's
 * token must show as grid cells with their images loaded. With no photos, the empty text shows,
 * and Refresh then brings in new ones. When the server is stopped, the error shows and the grid is
 * kept. UserPhoto must parse its JSON and resolve its url against a base.
 */
package com.example.mydouble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import stubs.PhotoServer;

public class DashboardFragmentTest extends AppTest {

    @Test
    public void showsThisInstallsPhotosWithTheirImages() throws Exception {
        server = new PhotoServer(8080);
        upload(jpeg(0x2222CC));
        upload(jpeg(0x22CC22));
        // Both uploads finish before the tab opens, so the first load already lists them.
        RecyclerView grid = openDashboard();
        waitFor(() -> grid.getChildCount() == 2);
        ImageView cell = grid.getChildAt(0).findViewById(R.id.image_photo);
        // preview_frame, the placeholder and error image, is 48 pixels wide; the photo is wider.
        waitFor(() -> cell.getDrawable() != null && cell.getDrawable().getIntrinsicWidth() > 48);
    }

    @Test
    public void saysWhenThereAreNoPhotosAndRefreshShowsNewOnes() throws Exception {
        server = new PhotoServer(8080);
        RecyclerView grid = openDashboard();
        View empty = activity.findViewById(R.id.text_dashboard_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        upload(jpeg(0x2222CC));
        activity.findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> grid.getChildCount() == 1);
        // By the time the cell appears, the empty text must already be hidden.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void anUnreachableServerShowsTheErrorAndKeepsTheGrid() throws Exception {
        server = new PhotoServer(8080);
        upload(jpeg(0x2222CC));
        RecyclerView grid = openDashboard();
        waitFor(() -> grid.getChildCount() == 1);

        // stop(0) closes the listener, so the refresh request fails to connect.
        server.stop();
        View refresh = activity.findViewById(R.id.btn_refresh);
        refresh.performClick();
        waitFor(() -> activity.findViewById(R.id.text_dashboard_error).getVisibility() == View.VISIBLE);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Refresh must still be usable after the failure.
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void aPhotoNeedsAnIdAndResolvesItsUrl() throws JSONException {
        // Only id is required. Missing size and taken_at become zero, a missing url becomes empty,
        // and a numeric id comes back as its string.
        UserPhoto bare = UserPhoto.fromJson(new JSONObject("{\"id\":7}"));
        assertEquals("7", bare.id);
        assertEquals(0, bare.size);
        assertEquals(0, bare.takenAt);
        assertEquals("", bare.url);
        assertThrows(JSONException.class, () -> UserPhoto.fromJson(new JSONObject("{\"url\":\"a.jpg\"}")));

        String relative = "api/photo.php?id=7";
        // An absolute url is kept as it is. A relative one is joined to the base with exactly one
        // slash, whether or not the base ends in one or the url starts with one.
        assertEquals("https://cdn.test/a.jpg", new UserPhoto("7", 0, 0, "https://cdn.test/a.jpg").absoluteUrl("http://h/"));
        assertEquals("http://h/" + relative, new UserPhoto("7", 0, 0, relative).absoluteUrl("http://h"));
        assertEquals("http://h/" + relative, new UserPhoto("7", 0, 0, "/" + relative).absoluteUrl("http://h/"));
    }

    /** Uploads as the Home tab does, for this install's token. */
    private void upload(byte[] jpeg) throws IOException {
        RequestBody body = RequestBody.create(MediaType.get("image/jpeg"), jpeg);
        // execute runs the call on this thread, so the photo is stored before the test goes on;
        // the response itself is not checked.
        api().uploadSelfie(MultipartBody.Part.createFormData("photo", "selfie.jpg", body)).execute();
    }

    private RecyclerView openDashboard() {
        activity.findViewById(R.id.navigation_dashboard).performClick();
        // Runs the fragment transaction the tap committed, so the grid exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recycler_photos);
    }
}
