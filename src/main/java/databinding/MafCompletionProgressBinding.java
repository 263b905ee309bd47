/*
 * Looks up the completion bar's three views once by id and keeps them as typed fields for the
 * progress view that updates them. inflate creates the layout unattached, adds it to the parent on
 * request, and then calls bind. bind nests one check per id and builds the binding only when all
 * three views are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefouruae.R;

/**
 * View binding of layout maf_completion_progress (MafCompletionProgressBar): the completion bar,
 * its title and its percentage text.
 */
public final class MafCompletionProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView percentageText;

  private MafCompletionProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText, @NonNull TextView percentageText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.percentageText = percentageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MafCompletionProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MafCompletionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.maf_completion_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MafCompletionProgressBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure it names the first view not found. For
    // example, it is completion_title_text when only the bar exists.
    int id = R.id.completion_progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar != null) {
      id = R.id.completion_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        id = R.id.completion_percentage_text;
        TextView percentageText = ViewBindings.findChildViewById(rootView, id);
        if (percentageText != null) {
          // Casts the root to FrameLayout; a root of any other type throws ClassCastException.
          return new MafCompletionProgressBinding((FrameLayout) rootView, progressBar, titleText, percentageText);
        }
      }
    }
    // getResourceName turns the id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
