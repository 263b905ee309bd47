package dralarix.callback;

import app.di.AppComponent2;
import app.marketing.strip2.ZenreRioView;
import app.order.di.OrderModule;

/**
 * The home page's marketing strip graph: built on the main component, with the strip's module
 * (its service, data manager and view model).
 */
public interface AppComponent {

    /** Fills the strip's view model. */
    void inject(ZenreRioView view);

    interface Builder {
        Builder appComponent(AppComponent2 appComponent);

        Builder orderModule(OrderModule orderModule);

        AppComponent build();
    }
}
