package events

import express.ExpressStatus
import express.LabelText
import express.LocalizationConfig
import express.PageHeader

/**
 * The app's current shared state, published by the parts that learn it and read by the screens
 * that show it: the express service's status and the delivery label (from the delivery-slot
 * info), the remote texts (from the feature-toggle service) and the header of the page structure
 * in front (its tabs, the tab's service and product type). Each holds its empty value until the
 * first publish.
 */
object EventBus {
    @Volatile
    private var expressStatus: ExpressStatus = ExpressStatus.unknown()

    @Volatile
    private var labelText: LabelText = LabelText.empty()

    @Volatile
    private var localization: LocalizationConfig = LocalizationConfig.empty()

    @Volatile
    private var pageHeader: PageHeader = PageHeader.empty()

    @JvmStatic
    fun publishExpressStatus(status: ExpressStatus) {
        expressStatus = status
    }

    /** The express service's last known status: active, busy, offline or unknown. */
    @JvmStatic
    fun expressStatus(): ExpressStatus = expressStatus

    /** Publishes the delivery label (area, time and footer texts) that the headers show. */
    @JvmStatic
    fun publishLabelText(label: LabelText) {
        labelText = label
    }

    @JvmStatic
    fun labelText(): LabelText = labelText

    /** Makes [config] the current localization; later lookups read its texts. */
    @JvmStatic
    fun dispatch(config: LocalizationConfig) {
        localization = config
    }

    /** The current localization, empty until the first dispatch. */
    @JvmStatic
    fun config(): LocalizationConfig = localization

    /** Publishes the header of the page structure now in front, with its selected tab's types. */
    @JvmStatic
    fun updatePageHeader(header: PageHeader) {
        pageHeader = header
    }

    /**
     * The header of the page structure in front. Its [PageHeader.hasTopNavigations] is false while
     * the delivery area has no service (the structure then comes without tabs).
     */
    @JvmStatic
    fun pageHeader(): PageHeader = pageHeader

    /**
     * Whether the scheduled (standard delivery) tab has a slot now, and whether the delivery info
     * holds a scheduled slot at all: set from the delivery-slot info with each page structure load.
     */
    @Volatile
    var isScheduledTabAvailable: Boolean = false

    @Volatile
    var hasScheduledTab: Boolean = false

    @JvmStatic
    fun getInstance(): EventBus = this
}
