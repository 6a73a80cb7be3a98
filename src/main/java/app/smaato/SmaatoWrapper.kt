/*
 * Exposes the current, replaceable Smaato settings and whether the SDK was started.
 */
package app.smaato

import app.smaato.config.SmaatoConfig

interface SmaatoWrapper {

  var config: SmaatoConfig

  val isInitialized: Boolean
}
