/*
 * Wraps the edit-address layout in a binding with no dirty state: its view references are found
 * once in the constructor and never change afterwards. invalidateAll only asks for a rebind,
 * executeBindings has nothing to do, and hasPendingBindings always answers false.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.R;

/**
 * Binds activity_edit_address: the edit-address screen; the screen finds its form views by id, the binding holds the
 * default-address row and its switch. It has no variables.
 */
public class ActivityEditAddressBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout defaultAddressView;
  @NonNull
  public final SwitchCompat defaultAddressSwitch;
  @NonNull
  private final CoordinatorLayout mboundView0;

  /**
   * bindingComponent may be null here, unlike in the other bindings' constructors.
   */
  public ActivityEditAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The root must be a CoordinatorLayout, or this cast throws a ClassCastException.
    this.mboundView0 = (CoordinatorLayout) root;
    // findViewById searches the whole tree under root, so the row and the switch may sit at any
    // depth.
    this.defaultAddressView = root.findViewById(R.id.default_address_view);
    this.defaultAddressSwitch = root.findViewById(R.id.default_address_switch);
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // No flag is set, so this only schedules a pass that does nothing.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // No flag is kept, so a pending rebind is never reported.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Refuses every id, since the layout declares no variable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change leads to a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
