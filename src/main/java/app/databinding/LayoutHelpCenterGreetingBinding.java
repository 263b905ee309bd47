/*
 * Looks up the greeting TextView inside an included root LinearLayout and keeps both, so the help
 * center home can set the text directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalladex.carrefouruae.R;

/**
 * View binding of layout_help_center_greeting (included as layoutGreeting in the help center home):
 * the greeting text of a signed-in customer.
 */
public final class LayoutHelpCenterGreetingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvGreeting;

    private LayoutHelpCenterGreetingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGreeting) {
        this.rootView = rootView;
        this.tvGreeting = tvGreeting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHelpCenterGreetingBinding bind(@NonNull View rootView) {
        // The lookup searches below the root; if the layout lacks hc_greeting_text, bind fails at
        // once with a NullPointerException naming the id.
        TextView tvGreeting = rootView.findViewById(R.id.hc_greeting_text);
        if (tvGreeting == null) {
            throw new NullPointerException("Missing required view with ID: hc_greeting_text");
        }
        // The cast requires the passed view to be a LinearLayout.
        return new LayoutHelpCenterGreetingBinding((LinearLayout) rootView, tvGreeting);
    }
}
