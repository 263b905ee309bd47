package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.fendemex.R;

/**
 * Binds layout layout_starch_bag: the reusable-bag offer under the Scan & Go basket: the bag's name and price, the add button, its info icon and the quantity stepper once added. Views are found by id; the root carries the tag layout/layout_starch_bag_0 that the
 * mapper checks.
 */
public class LayoutStarchBagBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.bag_name, 1);
    VIEW_IDS.put(R.id.bag_price, 2);
    VIEW_IDS.put(R.id.btn_bag_info, 3);
    VIEW_IDS.put(R.id.btn_add_bag, 4);
    VIEW_IDS.put(R.id.view_add_remove_button, 5);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bagName;

  @NonNull
  public final TextView bagPrice;

  @NonNull
  public final ImageView btnBagInfo;

  @NonNull
  public final Button btnAddBag;

  @NonNull
  public final ComposeView viewAddRemoveButton;

  public LayoutStarchBagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
  }

  private LayoutStarchBagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.bagName = (TextView) bindings[1];
    this.bagPrice = (TextView) bindings[2];
    this.btnBagInfo = (ImageView) bindings[3];
    this.btnAddBag = (Button) bindings[4];
    this.viewAddRemoveButton = (ComposeView) bindings[5];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static LayoutStarchBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStarchBagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_starch_bag, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static LayoutStarchBagBinding bind(@NonNull View view) {
    LayoutStarchBagBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new LayoutStarchBagBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Nullable
  private String mName;

  @Nullable
  private String mPrice;

  @Nullable
  private String mCurrency;

  public void setName(@Nullable String name) {
    this.mName = name;
    markDirty();
  }

  public void setPrice(@Nullable String price) {
    this.mPrice = price;
    markDirty();
  }

  public void setCurrency(@Nullable String currency) {
    this.mCurrency = currency;
    markDirty();
  }

  private void markDirty() {
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    }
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

  /** No variable is known by id: the screens set them through the setters. */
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
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    bagName.setText(mName);
    // The price is already formatted; the currency goes before it when it is not part of it.
    String price = mPrice == null ? "" : mPrice;
    bagPrice.setText(mCurrency == null || price.contains(mCurrency) ? price : mCurrency + " " + price);
  }
}
