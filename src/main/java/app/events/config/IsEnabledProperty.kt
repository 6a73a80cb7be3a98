/*
 * Singleton property for EtsConfig.isEnabled that delegates every KProperty1 call to that
 * reference.
 */
package app.events.config

import kotlin.reflect.KProperty1

internal object IsEnabledProperty : KProperty1<EtsConfig, Boolean> by EtsConfig::isEnabled
