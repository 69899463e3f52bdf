/*
 * Models a published content page as Moshi reads it from capitalized JSON keys: one publish date
 * plus an ordered list of blocks, each holding a title and its text.
 */
package com.calsanix.api.services.content.dto

import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime
import java.io.Serializable

data class AppContentPageDTO(
  @Json(name = "PublishDate")
  val publishDate: LocalDateTime,

  @Json(name = "Blocks")
  val blocks: List<AppContentPageBlockDTO>
):Serializable {
  data class AppContentPageBlockDTO(
    @Json(name = "Title")
    val title: String,

    @Json(name = "Text")
    val text: String
  ): Serializable {
    companion object {
      private const val serialVersionUID = 1L
    }
  }
  companion object {
    private const val serialVersionUID = 1L
  }
}
