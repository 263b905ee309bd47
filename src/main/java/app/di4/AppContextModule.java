/*
 * Holds the Application and the application Context taken from it at construction, and hands both
 * to the ApplicationFactory and ContextFactory providers.
 */
package app.di4;

import android.app.Application;
import android.content.Context;

public class AppContextModule {
    private final Application application;
    private final Context context;

    public AppContextModule(Application application) {
        this.application = application;
        context = application.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
    public Application getApplication() {
        return application;
    }
}
