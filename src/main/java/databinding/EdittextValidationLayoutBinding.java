/*
 * Maps the validated input's five child views and its root into public fields, including the root
 * as container. The binding then only keeps its dirty flag. No variables or expressions exist, so
 * the construction-time pass and any later pass just clear that flag, and all view state is set
 * through the fields. The binding is reached through the root tag set in the constructor.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.landeria.R;
import com.jalladex.carrefouruae.landeria.mafviews.MafEditText;

/**
 * Binds edittext_validation_layout, the validated input box: the label above, the field and its
 * right icon, the underline and the validation text. It declares no variables; EdittextValidation
 * sets the views itself.
 */
public class EdittextValidationLayoutBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other views by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.upper_line_label_text_view, 1);
    VIEW_IDS.put(R.id.edittext, 2);
    VIEW_IDS.put(R.id.edittext_hint_image, 3);
    VIEW_IDS.put(R.id.underline, 4);
    VIEW_IDS.put(R.id.validation_text_view, 5);
  }

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView upperLineLabelTextView;

  @NonNull
  public final MafEditText edittext;

  @NonNull
  public final ImageView edittextHintImage;

  @NonNull
  public final View underline;

  @NonNull
  public final TextView validationTextView;

  public EdittextValidationLayoutBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root at 0 and slots 1 to 5 from VIEW_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }

  private EdittextValidationLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    // Unlike the private root in the other bindings, the root here is public as container, so
    // callers can change the whole box directly.
    this.container = (LinearLayout) bindings[0];
    this.upperLineLabelTextView = (TextView) bindings[1];
    this.edittext = (MafEditText) bindings[2];
    this.edittextHintImage = (ImageView) bindings[3];
    // underline is held as a plain View, so only View methods are available on it without a cast.
    this.underline = (View) bindings[4];
    this.validationTextView = (TextView) bindings[5];
    // The plain tag is cleared only after all slots are read, and setRootTag then stores this
    // binding on the root.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A value of 1 makes hasPendingBindings true until the next pass.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so false tells the caller the id was not taken.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No view is driven from an expression; clearing the flags is the whole pass.
      this.dirtyFlags = 0;
    }
  }
}
