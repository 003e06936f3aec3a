/*
 * Gives typed access to the views of the dashboard layout. inflate expands the layout and passes
 * the root to bind, which looks up each required child by id. bind returns one object holding all
 * of them, with the root as a ConstraintLayout. A missing child ends binding with an exception
 * naming its id.
 */
package com.example.mydouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mydouble.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDashboardBinding implements ViewBinding {
    @NonNull
    public final MaterialButton btnRefresh;
    @NonNull
    public final ProgressBar progressDashboard;
    @NonNull
    public final RecyclerView recyclerPhotos;
    @NonNull
    public final TextView textDashboardEmpty;
    @NonNull
    public final TextView textDashboardError;
    @NonNull
    public final TextView textDashboardTitle;
    /**
     * Root of the inflated layout, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull MaterialButton btnRefresh,
                                     @NonNull ProgressBar progressDashboard,
                                     @NonNull RecyclerView recyclerPhotos,
                                     @NonNull TextView textDashboardEmpty,
                                     @NonNull TextView textDashboardError,
                                     @NonNull TextView textDashboardTitle) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
        this.progressDashboard = progressDashboard;
        this.recyclerPhotos = recyclerPhotos;
        this.textDashboardEmpty = textDashboardEmpty;
        this.textDashboardError = textDashboardError;
        this.textDashboardTitle = textDashboardTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; when attachToParent is true the root is added
        // here instead. The parent is still passed so that the root gets layout params from it.
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboardBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's id for the error message below.
        int id = R.id.btn_refresh;
        // findChildViewById searches the root's descendants, so the views need not be direct
        // children of the root.
        MaterialButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
        if (btnRefresh != null) {
            id = R.id.progress_dashboard;
            ProgressBar progressDashboard = ViewBindings.findChildViewById(rootView, id);
            if (progressDashboard != null) {
                id = R.id.recycler_photos;
                RecyclerView recyclerPhotos = ViewBindings.findChildViewById(rootView, id);
                if (recyclerPhotos != null) {
                    id = R.id.text_dashboard_empty;
                    TextView textDashboardEmpty = ViewBindings.findChildViewById(rootView, id);
                    if (textDashboardEmpty != null) {
                        id = R.id.text_dashboard_error;
                        TextView textDashboardError = ViewBindings.findChildViewById(rootView, id);
                        if (textDashboardError != null) {
                            id = R.id.text_dashboard_title;
                            TextView textDashboardTitle = ViewBindings.findChildViewById(rootView, id);
                            if (textDashboardTitle != null) {
                                // The cast assumes the layout's root is a ConstraintLayout; any
                                // other root type would throw ClassCastException here.
                                return new FragmentDashboardBinding((ConstraintLayout) rootView, btnRefresh,
                                        progressDashboard, recyclerPhotos, textDashboardEmpty, textDashboardError,
                                        textDashboardTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first missing view in check order, and getResourceName turns its id into
        // the full resource name for the message. For example, if text_dashboard_error is absent,
        // the message names it after the button, progress, list and empty-text lookups have
        // succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
