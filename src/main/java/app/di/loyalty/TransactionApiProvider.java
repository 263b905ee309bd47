/*
 * Factory for TransactionApi. Each get takes a Retrofit from its provider and calls
 * TransactionsModule.provideService, which returns retrofit.create(TransactionApi.class);
 * checkNotNull throws NullPointerException on a null result.
 */
package app.di.loyalty;

import dagger.internal.Factory;
import app.loyalty.api3.TransactionApi;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;
import javax.inject.Provider;

public final class TransactionApiProvider implements Factory<TransactionApi> {
    private final TransactionsModule module;
    private final Provider<Retrofit> retrofitProvider;

    public TransactionApiProvider(TransactionsModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TransactionApi get() {
        return provideService(module, retrofitProvider.get());
    }

    public static TransactionApiProvider create(TransactionsModule module, Provider<Retrofit> retrofitProvider) {
        return new TransactionApiProvider(module, retrofitProvider);
    }

    /**
     * Static, and kept in the module's package because provideService is package-private.
     * TransactionsViewModelProvider takes this API type as an input.
     */
    public static TransactionApi provideService(TransactionsModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}
