/*
 * Declares the single view of the quantity picker layout, its options list, as a public field. The
 * inflate and bind overloads either take a binding component or fall back to the default one, and
 * each path ends in the library's inflateInternal or bind keyed by this layout id, which returns
 * the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * The views of layout fragment_quantity_picker, the quantity picker sheet of a cart entry: its
 * list of quantity options. FragmentQuantityPickerBindingImpl finds them.
 */
public abstract class FragmentQuantityPickerBinding extends ViewDataBinding {
  @NonNull public final RecyclerView quantityPickerRecyclerView;

  protected FragmentQuantityPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView quantityPickerRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quantityPickerRecyclerView = quantityPickerRecyclerView;
  }

  @NonNull
  public static FragmentQuantityPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads give the same binding type.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentQuantityPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuantityPickerBinding>inflateInternal(inflater, R.layout.fragment_quantity_picker, root, attachToRoot, component);
  }

  public static FragmentQuantityPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentQuantityPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root came from fragment_quantity_picker.
    return (FragmentQuantityPickerBinding) bind(component, view, R.layout.fragment_quantity_picker);
  }
}
