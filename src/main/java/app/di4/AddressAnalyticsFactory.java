/*
 * Builds an IAddressAnalytics by handing a Context from its provider to
 * AddressModule.addressAnalytics, and rejects a null result through Dagger's provides check.
 */
package app.di4;

import android.content.Context;

import com.cysanex.base.feature.address.analytics.IAddressAnalytics;

import javax.inject.Provider;

public final class AddressAnalyticsFactory implements dagger.internal.Factory<IAddressAnalytics> {
    private final AddressModule module;

    private final Provider<Context> contextProvider;

    public AddressAnalyticsFactory(AddressModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public IAddressAnalytics get() {
        // A Context is pulled from the provider on every call and nothing is cached, so whether
        // callers share one analytics object is decided by the provider and the module method, not
        // here.
        return provideAddressAnalytics(module, contextProvider.get());
    }

    public static AddressAnalyticsFactory create(AddressModule module,
            Provider<Context> contextProvider) {
        return new AddressAnalyticsFactory(module, contextProvider);
    }

    public static IAddressAnalytics provideAddressAnalytics(AddressModule instance,
            Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.addressAnalytics(context));
    }
}
