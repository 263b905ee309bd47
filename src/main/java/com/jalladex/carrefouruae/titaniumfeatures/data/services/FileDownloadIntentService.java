/*
 * Runs on the IntentService worker, one intent at a time. onHandleIntent reads the URL and name
 * extras and streams the response in 8 KB chunks into a part file beside the target. It calls
 * publishProgress each time the whole percent changes, capped at 99 while bytes arrive; only a
 * successful rename to the final name sends 100, with the file's length on disk. An IOException
 * deletes the part file and is logged, and a connection that was opened is disconnected in
 * finally.
 */
package com.jalladex.carrefouruae.titaniumfeatures.data.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import logging.Logger;

/**
 * Downloads the file at "DOWNLOAD_FILE_URL" into the public Downloads directory under
 * "DOWNLOAD_FILE_NAME", broadcasting "DOWNLOAD_PROGRESS_UPDATE" locally with the file's size
 * ("DOWNLOAD_FILE_SIZE") and the percentage written so far ("DOWNLOAD_FILE_PERCENT"); 100 once the
 * file is complete. PdfPreviewView listens for it.
 */
public class FileDownloadIntentService extends IntentService {

    /**
     * The name passed to super names the worker thread.
     */
    public FileDownloadIntentService() {
        super("FileDownloadIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("DOWNLOAD_FILE_URL");
        String fileName = intent.getStringExtra("DOWNLOAD_FILE_NAME");
        // If either extra is missing, the intent ends with no request and no broadcast.
        if (url == null || fileName == null) {
            return;
        }
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        directory.mkdirs();
        File target = new File(directory, fileName);
        // Written to a part file first, so a broken download never leaves a file under the final name.
        File part = new File(directory, fileName + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // This is -1 when the server sends no length; then size > 0 fails, no partial progress
            // is sent, and the final broadcast uses the file's length instead.
            long size = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    if (size > 0) {
                        // Integer percent, capped at 99 so that 100 only ever means renamed: for a
                        // size of 20000, chunks of 8192 give 40, then 81, then 100 capped to 99.
                        int percent = (int) Math.min(99, written * 100 / size);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            publishProgress(size, percent);
                        }
                    }
                }
            }
            if (part.renameTo(target)) {
                publishProgress(target.length(), 100);
            }
        } catch (IOException e) {
            part.delete();
            Logger.d(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void publishProgress(long size, int percent) {
        Intent progress = new Intent("DOWNLOAD_PROGRESS_UPDATE");
        progress.putExtra("DOWNLOAD_FILE_SIZE", size);
        progress.putExtra("DOWNLOAD_FILE_PERCENT", percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(progress);
    }
}
