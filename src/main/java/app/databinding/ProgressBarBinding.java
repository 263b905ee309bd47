package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout_maf_progress_bar, the loader shown over a screen while it waits. The layout binds no view of its own beyond its root.
 */
public abstract class ProgressBarBinding extends ViewDataBinding {
  protected ProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
