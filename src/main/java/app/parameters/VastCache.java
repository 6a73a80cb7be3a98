/*
 * Parameter collector type for the VAST cache, adding no members of its own.
 */
package app.parameters;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

public interface VastCache extends ParameterCollectorIf {
}
