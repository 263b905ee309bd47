/*
 * Supplies a CheckPhoneNumberStatusAPI by handing the Retrofit from its provider to
 * AddressModule.checkPhoneNumberStatusApi; AddressViewModelProviderFactory in this package takes
 * this type as one of its eight inputs.
 */
package app.di4;

import com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CheckPhoneNumberStatusApiFactory implements dagger.internal.Factory<CheckPhoneNumberStatusAPI> {
    private final AddressModule module;

    private final Provider<Retrofit> retrofitProvider;

    public CheckPhoneNumberStatusApiFactory(AddressModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CheckPhoneNumberStatusAPI get() {
        return provideCheckPhoneNumberStatusApi(module, retrofitProvider.get());
    }

    public static CheckPhoneNumberStatusApiFactory create(AddressModule module,
            Provider<Retrofit> retrofitProvider) {
        return new CheckPhoneNumberStatusApiFactory(module, retrofitProvider);
    }

    public static CheckPhoneNumberStatusAPI provideCheckPhoneNumberStatusApi(AddressModule instance,
            Retrofit retrofit) {
        // A null from the module method makes checkNotNullFromProvides throw NullPointerException,
        // so the view model never receives a missing status client.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.checkPhoneNumberStatusApi(retrofit));
    }
}
