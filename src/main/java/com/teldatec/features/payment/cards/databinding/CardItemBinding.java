/*
 * Fills one saved-card row from a CardInfo and a selected flag, and drives a nested
 * CardItemStateBinding for the row's edit part. Each setter records a bit in dirtyFlags under the
 * object's lock and asks for a rebind. executeBindings then reads and clears the bits in one step,
 * redraws only the views those bits cover, and runs the nested binding last. The constructor looks
 * each child view up by id once.
 */
package com.teldatec.features.payment.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldatec.features.payment.R;
import com.teldatec.features.payment.cards.data.model.CardInfo;

/**
 * Binds card_item: one saved card of the list. Variables: cardInfo (number, holder, expiry, the default marker) and
 * isSelected (the row drawn highlighted).
 */
public class CardItemBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout selectArea;
  @NonNull
  public final TextView tvCardNumber;
  @NonNull
  public final TextView tvCardDetails;
  @NonNull
  public final TextView tvDefaultCard;
  @NonNull
  public final TextView deleteButton;
  @NonNull
  public final CardItemStateBinding cardState;
  @NonNull
  private final LinearLayout mboundView0;

  @Nullable
  private CardInfo cardInfo;
  private boolean isSelected;

  /** Bit 1: cardInfo changed; bit 2: isSelected changed; bit 4: full rebind. */
  private long dirtyFlags = -1L;

  public CardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) root;
    this.selectArea = root.findViewById(R.id.select_area);
    this.tvCardNumber = root.findViewById(R.id.tv_card_number);
    this.tvCardDetails = root.findViewById(R.id.tv_card_details);
    this.tvDefaultCard = root.findViewById(R.id.tv_default_card);
    this.deleteButton = root.findViewById(R.id.delete_button);
    this.cardState = CardItemStateBinding.bind(root.findViewById(R.id.card_state));
    setContainedBinding(cardState);
    setRootTag(root);
    // invalidateAll also invalidates cardState, so it must run after cardState is assigned above;
    // its bit 4 makes the first pass draw both the texts and the background.
    invalidateAll();
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root its layout params from the
    // parent. The row is added by hand only when asked and a parent exists, so a null parent
    // returns an unattached row.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new CardItemBinding(null, root);
  }

  @Nullable
  public CardInfo getCardInfo() {
    return cardInfo;
  }

  public void setCardInfo(@Nullable CardInfo cardInfo) {
    this.cardInfo = cardInfo;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    requestRebind();
  }

  public boolean getIsSelected() {
    return isSelected;
  }

  public void setIsSelected(boolean isSelected) {
    this.isSelected = isSelected;
    synchronized (this) {
      dirtyFlags |= 2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 4L;
    }
    // The nested row is invalidated too, so a full rebind also redraws its listener and
    // visibility.
    cardState.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return cardState.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is reported as unknown, so cardInfo and isSelected are set only through
    // their typed setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is tracked, so a change inside a CardInfo shows only after setCardInfo is
    // called again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long flags;
    // Reading and clearing under one lock keeps the bit of a setter that races this pass for the
    // next pass.
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0L;
    }
    // Mask 5 covers bit 1 and the full-rebind bit 4. After only setIsSelected the flags are 2, and
    // 2 & 5 is 0, so the texts are left alone.
    if ((flags & 5L) != 0) {
      CardInfo card = cardInfo;
      String number = card == null ? null : (card.getMaskedNumber() != null ? card.getMaskedNumber() : card.getNumber());
      // Type and number are joined by one space, and a null type drops the prefix. Type "Debit"
      // with "**** 1234" reads "Debit **** 1234"; a null card empties the view.
      tvCardNumber.setText(card == null ? "" : ((card.getCardType() != null ? card.getCardType() + " " : "") + (number != null ? number : "")));
      // Both month and year are needed. The month is padded to two digits (3 gives 03), and the
      // English locale keeps ASCII digits in any device language.
      String expiry = card == null || card.getExpiryMonth() == null || card.getExpiryYear() == null
          ? "" : String.format(java.util.Locale.ENGLISH, "%02d/%d", card.getExpiryMonth(), card.getExpiryYear());
      String holder = card == null || card.getHolderName() == null ? "" : card.getHolderName();
      // Holder and expiry are joined by two spaces when both are present. Either one alone is
      // shown bare, and when both are empty the line is empty.
      tvCardDetails.setText(holder.isEmpty() ? expiry : (expiry.isEmpty() ? holder : holder + "  " + expiry));
      // A null default flag counts as not default.
      boolean isDefault = card != null && Boolean.TRUE.equals(card.isDefault());
      tvDefaultCard.setText(isDefault ? getRoot().getResources().getString(R.string.default_card_label) : "");
    }
    // Mask 6 is bit 2 or bit 4. The selected row gets the same tint as the wallet header; other
    // rows are opaque white.
    if ((flags & 6L) != 0) {
      mboundView0.setBackgroundColor(isSelected ? 0xFFF7F8F9 : 0xFFFFFFFF);
    }
    // The nested binding runs on every pass, whatever bits were set here.
    executeBindingsOn(cardState);
  }
}
