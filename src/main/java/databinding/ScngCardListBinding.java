/*
 * Exposes the saved-card list layout: an outer container, the card list widget and the add-card
 * button. The constructor maps the tree into a four-slot array with VIEW_IDS, casts each slot to
 * its field, replaces the root's layout tag with this binding and requests a first rebind. The
 * class keeps no bound variables, so setVariable and onFieldChange both return false and
 * executeBindings only clears the flags. ScngSavedCardBinding wraps this layout as an include
 * through bind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.fendemex.R;
import com.teldatec.features.payment.view.cardstack.PaymentCardList;

/**
 * Binds layout scng_card_list: the stack of saved payment cards with its add-card button. Views are found by id; the root carries the tag layout/scng_card_list_0 that the
 * mapper checks.
 */
public class ScngCardListBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Slot numbers start at 1 because mapBindings puts the root in slot 0; each number here is the
    // index the private constructor casts from.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.card_list_view, 1);
    VIEW_IDS.put(R.id.payment_card_list, 2);
    VIEW_IDS.put(R.id.add_card_button, 3);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardListView;

  @NonNull
  public final PaymentCardList paymentCardList;

  @NonNull
  public final Button addCardButton;

  public ScngCardListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 matches the root plus three ids, because the private constructor reads indices 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }

  private ScngCardListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.cardListView = (LinearLayout) bindings[1];
    this.paymentCardList = (PaymentCardList) bindings[2];
    this.addCardButton = (Button) bindings[3];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ScngCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScngCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.scng_card_list, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ScngCardListBinding bind(@NonNull View view) {
    ScngCardListBinding existing = DataBindingUtil.getBinding(view);
    // A view that already carries a binding gets that instance back, so its fields are not cast
    // again and its rebind state is not reset by a second construction.
    return existing != null ? existing : new ScngCardListBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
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

  /** No variable is known by id: the screens set them through the setters. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false tells the base class that no observed field change needs a rebind; the
    // constructor passes 0 local fields to super, so none are registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
