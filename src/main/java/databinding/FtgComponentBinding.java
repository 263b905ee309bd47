/*
 * Looks up a home component's title, call-to-action text and RecyclerView under its LinearLayout
 * root, and holds them for outside code to fill. Both inflate overloads go through bind, so an
 * instance either has all three views or construction throws.
 */
package databinding;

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
import com.jalladex.carrefouruae.zalnetix.R;

/**
 * View binding of layout ftg_component: a Food To Go home component: its title, the call-to-action beside it and the horizontal list of its items.
 */
public final class FtgComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ftgTvTitle;

  @NonNull
  public final TextView ftgTvCta;

  @NonNull
  public final RecyclerView ftgRecyclerView;

  private FtgComponentBinding(@NonNull LinearLayout rootView, @NonNull TextView ftgTvTitle, @NonNull TextView ftgTvCta, @NonNull RecyclerView ftgRecyclerView) {
    this.rootView = rootView;
    this.ftgTvTitle = ftgTvTitle;
    this.ftgTvCta = ftgTvCta;
    this.ftgRecyclerView = ftgRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtgComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the parent only lends layout params. When attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.ftg_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtgComponentBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the view that failed. For
    // example, if the title is found but the CTA is not, the message names ftg_tv_cta.
    missingId: {
      id = R.id.ftg_tv_title;
      TextView ftgTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ftgTvTitle == null) {
        break missingId;
      }

      id = R.id.ftg_tv_cta;
      TextView ftgTvCta = ViewBindings.findChildViewById(rootView, id);
      if (ftgTvCta == null) {
        break missingId;
      }

      id = R.id.ftg_recycler_view;
      RecyclerView ftgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ftgRecyclerView == null) {
        break missingId;
      }

      // All three views are non-null at this point; the root cast still requires a LinearLayout.
      return new FtgComponentBinding((LinearLayout) rootView, ftgTvTitle, ftgTvCta, ftgRecyclerView);
    }
    // Fails at bind time, so no field is ever left null for later code to trip on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
