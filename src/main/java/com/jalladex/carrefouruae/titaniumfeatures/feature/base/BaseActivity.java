package com.jalladex.carrefouruae.titaniumfeatures.feature.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the feature module's screens: an AppCompat activity, so they can set a support toolbar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
