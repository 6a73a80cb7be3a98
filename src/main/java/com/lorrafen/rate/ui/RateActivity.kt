package com.lorrafen.rate.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import rate.RateManager
import rate.dialog.DismissListener
import rate.dialog.RateDialogPresenter

class RateActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rateManager = RateManager.getInstance()
        val config = rateManager.config
        // The config version is passed as text to the presenter.
        val presenter = RateDialogPresenter(rateManager.settings, rateManager.logger, rateManager.callbackSubject, config.version.toString())
        val builder = AlertDialog.Builder(this)
        builder.setTitle(config.title)
        builder.setMessage(config.message)
        // Not cancelable, so the dialog closes only through the positive or negative button.
        builder.setCancelable(false)
        builder.setPositiveButton(config.okText) { _, _ -> presenter.onRate(); finish() }
        builder.setNegativeButton(config.cancelText) { _, _ -> presenter.onRateLater(); finish() }
        // Dismissal is routed to the presenter through DismissListener, whichever button closed
        // the dialog.
        builder.setOnDismissListener(DismissListener(presenter))
        val dialog = builder.create()
        dialog.show()
    }
}
