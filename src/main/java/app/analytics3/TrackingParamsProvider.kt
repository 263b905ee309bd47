package app.analytics3

import config.EventBus

object TrackingParamsProvider {

    /**
     * Read afresh from EventBus on every call; values may be null.
     */
    fun getTrackingParams():Map<String, String?> {
        return mapOf(
            "posInfo" to EventBus.getPosConfig().getPosInfo(),
            "country" to EventBus.getPosConfig().getCountry(),
            "screen_type" to EventBus.getScreenConfig().getScreenType()
        )
    }
}
