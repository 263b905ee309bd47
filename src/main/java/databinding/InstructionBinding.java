/*
 * Wraps an inflated instruction layout, a FrameLayout root around one ViewPager2. inflate creates
 * the view tree, and bind finds the pager by id, returning the binding or throwing a
 * NullPointerException that names the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout instruction: the in-store instruction pager.
 */
public final class InstructionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 instructionViewPager;

  private InstructionBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 instructionViewPager) {
    this.rootView = rootView;
    this.instructionViewPager = instructionViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching, then adds the view only if
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructionBinding bind(@NonNull View rootView) {
    int id = R.id.instruction_view_pager;
    ViewPager2 instructionViewPager = ViewBindings.findChildViewById(rootView, id);
    // With one required view no labelled block is needed: a missing pager throws at once with its
    // resource name.
    if (instructionViewPager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must itself be a FrameLayout, or this cast throws ClassCastException.
    return new InstructionBinding((FrameLayout) rootView, instructionViewPager);
  }
}
