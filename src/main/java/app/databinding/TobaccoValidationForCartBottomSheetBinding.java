/*
 * Finds the close, confirm and cancel views of a bottom sheet through the data binding view
 * mapping and exposes them as fields. The constructor fills a four-slot array, casts each slot to
 * its view type, moves the root's tag to this binding and marks it dirty. No variable is declared,
 * so a rebind only resets the dirty flags. Inflation goes through DataBindingUtil, which returns
 * the binding registered for the layout.
 */
package app.databinding;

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

import com.jalladex.carrefouruae.R;

/**
 * Binds layout tobacco_validation_for_cart_bottom_sheet: the age check for tobacco in the cart: close, confirm and cancel. Views are found by id; the root carries the tag
 * layout/tobacco_validation_for_cart_bottom_sheet_0 that the mapper checks.
 */
public class TobaccoValidationForCartBottomSheetBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Maps the ids of the three views to slots 1 to 3; slot 0 is the root, found by its tag.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.close_button, 1);
    VIEW_IDS.put(R.id.confirm_button, 2);
    VIEW_IDS.put(R.id.cancel_button, 3);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  public TobaccoValidationForCartBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus the three ids. No included layouts are passed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }

  private TobaccoValidationForCartBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    // Each cast throws ClassCastException if the layout's view at that id is of another type.
    this.closeButton = (ImageView) bindings[1];
    this.confirmButton = (TextView) bindings[2];
    this.cancelButton = (TextView) bindings[3];
    // The tag is cleared only after all four slots are read, then replaced by this binding through
    // setRootTag.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static TobaccoValidationForCartBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TobaccoValidationForCartBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil inflates the layout and attaches it to root when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.tobacco_validation_for_cart_bottom_sheet, root, attachToRoot);
  }

  /**
   * All bits set at first; invalidateAll in the constructor sets it to 1, and any non-zero value
   * reports pending bindings.
   */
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

  /** No variable is known by id: the screen sets them through the setters. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every field, because no observable is registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags is the whole rebind, as no view is written from a variable.
      this.dirtyFlags = 0;
    }
  }
}
