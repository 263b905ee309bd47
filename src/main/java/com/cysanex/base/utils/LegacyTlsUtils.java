/*
 * Holds helpers for devices below API 22. One warns users whose device is neither a GmsDevice nor
 * an HmsDevice; the other makes an OkHttp builder use TLS 1.2. Both check Build.VERSION.SDK_INT
 * themselves and do nothing on newer releases.
 */
package com.cysanex.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import app.mapsupport.DeviceChecker;
import app.mapsupport.DeviceType;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import logging.Logger;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class LegacyTlsUtils {

  /**
   * Shows a one-button dialog and returns false when the device is below API 22 and DeviceChecker
   * reports neither GmsDevice nor HmsDevice; otherwise it returns true and shows nothing. Since
   * show() returns at once, the result says whether the device passed, not whether the user
   * dismissed the dialog.
   */
  public static boolean showSecurityAlertIfOutdated(Context ctx, String title, String message) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 && DeviceChecker.INSTANCE.getDeviceType(ctx) != DeviceType.GmsDevice.INSTANCE && DeviceChecker.INSTANCE.getDeviceType(ctx) != DeviceType.HmsDevice.INSTANCE) {
      // Old devices that are neither GMS nor HMS get a warning dialog
      AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
      builder.setTitle(title)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, (dialog, which) -> dismissDialog(dialog, which))
          .create()
          .show();
      return false;
    }
    return true;
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Only below API 22, installs a TLSv1.2 SSLContext backed by the platform's default X509 trust
   * manager, plus a list of connection specs. The same builder is returned in every case, so calls
   * can be chained.
   */
  public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder requestBuilder) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
      try {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Exactly one X509TrustManager is required, because sslSocketFactory takes that trust
        // manager alongside the factory. Anything else throws and is caught below.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
          throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2)
            .build();

        // The specs are, in order: modern ciphers restricted to TLS 1.2, then the broader
        // compatible set, then CLEARTEXT so that plain http URLs can still connect.
        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(cs);
        specs.add(ConnectionSpec.COMPATIBLE_TLS);
        specs.add(ConnectionSpec.CLEARTEXT);

        requestBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        requestBuilder.connectionSpecs(specs);
      } catch (Exception exc) {
        // Any failure is only logged, and the builder is returned with whatever settings were
        // applied before the exception.
        Logger.logError("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
      }
    }
    return requestBuilder;
  }
}
