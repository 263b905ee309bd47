package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.BR;
import com.jalladex.carrefouruae.R;

/**
 * Binds oos_similar_items_fragment, the similar-items sheet: the title showing productName, the
 * close and cancel buttons, the loader, the main content with the similar-items card, and the note
 * that shows while empty is true (and loading has not been cleared).
 */
@SuppressWarnings("unchecked")
public class OosSimilarItemsFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; slots 1 and 2, the title and the empty note, by their
    // binding tags; the others by their ids (the card by its include's id).
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.btn_close, 3);
    VIEW_IDS.put(R.id.loader_parent, 4);
    VIEW_IDS.put(R.id.maf_loaderview, 5);
    VIEW_IDS.put(R.id.main_content, 6);
    VIEW_IDS.put(R.id.oos_similar_card, 7);
    VIEW_IDS.put(R.id.cancel_btn, 8);
  }

  @NonNull
  private final TextView titleText;

  @NonNull
  private final TextView emptyText;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout loaderParent;

  @NonNull
  public final ImageView mafLoaderview;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final OosSimilarItemsViewBinding oosSimilarCard;

  @NonNull
  public final TextView cancelBtn;

  @Nullable
  private String mProductName;
  @Nullable
  private Boolean mEmpty;
  @Nullable
  private Boolean mLoading;

  /**
   * Bit 1 marks a full rebind, bit 2 a new productName, bit 4 a new empty, bit 8 a new loading.
   */
  private long dirtyFlags = -1L;

  public OosSimilarItemsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
  }

  private OosSimilarItemsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.emptyText = (TextView) bindings[2];
    this.emptyText.setTag(null);
    this.btnClose = (ImageView) bindings[3];
    this.loaderParent = (FrameLayout) bindings[4];
    this.mafLoaderview = (ImageView) bindings[5];
    this.mainContent = (LinearLayout) bindings[6];
    this.oosSimilarCard = new OosSimilarItemsViewBinding(bindingComponent, (View) bindings[7]);
    this.cancelBtn = (TextView) bindings[8];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Nullable
  public String getProductName() {
    return mProductName;
  }

  public void setProductName(@Nullable String productName) {
    this.mProductName = productName;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.productName);
    requestRebind();
  }

  @Nullable
  public Boolean getEmpty() {
    return mEmpty;
  }

  public void setEmpty(@Nullable Boolean empty) {
    this.mEmpty = empty;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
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
      this.dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.loading);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    oosSimilarCard.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return oosSimilarCard.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.productName == variableId) {
      setProductName((String) variable);
    } else if (BR.loading == variableId) {
      setLoading((Boolean) variable);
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
      this.dirtyFlags = 0;
    }
    if ((flags & 0x3L) != 0) {
      this.titleText.setText(mProductName);
    }
    if ((flags & 0xDL) != 0) {
      // The note shows in the empty state, which keeps loading set; a cleared loading hides it.
      boolean showEmpty = Boolean.TRUE.equals(mEmpty) && !Boolean.FALSE.equals(mLoading);
      this.emptyText.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }
    executeBindingsOn(oosSimilarCard);
  }
}
