package ftg.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.Instrumented
import javax.inject.Inject

/**
 * Holds a Gson configured for pretty printing without HTML escaping.
 */
@Instrumented
class GsonProvider @Inject constructor() {
    /**
     * HTML escaping is off, so characters such as < > & stay literal. Pretty printing adds line
     * breaks and indentation.
     */
    private val gson: Gson = GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .create()
}
