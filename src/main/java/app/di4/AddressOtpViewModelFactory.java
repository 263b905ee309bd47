/*
 * Builds an AddressOtpViewModel from four inputs: the Application, a SchedulerProvider, an
 * AddressPhoneNumberVerification client and an AddressVerifyOTPV3 client. get() resolves each
 * provider and forwards the values, in that fixed order, to the static provide method, which
 * delegates to AddressModule.addressOtpViewModel and rejects a null result. The create method does
 * nothing beyond calling the constructor with the same arguments in the same order.
 */
package app.di4;

import android.app.Application;

import com.cysanex.base.feature.address.remote.AddressPhoneNumberVerification;
import com.cysanex.base.feature.address.remote.AddressVerifyOTPV3;
import com.cysanex.base.feature.address.viewmodel.AddressOtpViewModel;
import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

public final class AddressOtpViewModelFactory implements dagger.internal.Factory<AddressOtpViewModel> {
    private final AddressModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<AddressPhoneNumberVerification> phoneVerificationProvider;

    private final Provider<AddressVerifyOTPV3> verifyOtpProvider;

    public AddressOtpViewModelFactory(AddressModule module,
            Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<AddressPhoneNumberVerification> phoneVerificationProvider,
            Provider<AddressVerifyOTPV3> verifyOtpProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.phoneVerificationProvider = phoneVerificationProvider;
        this.verifyOtpProvider = verifyOtpProvider;
    }

    @Override
    public AddressOtpViewModel get() {
        // The four providers are resolved left to right before the module is called, so an
        // exception from an earlier provider stops the later ones from being asked; nothing is
        // cached between calls.
        return provideAddressOtpViewModel(module, applicationProvider.get(), schedulerProviderProvider.get(),
                phoneVerificationProvider.get(), verifyOtpProvider.get());
    }

    public static AddressOtpViewModelFactory create(AddressModule module,
            Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<AddressPhoneNumberVerification> phoneVerificationProvider,
            Provider<AddressVerifyOTPV3> verifyOtpProvider) {
        return new AddressOtpViewModelFactory(module, applicationProvider, schedulerProviderProvider, phoneVerificationProvider, verifyOtpProvider);
    }

    public static AddressOtpViewModel provideAddressOtpViewModel(AddressModule instance,
            Application application, SchedulerProvider schedulerProvider,
            AddressPhoneNumberVerification phoneNumberVerification, AddressVerifyOTPV3 verifyOTP) {
        // The inputs pass through unchanged; checkNotNullFromProvides throws a
        // NullPointerException if the module returns null, so callers of get() never see a null
        // view model.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.addressOtpViewModel(application, schedulerProvider, phoneNumberVerification, verifyOTP));
    }
}
