/*
 * Holds an enrichment's grid footprint, copied from the DTO's cols and rows.
 */
package com.calsanix.domain.model.enrichments

import com.calsanix.api.services.contentService.dto.reusable.enrichments.EnrichmentSizeDTO

data class EnrichmentSize(
    val numberOfColumns : Int,
    val numberOfRows : Int
) {

    constructor(dto : EnrichmentSizeDTO) : this(dto.cols, dto.rows)
}
