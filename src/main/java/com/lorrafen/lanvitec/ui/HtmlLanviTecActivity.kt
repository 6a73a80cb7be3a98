/*
 * Declares a second activity that adds nothing to the behavior it inherits from
 * LanviTecBaseActivity.
 */
package com.lorrafen.lanvitec.ui

import lanvitec.campaign.view.LanviTecBaseActivity

class HtmlLanviTecActivity : LanviTecBaseActivity()
