/*
 * Binds the back-button toolbar and carries one variable, the title string, into its text view.
 * setTitle stores the value, marks bit 1 dirty and requests a rebind; invalidateAll sets bit 2
 * instead, and executeBindings copies mTitle into titleView when either bit is set. Other layouts
 * include this toolbar and wrap it with bind, which returns the binding already stored on the view
 * when there is one.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.fendemex.R;

/**
 * Binds layout scng_back_toolbar: the Scan & Go toolbar with a back button and a title. Views are found by id; the root carries the tag layout/scng_back_toolbar_0 that the
 * mapper checks.
 */
public class ScngBackToolbarBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.back_button, 1);
    VIEW_IDS.put(R.id.toolbar_title, 2);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleView;

  /**
   * The title is held here rather than read back from the TextView, so a full rebind can apply it
   * again; a null title is passed on to setText as it is.
   */
  @Nullable
  protected String mTitle;

  public ScngBackToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }

  private ScngBackToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.backButton = (ImageView) bindings[1];
    this.titleView = (TextView) bindings[2];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ScngBackToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScngBackToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.scng_back_toolbar, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ScngBackToolbarBinding bind(@NonNull View view) {
    ScngBackToolbarBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new ScngBackToolbarBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /**
   * The value is stored before the flag is set, so a rebind triggered by the flag reads the new
   * title; the OR keeps any other pending bit.
   */
  public void setTitle(@Nullable String title) {
    this.mTitle = title;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 is the full-rebind bit, and executeBindings tests it through mask 0x3, so titleView
      // is set even if setTitle was never called, in which case mTitle is still null.
      this.dirtyFlags = 2L;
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
    // 0x3 is bit 1 (title changed) plus bit 2 (full rebind). For example, if the first rebind
    // already ran and setTitle is then called, the flags are 1, 1 & 3 is non-zero, the text is
    // updated, and the flags return to 0.
    if ((dirtyFlags & 0x3L) != 0) {
      titleView.setText(mTitle);
    }
  }
}
