/*
 * Binding for the save-card row, with two looked-up views and no variables or dirty state. Every
 * rebind hook is a no-op and hasPendingBindings is always false. NewCardFieldsBinding creates it
 * through the package-private bind.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout view_new_card_save, included in view_new_card_fields as save_card: the label and
 * the save-card switch.
 */
public class NewCardSaveBinding extends ViewDataBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final SwitchCompat saveCardSwitch;

  private NewCardSaveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The cast requires the included view to be a LinearLayout.
    this.rootView = (LinearLayout) root;
    this.label = root.findViewById(R.id.label);
    this.saveCardSwitch = root.findViewById(R.id.save_card_switch);
    // No invalidateAll follows, and calling it would change nothing, since it is empty.
    setRootTag(root);
  }

  /** Binds the included save_card view of view_new_card_fields. */
  @NonNull
  static NewCardSaveBinding bind(DataBindingComponent bindingComponent, @NonNull View view) {
    return new NewCardSaveBinding(bindingComponent, view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is ever marked dirty, so a pending rebind is never reported.
    return false;
  }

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
  }
}
