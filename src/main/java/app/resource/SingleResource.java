/*
 * A Glide Resource that holds one non-null value. Since recycle does nothing, the value stays
 * reachable for as long as the resource is.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class SingleResource<T> implements Resource<T> {
  protected final T value;

  public SingleResource(T value) {
    // Rejects null at construction, so get and getResourceClass never see null.
    this.value = Preconditions.checkNotNull(value);
  }

  @Override
  public Class<T> getResourceClass() {
    // Reports the runtime class of the value, which may be a subclass of T.
    return (Class<T>) value.getClass();
  }

  @Override
  public final T get() {
    return value;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
