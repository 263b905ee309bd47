/*
 * Hosts PdfViewerFragment under a toolbar used as the action bar. createIntent adds no extras, yet
 * the fragment reads the PDF model from this activity's intent, so callers must put it under
 * "BUNDLE_PDF_LIST_MODULE".
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.jalladex.carrefouruae.titaniumfeatures.R;
import com.jalladex.carrefouruae.titaniumfeatures.feature.base.BaseActivity;

import navigation.FragmentNavigator;

public class PdfViewerActivity extends BaseActivity {

    public static Intent createIntent(Context context) {

        return new Intent(context, PdfViewerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.pdf_toolbar);
        toolbar.setNavigationIcon(com.cysanex.base.R.drawable.baseline_arrow_back_white_24);
        toolbar.setTitleTextAppearance(this, R.style.app_toolbar_textview);
        setSupportActionBar(toolbar);

        FragmentNavigator.setupActionBar(PdfViewerActivity.this);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when none is found, which avoids a second copy.
        PdfViewerFragment fragment = (PdfViewerFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = PdfViewerFragment.newInstance();
            FragmentNavigator.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
