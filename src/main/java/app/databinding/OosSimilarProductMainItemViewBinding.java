/*
 * Binds oos_similar_product_main_item_view, pushing its one variable, productName, into the name
 * text, and exposes the image and price views for callers to fill directly. setProductName, or
 * setVariable with BR.productName, stores the value, sets bit 2, notifies observers and requests a
 * rebind. executeBindings then copies the name across when either the full-rebind bit or that bit
 * is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.BR;
import com.jalladex.carrefouruae.R;

/**
 * Binds oos_similar_product_main_item_view, the out-of-stock product of the similar-items sheet:
 * its image and price views, and its one variable, productName, shown in the name text.
 */
@SuppressWarnings("unchecked")
public class OosSimilarProductMainItemViewBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; slot 1, the name, by its binding tag; the others by their ids.
    VIEW_IDS = new SparseIntArray();
    // Slots 2 and 3 must match the casts in the private constructor and stay under the count of 4
    // given to mapBindings.
    VIEW_IDS.put(R.id.product_image, 2);
    VIEW_IDS.put(R.id.product_price, 3);
  }

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productPrice;

  @NonNull
  private final TextView productNameText;

  @Nullable
  private String mProductName;

  /**
   * Bit 1 marks a full rebind, bit 2 a new productName. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public OosSimilarProductMainItemViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private OosSimilarProductMainItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.productNameText = (TextView) bindings[1];
    this.productNameText.setTag(null);
    this.productImage = (ImageView) bindings[2];
    this.productPrice = (TextView) bindings[3];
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
    // Notifies observers of this binding's productName property; the text view itself changes only
    // on the later pass.
    notifyPropertyChanged(BR.productName);
    requestRebind();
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
    // Any other id returns false, so the image and price can only be filled through their public
    // fields.
    if (BR.productName == variableId) {
      setProductName((String) variable);
      return true;
    }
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
      // Clearing under the same lock the setter uses means a name set during this pass leaves bit
      // 2 standing for the next one.
      this.dirtyFlags = 0;
    }
    // Example: the first pass has flags 1 and a later setProductName gives 2. Both meet mask 3, so
    // the name is written each time, and a null name leaves the text empty.
    if ((flags & 0x3L) != 0) {
      this.productNameText.setText(mProductName);
    }
  }

  @NonNull
  public static OosSimilarProductMainItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates through DataBindingUtil's default component; when attachToRoot is true the view is
    // added to root as well.
    return ViewDataBinding.<OosSimilarProductMainItemViewBinding>inflateInternal(inflater, R.layout.oos_similar_product_main_item_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
