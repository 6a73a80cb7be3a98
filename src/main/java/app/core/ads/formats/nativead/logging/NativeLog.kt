package app.core.ads.formats.nativead.logging

import app.logging.AbstractLogger

/**
 * Logger for native ads.
 */
internal object NativeLog : AbstractLogger("DemoNative", "com.example.ads.nativead")
