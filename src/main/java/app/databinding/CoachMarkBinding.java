/*
 * Declares the typed views of the digital leaflet coach mark as an abstract data binding that a
 * concrete subclass constructs. The protected constructor receives each view already looked up and
 * stores it in a final field after the base class is set up. inflate and bind never construct this
 * class themselves: they pass the layout id digital_leaflet_coach_mark to ViewDataBinding, whose
 * mapper returns the binding built for that layout, cast here to this type.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of digital_leaflet_coach_mark (app.databinding.DigitalLeafletCoachMarkBinding binds it): the digital leaflet's coach mark over the screen: the tap-and-try step, then the list/grid step with its "got it" button.
 */
public abstract class CoachMarkBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnGotIt;
    @NonNull
    public final android.widget.LinearLayout llDescription;
    @NonNull
    public final android.widget.LinearLayout llDetails;
    @NonNull
    public final android.widget.LinearLayout llListGrid;
    @NonNull
    public final android.widget.TextView secondaryView;
    @NonNull
    public final android.view.View tertiaryView;
    @NonNull
    public final android.widget.TextView tvSelection;
    @NonNull
    public final android.widget.TextView tvTapAndTry;


    /**
     * Called only by a subclass with the views it has already found; localFieldCount is the number
     * of observed fields it hands to the base class.
     */
    protected CoachMarkBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button btnGotIt, android.widget.LinearLayout llDescription, android.widget.LinearLayout llDetails, android.widget.LinearLayout llListGrid, android.widget.TextView secondaryView, android.view.View tertiaryView, android.widget.TextView tvSelection, android.widget.TextView tvTapAndTry) {
        super(bindingComponent, root, localFieldCount);
        this.btnGotIt = btnGotIt;
        this.llDescription = llDescription;
        this.llDetails = llDetails;
        this.llListGrid = llListGrid;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.tvSelection = tvSelection;
        this.tvTapAndTry = tvTapAndTry;
    }

    @NonNull
    public static CoachMarkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CoachMarkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The mapper inflates the layout and builds its concrete binding; the cast holds as long
        // as that binding extends this class.
        return ViewDataBinding.<CoachMarkBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.digital_leaflet_coach_mark, root, attachToRoot, component);
    }

    @NonNull
    public static CoachMarkBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the view is inflated detached.
        return inflate(inflater, null, false);
    }

    public static CoachMarkBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CoachMarkBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a view inflated from digital_leaflet_coach_mark, since the mapper chooses
        // the binding by that layout id.
        return (CoachMarkBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.digital_leaflet_coach_mark);
    }
}
