/*
 * Binds two values onto the cards list views. The constructor finds each child view once and then
 * calls invalidateAll, so the first executeBindings pass sets everything. setCardCount and
 * setEmptyState store their value, set a dirty bit under the object lock and request a rebind.
 * executeBindings then takes and clears the flags in one step and updates only the views those
 * bits cover. setVariable always returns false, so the two values can be set only through their
 * typed setters.
 */
package paymentbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatec.features.payment.R;

import landeria.binding.CustomErrorLayoutBinding;

/**
 * Binds fragment_cards_list: the saved cards, their count, the empty-state text, the add-card button, the loader and
 * the error state (custom_error_layout). Variables: cardCount (the count line) and emptyState (the empty-state text
 * shown in place of the list).
 */
public class CardsListBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvCardsCount;
  @NonNull
  public final TextView tvNoCardsDescription;
  @NonNull
  public final RecyclerView rvCardList;
  @NonNull
  public final Button btnSaveCard;
  @NonNull
  public final CustomErrorLayoutBinding errorLayout;
  @NonNull
  public final ImageView cardsProgressBar;
  @NonNull
  private final FrameLayout mboundView0;

  private int cardCount;
  private boolean emptyState;

  /** Bit 1: cardCount changed; bit 2: emptyState changed; bit 4: full rebind. */
  private long dirtyFlags = -1L;

  public CardsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) root;
    this.tvCardsCount = root.findViewById(R.id.tv_cards_count);
    this.tvNoCardsDescription = root.findViewById(R.id.tv_no_cards_description);
    this.rvCardList = root.findViewById(R.id.rv_card_list);
    this.btnSaveCard = root.findViewById(R.id.btn_save_card);
    this.errorLayout = CustomErrorLayoutBinding.bind(root.findViewById(R.id.error_layout_root));
    this.cardsProgressBar = root.findViewById(R.id.cards_progress_bar);
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This replaces the initial -1 with the full-rebind bit 4. Both masks in executeBindings
    // include bit 4, so the first pass sets the count text and both visibilities.
    invalidateAll();
  }

  @NonNull
  public static CardsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_cards_list, root, attachToRoot);
  }

  public int getCardCount() {
    return cardCount;
  }

  public void setCardCount(int cardCount) {
    this.cardCount = cardCount;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    requestRebind();
  }

  public boolean getEmptyState() {
    return emptyState;
  }

  public void setEmptyState(boolean emptyState) {
    this.emptyState = emptyState;
    synchronized (this) {
      dirtyFlags |= 2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, which drops pending bits 1 and 2. Bit 4 already covers both
      // updates.
      dirtyFlags = 4L;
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
    // Reading and clearing under the lock means a setter that runs during this pass sets a fresh
    // bit and requests another pass, so its change is not lost.
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0L;
    }
    // Mask 5 is bits 1 and 4: a count change or a full rebind. Example: cardCount 3 formats
    // saved_cards_count with 3, while 0 or a negative count clears the text.
    if ((flags & 5L) != 0) {
      tvCardsCount.setText(cardCount > 0
          ? getRoot().getResources().getString(R.string.saved_cards_count, cardCount) : "");
    }
    // Mask 6 is bits 2 and 4. The empty state shows the description and hides the list, and
    // otherwise the reverse, so exactly one of the two is visible.
    if ((flags & 6L) != 0) {
      tvNoCardsDescription.setVisibility(emptyState ? View.VISIBLE : View.GONE);
      rvCardList.setVisibility(emptyState ? View.GONE : View.VISIBLE);
    }
  }
}
