/*
 * Provides one shared Key that adds no bytes to a disk cache digest, for places that need a
 * signature which varies nothing.
 */
package cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** A singleton empty signature. */
public final class EmptySignature implements Key {
  private static final EmptySignature instance = new EmptySignature();

  private EmptySignature() {}

  @NonNull
  public static EmptySignature getInstance() {
    return instance;
  }

  /**
   * Leaving the digest untouched means combining this key changes no cache key.
   */
  @SuppressWarnings("unused")
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing
  }

  @NonNull
  @Override
  public String toString() {
    return "EmptySignature";
  }
}
