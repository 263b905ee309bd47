/*
 * Data binding for in_store_error that exposes its image, two message text views, retry container
 * and retry button, with no variables to bind. The public constructor gets a six-slot array from
 * mapBindings, where slot 0 is the root and slots 1 to 5 are the ids in VIEW_IDS, and the private
 * constructor casts each slot to its field. bind reuses a binding already stored on the view and
 * otherwise builds one with the default component.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefour.instore.style.R;

/**
 * Binds layout in_store_error: the in-store error view: an image, two message lines and the retry button. Views are found by id; the root carries the tag layout/in_store_error_0 that the
 * mapper checks.
 */
public class InStoreErrorBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // These indices must match the bindings[...] reads in the private constructor; e.g.
    // retry_container is put at 4 and read as bindings[4] into retryContainer, and a new id would
    // also need the array size 6 raised.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.iv_error, 1);
    VIEW_IDS.put(R.id.tv_error_msg_one, 2);
    VIEW_IDS.put(R.id.tv_error_msg_two, 3);
    VIEW_IDS.put(R.id.retry_container, 4);
    VIEW_IDS.put(R.id.btn_retry, 5);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvErrorMsgOne;

  @NonNull
  public final TextView tvErrorMsgTwo;

  @NonNull
  public final FrameLayout retryContainer;

  @NonNull
  public final TextView btnRetry;

  public InStoreErrorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
  }

  private InStoreErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.ivError = (ImageView) bindings[1];
    this.tvErrorMsgOne = (TextView) bindings[2];
    this.tvErrorMsgTwo = (TextView) bindings[3];
    this.retryContainer = (FrameLayout) bindings[4];
    this.btnRetry = (TextView) bindings[5];
    // Clears the root's layout tag; setRootTag then stores this binding on the root view.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static InStoreErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InStoreErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.in_store_error, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static InStoreErrorBinding bind(@NonNull View view) {
    // A view that already has a binding returns that same instance, so calling bind twice on one
    // root yields one binding.
    InStoreErrorBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new InStoreErrorBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Leaves the flag non-zero, so hasPendingBindings reports true until executeBindings zeroes
      // it.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0L;
    }
  }

  /** No variable is known by id: the screens set them through the setters. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reads and zeroes the flag under the same lock that invalidateAll uses, so a concurrent
      // invalidation is either seen here or left pending for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
