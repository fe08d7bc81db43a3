/*
 * Lets the user make one ringtone the phone's default. It reuses the ringtone row layout and fills
 * it from the carry list at the intent's pos extra. The row's button becomes a set control. It
 * writes the system default when the app may change system settings, and otherwise opens the
 * settings screen where that permission is granted.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemRingtone;

public class RingtoneSetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a ringtone row's layout: the name and one button
        setContentView(R.layout.item_ringtone);
        // A missing pos falls back to 0. An index outside carry, including any index when carry is
        // empty, throws IndexOutOfBoundsException.
        ItemRingtone ringtone = ((MyApplication) getApplication()).carry.get(getIntent().getIntExtra("pos", 0));
        ((TextView) findViewById(R.id.tv_ring_name)).setText(ringtone.getName());
        Button button = findViewById(R.id.button_play);
        button.setText(R.string.set_ringtone);
        button.setOnClickListener(view -> {
            // canWrite is checked on every tap, so after the permission is granted in settings,
            // the next tap sets the ringtone.
            if (Settings.System.canWrite(this)) {
                // The stored URI is the ringtone's url string parsed as it is.
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, Uri.parse(ringtone.getUrl()));
                Toast.makeText(this, R.string.ringtone_set, Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
            }
        });
    }
}
