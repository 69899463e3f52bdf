package com.calsanix.domain.model.contentBlocks.reusable

// Url and size data is combined
data class ContentImageUrl(

    val url: String,
    val width: Int? = null,
    val height: Int? = null

) {



}
