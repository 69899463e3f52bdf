package com.calsanix.api.services.contentService.dto

import java.io.Serializable

/**
 * A ContentBlock is block of content that can be rendered. Its normally part of a [ContentBlocksDTO].
 */
@Suppress("UseDataClass")
interface ContentBlockDTO: Serializable {
  /**
   * The index of the block inside of the list of block objects of a [ContentBlocksDTO].
   */
  val index: Int
  
  /**
   * The alias of the content type of the block.
   */
  val contentAlias: String?
  
  companion object
}
