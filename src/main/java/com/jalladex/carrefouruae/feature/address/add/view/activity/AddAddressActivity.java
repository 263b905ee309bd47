/*
 * Screen for adding an address. It hosts an AddressFormFragment in content_frame and passes the
 * activity's intent extras into that fragment. The toolbar has an up arrow, no navigation drawer
 * and no menu.
 */
package com.jalladex.carrefouruae.feature.address.add.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.app.base.BaseActivity;

import app.cityselect.AddressFormFragment;

import com.cysanex.base.utils.FragmentUtils;

public class AddAddressActivity extends BaseActivity {


    @Override
    protected int getToolbarMenuId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        setToolbarTitle(getString(R.string.title_add_new_address_activity));
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // created only when none is found; otherwise the form would be replaced and the typed
        // input lost.
        AddressFormFragment fragment = (AddressFormFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = AddressFormFragment.newInstance(getIntent().getExtras());
            fragment.setScreenName("more/addresses/add_new_address");
            FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.content_frame, fragment, null, null);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard from the focused view before going back. The back press goes through
        // the dispatcher so that registered callbacks still run.
        View currentFocusView = this.getCurrentFocus();
        if (currentFocusView != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar, final TextView titleTextView) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void logScreenOpenEvent() {
    }
}
