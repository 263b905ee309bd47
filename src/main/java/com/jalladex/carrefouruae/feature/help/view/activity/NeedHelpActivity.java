/*
 * Help screen that shows a fixed layout under a toolbar with an up arrow. Tapping up hides any
 * open keyboard, then hands off to the base activity's back handling.
 */
package com.jalladex.carrefouruae.feature.help.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.app.base.BaseActivity;

public class NeedHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_help);

    }

    @Override
    protected void setupToolbar(Toolbar toolbar, TextView titleTextView) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }


    protected int getHeaderLayoutId() {
        return 0 ;
    }

    /**
     * Left empty, so opening this screen logs no screen-open event.
     */
    @Override
    public void logScreenOpenEvent() {

    }

    public boolean shouldHideToolbar() {
        return false;
    }

    /**
     * Hides the soft keyboard from the focused view first so it does not stay on screen after
     * leaving. Returning true marks the up action as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
        }
        onBackPressedDelegate();
        return true ;
    }


}
