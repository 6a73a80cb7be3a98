/*
 * Adds immersive full-screen display to a campaign dialog. onStart hides the bars on both the
 * dialog window and the host activity and stretches the dialog over the screen, and onStop
 * restores the activity's earlier flags. A system UI visibility listener set in onViewCreated
 * calls the two methods again as the system changes the bars, and it is removed in onDestroyView.
 */
package lanvitec.campaign.view

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.lorrafen.lanvitec.model.Campaign

internal abstract class FullscreenCampaignDialog<CampaignT : Campaign> :
    CampaignDialogBase<CampaignT>() {

    /**
     * Host activity's decor visibility, captured by enterFullscreen and restored by
     * exitFullscreen.
     */
    private var savedActivityFlags = 0
    /**
     * From KITKAT on, the set also includes SYSTEM_UI_FLAG_IMMERSIVE, which that API level
     * introduced.
     */
    private var fullscreenFlags =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IS_VALID_FLAGS_API_LEVEL_GREATER_THAN_KITKAT
        } else {
            IS_VALID_FLAGS_API_LEVEL_EQUALS_OR_LESS_THAN_KITKAT
        }
    /**
     * Applied to the host activity behind the dialog so its bars stay hidden too.
     */
    private val activityFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

    private var isFullscreen = true

    protected fun enterFullscreen() {
        isFullscreen = false
        dialog?.window?.apply {
            decorView.systemUiVisibility = fullscreenFlags
            activity?.window?.decorView?.let {
                savedActivityFlags = it.systemUiVisibility
                it.systemUiVisibility = activityFlags
            }
            // MATCH_PARENT in both directions makes the dialog window fill the screen.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    protected fun exitFullscreen() {
        isFullscreen = true
        activity?.window?.decorView?.let { decorView ->
            decorView.systemUiVisibility = savedActivityFlags
        }
    }

    override fun onDestroyView() {
        // Cleared before the view goes away so the window no longer holds the listener, which
        // captures this fragment.
        dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        enterFullscreen()
    }

    override fun onStop() {
        exitFullscreen()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener(object :
            View.OnSystemUiVisibilityChangeListener {
            override fun onSystemUiVisibilityChange(visibility: Int) {
                // Example: visibility 0 has the FULLSCREEN bit clear, so after enterFullscreen
                // (isFullscreen false) the flags are applied again; a set bit while isFullscreen
                // is true calls exitFullscreen.
                if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                    if (!isFullscreen) {
                        enterFullscreen()
                    }
                } else {
                    if (isFullscreen) {
                        exitFullscreen()
                    }
                }
            }
        })
    }

    companion object {
        private const val IS_VALID_FLAGS_API_LEVEL_GREATER_THAN_KITKAT =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        private const val IS_VALID_FLAGS_API_LEVEL_EQUALS_OR_LESS_THAN_KITKAT =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
}
