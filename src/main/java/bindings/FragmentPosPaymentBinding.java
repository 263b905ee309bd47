/*
 * Holds the pay-at-till screen: the toolbar, the camera preview and three instruction steps each
 * wrapped in its own nested binding, plus a text view for the scan message. setScanMessage stores
 * the text, sets bit 1 and requests a rebind. executeBindings then takes and clears the bits under
 * the lock and writes the text when bit 1 or the full-rebind bit 2 is present.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.fendemex.R;
import databinding.ScngCameraPreviewBinding;
import databinding.ScngInstructionStepBinding;
import databinding.ScngToolbarBinding;

/**
 * Binds layout fragment_pos_payment: paying at a till, a valet trolley or a self checkout: the toolbar, the camera scanning the till QR code, its message and the steps. Views are found by id; the root carries the tag layout/fragment_pos_payment_0 that the
 * mapper checks.
 */
public class FragmentPosPaymentBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Six ids fill slots 1 to 6; with the root in slot 0, that makes the 7 passed to mapBindings
    // in the constructor.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.toolbar, 1);
    VIEW_IDS.put(R.id.product, 2);
    VIEW_IDS.put(R.id.scan_message, 3);
    VIEW_IDS.put(R.id.step1, 4);
    VIEW_IDS.put(R.id.step2, 5);
    VIEW_IDS.put(R.id.step3, 6);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScngToolbarBinding toolbar;

  @NonNull
  public final ScngCameraPreviewBinding product;

  @NonNull
  public final TextView scanMessageView;

  @NonNull
  public final ScngInstructionStepBinding step1;

  @NonNull
  public final ScngInstructionStepBinding step2;

  @NonNull
  public final ScngInstructionStepBinding step3;

  @Nullable
  protected String mScanMessage;

  public FragmentPosPaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
  }

  private FragmentPosPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    // Each included layout is wrapped through its own bind. The three steps share one binding type
    // but get three separate instances, one per slot.
    this.toolbar = ScngToolbarBinding.bind((View) bindings[1]);
    this.product = ScngCameraPreviewBinding.bind((View) bindings[2]);
    this.scanMessageView = (TextView) bindings[3];
    this.step1 = ScngInstructionStepBinding.bind((View) bindings[4]);
    this.step2 = ScngInstructionStepBinding.bind((View) bindings[5]);
    this.step3 = ScngInstructionStepBinding.bind((View) bindings[6]);
    // The layout tag is cleared once mapping is done, and setRootTag stores this binding on the
    // root so bind below can find it again.
    this.rootView.setTag(null);
    setRootTag(root);
    // Starts with bit 2 set, so the first pass writes the message into the view; it stays null
    // until setScanMessage is called.
    invalidateAll();
  }

  @NonNull
  public static FragmentPosPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPosPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_pos_payment, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static FragmentPosPaymentBinding bind(@NonNull View view) {
    FragmentPosPaymentBinding existing = DataBindingUtil.getBinding(view);
    // A view already carrying a binding gets that one back, so repeated bind calls never stack
    // bindings on one root.
    return existing != null ? existing : new FragmentPosPaymentBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  public void setScanMessage(@Nullable String scanMessage) {
    this.mScanMessage = scanMessage;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Nullable
  public String getScanMessage() {
    return mScanMessage;
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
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
    // 0x3 covers the setter's bit 1 and the full-rebind bit 2. For example, after invalidateAll
    // the flags are 2; 2 & 3 is 2, so the text is written.
    if ((dirtyFlags & 0x3L) != 0) {
      scanMessageView.setText(mScanMessage);
    }
  }
}
