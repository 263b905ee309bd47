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
 * save button is off while an update runs).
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
  private final FrameLayout mboundView0;

  @Nullable
  private CardInfo cardInfo;
  @Nullable
  private CardHolderNameSplitter cardHolderNameSplitter;
  private boolean isLoading;

  /** Bit 1: cardInfo, bit 2: cardHolderNameSplitter, bit 4: isLoading changed; bit 8: full rebind. */
  private long dirtyFlags = -1L;

  public FragmentAddUpdateCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) root;
    this.cardHolderNameText = root.findViewById(R.id.card_holder_name_text);
    this.cardNumberText = root.findViewById(R.id.card_number_text);
    this.cardExpiryText = root.findViewById(R.id.card_expiry_text);
    this.nickNameEdit = root.findViewById(R.id.nick_name_edit);
    this.defaultCheckBox = root.findViewById(R.id.default_check_box);
    this.saveButton = root.findViewById(R.id.save_button);
    this.progressBar = root.findViewById(R.id.progress_bar);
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

  private void markDirty(long flag) {
    synchronized (this) {
      dirtyFlags |= flag;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if ((flags & 11L) != 0) {
      CardInfo card = cardInfo;
      CardHolderNameSplitter splitter = cardHolderNameSplitter;
      if (card != null && splitter != null) {
        cardNumberText.setText(splitter.format(card.getCardType(), card.getMaskedNumber()));
        cardExpiryText.setText(splitter.getExpiryDate(card.getExpiryMonth(), card.getExpiryYear()));
      }
      if ((flags & 9L) != 0 && card != null) {
        nickNameEdit.setText(card.getNickName());
        defaultCheckBox.setChecked(Boolean.TRUE.equals(card.isDefault()));
      }
    }
    if ((flags & 12L) != 0) {
      saveButton.setEnabled(!isLoading);
    }
  }
}
