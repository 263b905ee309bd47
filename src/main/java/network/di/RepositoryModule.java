/*
 * Constructs the repository-style objects the factories request, each from a SchedulerProvider and
 * a CPayApi. Every method calls a constructor directly, so each call yields a new instance and
 * never null. Parameter order differs between methods: the cart, profile and address builders take
 * the scheduler first, while the order, wishlist, payment and review builders take the API first.
 * Each method passes its arguments on in the same order it receives them.
 */
package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import app.promotions.api.CPayApi;

import promotions.BarcodeLocalSource;
import promotions.BarcodeMapper;
import promotions.BarcodeViewModel;
import promotions.PdfLocalSource;
import promotions.PdfMapper;
import promotions.ScanLocalSource;
import promotions.ScanRemoteSource;

public class RepositoryModule {

    public BarcodeMapper createCartRepository(SchedulerProvider schedulerProvider, CPayApi sessionApi) {

        return new BarcodeMapper(schedulerProvider, sessionApi);
    }

    public ScanLocalSource createOrderRepository(CPayApi sessionApi, SchedulerProvider schedulerProvider) {

        return new ScanLocalSource(sessionApi, schedulerProvider);
    }

    public ScanRemoteSource createWishlistRepository(CPayApi sessionApi, SchedulerProvider schedulerProvider) {

        return new ScanRemoteSource(sessionApi, schedulerProvider);
    }

    public PdfLocalSource createProfileRepository(SchedulerProvider schedulerProvider, CPayApi sessionApi) {

        return new PdfLocalSource(schedulerProvider, sessionApi);
    }

    public PdfMapper createAddressRepository(SchedulerProvider schedulerProvider, CPayApi sessionApi) {
        return new PdfMapper(schedulerProvider, sessionApi);
    }

    public BarcodeLocalSource createPaymentRepository(CPayApi sessionApi, SchedulerProvider schedulerProvider) {
        return new BarcodeLocalSource(sessionApi, schedulerProvider);
    }

    public BarcodeViewModel createReviewRepository(CPayApi sessionApi, SchedulerProvider schedulerProvider) {

        return new BarcodeViewModel(sessionApi, schedulerProvider);
    }
}
