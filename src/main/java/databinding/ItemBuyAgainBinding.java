/*
 * Wraps an inflated item_buy_again view so callers reach its container, view-all text and Compose
 * carousel as typed fields. Both inflate overloads end in bind, which looks each child up by id
 * and builds the binding only when all three are found, otherwise throwing a NullPointerException
 * that names the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout item_buy_again: the buy-again row of a listing: its container with the title, the view-all link and the carousel of the products bought before
 */
public final class ItemBuyAgainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buyAgainContainer;

  @NonNull
  public final TextView buyAgainViewAll;

  @NonNull
  public final ComposeView buyAgainComposeView;

  private ItemBuyAgainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buyAgainContainer, @NonNull TextView buyAgainViewAll, @NonNull ComposeView buyAgainComposeView) {
    this.rootView = rootView;
    this.buyAgainContainer = buyAgainContainer;
    this.buyAgainViewAll = buyAgainViewAll;
    this.buyAgainComposeView = buyAgainComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so that inflate returns the layout's own root
    // rather than the parent; it is then added to the parent by hand when asked, so bind always
    // receives the item root.
    View root = inflater.inflate(R.layout.item_buy_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to FrameLayout, so a root of another type fails with ClassCastException once
   * the three lookups have succeeded.
   */
  @NonNull
  public static ItemBuyAgainBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, which
    // the code after the block turns into the error message.
    missingId: {
      id = R.id.buy_again_container;
      LinearLayout buyAgainContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyAgainContainer == null) {
        break missingId;
      }

      id = R.id.buy_again_view_all;
      TextView buyAgainViewAll = ViewBindings.findChildViewById(rootView, id);
      if (buyAgainViewAll == null) {
        break missingId;
      }

      id = R.id.buy_again_compose_view;
      ComposeView buyAgainComposeView = ViewBindings.findChildViewById(rootView, id);
      if (buyAgainComposeView == null) {
        break missingId;
      }

      return new ItemBuyAgainBinding((FrameLayout) rootView, buyAgainContainer, buyAgainViewAll, buyAgainComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
