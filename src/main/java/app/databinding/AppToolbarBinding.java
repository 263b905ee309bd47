/*
 * Data binding for a toolbar layout that exposes the toolbar root, a title, a back button, a
 * subtitle and an action icon; only the title text is driven by data. setTitle, or setVariable
 * with that id, stores the string, sets dirty bit 1 and requests a rebind, while invalidateAll
 * sets bit 2. executeBindings reads and clears the flags under the lock, then writes the title
 * into titleText when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout app_toolbar: a screen toolbar with back button, title, subtitle and an action icon. The title text
 * comes from the variable title.
 */
@SuppressWarnings("unchecked")
public class AppToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar viewToolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView actionIcon;

  @Nullable
  private String title;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, and slot 1, the bound title, are found by their tags; the others by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.back_button, 2);
    VIEW_IDS.put(R.id.subtitle_text, 3);
    VIEW_IDS.put(R.id.action_icon, 4);
  }

  /** Bit 1 marks a title change, bit 2 a full rebind. */
  private long dirtyFlags = -1L;

  public AppToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, 0 to 4: the two views found by tag plus the three ids in VIEW_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
  }

  private AppToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.viewToolbar = (Toolbar) bindings[0];
    // The tags used to locate the root and the title are cleared once found; the views found by id
    // have no such tags to clear.
    this.viewToolbar.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.backButton = (ImageView) bindings[2];
    this.subtitleText = (TextView) bindings[3];
    this.actionIcon = (ImageView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only bit 2, replacing the initial -1. The title is still written on the next pass,
      // because executeBindings tests bits 1 and 2 together.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch (variableId) {
      // 347 is BR.title.
      case 347:
        // A value that is not a String throws ClassCastException here; null is accepted.
        setTitle((String) variable);
        return true;
      default:
    }
    return false;
  }

  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    // Tells observers of this binding that the title property changed, before the rebind is
    // requested.
    notifyPropertyChanged(347);
    super.requestRebind();
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and zeroing the flags under the lock means a setTitle arriving during this pass
      // sets a fresh bit, which leads to another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final String title = this.title;
    // 0x3 covers both bits, so a full rebind and a title change both write the text. E.g. after
    // invalidateAll the flags are 2, and 2 & 3 = 2, which is non-zero.
    if ((dirtyFlags & 0x3L) != 0) {
      // The library adapter leaves the view untouched when the new text equals the current one.
      TextViewBindingAdapter.setText(this.titleText, title);
    }
  }
}
