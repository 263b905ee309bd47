/*
 * Data binding for a discover paragraph layout with a title, a subtitle text and a LinearLayout
 * container, each held as a field once the constructor maps the tree. Views come from a four-slot
 * array filled by mapBindings, with the root at slot 0 and the ids in VIEW_IDS at slots 1 to 3.
 * Bindings are created through inflate or bind. A rebind has nothing to set because no variables
 * exist, so it only resets the flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.fendemex.R;

/**
 * Binds layout scng_discover_paragraph_view: a discover page paragraph: title, text and its container. Views are found by id; the root carries the tag layout/scng_discover_paragraph_view_0 that the
 * mapper checks.
 */
public class ScngDiscoverParagraphViewBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.title, 1);
    VIEW_IDS.put(R.id.subtitle, 2);
    // Each slot number matches the index its field reads in the private constructor, so changing
    // one means changing both.
    VIEW_IDS.put(R.id.container, 3);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout container;

  public ScngDiscoverParagraphViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 4 is the root plus the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }

  private ScngDiscoverParagraphViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.title = (TextView) bindings[1];
    this.subtitle = (TextView) bindings[2];
    this.container = (LinearLayout) bindings[3];
    // Once the tree is mapped, the root's layout tag is cleared and setRootTag stores this binding
    // on the root, which is where bind looks it up.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ScngDiscoverParagraphViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScngDiscoverParagraphViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.scng_discover_paragraph_view, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ScngDiscoverParagraphViewBinding bind(@NonNull View view) {
    ScngDiscoverParagraphViewBinding existing = DataBindingUtil.getBinding(view);
    // Uses the default DataBindingComponent when no binding exists for the view yet.
    return existing != null ? existing : new ScngDiscoverParagraphViewBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The flag is set under the lock so a hasPendingBindings call on another thread sees it; the
      // rebind request itself happens after the lock is released.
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
      // Resetting to 0 ends the pending state that invalidateAll set.
      this.dirtyFlags = 0;
    }
  }
}
