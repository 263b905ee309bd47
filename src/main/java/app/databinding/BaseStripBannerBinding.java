package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout base_strip_banner: the marketing strip under the home toolbar: background image, icon, title and subtitle, the countdown's container and the close button
 */
public final class BaseStripBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout stripConstraintLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final FrameLayout timerContainer;

  @NonNull
  public final ImageView ivClose;

  private BaseStripBannerBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout stripConstraintLayout, @NonNull ImageView ivBackground, @NonNull LinearLayout containerLayout, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle, @NonNull FrameLayout timerContainer, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.stripConstraintLayout = stripConstraintLayout;
    this.ivBackground = ivBackground;
    this.containerLayout = containerLayout;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.timerContainer = timerContainer;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseStripBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseStripBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_strip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseStripBannerBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.strip_constraint_layout;
      ConstraintLayout stripConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (stripConstraintLayout == null) {
        break missingId;
      }
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }
      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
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
      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }
      id = R.id.timer_container;
      FrameLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      return new BaseStripBannerBinding((FrameLayout) rootView, stripConstraintLayout, ivBackground, containerLayout, ivIcon, tvTitle, tvSubTitle, timerContainer, ivClose);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
