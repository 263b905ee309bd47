/*
 * Provides the SchedulerProvider as a new AppSchedulerProvider on each call.
 */
package app.di4;

import com.cysanex.base.utils.AppSchedulerProvider;
import com.cysanex.base.utils.SchedulerProvider;

public class Utils2Module {
    SchedulerProvider provideUtils() {
        return new AppSchedulerProvider();
    }
}
