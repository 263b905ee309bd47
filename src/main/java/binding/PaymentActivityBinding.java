/*
 * Data binding for the payment screen's layout. The constructor maps the inflated tree into an
 * array, keeps the root and the web view, and starts a rebind. A single dirty flag tracks whether
 * that rebind is pending; with no variables, executeBindings only clears it.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldatec.features.payment.R;

/**
 * Binds layout activity_payment: the web view of the hosted card payment page (HostedPaymentActivity).
 * Views are found by id; the root carries the tag layout/activity_payment_0 that the mapper checks.
 */
public class PaymentActivityBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // This is slot 1 of the array that mapBindings fills; slot 0 is the root, hence the size 2
    // below.
    VIEW_IDS.put(R.id.webview_payment, 1);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webviewPayment;

  public PaymentActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
  }

  private PaymentActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.webviewPayment = (WebView) bindings[1];
    // The mapper has already read the root's layout tag, so it is cleared; setRootTag then records
    // this binding on the root for DataBindingUtil.getBinding.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts at -1L from its initializer, which runs after super() and before the rest of the
   * constructor; the constructor's invalidateAll then sets it to 1.
   */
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

  /** The layout has no variables. */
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
  }
}
