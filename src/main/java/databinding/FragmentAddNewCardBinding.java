/*
 * Binds the included toolbar, the card form and the save button, found by findViewById on the
 * root. It forwards its binding lifecycle to the toolbar's binding: invalidating, checking for
 * pending work and executing all reach the toolbar too. The layouts declare no variables, so this
 * binding's own pass only clears its flags, and any view updates come from the toolbar's binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppToolbarBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefour.instore.ui.customview.InStoreAddNewCardView;

/**
 * Binds the add-card screens' layouts fragment_addnewcard and fragment_add_new_card_scng: the
 * included toolbar, the card form view and the save button. The roots carry the tags
 * layout/fragment_addnewcard_0 and layout/fragment_add_new_card_scng_0 that the mapper checks.
 */
public class FragmentAddNewCardBinding extends ViewDataBinding {

  @NonNull
  public final AppToolbarBinding toolbarLayout;

  @NonNull
  public final InStoreAddNewCardView cardView;

  @NonNull
  public final AppCompatButton saveButton;

  public FragmentAddNewCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The toolbar binding is built before invalidateAll runs at the end of the constructor.
    // invalidateAll calls into toolbarLayout, so moving that call above this line would
    // dereference a null field.
    this.toolbarLayout = new AppToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar_layout));
    // findViewById searches the root and all of its descendants for the id.
    this.cardView = root.findViewById(R.id.card_view);
    this.saveButton = root.findViewById(R.id.save_button);
    // The root's plain tag is cleared before setRootTag stores this binding on it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentAddNewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Only fragment_addnewcard is inflated here; DataBindingUtil returns the binding the mapper
    // has for that layout.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_addnewcard, root, attachToRoot);
  }

  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    // Invalidating the toolbar as well means a full rebind of this screen also refreshes the
    // included toolbar.
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // The result is pending if either this binding or the toolbar's has work left. For example,
    // flags at 0 with a dirty toolbar still return true.
    return toolbarLayout.hasPendingBindings();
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
    // After its own flags are cleared, the toolbar's pending bindings run in the same pass, so the
    // toolbar updates along with this binding.
    executeBindingsOn(toolbarLayout);
  }
}
