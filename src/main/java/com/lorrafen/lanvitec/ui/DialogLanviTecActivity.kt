package com.lorrafen.lanvitec.ui

import com.lorrafen.util.ui.LanviTecBaseActivity

/**
 * Adds nothing to its base activity; all behaviour is inherited.
 */
class DialogLanviTecActivity : LanviTecBaseActivity()
