/*
 * Binds the loyalty card dialog's layout and exposes its views. mapBindings fills a nine-slot
 * array, root at 0 and eight id-matched views at 1 to 8, which the constructor stores before
 * clearing the root's layout tag and marking the binding dirty. inflate goes through
 * DataBindingUtil with this layout's id, and bind reuses a binding already stored on the view
 * before making a new one. No variables are bound, so a rebind pass only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.address.R;

/**
 * Binds layout loyaltyclub_card_dialog_layout: the loyalty card dialog: close button, points, card number with currency, and the card barcode. Views are found by id; the root carries the tag layout/loyaltyclub_card_dialog_layout_0 that the
 * mapper checks.
 */
public class LoyaltyclubCardDialogLayoutBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.close_button, 1);
    VIEW_IDS.put(R.id.points_label, 2);
    VIEW_IDS.put(R.id.points_text, 3);
    VIEW_IDS.put(R.id.currency_text, 4);
    VIEW_IDS.put(R.id.card_number_text, 5);
    VIEW_IDS.put(R.id.barcode_container, 6);
    VIEW_IDS.put(R.id.barcode_image, 7);
    VIEW_IDS.put(R.id.barcode_text, 8);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView pointsLabel;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final LinearLayout barcodeContainer;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final TextView barcodeText;

  public LoyaltyclubCardDialogLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is one past slot 8; the null argument means the layout has no data-binding includes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
  }

  private LoyaltyclubCardDialogLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.closeButton = (ImageView) bindings[1];
    this.pointsLabel = (TextView) bindings[2];
    this.pointsText = (TextView) bindings[3];
    this.currencyText = (TextView) bindings[4];
    this.cardNumberText = (TextView) bindings[5];
    this.barcodeContainer = (LinearLayout) bindings[6];
    this.barcodeImage = (ImageView) bindings[7];
    this.barcodeText = (TextView) bindings[8];
    // Clearing the layout tag and then storing this binding on the root is what lets bind below
    // find it again.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static LoyaltyclubCardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyclubCardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.inflate builds the binding through the app's binding mapper for this layout
    // id rather than calling the constructor here.
    return DataBindingUtil.inflate(inflater, R.layout.loyaltyclub_card_dialog_layout, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static LoyaltyclubCardDialogLayoutBinding bind(@NonNull View view) {
    // getBinding returns the binding stored by setRootTag, so binding the same view twice gives
    // the same object and does not map the tree again; only a view without one gets a new binding
    // with the default component.
    LoyaltyclubCardDialogLayoutBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new LoyaltyclubCardDialogLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 1 is ever set here, so hasPendingBindings stays true from this call until the
      // next executeBindings.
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
      // The flags are read and cleared under the lock; the copy is not used further, since there
      // is nothing to bind.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
