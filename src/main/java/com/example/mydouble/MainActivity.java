/*
 * Hosts the app's two tabs in one fragment container. onCreate inflates the layout, wires the
 * bottom navigation so each tap builds a fresh Dashboard or Home fragment, and puts Home in on a
 * first start. show swaps whichever fragment is in the container for the new one.
 */
package com.example.mydouble;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.mydouble.ui.dashboard.DashboardFragment;
import com.example.mydouble.ui.home.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Shows the Home tab first; the bottom navigation switches between Home and Dashboard. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnItemSelectedListener(item -> {
            // Any item other than the dashboard one, Home included, gets a new HomeFragment.
            show(item.getItemId() == R.id.navigation_dashboard
                    ? new DashboardFragment() : new HomeFragment());
            // Returning true lets the tapped item show as selected.
            return true;
        });
        // After a restart the FragmentManager restores the fragment that was showing.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment_activity_main, fragment)
                .commit();
    }
}
