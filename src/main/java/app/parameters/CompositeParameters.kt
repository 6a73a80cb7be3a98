/*
 * Merges the JSON parameters of each given collector, in argument order, into one new object and
 * returns that as a single collector.
 */
package app.parameters

import app.omid.util.addAll
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import org.json.JSONObject

 class CompositeParameters(private vararg val parameterCollectors: ParameterCollectorIf) : ParameterCollectorIf {

    override suspend fun getParameters() = JSONObject().apply {
        parameterCollectors.forEach { collector ->
                addAll(collector.getParameters())
            }
    }
}
