/*
 * Shows the server's photo list in a three-column grid and reloads it on demand. onViewCreated
 * wires the RecyclerView to a PhotoAdapter and the refresh button to loadPhotos. loadPhotos sends
 * one asynchronous request and parses the body with parsePhotos. It then either hands the list to
 * the adapter or shows the error text. showProgress toggles the spinner and the refresh button
 * around each request, and each callback first checks binding, because the view may be destroyed
 * while the request is in flight.
 */
package com.example.mydouble.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.mydouble.ApiClient;
import com.example.mydouble.ApiService;
import com.example.mydouble.R;
import com.example.mydouble.UserPhoto;
import com.example.mydouble.databinding.FragmentDashboardBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; the network callbacks test it before
     * touching any view.
     */
    private FragmentDashboardBinding binding;
    private PhotoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The server base URL comes from a string resource and is handed to the adapter so each
        // photo's URL can be made absolute.
        adapter = new PhotoAdapter(requireContext().getString(R.string.server_base_url));
        binding.recyclerPhotos.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.recyclerPhotos.setAdapter(adapter);
        binding.btnRefresh.setOnClickListener(v -> loadPhotos());

        // The adapter was just created empty, so this starts a load every time the view is
        // created.
        if (adapter.getItemCount() == 0) {
            loadPhotos();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void loadPhotos() {
        if (binding == null) {
            return;
        }
        // Also disables the refresh button, so a second request cannot start until this one has
        // finished.
        showProgress(true);
        ApiService api = ApiClient.getClient(requireContext()).create(ApiService.class);
        api.getPhotos().enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call,
                                   @NonNull Response<String> response) {
                if (binding == null) {
                    return;
                }
                showProgress(false);
                // The error text was already hidden by showProgress(true), so on success only the
                // empty message needs deciding. A body that does not parse is an error.
                List<UserPhoto> photos = response.isSuccessful() && response.body() != null
                        ? parsePhotos(response.body()) : null;
                // A null list covers three cases: an HTTP error, a missing body or a body that
                // failed to parse; all three show the error text.
                if (photos != null) {
                    adapter.setPhotos(photos);
                    // An empty but valid array, such as {"photos":[]}, clears the grid and shows
                    // the empty message instead of the error.
                    binding.textDashboardEmpty.setVisibility(photos.isEmpty()
                            ? View.VISIBLE : View.GONE);
                } else {
                    binding.textDashboardEmpty.setVisibility(View.GONE);
                    binding.textDashboardError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (binding == null) {
                    return;
                }
                showProgress(false);
                binding.textDashboardEmpty.setVisibility(View.GONE);
                binding.textDashboardError.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Expects an object holding a "photos" array. On any parse error the result is null. */
    private static List<UserPhoto> parsePhotos(String body) {
        List<UserPhoto> photos = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(body).getJSONArray("photos");
            for (int i = 0; i < array.length(); i++) {
                // Anything thrown by UserPhoto.fromJson is caught too, so one bad element makes
                // the whole response count as an error instead of being skipped.
                photos.add(UserPhoto.fromJson(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            return null;
        }
        return photos;
    }

    private void showProgress(boolean loading) {
        binding.progressDashboard.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.btnRefresh.setEnabled(!loading);
        // The error and empty texts are only hidden when a load starts; on finish the callbacks
        // decide which one to show.
        if (loading) {
            binding.textDashboardEmpty.setVisibility(View.GONE);
            binding.textDashboardError.setVisibility(View.GONE);
        }
    }
}
