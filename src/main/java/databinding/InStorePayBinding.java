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
 * Binds layout view_instore_pay: the payment row (payInStoreLayout) and its title and the note shown while the method is unavailable. The root carries the tag layout/view_instore_pay_0
 * that the mapper checks.
 */
public class InStorePayBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout payInStoreLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView unavailableText;

  public InStorePayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.payInStoreLayout = root.findViewById(R.id.pay_in_store_layout);
    this.title = root.findViewById(R.id.title);
    this.unavailableText = root.findViewById(R.id.unavailable_text);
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
