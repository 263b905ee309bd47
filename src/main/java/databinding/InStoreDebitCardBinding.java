/*
 * Data binding for view_instore_debit_card with no variables; it only gives typed access to the
 * debit card row and its title, found directly with findViewById rather than through mapBindings.
 * Rebind requests change nothing, since executeBindings is empty and hasPendingBindings always
 * returns false.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout view_instore_debit_card: the payment row (debitCardLayout) and its title. The root carries the tag layout/view_instore_debit_card_0
 * that the mapper checks.
 */
public class InStoreDebitCardBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout debitCardLayout;

  @NonNull
  public final AppCompatTextView title;

  public InStoreDebitCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.debitCardLayout = root.findViewById(R.id.debit_card_layout);
    this.title = root.findViewById(R.id.title);
    // Clears the layout tag before setRootTag stores this binding on the root, so
    // DataBindingUtil.getBinding(root) returns it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  /** No variable is known by id. */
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
