/*
 * Pairs a download's description with its URL, both copied unchanged from a DownloadsDTO. Because
 * it implements java.io.Serializable and both fields are Strings, instances can go through Java
 * serialization.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.DownloadsDTO
import java.io.Serializable

data class Downloads(
    val description: String,
    val url: String
) : Serializable {
    constructor(dto: DownloadsDTO) : this(
        description = dto.description,
        url = dto.url
    )

    companion object {
        val mock: Downloads = Downloads(
            description = "Fancy_Rød_Stol_i_velour[241890412-1241249]-Samleinstruktioner-2023.pdf",
            url = "https://store.example/da/ansvarlighed/produkter#anchor-z2qguwqu"
        )
    }
}
