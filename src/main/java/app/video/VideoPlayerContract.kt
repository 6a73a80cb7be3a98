package app.video

/** The video player screen: the view that plays, the presenter that reacts to its states. */
interface VideoPlayerView {
    fun pausePlayback()
}

interface VideoPlayerPresenter

/** What the player view reports to its presenter. */
sealed class VideoPlayerViewState {
    object ViewCreated : VideoPlayerViewState()
    /**
     * The only state that carries a value. The others are singletons and compare by identity.
     */
    class ProgressChanged(val progress: Int) : VideoPlayerViewState()
    object PlaybackFinished : VideoPlayerViewState()
    object ErrorOccurred : VideoPlayerViewState()
    object ToggleControls : VideoPlayerViewState()
    object CloseClicked : VideoPlayerViewState()
}
