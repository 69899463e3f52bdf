/*
 * Carries a culture, a basket id and a list of sku-and-quantity lines, with the culture exposed
 * through Cultured.
 */
package com.calsanix.api.services.basket.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters
import java.io.Serializable

data class UpdateRequestParameters(
    override val culture: Culture,
    val basketId: String,
    val lines: List<LineDTO>
) : Parameters, Cultured {
    data class LineDTO(
        val sku: String,
        val quantity: Int
    ) : Serializable {
        companion object {
            /**
             * Fixing serialVersionUID stops Java serialization from computing its own, so
             * recompiling alone does not break deserialization.
             */
            private const val serialVersionUID = 1L
        }
    }
}
