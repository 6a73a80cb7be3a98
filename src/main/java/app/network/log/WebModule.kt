/*
 * Named logger object for the web module, built on AbstractLogger.
 */
package app.network.log

import app.logging.AbstractLogger

object WebModule : AbstractLogger("WebModule", "com.example.web")
