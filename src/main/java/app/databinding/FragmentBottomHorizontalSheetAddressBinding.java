package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * The binding the app's mapper builds for fragment_bottom_horizontal_sheet_address; the cart's
 * address sheet reads it as its HorizontalAddressBinding.
 */
public class FragmentBottomHorizontalSheetAddressBinding extends HorizontalAddressBinding {
  public FragmentBottomHorizontalSheetAddressBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root);
  }
}
