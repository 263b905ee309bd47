package app.di4;

import android.content.Context;

import tk0.d_2;
import tk0.g_2;

/**
 * Supplies the application context held by AppContextModule, not the Application object itself;
 * ApplicationFactory provides that.
 */
public final class ContextFactory implements d_2<Context> {
    private final AppContextModule module;

    public ContextFactory(AppContextModule module) {
        this.module = module;
    }

    public static Context provideContext(AppContextModule instance) {
        return g_2.f(instance.getContext());
    }

    public static ContextFactory create(AppContextModule module) {
        return new ContextFactory(module);
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
