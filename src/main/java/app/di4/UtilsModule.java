/*
 * Provides the PhoneNumberRepo, returning a new CountryCodeProvider on every call.
 */
package app.di4;

import com.cysanex.base.utils.CountryCodeProvider;
import com.cysanex.base.utils.PhoneNumberRepo;

public class UtilsModule {
    PhoneNumberRepo provideUtils() {
        return new CountryCodeProvider();
    }
}
