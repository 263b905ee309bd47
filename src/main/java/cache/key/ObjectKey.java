package cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/** Wraps an {@link Object} for use as a cache key. */
public final class ObjectKey implements Key {
  private final Object value;

  public ObjectKey(@NonNull Object object) {
    value = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The digest uses the value's toString() text in Key.CHARSET, while equals and hashCode use
    // the value itself, so equal values must print equal text.
    messageDigest.update(value.toString().getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + value + '}';
  }
}
