package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.jaltetia.JalteTiaViewModel;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout view_sharepoint_redemption: the share-points row with its title (bound to the title
 * variable), points label and value, disclaimer and the redeem switch; the view model variable is
 * held for the row. The root carries the tag layout/view_sharepoint_redemption_0 that the mapper
 * checks.
 */
public class SharePointRedemptionBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView tvPointsTitle;

  @NonNull
  public final AppCompatTextView tvPointsLabel;

  @NonNull
  public final AppCompatTextView tvPointsValue;

  @NonNull
  public final AppCompatTextView tvShareDisclaimer;

  @NonNull
  public final SwitchCompat redeemSwitch;

  @Nullable
  private String title;

  @Nullable
  private JalteTiaViewModel viewModel;

  /** Bit 1 marks a title change, bit 2 a full rebind. */
  private long dirtyFlags = -1L;

  public SharePointRedemptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvPointsTitle = root.findViewById(R.id.tv_points_title);
    this.tvPointsLabel = root.findViewById(R.id.tv_points_label);
    this.tvPointsValue = root.findViewById(R.id.tv_points_value);
    this.tvShareDisclaimer = root.findViewById(R.id.tv_share_disclaimer);
    this.redeemSwitch = root.findViewById(R.id.redeem_switch);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0L;
    }
  }

  /** 347 is BR.title; the view model is set through setViewModel. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 347) {
      setTitle((String) variable);
      return true;
    }
    return false;
  }

  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(347);
    super.requestRebind();
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  public void setViewModel(@Nullable JalteTiaViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  public JalteTiaViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.tvPointsTitle, title);
    }
  }
}
