/*
 * Wraps an inflated basket layout in a binding that holds typed references to its views and pushes
 * two screen values onto them. Construction maps the root and nine id'd views into a ten-slot
 * array, wraps the two included layouts in their own bindings, and stores this binding on the
 * root. setAdapter and setShowScanMessage record a value, set its dirty bit and request a rebind.
 * executeBindings later takes and clears the bits under the lock and applies only the changed
 * values to the item list and the message text.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefour.instore.ui.customview.payment.BottomTotalAmountView;
import com.jalladex.carrefour.instore.ui.customview.payment.TermsAndConditionsView;
import com.cysanex.base.utils.LoadingContentContainer;
import com.teldatec.features.payment.view.non_hosted_cyberource.InstoreSaveCreditCardWebView;
import com.jalladex.carrefouruae.fendemex.R;

/**
 * Binds layout fragment_cartlist: the Scan & Go basket: the toolbar, the scanned items, the bag offer, the force-scan message, the card entry page, the terms and the pay bar (under the loading container). Views are found by id; the root carries the tag layout/fragment_cartlist_0 that the
 * mapper checks.
 */
public class FragmentBasketBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Each id maps to its slot in the array that mapBindings fills; slot 0 is the root, so the
    // largest slot, 9, gives the array size of 10 passed below.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.basket_sort_layout, 1);
    VIEW_IDS.put(R.id.recycler_view, 2);
    VIEW_IDS.put(R.id.starch_bag, 3);
    VIEW_IDS.put(R.id.force_scan_message, 4);
    VIEW_IDS.put(R.id.force_scan_btn, 5);
    VIEW_IDS.put(R.id.terms_view, 6);
    VIEW_IDS.put(R.id.dim_screen, 7);
    VIEW_IDS.put(R.id.payment_methods_layout, 8);
    VIEW_IDS.put(R.id.loading_container, 9);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BasketSortToolbarBinding basketSortLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutStarchBagBinding starchBag;

  @NonNull
  public final TextView forceScanMessage;

  @NonNull
  public final Button forceScanBtn;

  @NonNull
  public final TermsAndConditionsView termsView;

  @NonNull
  public final BottomTotalAmountView dimScreen;

  /** The card entry page the saved-card and merchant-credential results are loaded into. */
  @NonNull
  public final InstoreSaveCreditCardWebView paymentMethodsLayout;

  @NonNull
  public final LoadingContentContainer loadingContainer;

  public FragmentBasketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Null includes means the two include roots are found through VIEW_IDS like plain views, then
    // wrapped in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
  }

  private FragmentBasketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    // The include's root view is found by id and wrapped in its own binding, so its child views
    // are reached through basketSortLayout and not from this class.
    this.basketSortLayout = BasketSortToolbarBinding.bind((View) bindings[1]);
    this.recyclerView = (RecyclerView) bindings[2];
    this.starchBag = LayoutStarchBagBinding.bind((View) bindings[3]);
    this.forceScanMessage = (TextView) bindings[4];
    this.forceScanBtn = (Button) bindings[5];
    this.termsView = (TermsAndConditionsView) bindings[6];
    this.dimScreen = (BottomTotalAmountView) bindings[7];
    this.paymentMethodsLayout = (InstoreSaveCreditCardWebView) bindings[8];
    this.loadingContainer = (LoadingContentContainer) bindings[9];
    // The root's layout tag is needed only while the layout is found and mapped; clearing it
    // leaves the view's plain tag free.
    this.rootView.setTag(null);
    // Stores this binding on the root, which is how bind and DataBindingUtil.getBinding find it
    // again.
    setRootTag(root);
    // Sets both variable bits so the first pass applies the adapter and the message visibility
    // even if no setter is ever called.
    invalidateAll();
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_cartlist, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static FragmentBasketBinding bind(@NonNull View view) {
    // Reusing a binding already stored on the view keeps one binding per view; building a second
    // would map the same views again.
    FragmentBasketBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new FragmentBasketBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  /** The basket's items: set on the item list. */
  @Nullable
  private basket.ui.BasketItemsAdapter mAdapter;

  /** Whether the force-scan message is shown. */
  @Nullable
  private Boolean mShowScanMessage;

  public void setAdapter(@Nullable basket.ui.BasketItemsAdapter adapter) {
    this.mAdapter = adapter;
    synchronized (this) {
      // Bit 0x1 tells executeBindings the adapter may have changed; requestRebind schedules that
      // pass, so several setter calls before it runs share one pass.
      this.dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public basket.ui.BasketItemsAdapter getAdapter() {
    return mAdapter;
  }

  public void setShowScanMessage(@Nullable Boolean showScanMessage) {
    this.mShowScanMessage = showScanMessage;
    synchronized (this) {
      // Bit 0x2; a null value is kept as is and later hides the message, the same as false.
      this.dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public Boolean getShowScanMessage() {
    return mShowScanMessage;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x3 sets exactly the two variable bits, so a full rebind reapplies both values.
      this.dirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first pass, and again after any setter until the next
      // one.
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
    // The base was given a local field count of 0, so no observable field is tracked and none can
    // ask for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing under the lock means a setter that runs during this pass sets a fresh
      // bit and gets its own later pass, not a lost update.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Comparing with the list's current adapter avoids calling setAdapter with the same instance,
    // which would make the RecyclerView reset its views.
    if ((dirtyFlags & 0x1L) != 0 && recyclerView.getAdapter() != mAdapter) {
      recyclerView.setAdapter(mAdapter);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // Only Boolean.TRUE shows the text: false and null both give GONE, so
      // setShowScanMessage(null) followed by a pass hides the message and removes it from layout.
      forceScanMessage.setVisibility(Boolean.TRUE.equals(mShowScanMessage) ? View.VISIBLE : View.GONE);
    }
  }
}
