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

/**
 * Binds layout fragment_scng_saved_cardlist: the Scan & Go saved payment cards: toolbar, the card stack or the empty state, and the add-payment-method button. Views are found by id; the root carries the tag layout/fragment_scng_saved_cardlist_0 that the
 * mapper checks.
 */
public class ScngSavedCardBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.toolbar, 1);
    VIEW_IDS.put(R.id.card_list_layout, 2);
    VIEW_IDS.put(R.id.no_card_view, 3);
    VIEW_IDS.put(R.id.add_payment_method_button, 4);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScngBackToolbarBinding toolbar;

  @NonNull
  public final ScngCardListBinding cardListLayout;

  @NonNull
  public final LinearLayout noCardView;

  @NonNull
  public final Button addPaymentMethodButton;

  public ScngSavedCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
  }

  private ScngSavedCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.toolbar = ScngBackToolbarBinding.bind((View) bindings[1]);
    this.cardListLayout = ScngCardListBinding.bind((View) bindings[2]);
    this.noCardView = (LinearLayout) bindings[3];
    this.addPaymentMethodButton = (Button) bindings[4];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ScngSavedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScngSavedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_scng_saved_cardlist, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ScngSavedCardBinding bind(@NonNull View view) {
    ScngSavedCardBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new ScngSavedCardBinding(DataBindingUtil.getDefaultComponent(), view);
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
