/*
 * Gives the cart screen typed access to its Compose host, the terms view, the total bar, and the
 * payment web view with its loading container. mapBindings walks the inflated tree once and fills
 * a six-slot array: slot 0 holds the FrameLayout root and slots 1 to 5 come from VIEW_IDS. The
 * private constructor casts each slot into a final field. The binding declares no variables, so
 * after construction the only state it keeps is the dirty flag, which base-class rebinds clear.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.zalnetix.R;
import com.jalladex.carrefour.instore.ui.customview.payment.BottomTotalAmountView;
import com.jalladex.carrefour.instore.ui.customview.payment.TermsAndConditionsView;
import com.cysanex.base.utils.LoadingContentContainer;
import com.teldatec.features.payment.view.non_hosted_cyberource.InstoreSaveCreditCardWebView;

/**
 * Binds layout ftg_fragment_cart: the Food-To-Go cart in Compose, the terms to accept and the total bar with the pay button, over the payment page and its loader. Views are found by id; the root carries the tag layout/ftg_fragment_cart_0 that the
 * mapper checks.
 */
public class FtgFragmentCartBinding extends ViewDataBinding {

  /**
   * Each slot number here must match the cast at the same index in the private constructor. Moving
   * an id to another slot without changing that cast breaks the cast.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.compose_view, 1);
    VIEW_IDS.put(R.id.view_user_agreement, 2);
    VIEW_IDS.put(R.id.mftg_bottom_paymentview, 3);
    VIEW_IDS.put(R.id.loading_container, 4);
    VIEW_IDS.put(R.id.loading_content_container, 5);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TermsAndConditionsView viewUserAgreement;

  @NonNull
  public final BottomTotalAmountView mftgBottomPaymentview;

  @NonNull
  public final InstoreSaveCreditCardWebView loadingContainer;

  @NonNull
  public final LoadingContentContainer loadingContentContainer;

  public FtgFragmentCartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 counts the root slot plus the five ids in VIEW_IDS.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
  }

  private FtgFragmentCartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.composeView = (ComposeView) bindings[1];
    this.viewUserAgreement = (TermsAndConditionsView) bindings[2];
    this.mftgBottomPaymentview = (BottomTotalAmountView) bindings[3];
    // Slot 4 comes from the loading_container id but is cast to the card-saving web view type, so
    // the view at that id must be of that class.
    this.loadingContainer = (InstoreSaveCreditCardWebView) bindings[4];
    this.loadingContentContainer = (LoadingContentContainer) bindings[5];
    // Drops the layout tag after mapping and then sets the root tag, so DataBindingUtil.getBinding
    // returns this instance for the root later.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FtgFragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgFragmentCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The attach flag is passed straight through; DataBindingUtil inflates and binds in one call.
    return DataBindingUtil.inflate(inflater, R.layout.ftg_fragment_cart, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static FtgFragmentCartBinding bind(@NonNull View view) {
    FtgFragmentCartBinding existing = DataBindingUtil.getBinding(view);
    // A second call on the same root returns the first binding instead of mapping the tree again.
    return existing != null ? existing : new FtgFragmentCartBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    // Sets bit 1 only, replacing whatever was pending, then asks the base class to schedule
    // executeBindings.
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
    // The snapshot and the clear happen under one lock, matching invalidateAll and
    // hasPendingBindings.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
