/*
 * Describes one preview entry in content lists, mapped from capitalized JSON keys by Moshi and
 * Java-serializable. Image and type may be absent, while title and contentId are always required.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json
import java.io.Serializable

data class ContentPreviewListItemDTO(
    @Json(name = "Image") val image: ContentImageDTO?,
    @Json(name = "Title") val title: String,
    @Json(name = "Type") val type: ContentTypeDTO?,
    @Json(name = "ContentId") val contentId: Int,
): Serializable {
    /**
     * All three mocks reuse the same image and differ in title, type and contentId, so each covers
     * a different ContentTypeDTO case.
     */
    companion object {
        private const val serialVersionUID: Long = 1
        val mock1 = ContentPreviewListItemDTO(ContentImageDTO.mock3, title = "Vores oase af lys og afslapning", type = ContentTypeDTO.FeatureStory, contentId = 1209)
        val mock2 = ContentPreviewListItemDTO(ContentImageDTO.mock3, title = "Kreér julestokke", type = ContentTypeDTO.HowTo, contentId = 4073)
        val mock3 = ContentPreviewListItemDTO(ContentImageDTO.mock3, title = "Lav en lækker og cremet Dalgona kaffe med søstrenes økologiske pulverkaffe", type = ContentTypeDTO.Recipe, contentId = 4328)
    }
}
