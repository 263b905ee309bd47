package cache.key;

import androidx.annotation.NonNull;

import cache.Key2;

import util.ObjectChecks;

import java.security.MessageDigest;

/** Wraps an {@link Object} for use as a cache key. */
public final class ObjectKey implements Key2 {
  private final Object value;

  public ObjectKey(@NonNull Object object) {
    value = ObjectChecks.ensureNotNull(object);
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // The digest uses the value's toString() text in Key2.CHARSET, while equals and hashCode use
    // the value itself, so equal values must print equal text.
    messageDigest.update(value.toString().getBytes(Key2.CHARSET));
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
