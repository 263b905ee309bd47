/*
 * Keeps the card values a caller sets and copies them onto the card's views in one pass. Each
 * setter stores its value, sets the dirty bit and requests a rebind. executeBindings then reads
 * and clears that bit under the same lock, writes the texts and switches the labels' visibility.
 * The views are taken once in the constructor from the array mapBindings returns, so the slot
 * order there must match the casts.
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
 * Binds layout credit_card: one saved card (CreditCardView). Variables: the masked number, holder,
 * expiry and nickname are shown as given (an empty nickname hides its line); the default label shows
 * for the default card, the edit mark for an editable one, the selected mark for the selected one;
 * cardType is kept for the view. The card container and brand icon are found by id, the bound
 * views by their binding_ tags; the root carries the tag layout/credit_card_0 that the mapper checks.
 */
public class CreditCardBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Slots 8 and 9 follow the eight tagged views in slots 0 to 7. These ids must stay in step
    // with the casts in the private constructor and with the count of 10 passed to mapBindings.
    VIEW_IDS.put(R.id.card_container, 8);
    VIEW_IDS.put(R.id.brand_icon, 9);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final ImageView brandIcon;

  @NonNull
  private final TextView numberView;

  @NonNull
  private final TextView holderNameView;

  @NonNull
  private final TextView expiryView;

  @NonNull
  private final TextView nicknameView;

  @NonNull
  private final TextView defaultLabel;

  @NonNull
  private final ImageView editMark;

  @NonNull
  private final View selectedMark;

  @Nullable
  private Boolean mIsSelected;
  @Nullable
  private String mCardNumber;
  @Nullable
  private String mHolderName;
  @Nullable
  private String mExpiry;
  @Nullable
  private String mCardType;
  @Nullable
  private String mNickname;
  @Nullable
  private Boolean mIsDefault;
  @Nullable
  private Boolean mEditable;

  public CreditCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots are filled from the views' binding tags and from VIEW_IDS; null means the layout
    // includes no other binding layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
  }

  private CreditCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are watched, which is why onFieldChange has nothing to
    // react to.
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.numberView = (TextView) bindings[1];
    this.holderNameView = (TextView) bindings[2];
    this.expiryView = (TextView) bindings[3];
    this.nicknameView = (TextView) bindings[4];
    this.defaultLabel = (TextView) bindings[5];
    this.editMark = (ImageView) bindings[6];
    this.selectedMark = (View) bindings[7];
    this.cardContainer = (LinearLayout) bindings[8];
    this.brandIcon = (ImageView) bindings[9];
    // Only the eight tag-found views have their tags cleared; the two id-found views are left as
    // they are.
    this.rootView.setTag(null);
    this.numberView.setTag(null);
    this.holderNameView.setTag(null);
    this.expiryView.setTag(null);
    this.nicknameView.setTag(null);
    this.defaultLabel.setTag(null);
    this.editMark.setTag(null);
    this.selectedMark.setTag(null);
    // Stores this binding on the root, so DataBindingUtil.getBinding on the root returns it.
    setRootTag(root);
    // Sets the dirty bit so the first pass fills every view even if no setter is called; values
    // still null then give empty text and hidden labels.
    invalidateAll();
  }

  @NonNull
  public static CreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.credit_card, root, attachToRoot);
  }

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public void setIsSelected(@Nullable Boolean isSelected) {
    this.mIsSelected = isSelected;
    markDirty();
  }

  @Nullable
  public String getCardNumber() {
    return mCardNumber;
  }

  public void setCardNumber(@Nullable String cardNumber) {
    this.mCardNumber = cardNumber;
    markDirty();
  }

  @Nullable
  public String getHolderName() {
    return mHolderName;
  }

  public void setHolderName(@Nullable String holderName) {
    this.mHolderName = holderName;
    markDirty();
  }

  @Nullable
  public String getExpiry() {
    return mExpiry;
  }

  public void setExpiry(@Nullable String expiry) {
    this.mExpiry = expiry;
    markDirty();
  }

  @Nullable
  public String getCardType() {
    return mCardType;
  }

  public void setCardType(@Nullable String cardType) {
    this.mCardType = cardType;
    markDirty();
  }

  @Nullable
  public String getNickname() {
    return mNickname;
  }

  public void setNickname(@Nullable String nickname) {
    this.mNickname = nickname;
    markDirty();
  }

  @Nullable
  public Boolean getIsDefault() {
    return mIsDefault;
  }

  public void setIsDefault(@Nullable Boolean isDefault) {
    this.mIsDefault = isDefault;
    markDirty();
  }

  @Nullable
  public Boolean getEditable() {
    return mEditable;
  }

  public void setEditable(@Nullable Boolean editable) {
    this.mEditable = editable;
    markDirty();
  }

  /**
   * Every variable shares this one bit, so a change to any of them rewrites all views in the next
   * pass.
   */
  private void markDirty() {
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  /**
   * Starts nonzero so that hasPendingBindings is true before the first pass; the constructor's
   * invalidateAll then sets it to 1.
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
    // Flags are read and zeroed inside the lock and the views are updated outside it. A setter
    // called during the update sets the bit again and is applied in the next pass.
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if (flags != 0) {
      this.numberView.setText(mCardNumber);
      this.holderNameView.setText(mHolderName);
      this.expiryView.setText(mExpiry);
      this.nicknameView.setText(mNickname);
      // A null or empty nickname hides the line: setNickname("") gives text "" and GONE, while
      // setNickname("Work") shows the line.
      this.nicknameView.setVisibility(mNickname == null || mNickname.isEmpty() ? View.GONE : View.VISIBLE);
      // Boolean.TRUE.equals treats null like false, so the label, the edit mark and the selected
      // mark stay hidden until their flag is set to true.
      this.defaultLabel.setVisibility(Boolean.TRUE.equals(mIsDefault) ? View.VISIBLE : View.GONE);
      this.editMark.setVisibility(Boolean.TRUE.equals(mEditable) ? View.VISIBLE : View.GONE);
      this.selectedMark.setVisibility(Boolean.TRUE.equals(mIsSelected) ? View.VISIBLE : View.GONE);
    }
  }
}
