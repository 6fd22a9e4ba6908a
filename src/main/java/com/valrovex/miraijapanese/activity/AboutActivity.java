/*
 * Displays the about layout under a toolbar installed as the support action bar, with the up arrow
 * shown; tapping that arrow finishes the activity, returning to whichever screen started it rather
 * than to a declared parent, while other menu items fall through to the default handling.
 */
package com.valrovex.miraijapanese.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valrovex.miraijapanese.R;

/**
 * Shows the app's about text under a toolbar with an up button.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setSupportActionBar((Toolbar) findViewById(R.id.about_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
