/*
 * Binds the new-card layout by looking its views up directly by id rather than through a slot map,
 * and nests the binding of the included card fields. Each dirty-state operation is forwarded to
 * that child. invalidateAll invalidates both, and hasPendingBindings also reports the child's
 * pending work. executeBindings clears its own flag, which is all it does for itself, then runs
 * the child's bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout view_new_card: the card header (selection icon and label) and the included card
 * fields. The root carries the tag layout/view_new_card_0 that the mapper checks.
 */
public class AddNewCardBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView selectionIcon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final NewCardFieldsBinding cardFields;

  public AddNewCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.container = root.findViewById(R.id.container);
    // The icon and label are searched for under container only, not under the whole root.
    this.selectionIcon = container.findViewById(R.id.selection_icon);
    this.label = container.findViewById(R.id.label);
    // cardFields must be assigned before the invalidateAll call below, because invalidateAll
    // dereferences it.
    this.cardFields = NewCardFieldsBinding.bind(bindingComponent, root.findViewById(R.id.card_fields));
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static AddNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_new_card, root, attachToRoot);
  }

  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    cardFields.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // Checked outside the lock: a clean parent still reports pending work while the card fields
    // have unbound changes.
    return cardFields.hasPendingBindings();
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
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    // executeBindingsOn runs the card fields' pending bindings in the same pass as this binding's
    // own.
    executeBindingsOn(cardFields);
  }
}
