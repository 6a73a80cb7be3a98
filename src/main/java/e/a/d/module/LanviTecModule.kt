package e.a.d.module

import app.logging.AbstractLogger

/**
 * A single logger instance whose tag is "LanviTecModule".
 */
internal object LanviTecModule
    : AbstractLogger("LanviTecModule", "com.lorrafen.lanvitec")
