/*
 * Binds the edit row's single TextView to a click listener. The listener is set on the view and
 * also decides whether the row is shown at all. Changes are marked in dirtyFlags and applied by
 * executeBindings, which the card row binding also runs on each of its own passes.
 */
package com.teldatec.features.payment.cards.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds card_item_state: the edit row under a saved card. Variable viewHolder: the row's click listener (the card's
 * holder opens the edit screen); null leaves the row without one.
 */
public class CardItemStateBinding extends ViewDataBinding {

  @NonNull
  private final TextView mboundView0;

  @Nullable
  private View.OnClickListener viewHolder;

  private long dirtyFlags = -1L;

  public CardItemStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The bound view must be the TextView itself; any other view type fails this cast.
    this.mboundView0 = (TextView) root;
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static CardItemStateBinding bind(@NonNull View view) {
    return new CardItemStateBinding(null, view);
  }

  @Nullable
  public View.OnClickListener getViewHolder() {
    return viewHolder;
  }

  public void setViewHolder(@Nullable View.OnClickListener viewHolder) {
    this.viewHolder = viewHolder;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 is the full-rebind mark; bit 1, set by setViewHolder, means the listener changed.
      dirtyFlags = 2L;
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
    // The flags are cleared without being read, because both view properties are set on every
    // pass.
    synchronized (this) {
      dirtyFlags = 0L;
    }
    mboundView0.setOnClickListener(viewHolder);
    // Without a listener the row is GONE and takes no space; with one it is shown.
    mboundView0.setVisibility(viewHolder != null ? View.VISIBLE : View.GONE);
  }
}
