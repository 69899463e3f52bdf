/*
 * Identifies a referenced item by numeric id, title and type, mapped from a ReferenceDTO through
 * the secondary constructor or taken from a fixed sample.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.ReferenceDTO

data class Reference(
    val id: Int,
    val title: String,
    val type: String
) {
    constructor(dto: ReferenceDTO) : this(
        dto.id.toInt(),
        dto.title,
        dto.type
    )

    companion object {
        val mock = Reference(4785, "Udklædningsmaske med perler og glimmer", "DiyProject")
    }
}
