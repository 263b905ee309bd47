/*
 * Holds the views of a saved-card row, found by id under the given root, for the code that fills
 * and handles the row. The root itself is the swipe container and must be a FrameLayout. No layout
 * variables or expressions exist, so a rebind does no work.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout view_saved_dc_card: a saved card row whose root (swipeRevealLayout) holds the edit
 * and delete actions (swipeLayout) under the card itself (savedCardLayout). The root carries the
 * tag layout/view_saved_dc_card_0 that the mapper checks.
 */
public class SavedCardBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout swipeRevealLayout;

  @NonNull
  public final LinearLayout swipeLayout;

  @NonNull
  public final AppCompatTextView editButton;

  @NonNull
  public final AppCompatTextView deleteButton;

  @NonNull
  public final LinearLayout savedCardLayout;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final AppCompatImageView cardTypeIcon;

  @NonNull
  public final AppCompatTextView cardNumberText;

  @NonNull
  public final AppCompatTextView cardSecondaryText;

  @NonNull
  public final AppCompatTextView defaultLabel;

  @NonNull
  public final AppCompatTextView defaultTag;

  @NonNull
  public final AppCompatImageView moreOptionsButton;

  public SavedCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // A root of any other type throws ClassCastException here.
    this.swipeRevealLayout = (FrameLayout) root;
    // findViewById infers its type from each field, so a view of another class throws
    // ClassCastException at its line, while an absent id gives null.
    this.swipeLayout = root.findViewById(R.id.swipe_layout);
    this.editButton = root.findViewById(R.id.edit_button);
    this.deleteButton = root.findViewById(R.id.delete_button);
    this.savedCardLayout = root.findViewById(R.id.saved_card_layout);
    this.cardContainer = root.findViewById(R.id.card_container);
    this.cardTypeIcon = root.findViewById(R.id.card_type_icon);
    this.cardNumberText = root.findViewById(R.id.card_number_text);
    this.cardSecondaryText = root.findViewById(R.id.card_secondary_text);
    this.defaultLabel = root.findViewById(R.id.default_label);
    this.defaultTag = root.findViewById(R.id.default_tag);
    this.moreOptionsButton = root.findViewById(R.id.more_options_button);
    // Clears the root's tag before setRootTag attaches this binding to the view, so getBinding on
    // the root returns this object.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Only schedules a rebind; there are no dirty flags to set, and executeBindings does nothing.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since no binding here can become stale.
    return false;
  }

  /** No variable is known by id. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every field: nothing is observed, so no change leads to a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
