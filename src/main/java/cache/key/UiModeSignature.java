/*
 * Builds a disk cache signature from the app version key plus the night-mode bits of the current
 * configuration, so cached entries differ between light and dark mode. create reads both values
 * once, and updateDiskCacheKey, equals and hashCode all use that same pair.
 */
package cache.key;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Combines the app version signature with the night-mode bits of the current UI mode. */
public final class UiModeSignature implements Key {

  private final Key key;
  private final int uiMode;

  private UiModeSignature(int uiMode, Key key) {
    this.uiMode = uiMode;
    this.key = key;
  }

  public static Key create(@NonNull Context context) {
    Key key = AppVersionSignature.getSignature(context);
    Resources resources = context.getResources();
    Configuration configuration = resources.getConfiguration();
    @SuppressLint("InlinedApi")
    int currentUiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeSignature(currentUiMode, key);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    key.updateDiskCacheKey(messageDigest);
    // The wrapped key's bytes go first, then uiMode as four big-endian bytes, ByteBuffer's default
    // order.
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UiModeSignature) {
      UiModeSignature other = (UiModeSignature) o;
      // Both parts must match; the same version under a different night mode is a different key.
      return uiMode == other.uiMode && key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(key, uiMode);
  }
}
