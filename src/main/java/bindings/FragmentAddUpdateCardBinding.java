/*
 * Holds the card screen's views, found directly by id in the constructor, and moves five stored
 * variables into them. Each setter stores a value and calls markDirty with one bit (1, 2, 4, 16 or
 * 32), while invalidateAll replaces all bits with 8. executeBindings snapshots and clears the
 * bits, then runs only the blocks whose masks match. The card details, loading state,
 * save-checkbox visibility and CVV length therefore refresh independently.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.text.InputFilter;
import com.google.android.material.textfield.TextInputLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.payment.validation.CardHolderNameSplitter;

import com.teldatec.features.payment.R;
import com.teldatec.features.payment.cards.data.model.CardInfo;

/**
 * Binds fragment_add_update_card: a saved card's edit screen. Variables: cardInfo (its number, expiry, nickname and
 * default flag fill the views), cardHolderNameSplitter (formats the number line and the expiry) and isLoading (the
 * save button is off while an update runs). A new card (AddCardFragment, a card without id) is typed into the form
 * instead: number, holder, expiry and CVV fields in their input layouts, the save-card switch (showSaveCheckbox) and a
 * cancel button; cardType is the CVV's length (3, or 4 for the cards that take four digits).
 */
public class FragmentAddUpdateCardBinding extends ViewDataBinding {

  @NonNull
  public final TextView cardHolderNameText;
  @NonNull
  public final TextView cardNumberText;
  @NonNull
  public final TextView cardExpiryText;
  @NonNull
  public final EditText nickNameEdit;
  @NonNull
  public final CheckBox defaultCheckBox;
  @NonNull
  public final Button saveButton;
  @NonNull
  public final ImageView progressBar;
  @NonNull
  public final TextInputLayout cardNumberLayout;
  @NonNull
  public final EditText cardNumberEditText;
  @NonNull
  public final TextInputLayout cardHolderLayout;
  @NonNull
  public final EditText cardHolderEditText;
  @NonNull
  public final TextInputLayout expiryLayout;
  @NonNull
  public final EditText expiryDateEditText;
  @NonNull
  public final TextInputLayout cvvLayout;
  @NonNull
  public final EditText cvvEditText;
  @NonNull
  public final Button cancelButton;
  @NonNull
  private final View savedCardGroup;
  @NonNull
  private final View newCardGroup;
  @NonNull
  private final FrameLayout mboundView0;

  @Nullable
  private CardInfo cardInfo;
  @Nullable
  private CardHolderNameSplitter cardHolderNameSplitter;
  private boolean isLoading;
  private boolean showSaveCheckbox;
  private int cardType;

  /** Bit 1: cardInfo, bit 2: cardHolderNameSplitter, bit 4: isLoading changed; bit 8: full rebind. */
  private long dirtyFlags = -1L;

  public FragmentAddUpdateCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The root itself is cast, so the layout's top view must be a FrameLayout.
    this.mboundView0 = (FrameLayout) root;
    this.cardHolderNameText = root.findViewById(R.id.card_holder_name_text);
    this.cardNumberText = root.findViewById(R.id.card_number_text);
    this.cardExpiryText = root.findViewById(R.id.card_expiry_text);
    this.nickNameEdit = root.findViewById(R.id.nick_name_edit);
    this.defaultCheckBox = root.findViewById(R.id.default_check_box);
    this.saveButton = root.findViewById(R.id.save_button);
    this.progressBar = root.findViewById(R.id.progress_bar);
    this.cardNumberLayout = root.findViewById(R.id.card_number_layout);
    this.cardNumberEditText = root.findViewById(R.id.card_number_edit_text);
    this.cardHolderLayout = root.findViewById(R.id.card_holder_layout);
    this.cardHolderEditText = root.findViewById(R.id.card_holder_edit_text);
    this.expiryLayout = root.findViewById(R.id.expiry_layout);
    this.expiryDateEditText = root.findViewById(R.id.expiry_date_edit_text);
    this.cvvLayout = root.findViewById(R.id.cvv_layout);
    this.cvvEditText = root.findViewById(R.id.cvv_edit_text);
    this.cancelButton = root.findViewById(R.id.cancel_button);
    this.savedCardGroup = root.findViewById(R.id.saved_card_group);
    this.newCardGroup = root.findViewById(R.id.new_card_group);
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentAddUpdateCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_add_update_card, root, attachToRoot);
  }

  @Nullable
  public CardInfo getCardInfo() {
    return cardInfo;
  }

  public void setCardInfo(@Nullable CardInfo cardInfo) {
    this.cardInfo = cardInfo;
    markDirty(1L);
  }

  @Nullable
  public CardHolderNameSplitter getCardHolderNameSplitter() {
    return cardHolderNameSplitter;
  }

  public void setCardHolderNameSplitter(@Nullable CardHolderNameSplitter cardHolderNameSplitter) {
    this.cardHolderNameSplitter = cardHolderNameSplitter;
    markDirty(2L);
  }

  public boolean getIsLoading() {
    return isLoading;
  }

  public void setIsLoading(boolean isLoading) {
    this.isLoading = isLoading;
    markDirty(4L);
  }

  public boolean getShowSaveCheckbox() {
    return showSaveCheckbox;
  }

  public void setShowSaveCheckbox(boolean showSaveCheckbox) {
    this.showSaveCheckbox = showSaveCheckbox;
    markDirty(16L);
  }

  public int getCardType() {
    return cardType;
  }

  public void setCardType(int cardType) {
    this.cardType = cardType;
    markDirty(32L);
  }

  /**
   * Merges the bit with any still pending, so several setters called before one rebind are all
   * handled in a single executeBindings pass.
   */
  private void markDirty(long flag) {
    synchronized (this) {
      dirtyFlags |= flag;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the pending bits rather than merging them. 8 lies in masks 11, 9, 12 and 40, so a
      // full rebind runs those blocks but not the 16 block.
      dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0L;
    }
  }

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
      flags = dirtyFlags;
      dirtyFlags = 0L;
    }
    // 11 is 1|2|8: a new card, a new splitter or a full rebind. For example,
    // setCardHolderNameSplitter alone gives flags 2, so the number and expiry texts refresh. The 9
    // blocks below need bit 1 or 8, so they are skipped.
    if ((flags & 11L) != 0) {
      CardInfo card = cardInfo;
      CardHolderNameSplitter splitter = cardHolderNameSplitter;
      // Formatting needs both values; until both are set, the number and expiry texts keep
      // whatever they already showed.
      if (card != null && splitter != null) {
        cardNumberText.setText(splitter.format(card.getCardType(), card.getMaskedNumber()));
        cardExpiryText.setText(splitter.getExpiryDate(card.getExpiryMonth(), card.getExpiryYear()));
      }
      if ((flags & 9L) != 0) {
        // A saved card (one with an id) shows its details; a new one is typed into the form.
        boolean saved = card != null && card.getId() != null;
        savedCardGroup.setVisibility(saved ? View.VISIBLE : View.GONE);
        newCardGroup.setVisibility(saved ? View.GONE : View.VISIBLE);
        // The form's holder field is prefilled only for an unsaved card that has a holder name;
        // otherwise the field keeps its current text.
        if (!saved && card != null && card.getHolderName() != null) {
          cardHolderEditText.setText(card.getHolderName());
        }
        // a scanned card's expiry shows in the form's expiry field
        if (!saved && card != null && card.getExpiryMonth() != null && card.getExpiryYear() != null) {
          // Uses the shared INSTANCE rather than the set splitter, so the form's expiry fills even
          // when no splitter has been given.
          expiryDateEditText.setText(CardHolderNameSplitter.INSTANCE.getExpiryDate(card.getExpiryMonth(), card.getExpiryYear()));
        }
      }
      // Runs for saved and new cards alike. isDefault is compared with Boolean.TRUE, so a null
      // flag leaves the box unchecked.
      if ((flags & 9L) != 0 && card != null) {
        nickNameEdit.setText(card.getNickName());
        defaultCheckBox.setChecked(Boolean.TRUE.equals(card.isDefault()));
      }
    }
    if ((flags & 12L) != 0) {
      // 12 is 4|8: the button follows isLoading whenever it changes and on a full rebind, where
      // the false default leaves it enabled.
      saveButton.setEnabled(!isLoading);
    }
    if ((flags & 16L) != 0) {
      defaultCheckBox.setVisibility(showSaveCheckbox ? View.VISIBLE : View.GONE);
    }
    // 40 is 32|8. A cardType of 0 or less leaves the CVV filters untouched. For example, cardType
    // 4 installs LengthFilter(4), which replaces any filters already on the field and caps the CVV
    // at four characters.
    if ((flags & 40L) != 0 && cardType > 0) {
      cvvEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(cardType)});
    }
  }
}
