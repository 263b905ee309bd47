/*
 * View binding for a card on a FrameLayout root: inflate and bind look up five child views once
 * and keep them in final fields. Nothing is bound from data; callers set text and images through
 * the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout convenience: a "for your convenience" card (the card, its image, title,
 * subtitle and next-slot text).
 */
public final class ConvenienceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cvForYourConvenience;

  @NonNull
  public final ImageView ivForYourConvenience;

  @NonNull
  public final TextView tvForYourConvenienceTitle;

  @NonNull
  public final TextView tvForYourConvenienceSubtitle;

  @NonNull
  public final TextView tvNextSlotInfo;

  /**
   * Private, so instances come only from bind, after all five views have been found.
   */
  private ConvenienceBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cvForYourConvenience,
      @NonNull ImageView ivForYourConvenience,
      @NonNull TextView tvForYourConvenienceTitle,
      @NonNull TextView tvForYourConvenienceSubtitle,
      @NonNull TextView tvNextSlotInfo) {
    this.rootView = rootView;
    this.cvForYourConvenience = cvForYourConvenience;
    this.ivForYourConvenience = ivForYourConvenience;
    this.tvForYourConvenienceTitle = tvForYourConvenienceTitle;
    this.tvForYourConvenienceSubtitle = tvForYourConvenienceSubtitle;
    this.tvNextSlotInfo = tvNextSlotInfo;
  }

  /**
   * Returns the FrameLayout that was passed to bind, the view to add to a parent or use as
   * content.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvenienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvenienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the view the parent's layout
    // parameters; it is added only on the next line.
    View root = inflater.inflate(R.layout.convenience, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvenienceBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    // Each step stores the id before its lookup, so when a lookup fails and breaks out of the
    // block, id still holds that view's id for the message below.
    missingId: {
      id = R.id.cv_for_your_convenience;
      ConstraintLayout cvForYourConvenience = ViewBindings.findChildViewById(rootView, id);
      if (cvForYourConvenience == null) {
        break missingId;
      }

      id = R.id.iv_for_your_convenience;
      ImageView ivForYourConvenience = ViewBindings.findChildViewById(rootView, id);
      if (ivForYourConvenience == null) {
        break missingId;
      }

      id = R.id.tv_for_your_convenience_title;
      TextView tvForYourConvenienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvForYourConvenienceTitle == null) {
        break missingId;
      }

      id = R.id.tv_for_your_convenience_subtitle;
      TextView tvForYourConvenienceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvForYourConvenienceSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_next_slot_info;
      TextView tvNextSlotInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNextSlotInfo == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException even when all
      // five children exist.
      return new ConvenienceBinding((FrameLayout) rootView, cvForYourConvenience, ivForYourConvenience,
          tvForYourConvenienceTitle, tvForYourConvenienceSubtitle, tvNextSlotInfo);
    }
    // getResourceName gives the full package:type/entry form, for example one ending in
    // id/tv_next_slot_info when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
