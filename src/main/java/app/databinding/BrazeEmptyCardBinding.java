/*
 * Declares final, typed references to the eleven views of the empty-state notification layout,
 * plus static inflate and bind entry points. A subclass constructor must supply every view in the
 * parameter order shown, since the fields are set only there. The entry points create bindings
 * through the data binding library by layout id rather than by calling a constructor, and return
 * the result as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.constraintlayout.RoundedConstraintLayout;

/**
 * The views of layout braze_emptycard_view (BrazeEmptyCardView): the empty or failed state of the
 * notification centre and its no-search-result card. BrazeEmptycardViewBinding finds them.
 */
public abstract class BrazeEmptyCardBinding extends ViewDataBinding {
  @NonNull public final Button actionButton;
  @NonNull public final RoundedConstraintLayout backNotificationCl;
  @NonNull public final ConstraintLayout clError;
  @NonNull public final Button errorButton;
  @NonNull public final ImageView imageViewNotificationIcon;
  @NonNull public final LinearLayout llMsgLayout;
  @NonNull public final TextView textViewCardNotFound;
  @NonNull public final TextView textViewMessage;
  @NonNull public final TextView textViewNoResultFound;
  @NonNull public final TextView txtDescription;
  @NonNull public final TextView txtQuotes;

  /**
   * Same-typed parameters, such as the five TextViews, compile in any order, so a swapped argument
   * would silently wire a view to the wrong field.
   */
  protected BrazeEmptyCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, RoundedConstraintLayout backNotificationCl, ConstraintLayout clError,
      Button errorButton, ImageView imageViewNotificationIcon, LinearLayout llMsgLayout,
      TextView textViewCardNotFound, TextView textViewMessage, TextView textViewNoResultFound,
      TextView txtDescription, TextView txtQuotes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.backNotificationCl = backNotificationCl;
    this.clError = clError;
    this.errorButton = errorButton;
    this.imageViewNotificationIcon = imageViewNotificationIcon;
    this.llMsgLayout = llMsgLayout;
    this.textViewCardNotFound = textViewCardNotFound;
    this.textViewMessage = textViewMessage;
    this.textViewNoResultFound = textViewNoResultFound;
    this.txtDescription = txtDescription;
    this.txtQuotes = txtQuotes;
  }

  @NonNull
  public static BrazeEmptyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default binding component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BrazeEmptyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, then builds the binding for its root using the given
    // component.
    return ViewDataBinding.<BrazeEmptyCardBinding>inflateInternal(inflater, R.layout.braze_emptycard_view, root, attachToRoot, component);
  }

  public static BrazeEmptyCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BrazeEmptyCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a ViewDataBinding for the view's layout; the cast throws
    // ClassCastException if that binding is not of this type.
    return (BrazeEmptyCardBinding) bind(component, view, R.layout.braze_emptycard_view);
  }
}
