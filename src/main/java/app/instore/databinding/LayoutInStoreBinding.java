package app.instore.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefour.instore.style.R;
import com.jalladex.carrefour.instore.ui.customview.InStoreErrorLayout;

/**
 * Binds layout layout_in_store: the frame of every in-store screen: the screen body and the error view over it. Views are found by id; the root carries the tag layout/layout_in_store_0 that the
 * mapper checks.
 */
public class LayoutInStoreBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.container, 1);
    VIEW_IDS.put(R.id.error_view, 2);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final InStoreErrorLayout errorView;

  public LayoutInStoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }

  private LayoutInStoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.container = (FrameLayout) bindings[1];
    this.errorView = (InStoreErrorLayout) bindings[2];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static LayoutInStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_in_store, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static LayoutInStoreBinding bind(@NonNull View view) {
    LayoutInStoreBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new LayoutInStoreBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
