package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * Data binding of layout layout_marketing_stip: the marketing strip under the home toolbar: background image, icon, title and
 * subtitle, the countdown's container and the close button. StripBannerBinding is its implementation.
 */
public abstract class BaseStripBannerBinding extends ViewDataBinding {
  @NonNull
  public final Guideline divider;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivBackground;

  /** The root view: the strip that is shown and hidden. */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout stripConstraintLayout;

  /** The icon and texts, not a bound view: looked up by id so that the strip can move them vertically. */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RelativeLayout timerContainer;

  @NonNull
  public final MafTextView tvSubTitle;

  @NonNull
  public final MafTextView tvTitle;

  protected BaseStripBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline divider,
      ImageView ivClose, ImageView ivIcon, ImageView ivBackground, ConstraintLayout rootLayout,
      RelativeLayout timerContainer, MafTextView tvSubTitle, MafTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivBackground = ivBackground;
    this.rootLayout = rootLayout;
    this.stripConstraintLayout = rootLayout;
    this.containerLayout = _root.findViewById(R.id.container_layout);
    this.timerContainer = timerContainer;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static BaseStripBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseStripBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_marketing_stip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseStripBannerBinding bind(@NonNull View rootView) {
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseStripBannerBinding bind(@NonNull View rootView, @Nullable Object component) {
    return new StripBannerBinding((DataBindingComponent) component, rootView);
  }
}
