package e.a.f.groupsync

import e.a.f.settings.AbTestSettings

/**
 * Hold configuration settings for A/B testing:
 * [AbTestSettings] - stores all and current A/B test groups
 */
internal class SettingsHolder(
    val settings: AbTestSettings
)
