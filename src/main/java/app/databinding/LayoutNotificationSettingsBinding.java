/*
 * Wraps one inflated layout_notification_settings tree. The constructor resolves the name text and
 * the switch into final fields, and any text, checked state or listener must be set by the code
 * holding the binding. Rebinding is a formality here: the constructor's invalidateAll schedules an
 * executeBindings pass whose only effect is to clear the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout layout_notification_settings, a notification category with its switch. It declares
 * no variables, so its only work is finding the views once.
 */
@SuppressWarnings("unchecked")
public class LayoutNotificationSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView notificationName;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the others by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.notification_name, 1);
    VIEW_IDS.put(R.id.notification_switch, 2);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public LayoutNotificationSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once into an array of 3 slots: slot 0 for the root, and slots 1
    // and 2 for the ids listed in VIEW_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
  }

  private LayoutNotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.notificationName = (TextView) bindings[1];
    this.notificationSwitch = (SwitchCompat) bindings[2];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static LayoutNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default DataBindingComponent; with attachToRoot false, the new tree is
    // returned unattached to root.
    return ViewDataBinding.<LayoutNotificationSettingsBinding>inflateInternal(inflater, R.layout.layout_notification_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only the flag is reset, under the same lock the other methods use, so hasPendingBindings
    // turns false after the first pass.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
