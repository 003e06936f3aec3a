/*
 * Checks the Home tab's take-and-upload path, with Robolectric playing the camera app. startCamera
 * registers a fake activity for ACTION_IMAGE_CAPTURE and taps Take selfie. answerCamera writes a
 * JPEG into the file that the app's EXTRA_OUTPUT Uri names, then delivers RESULT_OK. Uploads go to
 * a PhotoServer on 8080 and are read back through api(). The tests cover a success, no camera app,
 * no server, a cancelled retake and an activity recreated while the camera is out.
 */
package com.example.mydouble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubs.PhotoServer;

public class HomeFragmentTest extends AppTest {

    @Test
    public void takesASelfieAndUploadsItForThisInstall() throws Exception {
        server = new PhotoServer(8080);
        byte[] photo = takePhoto();
        ImageView preview = activity.findViewById(R.id.image_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getDrawable());
        assertEquals(activity.getString(R.string.status_photo_taken), status());
        View upload = activity.findViewById(R.id.btn_upload);
        assertTrue(upload.isEnabled());

        upload.performClick();
        waitFor(() -> status().equals(activity.getString(R.string.status_upload_success)));
        assertTrue(upload.isEnabled());
        // Each new PhotoServer numbers uploads from 1, so the test's only upload is photo 1. Its
        // bytes must come back unchanged.
        assertArrayEquals(photo, api().getPhoto("1").execute().body().bytes());
    }

    @Test
    public void withoutACameraAppItSaysSoAndLaunchesNothing() {
        // This test registers no camera activity, so nothing can answer ACTION_IMAGE_CAPTURE.
        activity.findViewById(R.id.btn_take_selfie).performClick();
        assertEquals(activity.getString(R.string.toast_no_camera), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void anUnreachableServerFailsTheUpload() throws Exception {
        // No server is started here, so the upload cannot connect.
        takePhoto();
        activity.findViewById(R.id.btn_upload).performClick();
        waitFor(() -> status().equals(activity.getString(R.string.status_upload_failed)));
        assertTrue(activity.findViewById(R.id.btn_take_selfie).isEnabled());
    }

    @Test
    public void aCancelledRetakeKeepsThePhotoTakenForUpload() throws Exception {
        server = new PhotoServer(8080);
        byte[] photo = takePhoto();
        // A second tap on Take selfie is answered with RESULT_CANCELED and no file is written. The
        // upload must still send the first photo.
        shadowOf(activity).callOnActivityResult(startCamera().requestCode, Activity.RESULT_CANCELED, new Intent());
        activity.findViewById(R.id.btn_upload).performClick();
        waitFor(() -> status().equals(activity.getString(R.string.status_upload_success)));
        assertArrayEquals(photo, api().getPhoto("1").execute().body().bytes());
    }

    @Test
    public void aPhotoTakenWhileTheAppIsRecreatedIsKept() throws Exception {
        IntentForResult capture = startCamera();
        // recreate destroys the activity and builds a new one. The fragment must keep what it
        // needs to find the file the camera is writing.
        app.recreate();
        activity = app.get();
        // The answer goes to the new activity, with the request code the old one used.
        answerCamera(capture);
        assertEquals(activity.getString(R.string.status_photo_taken), status());
        assertTrue(activity.findViewById(R.id.btn_upload).isEnabled());
    }

    private byte[] takePhoto() throws Exception {
        return answerCamera(startCamera());
    }

    /** Taps Take selfie with a camera app installed, and returns what the app asked of it. */
    private IntentForResult startCamera() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Adding the activity only if it is missing lets one test tap Take selfie twice.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        activity.findViewById(R.id.btn_take_selfie).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Plays the camera app: it writes a JPEG where EXTRA_OUTPUT points, and answers RESULT_OK. */
    private byte[] answerCamera(IntentForResult capture) throws Exception {
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = jpeg(0xCC2222);
        // The file is written into the app's external Pictures folder under the Uri's last
        // segment. This relies on the app's FileProvider mapping that Uri to a file of that name
        // there.
        Files.write(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                output.getLastPathSegment()).toPath(), photo);
        shadowOf(activity).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, new Intent());
        // Runs whatever the result handler posted, such as showing the preview.
        shadowOf(Looper.getMainLooper()).idle();
        return photo;
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.text_status)).getText().toString();
    }
}
