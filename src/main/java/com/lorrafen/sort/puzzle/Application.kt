package com.lorrafen.sort.puzzle

import app.init.BaseApplication

/**
 * The game's Application class, named in the manifest: [BaseApplication] starts the modules and the ads.
 */
class Application : BaseApplication()
