/*
 * Binds a single switch to a boolean stored in a private SharedPreferences file, with the file and
 * key both named by string resources. The switch starts from the stored value and writes each
 * change back at once, and the up arrow finishes the activity.
 */
package com.valrovex.miraijapanese.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.valrovex.miraijapanese.R;

/**
 * Holds the "kana by default" setting that the quiz, tutor and vocab screens read.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setSupportActionBar((Toolbar) findViewById(R.id.settings_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final SharedPreferences preferences = getSharedPreferences(
                getString(R.string.setting_preferences_key), MODE_PRIVATE);
        final String kanaKey = getString(R.string.setting_kana_by_default_key);

        Switch kanaSwitch = (Switch) findViewById(R.id.settings_kana_by_default_switch);
        // A missing key reads as false; the listener is attached after this call, so setting the
        // initial state writes nothing.
        kanaSwitch.setChecked(preferences.getBoolean(kanaKey, false));
        kanaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so screens reading the same file see the change immediately.
                preferences.edit().putBoolean(kanaKey, isChecked).apply();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
