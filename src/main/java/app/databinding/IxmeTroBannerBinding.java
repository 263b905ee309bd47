/*
 * Binds a banner layout: a ConstraintLayout root found by its tag into slot 0, and an
 * AppCompatImageView found by id into slot 1. Both are exposed as public final fields. The binding
 * has no variables, so invalidateAll only triggers an executeBindings pass that zeroes dirtyFlags.
 * Callers therefore fill bannerImage themselves through the field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout just_for_you_banner: one banner slot of the "just for you" page. No view takes a value from a binding expression.
 */
@SuppressWarnings("unchecked")
public class IxmeTroBannerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final ConstraintLayout clBanner;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the image by its id.
    VIEW_IDS = new SparseIntArray();
    // Index 1 must lie below the slot count of 2 that the public constructor passes to
    // mapBindings.
    VIEW_IDS.put(R.id.banner_image, 1);
  }

  /** Bit 1 marks a full rebind. */
  private long dirtyFlags = -1L;

  public IxmeTroBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: 0 for the tagged root and 1 for the image matched through VIEW_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
  }

  private IxmeTroBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Both views stay public for callers, because executeBindings writes neither of them.
    this.bannerImage = (AppCompatImageView) bindings[1];
    this.clBanner = (ConstraintLayout) bindings[0];
    // Only the root's mapping tag is cleared; the image was matched by its id.
    this.clBanner.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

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
      // True from invalidateAll until executeBindings sets the flags back to zero.
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is declared, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
