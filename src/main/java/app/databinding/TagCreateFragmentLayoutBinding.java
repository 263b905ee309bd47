/*
 * Maps the five views of the tag creation layout into the fields of TagCreateFragmentBinding,
 * which this class extends. The static block fixes which slot each id fills. The constructor casts
 * each slot to the type the base constructor expects, then puts this binding on the root tag and
 * marks it dirty. As the layout has no variables, each rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import databinding.TagCreateFragmentBinding;

/**
 * Binds layout tag_create_fragment_layout. It declares no variables, so its only work is finding the views once.
 */
@SuppressWarnings("unchecked")
public class TagCreateFragmentLayoutBinding extends TagCreateFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the views by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.add_tag_button, 1);
    VIEW_IDS.put(R.id.check_box, 2);
    VIEW_IDS.put(R.id.edit_text, 3);
    VIEW_IDS.put(R.id.loader_page, 4);
    VIEW_IDS.put(R.id.tags_container, 5);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public TagCreateFragmentLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root in slot 0 plus the five ids in VIEW_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }

  private TagCreateFragmentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order of the casts must match the base constructor's parameters: button, check box, edit
    // text, frame and linear layout, in slots 1 to 5. A view of another type in the layout throws
    // ClassCastException here.
    super(bindingComponent, root, 0, (Button) bindings[1], (CheckBox) bindings[2], (EditText) bindings[3], (FrameLayout) bindings[4], (LinearLayout) bindings[5]);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    // The base class schedules executeBindings, which only resets the flags here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is accepted, so the call always reports false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No view gets a value from a variable, so the rebind ends after the reset.
      this.dirtyFlags = 0;
    }
  }
}
