/*
 * Singleton logger built on AbstractLogger with a fixed name and package string.
 */
package e.a.stability

import app.logging.AbstractLogger

object StabilityModule : AbstractLogger("StabilityModule", "com.lorrafen.stability")
