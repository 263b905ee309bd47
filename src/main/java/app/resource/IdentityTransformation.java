/*
 * A Glide Transformation that returns the resource it is given unchanged. One shared instance
 * serves every type T through an unchecked cast, which holds because no method touches a T value.
 */
package app.resource;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;

/**
 * A transformation that does nothing.
 *
 * @param <T> The type of the resource being transformed.
 */
public final class IdentityTransformation<T> implements Transformation<T> {

  private static final Transformation<?> INSTANCE = new IdentityTransformation<>();

  private IdentityTransformation() {
  }

  @SuppressWarnings("unchecked")
  public static <T> IdentityTransformation<T> getInstance() {
    return (IdentityTransformation<T>) INSTANCE;
  }

  /**
   * Writes nothing to the digest, so applying this transformation leaves the disk cache key
   * unchanged.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {

  }

  @Override
  public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
    return resource;
  }
}
