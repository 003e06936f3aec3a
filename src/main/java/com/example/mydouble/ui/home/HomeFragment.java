/*
 * Lets the user take a full-size photo with the camera app, shows a scaled-down preview and
 * uploads the file. dispatchTakePictureIntent creates an empty file and hands its FileProvider Uri
 * to the camera. onPhotoResult promotes that pending file to currentPhotoFile only on a successful
 * result, which enables the upload button. uploadPhoto then posts currentPhotoFile as multipart
 * data. pendingPhotoFile survives fragment recreation through the saved state, and setUploading
 * keeps both buttons disabled while an upload runs.
 */
package com.example.mydouble.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.example.mydouble.ApiClient;
import com.example.mydouble.ApiService;
import com.example.mydouble.R;
import com.example.mydouble.databinding.FragmentHomeBinding;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自拍拍照 + 预览 + 上传 Fragment。
 *
 * 流程：
 * 1. 点击 "拍照"，通过 {@link FileProvider} 把拍照输出写到应用目录下的临时文件。
 * 2. 点击 "上传"，把拍到的照片按 multipart/form-data 上传到服务器。
 *
 * 没有直接用 ACTION_IMAGE_CAPTURE 返回的压缩缩略图，而是先建一个临时
 * File，再把 {@link Intent#EXTRA_OUTPUT} 指向它的 Uri，这样拿到的就是原图。
 */
public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";

    /**
     * Null after onDestroyView; the upload callbacks check it because they can arrive after the
     * view is gone.
     */
    private FragmentHomeBinding binding;

    /** 拍照时写入的临时文件，拍完后保留供预览 + 上传使用。 */
    private File currentPhotoFile;

    /**
     * The file the camera app is writing into. It becomes currentPhotoFile only once the capture
     * succeeds, and it is kept in the saved state because the fragment may be recreated meanwhile.
     */
    private File pendingPhotoFile;

    /**
     * Bundle key under which the pending file's absolute path is stored.
     */
    private static final String KEY_PENDING_PHOTO = "pending_photo";

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; results are delivered to onPhotoResult.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onPhotoResult);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        // Restores the file the camera was writing into if the fragment was recreated while the
        // camera app was open, so onPhotoResult can still find it.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PENDING_PHOTO)) {
            pendingPhotoFile = new File(savedInstanceState.getString(KEY_PENDING_PHOTO));
        }

        binding.btnTakeSelfie.setOnClickListener(v -> dispatchTakePictureIntent());
        binding.btnUpload.setOnClickListener(v -> uploadPhoto());

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when no capture has been started, so containsKey in onCreateView is
        // false in that case.
        if (pendingPhotoFile != null) {
            outState.putString(KEY_PENDING_PHOTO, pendingPhotoFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No activity can handle the capture intent, so this stops before creating a file that
        // would never be used.
        if (takePictureIntent.resolveActivity(requireContext().getPackageManager()) == null) {
            Toast.makeText(requireContext(), R.string.toast_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The file must exist before launch because the camera app writes the full-size image
            // into it instead of returning a thumbnail.
            pendingPhotoFile = createImageFile();
        } catch (IOException e) {
            Log.e(TAG, "Could not create output file", e);
            binding.textStatus.setText(R.string.status_photo_failed);
            return;
        }

        // The authority string must match the one the FileProvider is declared with, otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri photoUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().getPackageName() + ".fileprovider",
                pendingPhotoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Grants the camera app temporary access to this one Uri; without write permission it
        // could not save the image there.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        binding.textStatus.setText(R.string.status_taking_photo);

        // Launch failures are caught so the status text does not stay on the taking-photo message.
        try {
            cameraLauncher.launch(takePictureIntent);
        } catch (Exception e) {
            Log.e(TAG, "Could not launch camera", e);
            binding.textStatus.setText(R.string.status_take_photo);
        }
    }

    @NonNull
    private File createImageFile() throws IOException {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(new Date());
        String imageFileName = "selfie_" + timeStamp + "_";
        // Null when shared storage is unavailable, in which case the app's internal files
        // directory is used instead.
        File storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = requireContext().getFilesDir();
        }
        // createTempFile appends a generated string to the prefix, so two captures in the same
        // second still get distinct files.
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    private void onPhotoResult(ActivityResult result) {
        // Requires the file to exist as well as RESULT_OK; on cancel or failure the previous
        // currentPhotoFile and its preview are left untouched.
        if (result.getResultCode() == Activity.RESULT_OK
                && pendingPhotoFile != null && pendingPhotoFile.exists()) {
            currentPhotoFile = pendingPhotoFile;
            Bitmap bitmap = loadPreviewImage(currentPhotoFile);
            binding.imagePreview.setImageBitmap(bitmap);
            binding.imagePreview.setVisibility(View.VISIBLE);
            binding.textStatus.setText(R.string.status_photo_taken);
            binding.btnUpload.setEnabled(true);
        } else {
            binding.textStatus.setText(R.string.status_take_photo);
        }
    }

    /** 按 2 的幂 inSampleSize 抽稀解码原图，避免预览时解码过大的图片。 */
    private Bitmap loadPreviewImage(@NonNull File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height into options; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int inSampleSize = 1;
        // Doubles the sample size while halving once more still leaves a side at or above
        // PREVIEW_MAX_SIZE. For a 4000x3000 photo, 4000/2 = 2000 forces a sample size of 2. Then
        // 4000/4 = 1000 and 3000/4 = 750 stop the loop, giving a 2000x1500 preview.
        while ((options.outWidth / (inSampleSize * 2)) >= PREVIEW_MAX_SIZE
                || (options.outHeight / (inSampleSize * 2)) >= PREVIEW_MAX_SIZE) {
            inSampleSize *= 2;
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = inSampleSize;
        // The second decode uses a fresh Options, so inJustDecodeBounds is false and the real
        // pixels are loaded.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
    }

    /**
     * Threshold for the sampling loop; after the loop each decoded side stays below roughly twice
     * this value.
     */
    private static final int PREVIEW_MAX_SIZE = 1024;

    private void uploadPhoto() {
        // Either nothing has been captured successfully yet, or the file has been deleted since.
        if (currentPhotoFile == null || !currentPhotoFile.exists()) {
            Toast.makeText(requireContext(), R.string.status_take_photo, Toast.LENGTH_SHORT).show();
            return;
        }

        setUploading(true);

        // The file itself is the body, read when the request is sent and typed as JPEG.
        RequestBody requestFile = RequestBody.create(
                MediaType.get("image/jpeg"), currentPhotoFile);
        // Sent under the form field name "photo", with the temp file's name as the filename.
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData(
                "photo", currentPhotoFile.getName(), requestFile);

        ApiService api = ApiClient.getClient(requireContext()).create(ApiService.class);
        api.uploadSelfie(photoPart).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (binding == null) {
                    return;
                }
                // Re-enables the buttons whether or not the server accepted the upload.
                setUploading(false);
                if (response.isSuccessful()) {
                    // The response body is only logged; nothing from it is shown to the user.
                    Log.i(TAG, "Photo uploaded: " + response.body());
                    binding.textStatus.setText(R.string.status_upload_success);
                } else {
                    Log.w(TAG, "Upload failed, HTTP " + response.code());
                    binding.textStatus.setText(R.string.status_upload_failed);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Logged before the binding check so the error is recorded even when the view is
                // gone.
                Log.e(TAG, "Upload error", t);
                if (binding == null) {
                    return;
                }
                setUploading(false);
                binding.textStatus.setText(R.string.status_upload_failed);
            }
        });
    }

    private void setUploading(boolean uploading) {
        binding.btnTakeSelfie.setEnabled(!uploading);
        // Upload stays disabled after finishing when no photo has been taken yet.
        binding.btnUpload.setEnabled(!uploading && currentPhotoFile != null);
        binding.progressUpload.setVisibility(uploading ? View.VISIBLE : View.GONE);
    }
}
