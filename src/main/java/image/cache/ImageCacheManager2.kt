package image.cache

/**
 * The offer SDK's image cache as its holders see it; ImageCacheManager is the one implementation.
 */
interface ImageCacheManager2
