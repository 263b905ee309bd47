/*
 * Binds oos_similar_items_view's notify label and button to isNotified, and the Compose products
 * list's visibility to loading. It also holds four more values (similar products, list source,
 * page label, card callback) that executeBindings never reads. Only the isNotified and loading
 * setters mark dirty bits and request a rebind; the other four just store their value for the
 * screen to read through the getters. setVariable accepts loading, similarProducts and callback,
 * so isNotified, listSource and similarPageLabel can be set only through their typed setters.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cart.CardCallback;
import com.jalladex.carrefouruae.BR;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.product.list.view.custom.OOSSimilarItemView;
import com.jalladex.persistence.data.product.contract.SingleSourceContract;
import java.util.List;

/**
 * Binds oos_similar_items_view, the similar-items card: the out-of-stock product, its notify-me
 * button and label, and the similar products' Compose list. isNotified picks the label's text;
 * loading hides the list while it is true. The similar products, list source, page label and card
 * callback are kept for the screen, which draws the list itself.
 */
@SuppressWarnings("unchecked")
public class OosSimilarItemsViewBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; slot 1, the label, by its binding tag; the others by their ids.
    VIEW_IDS = new SparseIntArray();
    // Each slot number here must match the cast of the same index in the private constructor and
    // stay below the count of 5 passed to mapBindings.
    VIEW_IDS.put(R.id.oos_product_item_view, 2);
    VIEW_IDS.put(R.id.notify_button, 3);
    VIEW_IDS.put(R.id.compose_products, 4);
  }

  @NonNull
  public final TextView labelNotifyMe;

  @NonNull
  public final OOSSimilarItemView oosProductItemView;

  @NonNull
  public final ImageView notifyButton;

  @NonNull
  public final ComposeView composeProducts;

  @Nullable
  private Boolean mIsNotified;
  @Nullable
  private Boolean mLoading;
  @Nullable
  private List<SingleSourceContract> mSimilarProducts;
  @Nullable
  private String mListSource;
  @Nullable
  private String mSimilarPageLabel;
  @Nullable
  private CardCallback mCallback;

  /**
   * Bit 1 marks a full rebind, bit 2 a new isNotified, bit 4 a new loading.
   */
  private long dirtyFlags = -1L;

  public OosSimilarItemsViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
  }

  private OosSimilarItemsViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.labelNotifyMe = (TextView) bindings[1];
    this.labelNotifyMe.setTag(null);
    this.oosProductItemView = (OOSSimilarItemView) bindings[2];
    this.notifyButton = (ImageView) bindings[3];
    this.composeProducts = (ComposeView) bindings[4];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // invalidateAll sets flag 1, so the first pass fills both the label and the list visibility
    // from their null defaults.
    invalidateAll();
  }

  @Nullable
  public Boolean getIsNotified() {
    return mIsNotified;
  }

  public void setIsNotified(@Nullable Boolean isNotified) {
    this.mIsNotified = isNotified;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  public void setLoading(@Nullable Boolean loading) {
    this.mLoading = loading;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.loading);
    requestRebind();
  }

  @Nullable
  public List<SingleSourceContract> getSimilarProducts() {
    return mSimilarProducts;
  }

  /**
   * Stores the list only. No dirty bit is set and no rebind is requested, so replacing it changes
   * nothing on screen.
   */
  public void setSimilarProducts(@Nullable List<SingleSourceContract> similarProducts) {
    this.mSimilarProducts = similarProducts;
  }

  @Nullable
  public String getListSource() {
    return mListSource;
  }

  public void setListSource(@Nullable String listSource) {
    this.mListSource = listSource;
  }

  @Nullable
  public String getSimilarPageLabel() {
    return mSimilarPageLabel;
  }

  public void setSimilarPageLabel(@Nullable String similarPageLabel) {
    this.mSimilarPageLabel = similarPageLabel;
  }

  @Nullable
  public CardCallback getCallback() {
    return mCallback;
  }

  public void setCallback(@Nullable CardCallback callback) {
    this.mCallback = callback;
  }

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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for the three handled ids and false for any other, isNotified included.
    if (BR.loading == variableId) {
      setLoading((Boolean) variable);
    } else if (BR.similarProducts == variableId) {
      setSimilarProducts((List<SingleSourceContract>) variable);
    } else if (BR.callback == variableId) {
      setCallback((CardCallback) variable);
    } else {
      return false;
    }
    return true;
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
      // Flags are taken and cleared together under the lock. A setter that runs during this pass
      // therefore queues another pass instead of being lost.
      this.dirtyFlags = 0;
    }
    Resources resources = getRoot().getResources();
    // Example: after only setLoading(true) the flags are 4. Since 4 & 3 is 0, the label is left as
    // it was; since 4 & 5 is nonzero, the list is hidden. The first pass, with flag 1, updates
    // both.
    if ((flags & 0x3L) != 0) {
      // Null counts as not notified, giving the notify-me text and an unselected button.
      boolean notified = Boolean.TRUE.equals(mIsNotified);
      this.labelNotifyMe.setText(resources.getString(notified ? R.string.oos_notified : R.string.oos_notify_me));
      this.notifyButton.setSelected(notified);
    }
    if ((flags & 0x5L) != 0) {
      // Null loading counts as false and leaves the list visible.
      this.composeProducts.setVisibility(Boolean.TRUE.equals(mLoading) ? View.GONE : View.VISIBLE);
    }
  }
}
