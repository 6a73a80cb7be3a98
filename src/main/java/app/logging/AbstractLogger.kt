/*
 * Wraps a java.util.logging Logger in short, level-named methods and writes what it publishes to
 * Logcat under a fixed tag. Each method checks its level against the handler's level through
 * isLoggable2 before calling the Logger. The inner LogcatHandler then turns the level into a
 * Logcat priority and appends any stack trace.
 */
package app.logging

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.LogRecord
import java.util.logging.Logger

abstract class AbstractLogger(
    private val tag: String,
    loggerNamespace: String
) {

    private val logger = Logger.getLogger(loggerNamespace)
    private val handler = LogcatHandler()

    init {
        // Parent handlers are cut off so records go only to LogcatHandler; the logger passes every
        // level, so filtering is left to the handler's level.
        logger.useParentHandlers = false
        logger.level = Level.ALL
        // At OFF, isLoggable2 is false for every standard level, so nothing is written while the
        // handler keeps this level.
        handler.level = Level.OFF

        val manager = LogManager.getLogManager()
        manager.addLogger(logger)

        val isNewHandler = logger.handlers.none {
            it == handler
        }

        if (isNewHandler) {
            logger.addHandler(handler)
        }
    }

    /**
     * Checks the given level against the level of this logger's handler.
     *
     * @param level The level of log output
     *
     * @return `true` if a message of the given level will be published by the handler.
     * */
    fun isLoggable2(
        level: Level
    ): Boolean {
        // Compares Level integer values: with the handler at INFO (800), WARNING (900) passes and
        // CONFIG (700) does not.
        return handler.level.intValue() <= level.intValue()
    }

    /** Verbose. */
    fun v(message: String) = write(Level.FINE, message)

    fun logVerbose(message: () -> String) = writeLazy(Level.FINE, message)

    /** Debug. */
    fun d(message: String) = write(Level.CONFIG, message)

    fun d(message: () -> String) = writeLazy(Level.CONFIG, message)

    /**
     * d, log and invoke all log at CONFIG, which becomes Log.DEBUG in Logcat.
     */
    fun log(message: String) = write(Level.CONFIG, message)

    fun log(message: () -> String) = writeLazy(Level.CONFIG, message)

    operator fun invoke(message: () -> String) = writeLazy(Level.CONFIG, message)

    /** Info. */
    fun i(message: String) = write(Level.INFO, message)

    fun logInfo(message: () -> String) = writeLazy(Level.INFO, message)

    /** Warning. */
    fun w(message: String, throwable: Throwable? = null) = write(Level.WARNING, message, throwable)

    fun w(message: () -> String) = writeLazy(Level.WARNING, message)

    /** Error. */
    fun e(message: String, throwable: Throwable? = null) = write(Level.SEVERE, message, throwable)

    fun e(message: () -> String) = writeLazy(Level.SEVERE, message)

    fun error(message: String?) = write(Level.SEVERE, message)

    private fun write(level: Level, message: String?, throwable: Throwable? = null) {
        if (isLoggable2(level)) logger.log(level, message, throwable)
    }

    private fun writeLazy(level: Level, message: () -> String) {
        // The message is only built when it would be published.
        if (isLoggable2(level)) logger.log(level, message())
    }

    private inner class LogcatHandler : Handler() {

        override fun publish(record: LogRecord) {
            // Handler.isLoggable checks the record again against this handler's level and any
            // filter.
            if (!isLoggable(record)) return

            // Levels missing from the map fall back to VERBOSE.
            val priority = LevelPriorities.levelPriorities[record.level] ?: Log.VERBOSE

            // A null message is written as the text null.
            var message = record.message + "\n"
            record.thrown?.let {
                message = buildString {
                    append(message)
                    append(Log.getStackTraceString(it))
                }
            }

            Log.println(priority, tag, message)
        }

        override fun flush() {
            // stub
        }

        override fun close() {
            // stub
        }
    }
}
