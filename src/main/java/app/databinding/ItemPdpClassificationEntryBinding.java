/*
 * Declares the three text views and the data-holder variable of a classification row, plus factory
 * methods that inflate the layout or bind an existing view. The subclass implements setDataHolder,
 * and getDataHolder returns the holder stored in mDataHolder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.model.ClassificationDataHolder;

/**
 * The views and variables of layout item_pdp_classification_entry: one row of a product's technical details or nutrition facts: the group title, the feature and its value
 */
public abstract class ItemPdpClassificationEntryBinding extends ViewDataBinding {
  @NonNull public final TextView groupLabel;
  @NonNull public final TextView keyLabel;
  @NonNull public final TextView valueLabel;
  @Bindable protected ClassificationDataHolder mDataHolder;

  /**
   * The subclass passes the views from its id-mapped array in the order group, key, value, with a
   * local field count of 0.
   */
  protected ItemPdpClassificationEntryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView groupLabel, TextView keyLabel, TextView valueLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupLabel = groupLabel;
    this.keyLabel = keyLabel;
    this.valueLabel = valueLabel;
  }

  /**
   * Implementations must store the value in mDataHolder and schedule a rebind; null is allowed and
   * blanks the row.
   */
  public abstract void setDataHolder(@Nullable ClassificationDataHolder dataHolder);

  @Nullable
  public ClassificationDataHolder getDataHolder() {
    return mDataHolder;
  }

  @NonNull
  public static ItemPdpClassificationEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPdpClassificationEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding for its id; attachToRoot adds
    // the row to root.
    return ViewDataBinding.<ItemPdpClassificationEntryBinding>inflateInternal(inflater, R.layout.item_pdp_classification_entry, root, attachToRoot, component);
  }

  public static ItemPdpClassificationEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPdpClassificationEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_pdp_classification_entry.
    return (ItemPdpClassificationEntryBinding) bind(component, view, R.layout.item_pdp_classification_entry);
  }
}
