/*
 * Gives typed access to the views of one account menu row, so callers can set its icon, texts,
 * tag, count, live icon and divider without repeated lookups. The inflate overloads build the row
 * from its layout and pass it to bind. bind finds each child by id and calls the private
 * constructor only once every lookup has succeeded. The root is exposed both through getRoot and
 * as menuItemContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout item_account_menu: a row of a More menu section: its icon, title and subtitle, the new tag, the notification count, the live icon and the divider
 */
public final class ItemAccountMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuItemContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvNewTag;

  @NonNull
  public final TextView tvNotificationCount;

  @NonNull
  public final ImageView ivLiveIcon;

  @NonNull
  public final View divider;

  private ItemAccountMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvNewTag,
      @NonNull TextView tvNotificationCount, @NonNull ImageView ivLiveIcon, @NonNull View divider) {
    this.rootView = rootView;
    // Not looked up separately: the container field is the root itself, so both fields refer to
    // one LinearLayout.
    this.menuItemContainer = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvNewTag = tvNewTag;
    this.tvNotificationCount = tvNotificationCount;
    this.ivLiveIcon = ivLiveIcon;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row's root layout params are not generated until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the row and not the parent, which is what bind
    // needs; the parent still supplies layout params. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_account_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountMenuBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // A failed lookup breaks out of this block with id holding the id it missed. A full pass
    // returns inside the block, so the code below runs only on a miss. Example: if tv_subtitle is
    // absent, the icon and title lookups pass, id becomes R.id.tv_subtitle, and the exception
    // names that view's resource.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_new_tag;
      TextView tvNewTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTag == null) {
        break missingId;
      }

      id = R.id.tv_notification_count;
      TextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.iv_live_icon;
      ImageView ivLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a LinearLayout.
      return new ItemAccountMenuBinding((LinearLayout) rootView, ivIcon, tvTitle, tvSubtitle,
          tvNewTag, tvNotificationCount, ivLiveIcon, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
