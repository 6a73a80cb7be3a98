package image.cache

import com.hyprmx.android.sdk.network.NetworkController

/**
 * What a picture store hands to [StorePictureTask]: the client that downloads the picture and the
 * store that saves it.
 */
interface PictureStoreManager {
    /**
     * The client that StorePictureTask downloads the picture through.
     */
    fun getNetworkController(): NetworkController

    val fileStore: ImageSaver
}
