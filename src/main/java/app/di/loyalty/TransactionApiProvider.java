package app.di.loyalty;

import app.di.internal.SupplierFactory;
import app.loyalty.api3.TransactionApi;

import retrofit2.Retrofit;

import static app.di.internal.NonNullChecks.checkNotNull;

public final class TransactionApiProvider implements SupplierFactory<TransactionApi> {
    /**
     * Creates TransactionApi via the module; the result passes through checkNotNull.
     */
    public static TransactionApi provideService(TransactionsModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}
