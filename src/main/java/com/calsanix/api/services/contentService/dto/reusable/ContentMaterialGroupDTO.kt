/*
 * Groups a list of materials under an optional title, each material having a name and an optional
 * unit and quantity, all read from capitalised JSON keys through Moshi. Both classes are
 * Serializable with their own serialVersionUID, and the sample group mock1 bundles the three
 * sample materials in order.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json
import java.io.Serializable

data class ContentMaterialGroupDTO (

    @Json(name = "Title")
    val title: String?,

    @Json(name = "Materials")
    val materials: List<MaterialDTO>

) : Serializable {

    /**
     * Unit and Quantity may each be null independently, so a material can arrive with a name but
     * no amount.
     */
    data class MaterialDTO(
        @Json(name = "Name")
        val name: String,

        @Json(name = "Unit")
        val unit: String?,

        @Json(name = "Quantity")
        val quantity: Double?

    ) : Serializable {

        companion object {

            private const val serialVersionUID = 1L // should change if type, variable nullability, add or remove variables

            val mock1 = MaterialDTO(
                "Macramesnor",
                "Kg",
                3.toDouble()
            )

            val mock2 = MaterialDTO(
                "Mælk",
                "dl",
                1.5
            )

            val mock3 = MaterialDTO(
                "Stor nål",
                "stk",
                100.0
            )
        }
    }



    companion object {

        private const val serialVersionUID = 1L // should change if type, variable nullability, add or remove variables

        val mock1 = ContentMaterialGroupDTO(
            "Gruppe 1",
            listOf(
                MaterialDTO.mock1,
                MaterialDTO.mock2,
                MaterialDTO.mock3
            )
        )
    }
}
