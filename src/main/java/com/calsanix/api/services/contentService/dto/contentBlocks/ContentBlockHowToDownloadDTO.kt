/*
 * Describes a block that carries a downloadable how-to file, read from JSON via Moshi. It pairs
 * the ContentBlockDTO alias and index with a nested DownloadDTO that holds a single URL, and a
 * companion supplies a sample instance.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.squareup.moshi.Json
import java.io.Serializable

data class ContentBlockHowToDownloadDTO (
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Download")
    val download: DownloadDTO
): ContentBlockDTO {
    companion object {
        private const val serialVersionUID = 1L

        val mock = ContentBlockHowToDownloadDTO(
            contentAlias = ContentAliasDTO.HowToDownloadBlock.rawValue,
            index = 1,
            download = DownloadDTO(
                url = "https://cdn.example/1t4lx5ne/96071-1-diypatchworkornamentsandchristmascone.pdf"
            ),

        )
    }

    /**
     * Implements java.io.Serializable and pins serialVersionUID to 1, so the serialized form keeps
     * a fixed version id.
     */
    data class DownloadDTO(
        @Json(name = "Url")
        val url: String
    ) : Serializable {
        companion object {
            private const val serialVersionUID = 1L
        }
    }
}
