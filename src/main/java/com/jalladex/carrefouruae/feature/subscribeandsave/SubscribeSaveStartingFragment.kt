/*
 * An empty fragment that only stores the trace New Relic's instrumentation sets through
 * TraceFieldInterface; onResume adds nothing beyond the base call.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave

import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
class SubscribeSaveStartingFragment:Fragment(), TraceFieldInterface {

    // the trace New Relic's instrumentation hands the fragment
    private var _nr_trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    override fun onResume() {
        super.onResume()
    }
}
