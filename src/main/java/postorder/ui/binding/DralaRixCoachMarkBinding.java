package postorder.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * The binding the postorder mapper builds for express_orders_coach_mark; the coach mark screen
 * reads it as its ExpressOrderCoachMarkBinding.
 */
public class DralaRixCoachMarkBinding extends ExpressOrderCoachMarkBinding {
  public DralaRixCoachMarkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
