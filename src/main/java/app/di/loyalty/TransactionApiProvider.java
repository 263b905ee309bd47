package app.di.loyalty;

import dagger.internal.Factory;
import app.loyalty.api3.TransactionApi;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class TransactionApiProvider implements Factory<TransactionApi> {
    /**
     * Creates TransactionApi via the module; the result passes through checkNotNull.
     */
    public static TransactionApi provideService(TransactionsModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}
