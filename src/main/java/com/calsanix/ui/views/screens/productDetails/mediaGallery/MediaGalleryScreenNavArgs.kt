package com.calsanix.ui.views.screens.productDetails.mediaGallery

/**
 * The product whose media is shown, the variant if one is chosen, and the index of the first
 * media item shown.
 */
data class MediaGalleryScreenNavArgs(
    val productId: String,
    val variantSku: String?,
    val index: Int
)
