/*
 * Supplies post-order dependencies: Retrofit proxies for four API interfaces, analytics trackers
 * built from a context, the cancelled-shipment DAO and repository, and the return-creation view
 * model. Each method builds a new object per call. The four API methods all use whichever Retrofit
 * the caller passes. The DAO comes from the app database reached through AppSession rather than
 * from a supplied context.
 */
package app.rewards.modules

import android.app.Application
import android.content.Context
import analytics4.BuyAgainAnalytics
import analytics4.BuyAgainAnalyticsTracker
import app.postorder.api.PostOrderServices
import app.postorder.api.ReturnCreationDataSource
import app.postorder.api2.BuyAgainPreviewApi
import app.postorder.api2.CartAddItemsApi
import app.postorder.api2.ReturnsApi
import app.postorder.state.ReturnCreationViewModel
import session.AppSession
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.postorder.CancelledShipmentDao
import com.jalladex.persistence.data.postorder.CancelledShipmentsImpl
import com.jalladex.persistence.data.postorder.CancelledShipmentsRepo
import postorder.analytics.ReturnAnalyticsTracker
import postorder.analytics.ScreenAnalyticsTracker
import postorder.analytics.ShipmentBottomSheetTracker
import retrofit2.Retrofit
import shipment.analytics.ShipmentTrackerImpl

class PostOrderModule {

    fun provideOrderApi(
        retrofit: Retrofit
    ): PostOrderServices = retrofit.create(PostOrderServices::class.java)

    fun provideReturnApi(
        retrofit: Retrofit
    ): ReturnsApi = retrofit.create(ReturnsApi::class.java)

    fun provideRefundApi(
        retrofit: Retrofit
    ): BuyAgainPreviewApi = retrofit.create(BuyAgainPreviewApi::class.java)

    fun provideReturnRequestApi(
        retrofit: Retrofit
    ): CartAddItemsApi = retrofit.create(CartAddItemsApi::class.java)

    fun provideReturnTracker(
        context: Context
    ): BuyAgainAnalytics = BuyAgainAnalyticsTracker(context)

    /**
     * Takes no parameters; it reads cancelledShipmentDao from the database that
     * AppDatabase.getDatabase returns for AppSession.getInstance().
     */
    fun provideCancelledShipmentDao(): CancelledShipmentDao {
        return AppDatabase.getDatabase(AppSession.getInstance()).cancelledShipmentDao
    }

    /**
     * Wraps the DAO, usually the one from provideCancelledShipmentDao, in CancelledShipmentsImpl
     * behind the repository interface.
     */
    fun provideCancelledShipmentsRepo(dao: CancelledShipmentDao): CancelledShipmentsRepo {
        return CancelledShipmentsImpl(dao)
    }

    /**
     * Each tracker here needs only the context; ServiceModule.provideSettingsStore also builds
     * ReturnAnalyticsTracker, so the two providers yield separate instances.
     */
    fun provideShipmentTracker(
        context: Context
    ): postorder.analytics.ReturnAnalytics = ReturnAnalyticsTracker(context)

    fun provideShipmentNotifier(
        context: Context
    ): postorder.analytics.ScreenAnalytics = ScreenAnalyticsTracker(context)


    fun provideLocationHelper(
        context: Context
    ) : shipment.analytics.ShipmentTracker = ShipmentTrackerImpl(context)

    /**
     * The return type is inferred as ReturnCreationViewModel; no method in this module provides
     * the ReturnCreationDataSource, so the caller must supply it.
     */
    fun provideDataRepo(
        app: Application,
        datamanager: ReturnCreationDataSource,
    ) = ReturnCreationViewModel(app, datamanager)

    fun provideSupportHelper(
        context: Context
    ) : postorder.analytics.ShipmentBottomSheetAnalytics = ShipmentBottomSheetTracker(context)

}
