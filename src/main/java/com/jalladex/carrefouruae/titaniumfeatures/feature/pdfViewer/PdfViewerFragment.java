/*
 * Shows one promotion PDF. It reads the PromotionPdfModel from the host activity's intent and sets
 * the title from the promotion type; once the view exists, it shows the cover and opens the PDF
 * through the injected PdfPreviewView. These calls go through PdfViewerPresenter, which hands them
 * straight back to this fragment as PdfViewerView. The share item sends a file of that name from
 * the public Downloads folder, and onDestroy unregisters the preview's download receiver.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jalladex.carrefouruae.titaniumfeatures.R;
import com.jalladex.carrefouruae.titaniumfeatures.feature.base.BaseFragment;
import com.jalladex.carrefouruae.titaniumfeatures.feature.base.BasePresenter;
import com.jalladex.persistence.data.pdf.model.PromotionPdfModel;
import com.cysanex.base.utils.StringUtils;

import java.io.File;

import javax.inject.Inject;

import coreinjection.CoreComponentProvider;
import app.ui.util.LocalizedStrings;
import pdfviewerinjection.DaggerPdfViewerComponent;
import pdfviewerinjection.PdfViewerModule;

public class PdfViewerFragment extends BaseFragment implements PdfViewerView {


    /**
     * Full path or URL from the model, passed to the preview as the download url.
     */
    private String fileName;
    private final String pdfExtension = ".pdf";
    /**
     * Last path segment of fileName, used as the local file name for both the preview and sharing.
     */
    private String pdfFileName;
    private String coverImageUrl;
    private String promotionType;


    @Inject
    PdfViewerPresenter<PdfViewerView> presenter;


    @Inject
    PdfPreviewView pdfPreview;


    public PdfViewerFragment() {
    }

    public static PdfViewerFragment newInstance() {
        return new PdfViewerFragment();
    }


    @Override
    public void shareFile(String pdfFileName) {
        // Same naming rule as the preview: "weekly" becomes "weekly.pdf".
        if (!pdfFileName.endsWith(pdfExtension)) {
            pdfFileName = pdfFileName + pdfExtension;
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), pdfFileName);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // If no file with that name is in the public Downloads folder, nothing happens.
        if (file.exists()) {
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, LocalizedStrings.INSTANCE.getFragmentString(this, R.string.share_file_chooser_title));
            shareIntent.putExtra(Intent.EXTRA_TEXT, LocalizedStrings.INSTANCE.getFragmentString(this, R.string.share_file_chooser_title));
            startActivity(Intent.createChooser(shareIntent, LocalizedStrings.INSTANCE.getFragmentString(this, R.string.share_file_chooser_title)));
        }
    }

    /**
     * This method is called to open pdf whether it is from server or device
     *
     * @param url     pdf url
     * @param pdfName pdf name
     */

    @Override
    public void openPdf(String url, String pdfName) {

        // With no model in the intent both values are null, so the method returns here and only
        // the cover call has run.
        if ((StringUtils.isNullOrEmpty(url) || StringUtils.isNullOrEmpty(pdfName))) {
            return;
        }

        pdfPreview.loadPdf(url, pdfName, this);

    }

    @Override
    protected View bindView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The preview layout itself is the fragment's root view.
        return pdfPreview;
    }

    /**
     * This method is called to display the cover image
     *
     * @param coverImageUrl holds cover image url which is to be displayed
     */

    @Override
    public void showCover(String coverImageUrl) {
        pdfPreview.loadCover(coverImageUrl);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Reads the activity's intent, not the fragment arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            PromotionPdfModel pdfModel = (PromotionPdfModel) bundle.getSerializable("BUNDLE_PDF_LIST_MODULE");
            // Without a file the fields stay null, so openPdf later returns early and the title
            // below is set to null.
            if (pdfModel != null && pdfModel.file != null) {
                fileName = pdfModel.file;
                coverImageUrl = pdfModel.coverImage;
                promotionType = pdfModel.type;
                pdfFileName = getFileNameFromPath(fileName);
            }
        }
        // Example: "Weekly" becomes "Weekly" plus a space and the localized suffix, while "Weekly
        // Promotion" or "weekly promotion" is used as is; a null type gives a null title.
        if (promotionType != null && !promotionType.endsWith("romotion")) {
            StringBuilder sb = new StringBuilder(promotionType).append(' ')
                    .append(LocalizedStrings.INSTANCE.getFragmentString(this, R.string.pdf_promotion_title_suffix));
            getActivity().setTitle(sb);
        } else {
            getActivity().setTitle(promotionType);
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        getActivity().getMenuInflater().inflate(R.menu.activity_pdf_viewer_menu, menu);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that progress broadcasts no longer reach the preview once this fragment
        // is destroyed.
        pdfPreview.unregisterProgressReceiver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow is handled as a back press and consumed.
        if (id == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().getOnBackPressedDispatcher().onBackPressed();
            }
            return true;
        }

        // After sharing, the call falls through to super, which decides the return value.
        if (id == R.id.action_share_pdf) {
            presenter.shareFile(pdfFileName);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate has filled coverImageUrl, fileName and pdfFileName; the cover is
        // requested before the PDF.
        presenter.showCover(coverImageUrl);
        presenter.openPdf(fileName, pdfFileName);
    }

    @Override
    protected BasePresenter createPresenter(Context context) {
        return presenter;
    }

    @Override
    protected void injectDependencies() {
        DaggerPdfViewerComponent.builder()
                .coreComponent(CoreComponentProvider.get())
                .pdfViewerModule(new PdfViewerModule(this))
                .build()
                .inject(this); // This is how dagger connects the dots
    }

    public String getFileNameFromPath(String fullPath) {
        // Example: "files/offers/weekly.pdf" gives "weekly.pdf".
        Uri uri = Uri.parse(fullPath);
        return uri.getLastPathSegment();
    }
}
