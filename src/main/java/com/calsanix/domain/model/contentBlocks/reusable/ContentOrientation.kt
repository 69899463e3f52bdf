/*
 * Two layout orientations for content: Portrait or Landscape.
 */
package com.calsanix.domain.model.contentBlocks.reusable

enum class ContentOrientation {
  Portrait,
  Landscape
}
