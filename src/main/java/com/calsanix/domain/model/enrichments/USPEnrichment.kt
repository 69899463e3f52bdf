/*
 * Models an enrichment with a title, text and optional image. It is built directly, built from a
 * USPEnrichmentDTO, or taken from the fixed sample in the companion.
 */
package com.calsanix.domain.model.enrichments

import com.calsanix.api.services.contentService.dto.reusable.enrichments.USPEnrichmentDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import java.util.UUID

/**
 * An Enrichment with USPs.
 */
data class USPEnrichment(
    override val id: String = UUID.randomUUID().toString(),
    override val size: EnrichmentSize,
    override val position: Int,
    val title: String,
    val text: String,
    val contentImage: ContentImage?,
) : Enrichment() {
    /**
     * Takes a fresh random id and a fixed 1 by 1 size instead of reading them from the DTO, and
     * always wraps the icon in a non-null ContentImage.
     */
    internal constructor(dto: USPEnrichmentDTO) : this(
        id = UUID.randomUUID().toString(),
        size = EnrichmentSize(1, 1),
        position = dto.position,
        title = dto.title,
        text = dto.text,
        contentImage = ContentImage(dto.icon)
    )

    companion object {
        // The sample keeps position 3, and its random id is generated once, when the companion is
        // initialised.
        val mock1 = USPEnrichment(
            id = UUID.randomUUID().toString(),
            size = EnrichmentSize(1, 1),
            position = 3,
            title = "Fri fragt",
            text = "Altid fri fragt for køb over kr. 500",
            contentImage = ContentImage.mock1
        )
    }
}
