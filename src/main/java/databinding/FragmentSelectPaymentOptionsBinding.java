/*
 * Gives typed access to an inflated payment-options layout: the toolbar include, the scroll view,
 * the payment list, the card entry web view, the terms, the total bar and the loading container.
 * The constructor maps eight slots, wraps the toolbar include in its own binding, keeps the other
 * views, frees the root's tag, stores the binding on the root and requests a first pass. No
 * variables are declared, so a pass only clears the dirty flag; bind returns the binding already
 * on a view before building a new one.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.teldatec.features.payment.view.non_hosted_cyberource.InstoreSaveCreditCardWebView;
import com.jalladex.carrefour.instore.style.R;
import com.jalladex.carrefour.instore.ui.customview.payment.BottomTotalAmountView;
import com.jalladex.carrefour.instore.ui.customview.payment.TermsAndConditionsView;
import com.cysanex.base.utils.LoadingContentContainer;

/**
 * Binds layout fragment_select_payment_options: the in-store payment method screen: the toolbar, the payment methods, the card entry and the terms (under the loading container), and the pay bar. Views are found by id; the root carries the tag layout/fragment_select_payment_options_0 that the
 * mapper checks.
 */
public class FragmentSelectPaymentOptionsBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // The toolbar entry is an include: its root is found by id like any view and wrapped in the
    // constructor.
    VIEW_IDS.put(R.id.toolbar, 1);
    VIEW_IDS.put(R.id.scroll_view, 2);
    VIEW_IDS.put(R.id.payment_list, 3);
    VIEW_IDS.put(R.id.card_entry, 4);
    VIEW_IDS.put(R.id.terms_view, 5);
    VIEW_IDS.put(R.id.bottom_total, 6);
    VIEW_IDS.put(R.id.loading_container, 7);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InstoreToolbarBinding toolbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final InstoreSaveCreditCardWebView cardEntry;

  @NonNull
  public final TermsAndConditionsView termsView;

  @NonNull
  public final BottomTotalAmountView bottomTotal;

  @NonNull
  public final LoadingContentContainer loadingContainer;

  public FragmentSelectPaymentOptionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the root in slot 0 plus seven id'd views; null includes means the toolbar include is
    // found through VIEW_IDS as well.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
  }

  private FragmentSelectPaymentOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    // The included root is cast to View and given to the toolbar's own binding, so its inner views
    // are reached through toolbar.
    this.toolbar = InstoreToolbarBinding.bind((View) bindings[1]);
    this.scrollView = (ScrollView) bindings[2];
    this.paymentList = (RecyclerView) bindings[3];
    this.cardEntry = (InstoreSaveCreditCardWebView) bindings[4];
    this.termsView = (TermsAndConditionsView) bindings[5];
    this.bottomTotal = (BottomTotalAmountView) bindings[6];
    this.loadingContainer = (LoadingContentContainer) bindings[7];
    // The root's layout tag was only needed for mapping; clearing it frees the view's plain tag.
    this.rootView.setTag(null);
    // Stores this binding on the root, which is what getBinding in bind reads back.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentSelectPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id comes from the R class imported at the top of this class, which is also where
    // VIEW_IDS takes its ids.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_select_payment_options, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static FragmentSelectPaymentOptionsBinding bind(@NonNull View view) {
    // getBinding returns the binding stored by setRootTag, so binding the same view twice yields
    // one instance.
    FragmentSelectPaymentOptionsBinding existing = DataBindingUtil.getBinding(view);
    // On a view with no binding yet, a new one is built with the default component; it maps the
    // views afresh and stores itself on the view.
    return existing != null ? existing : new FragmentSelectPaymentOptionsBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets one bit, not a bit per variable, as this binding has no variables.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True only between an invalidateAll and the next pass.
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
    // The base was given a local field count of 0, so no observable field can ask for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is the whole pass, as nothing here takes data.
      this.dirtyFlags = 0;
    }
  }
}
