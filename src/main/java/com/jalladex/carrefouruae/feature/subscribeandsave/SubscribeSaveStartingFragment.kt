package com.jalladex.carrefouruae.feature.subscribeandsave

import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * Instrumented for New Relic tracing. onResume adds nothing beyond super.
 */
@Instrumented
class SubscribeSaveStartingFragment:Fragment(), TraceFieldInterface {

    override fun onResume() {
        super.onResume()
    }
}
