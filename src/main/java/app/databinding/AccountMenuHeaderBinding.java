/*
 * Gives typed access to the three views of a menu-section layout, inflated either detached or into
 * a parent. Both inflate forms end in bind, which builds the binding only when every view is found
 * under the root and otherwise throws. The root itself is the LinearLayout that holds the title,
 * the info row and the list.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout account_menu_header: a section of the More menu: its title, its info link and the list of its rows
 */
public final class AccountMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout llInfoLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private AccountMenuHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull LinearLayout llInfoLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.llInfoLayout = llInfoLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still applies the parent's layout params without attaching, so the add
    // below is the only attach step; passing true for attachToParent therefore needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.account_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was added to the parent.
    return bind(root);
  }

  @NonNull
  public static AccountMenuHeaderBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that failed, so no per-view error code is needed.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ll_info_layout;
      LinearLayout llInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (llInfoLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout or this cast
      // throws a ClassCastException.
      return new AccountMenuHeaderBinding((LinearLayout) rootView, titleView, llInfoLayout, recyclerView);
    }
    // Example: title_view is found but ll_info_layout is not, so the break leaves id at
    // R.id.ll_info_layout and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
