package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefour.instore.style.R;

/**
 * View binding of layout ftg_home_title: the store title of the Food-To-Go home toolbar.
 */
public final class FtgHomeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ftgHomeTitleClickArea;

  @NonNull
  public final ConstraintLayout ftgViewHomeTitleRoot;

  private FtgHomeTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View ftgHomeTitleClickArea) {
    this.rootView = rootView;
    this.ftgViewHomeTitleRoot = rootView;
    this.ftgHomeTitleClickArea = ftgHomeTitleClickArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtgHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ftg_home_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtgHomeTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ftg_home_title_click_area;
      View ftgHomeTitleClickArea = ViewBindings.findChildViewById(rootView, id);
      if (ftgHomeTitleClickArea == null) {
        break missingId;
      }
      return new FtgHomeTitleBinding((ConstraintLayout) rootView, ftgHomeTitleClickArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
