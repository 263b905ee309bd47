/*
 * Builds one cache signature per package name from the installed package's versionCode and keeps
 * it in a static concurrent map. getSignature checks the map and, on a miss, goes through
 * getPackageInfo, getVersion and ObjectKey, then stores the result with putIfAbsent so later calls
 * for that package get the same Key.
 */
package cache.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** Cache signature from the application package {@code versionCode}. */
public final class AppVersionSignature {

  /**
   * Keyed by package name; nothing in this class removes entries, so a key lasts as long as the
   * class is loaded.
   */
  private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();
  private static final String TAG = "AppVersionSignature";

  private static PackageInfo getPackageInfo(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), /*flags=*/ 0);
    } catch (PackageManager.NameNotFoundException e) {
      // A lookup failure is logged and falls through to return null, which getVersion handles.
      Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
    }
    return null;
  }

  @NonNull
  private static String getVersion(@Nullable PackageInfo info) {
    // With no package info the version is a random UUID, so the key matches no earlier process;
    // the map still keeps it stable within this one.
    return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
  }

  @NonNull
  public static Key getSignature(@NonNull Context context) {
    String packageName = context.getPackageName();
    Key result = signatureCache.get(packageName);
    // Two threads may both miss and each build a key; putIfAbsent keeps whichever was stored first
    // and the other thread returns that, so every caller shares one instance.
    if (result == null) {
      result = createSignature(context);
      Key toReturn = signatureCache.putIfAbsent(packageName, result);
      if (toReturn != null) {
        result = toReturn;
      }
    }
    return result;
  }

  @NonNull
  private static Key createSignature(@NonNull Context context) {
    PackageInfo info = getPackageInfo(context);
    String version = getVersion(info);

    return new ObjectKey(version);
  }
}
