/*
 * Typed view holder for the home layout. inflate expands the layout and defers to bind, which
 * finds the selfie and upload buttons, the preview image, the progress bar and the status text by
 * id. It wraps them together with the ConstraintLayout root. Binding fails with an exception
 * naming the first missing view.
 */
package com.example.mydouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mydouble.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final MaterialButton btnTakeSelfie;
    @NonNull
    public final MaterialButton btnUpload;
    @NonNull
    public final ImageView imagePreview;
    @NonNull
    public final ProgressBar progressUpload;
    @NonNull
    public final TextView textStatus;
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
                                @NonNull MaterialButton btnTakeSelfie,
                                @NonNull MaterialButton btnUpload,
                                @NonNull ImageView imagePreview,
                                @NonNull ProgressBar progressUpload,
                                @NonNull TextView textStatus) {
        this.rootView = rootView;
        this.btnTakeSelfie = btnTakeSelfie;
        this.btnUpload = btnUpload;
        this.imagePreview = imagePreview;
        this.progressUpload = progressUpload;
        this.textStatus = textStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a container, so the caller must attach the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to parent by hand after inflation rather than by the inflater, and
        // passing parent here still supplies its layout params. attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and stop at the first null, with id tracking the view being
        // checked.
        int id = R.id.btn_take_selfie;
        MaterialButton btnTakeSelfie = ViewBindings.findChildViewById(rootView, id);
        if (btnTakeSelfie != null) {
            id = R.id.btn_upload;
            MaterialButton btnUpload = ViewBindings.findChildViewById(rootView, id);
            if (btnUpload != null) {
                id = R.id.image_preview;
                ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
                if (imagePreview != null) {
                    id = R.id.progress_upload;
                    ProgressBar progressUpload = ViewBindings.findChildViewById(rootView, id);
                    if (progressUpload != null) {
                        id = R.id.text_status;
                        TextView textStatus = ViewBindings.findChildViewById(rootView, id);
                        if (textStatus != null) {
                            // Only reached when all five lookups succeed; the root must be a
                            // ConstraintLayout for the cast to hold.
                            return new FragmentHomeBinding((ConstraintLayout) rootView, btnTakeSelfie, btnUpload,
                                    imagePreview, progressUpload, textStatus);
                        }
                    }
                }
            }
        }
        // For example, if btn_upload is absent, id still equals R.id.btn_upload, so the exception
        // message ends with that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
