/*
 * Finds the grid cell's one ImageView once and hands it out together with the cell's root. inflate
 * builds the cell from item_photo and always passes through bind, which looks the image up by id
 * and throws when the layout lacks it.
 */
package com.example.mydouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mydouble.R;

/**
 * View binding for item_photo, one cell of the dashboard grid. Its one child view is required; bind
 * throws if it is absent.
 */
public final class ItemPhotoBinding implements ViewBinding {
    @NonNull
    public final ImageView imagePhoto;
    @NonNull
    private final FrameLayout rootView;

    private ItemPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imagePhoto) {
        this.rootView = rootView;
        this.imagePhoto = imagePhoto;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent resolves the cell's layout params; the RecyclerView attaches the cell itself.
        View root = inflater.inflate(R.layout.item_photo, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPhotoBinding bind(@NonNull View rootView) {
        int id = R.id.image_photo;
        // Only views below the root are searched, so a root that itself carries the id is not
        // matched.
        ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
        if (imagePhoto != null) {
            // The cast requires the layout root to be a FrameLayout.
            return new ItemPhotoBinding((FrameLayout) rootView, imagePhoto);
        }
        // getResourceName gives the package, type and entry of the id, so the message names the
        // view that the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
