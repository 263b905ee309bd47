/*
 * Connects a three-control toolbar to a currency view model and a flag: back and done get click
 * listeners that call into the model, and the flag picks the title's gravity. Setters store a
 * value, set its bit in dirtyFlags and request a rebind; executeBindings then reads and clears the
 * bits and updates only the views whose inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.currency.CurrencyViewModel;
import com.jalladex.carrefouruae.BR;

/**
 * Binds layout layout_currency_toolbar: back (closes the list: viewModel.setLoading(false)), the title, and done
 * (viewModel.confirmSelectedCurrency()). isNewJourney centres the title.
 */
@SuppressWarnings("unchecked")
public class LayoutCurrencyToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView doneButton;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  @Nullable
  private static final SparseIntArray VIEW_IDS = null;

  @NonNull
  private final LinearLayout rootView;

  @Nullable
  private CurrencyViewModel mViewModel;
  @Nullable
  private Boolean mIsNewJourney;

  /** Bit 1: viewModel, bit 2: isNewJourney, bit 4: full rebind. */
  private long dirtyFlags = -1L;

  public LayoutCurrencyToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots with no id table: the root and its three children are all found by binding tags,
    // and each tag is cleared in the constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private LayoutCurrencyToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.rootView.setTag(null);
    this.backButton = (ImageView) bindings[1];
    this.backButton.setTag(null);
    this.titleText = (TextView) bindings[2];
    this.titleText.setTag(null);
    this.doneButton = (TextView) bindings[3];
    this.doneButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 4 is the full-rebind bit, which both masks in executeBindings include, so every view is
      // refreshed.
      this.dirtyFlags = 4L;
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
    // Only the view model is routed by id here; the journey flag is set through setIsNewJourney.
    if (BR.viewModel == variableId) {
      setViewModel((CurrencyViewModel) variable);
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable CurrencyViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Nullable
  public CurrencyViewModel getViewModel() {
    return mViewModel;
  }

  public void setIsNewJourney(@Nullable Boolean isNewJourney) {
    this.mIsNewJourney = isNewJourney;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    super.requestRebind();
  }

  @Nullable
  public Boolean getIsNewJourney() {
    return mIsNewJourney;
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
      this.dirtyFlags = 0L;
    }
    // Copied to a final local so the listeners capture the model current at this rebind; a later
    // setViewModel takes effect on the next rebind.
    final CurrencyViewModel viewModel = mViewModel;
    // Mask 5 is the model bit plus the full bit. With a null model both listeners are removed.
    if ((flags & 5L) != 0L) {
      this.backButton.setOnClickListener(viewModel == null ? null : v -> viewModel.setLoading(false));
      this.doneButton.setOnClickListener(viewModel == null ? null : v -> viewModel.confirmSelectedCurrency());
    }
    // Mask 6 is the flag bit plus the full bit. Example: after setIsNewJourney(true) alone the
    // flags are 2, so only this block runs and the title is centred; null or false give start
    // alignment, centred vertically.
    if ((flags & 6L) != 0L) {
      this.titleText.setGravity(Boolean.TRUE.equals(mIsNewJourney) ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }
  }
}
