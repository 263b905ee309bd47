/*
 * Shows a promotion PDF's cover and first page, and downloads the file first when it is not on the
 * device. loadPdf makes sure the name ends in ".pdf" and asks for a public document location.
 * onFileLocated then either renders the existing file or starts FileDownloadIntentService, asking
 * for confirmation first when on mobile data. Progress comes back as local broadcasts to
 * progressReceiver, which updates the bar and renders the page when 100% arrives. The
 * downloadRequested and downloadDone flags, shared by these callbacks, let them start a download
 * at most once and render the first page at most once.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.pdf.PdfRenderer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalladex.carrefouruae.titaniumfeatures.R;
import com.jalladex.carrefouruae.titaniumfeatures.data.services.FileDownloadIntentService;
import com.jalladex.carrefouruae.titaniumfeatures.feature.base.BaseBindingLayout;
import com.cysanex.base.utils.ImageUtils;
import com.cysanex.base.utils.PdfGestureListener;
import com.cysanex.base.utils.PdfRenderUtils;

import java.io.File;
import java.io.IOException;

import databinding.PdfViewerBinding;
import kotlin.Unit;
import app.ui.util.LocalizedStrings;
import network.NetworkUtils;
import media.picker.model.FileLocation;
import media.picker.model.FileRequest;
import media.picker.model.FileStatus;
import app.readwrite.ExtensionsKt;

public class PdfPreviewView extends BaseBindingLayout<PdfViewerBinding> {


    /**
     * Full target path, set in onFileLocated and read later by progressReceiver when the download
     * completes.
     */
    private File pdfFile;
    private final String pdfExtension = ".pdf";
    private File currentFile;
    private boolean downloadRequested;
    /**
     * Set once the first page is rendered. Both render paths check it, so a repeated location
     * callback or a late 100% broadcast does not render again.
     */
    private boolean downloadDone;
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getLongExtra("DOWNLOAD_FILE_SIZE", 0L);
            int percentDownloaded = intent.getIntExtra("DOWNLOAD_FILE_PERCENT", 0);
            updateProgress(percentDownloaded);
            // Only the first 100% broadcast renders and unregisters; lower percentages only move
            // the bar.
            if (percentDownloaded == 100 && !downloadDone) {
                hideProgress();
                renderFirstPage(pdfFile);
                downloadDone = true;
                unregisterProgressReceiver();
            }
        }
    };
    private GestureDetectorCompat gestureDetector;
    /** The activity the view is shown in: the download dialog and the page gestures need it. */
    private final Context hostContext;

    /**
     * Returns null as the Kotlin Unit result of the callback. Statuses other than Success, or a
     * Success with no path, do nothing and leave the progress visible.
     */
    private Unit onFileLocated(String pdfFileName, String url, FileStatus status) {
        if (status instanceof FileStatus.Success) {
            FileStatus.Success foundStatus = (FileStatus.Success) status;
            if (foundStatus.getUri() != null && foundStatus.getUri().getPath() != null) {
                String filePath = foundStatus.getUri().getPath();
                // Example: location path "/storage/Download" and name "offer.pdf" give
                // "/storage/Download/offer.pdf".
                pdfFile = new File(filePath + File.separator + pdfFileName);
                if (pdfFile.exists() && !downloadDone) {
                    hideProgress();
                    renderFirstPage(pdfFile);
                    downloadDone = true;
                } else if (!pdfFile.exists() && !downloadRequested) {
                    downloadRequested = true;
                    if (NetworkUtils.isOnMobileData(getContext())) {
                        confirmDownload(url, pdfFileName);
                    } else {
                        // Registered before the service starts, so the receiver is already
                        // listening when progress broadcasts are sent.
                        registerProgressReceiver();
                        Intent downloadIntent = new Intent(getContext(), FileDownloadIntentService.class);
                        downloadIntent.putExtra("DOWNLOAD_FILE_URL", url);
                        downloadIntent.putExtra("DOWNLOAD_FILE_NAME", pdfFileName);
                        getContext().startService(downloadIntent);
                    }
                }
            }
        }
        return null;
    }

    private void registerProgressReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DOWNLOAD_PROGRESS_UPDATE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(progressReceiver, intentFilter);
    }

    private void confirmDownload(String url, String pdfFileName) {
        // Built on the host context because a dialog needs an activity window; the isFinishing
        // check below casts it, so it must be an Activity.
        AlertDialog.Builder downloadWarningDialog = new AlertDialog.Builder(hostContext);
        downloadWarningDialog.setTitle(LocalizedStrings.getLocalizedString(getContext(), R.string.pdf_download_warning_title));
        downloadWarningDialog.setMessage(LocalizedStrings.getLocalizedString(getContext(), R.string.pdf_download_warning_body));
        downloadWarningDialog.setPositiveButton(LocalizedStrings.getLocalizedString(getContext(), R.string.pdf_download_warning_positive),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirmation the receiver is registered first and then the service is
                        // started, the same order as the path that needs no dialog.
                        downloadRequested = true;
                        registerProgressReceiver();
                        Intent downloadIntent = new Intent(getContext(), FileDownloadIntentService.class);
                        downloadIntent.putExtra("DOWNLOAD_FILE_URL", url);
                        downloadIntent.putExtra("DOWNLOAD_FILE_NAME", pdfFileName);
                        hostContext.startService(downloadIntent);
                    }
                });
        downloadWarningDialog.setNegativeButton(LocalizedStrings.getLocalizedString(getContext(), R.string.pdf_download_warning_negative),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // The dialog is skipped when the activity is already finishing, since showing a window
        // then would fail.
        if (!((Activity) hostContext).isFinishing())
            downloadWarningDialog.create().show();
    }

    public PdfPreviewView(Context context) {
        super(context, PdfViewerBinding.inflate(LayoutInflater.from(context)));
        hostContext = context;
    }

    @Override
    protected View getView() {
        return rootView;
    }

    /**
     * This method handle the logic for pdf whether it is from server or device and call the method to open pdf
     */
    public void loadPdf(String url, String pdfName, Fragment fragment) {
        String pdfFileName = pdfName;

        // Example: "weekly" becomes "weekly.pdf" and "weekly.pdf" is kept. The check is
        // case-sensitive, so "weekly.PDF" becomes "weekly.PDF.pdf".
        if (!pdfFileName.endsWith(pdfExtension)) {
            pdfFileName = pdfFileName + pdfExtension;
        }
        // The copy is needed because the lambda can only capture an effectively final variable.
        String finalPdfFileName = pdfFileName;
        // The result arrives through the callback, which passes the status to onFileLocated along
        // with the name and url.
        ExtensionsKt.uriForWriteStorage(fragment.requireActivity(),
                FileLocation.PublicStorage,
                new FileRequest.Document(null), status -> onFileLocated(finalPdfFileName, url, status));
    }

    public void hideProgress() {
        binding.progressLayout.setVisibility(View.GONE);
    }

    /**
     * This method is called to show cover image
     *
     * @param coverImageUrl holds cover image url which is to be loaded
     */

    public void loadCover(String coverImageUrl) {
        ImageUtils.loadImg(getContext(), coverImageUrl, binding.coverImage);
    }

    /*
    Passes touch events to the page gesture listener
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // gestureDetector is null until renderFirstPage runs, so before that every touch gets the
        // default handling.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * This method is called to read pdf file
     *
     * @param file pdf file
     */

    public void renderFirstPage(File file) {
        currentFile = file;
        // Created before the file is opened, so gestures are attached even if the rendering below
        // fails.
        gestureDetector = new GestureDetectorCompat(hostContext, new PdfGestureListener(currentFile, binding.pdfPage));
        try {
            PdfRenderUtils.Helper helper = PdfRenderUtils.helper;
            PdfRenderer renderer = helper.openPdfRenderer(file);
            try {
                binding.pdfPage.setImageBitmap(helper.renderPage(renderer, 0));
            } finally {
                // Closed in finally, so the renderer is released whether or not rendering throws.
                renderer.close();
            }
        } catch (IOException e) {
            // An unreadable file leaves the page image unchanged and only logs the error.
            e.printStackTrace();
        }
    }

    /**
     * This method is called to show the progress while downloading the pdf
     *
     * @param progress pdf downloading progress
     */

    public void updateProgress(int progress) {
        binding.progressBar.setProgress(progress);
    }

    /**
     * Called by the receiver after the first 100% broadcast and again from the fragment's
     * onDestroy, so it can run after the receiver is already unregistered.
     */
    public void unregisterProgressReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
    }
}
