/*
 * Exposes each view of a stacked card by id so the card view can fill them, and derives three view
 * states from three flags. Each setter stores its flag and marks the binding dirty.
 * executeBindings then sets the brand logo's visibility, the overlay's visibility and whether the
 * select area takes taps, reading and clearing the dirty state under the binding's lock.
 */
package app.payment.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldatec.features.payment.R;

/**
 * Binds layout view_payment_card: one saved card of the card stack (background, brand logo, number,
 * holder, expiry, the dimming overlay and the remove button). Variables: a special-brand card hides
 * the brand logo; a card that can't be selected (and is not expired) is dimmed by the overlay and
 * takes no taps on its select area. Views are found by id; the root carries the tag
 * layout/view_payment_card_0 that the mapper checks.
 */
public class ViewPaymentCardBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Slots 1 to 8 follow the root in slot 0; they must match the casts in the private constructor
    // and the count of 9 passed to mapBindings.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.background, 1);
    VIEW_IDS.put(R.id.select_area, 2);
    VIEW_IDS.put(R.id.brand_logo, 3);
    VIEW_IDS.put(R.id.number, 4);
    VIEW_IDS.put(R.id.holder_name, 5);
    VIEW_IDS.put(R.id.expiry, 6);
    VIEW_IDS.put(R.id.overlay, 7);
    VIEW_IDS.put(R.id.remove_button, 8);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout selectArea;

  @NonNull
  public final ImageView brandLogo;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView holderName;

  @NonNull
  public final TextView expiry;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView removeButton;

  private boolean mIsSpecialCard;
  private boolean mIsExpired;
  /**
   * Defaults to true, so a card whose caller never sets it is neither dimmed nor made untappable.
   */
  private boolean mIsSelectable = true;

  public ViewPaymentCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
  }

  private ViewPaymentCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.background = (ImageView) bindings[1];
    this.selectArea = (LinearLayout) bindings[2];
    this.brandLogo = (ImageView) bindings[3];
    this.number = (TextView) bindings[4];
    this.holderName = (TextView) bindings[5];
    this.expiry = (TextView) bindings[6];
    this.overlay = (View) bindings[7];
    this.removeButton = (TextView) bindings[8];
    // Only the root's tag is cleared; the other views were found by id, not by tag.
    this.rootView.setTag(null);
    setRootTag(root);
    // Sets the dirty bit so the first pass applies the defaults: logo shown, overlay hidden and
    // select area tappable.
    invalidateAll();
  }

  @NonNull
  public static ViewPaymentCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_payment_card, root, attachToRoot);
  }

  public boolean getIsSpecialCard() {
    return mIsSpecialCard;
  }

  public void setIsSpecialCard(boolean isSpecialCard) {
    this.mIsSpecialCard = isSpecialCard;
    markDirty();
  }

  public boolean getIsExpired() {
    return mIsExpired;
  }

  public void setIsExpired(boolean isExpired) {
    this.mIsExpired = isExpired;
    markDirty();
  }

  public boolean getIsSelectable() {
    return mIsSelectable;
  }

  public void setIsSelectable(boolean isSelectable) {
    this.mIsSelectable = isSelectable;
    markDirty();
  }

  /**
   * One bit stands for all three flags, so a change to any of them reapplies all three view
   * states.
   */
  private void markDirty() {
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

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

  /** No variable is known by id: the card view sets them through the setters. */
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
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if (flags != 0) {
      this.brandLogo.setVisibility(mIsSpecialCard ? View.GONE : View.VISIBLE);
      // Dimmed only when the card is neither selectable nor expired. With selectable false and
      // expired false, the overlay shows and taps are refused. With selectable false and expired
      // true, there is no overlay and taps are still taken. With selectable true, the card stays
      // clickable whatever its expiry.
      boolean dimmed = !mIsSelectable && !mIsExpired;
      this.overlay.setVisibility(dimmed ? View.VISIBLE : View.GONE);
      // Clickability is the reverse of the dimming: the overlay shows exactly when the select area
      // takes no taps.
      this.selectArea.setClickable(mIsSelectable || mIsExpired);
    }
  }
}
