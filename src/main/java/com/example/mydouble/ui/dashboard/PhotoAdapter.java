/*
 * Binds a list of photos to image cells and loads each image asynchronously from a URL built from
 * the photo and the shared base URL. setPhotos replaces the whole list and rebinds every cell.
 * Each PhotoViewHolder keeps a handle on its current image request. Rebinding or recycling a cell
 * cancels any load still in flight, so a late image cannot land in a cell that now shows another
 * photo.
 */
package com.example.mydouble.ui.dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import coil.request.Disposable;
import coil.request.ImageRequest;

import com.example.mydouble.ApiClient;
import com.example.mydouble.R;
import com.example.mydouble.UserPhoto;
import com.example.mydouble.databinding.ItemPhotoBinding;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /**
     * Owned by the adapter: setPhotos copies the elements in, so later changes to the caller's
     * list do not show here.
     */
    private final List<UserPhoto> photos = new ArrayList<>();
    private final String baseUrl;

    public PhotoAdapter(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setPhotos(@NonNull List<UserPhoto> newPhotos) {
        photos.clear();
        photos.addAll(newPhotos);
        // No diffing: every visible cell is rebound, which also cancels and restarts its image
        // load.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPhotoBinding binding = ItemPhotoBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new PhotoViewHolder(binding, baseUrl);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        holder.bind(photos.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull PhotoViewHolder holder) {
        // Stops the in-flight load of a cell that is leaving the screen, before the holder is
        // reused.
        holder.cancelLoad();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final String baseUrl;
        /**
         * Null when no load is pending or after cancelLoad has run.
         */
        private Disposable loadDisposable;

        PhotoViewHolder(@NonNull ItemPhotoBinding binding, @NonNull String baseUrl) {
            super(binding.getRoot());
            imageView = binding.imagePhoto;
            this.baseUrl = baseUrl;
        }

        void bind(@NonNull UserPhoto photo) {
            // Holders are reused, so the previous photo's request must be cancelled before a new
            // one is enqueued.
            cancelLoad();
            // Clears the old bitmap so the previous photo does not stay visible while the new
            // request starts.
            imageView.setImageDrawable(null);

            // The same frame drawable serves as the placeholder while loading and as the fallback
            // when the load fails.
            ImageRequest request = new ImageRequest.Builder(imageView.getContext())
                    .data(photo.absoluteUrl(baseUrl))
                    .placeholder(R.drawable.preview_frame)
                    .error(R.drawable.preview_frame)
                    .crossfade(true)
                    .target(imageView)
                    .build();
            loadDisposable = ApiClient.imageLoader(imageView.getContext()).enqueue(request);
        }

        void cancelLoad() {
            if (loadDisposable != null) {
                loadDisposable.dispose();
                loadDisposable = null;
            }
        }
    }
}
