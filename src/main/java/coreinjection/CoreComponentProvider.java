package coreinjection;

import android.content.Context;

import session.AppSession;

/**
 * Gives the feature module's components the one CoreComponent of the running application, built
 * over the application on first use.
 */
public final class CoreComponentProvider {

    private static CoreComponent coreComponent;

    private CoreComponentProvider() {
    }

    public static synchronized CoreComponent get() {
        if (coreComponent == null) {
            final Context application = AppSession.getInstance().getApplicationContext();
            coreComponent = () -> application;
        }
        return coreComponent;
    }
}
