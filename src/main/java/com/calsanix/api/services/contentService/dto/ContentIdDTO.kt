package com.calsanix.api.services.contentService.dto

/**
 * An identifier of the content to load.
 */
sealed class ContentIdDTO {
  /**
   * A brand, identified by its id.
   */
  data class Brand(
    val id: String
  ):ContentIdDTO()
  
  /**
   * The frontpage.
   */
  data object Frontpage:ContentIdDTO()
  
  /**
   * The news.
   */
  data object News:ContentIdDTO()
  
  /**
   * A preview of the content with the given id.
   */
  data class Preview(
    val id: Int
  ):ContentIdDTO()
  
  /**
   * A content with the specific id.
   * @param id The id of the content.
   */
  data class Content(
    val id: Int
  ):ContentIdDTO()
}
