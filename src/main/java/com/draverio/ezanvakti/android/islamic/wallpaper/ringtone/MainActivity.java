/*
 * Hosts the home screen. On first creation it adds a FragmentHome into the content view. After a
 * recreation, the fragment manager restores the existing fragment instead.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipping the add when there is saved state avoids stacking a second FragmentHome over
        // the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentHome()).commit();
        }
    }
}
