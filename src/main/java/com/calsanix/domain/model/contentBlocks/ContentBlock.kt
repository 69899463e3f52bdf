/*
 * Shared contract for content blocks: each has an id, a content alias, and a position index.
 */
package com.calsanix.domain.model.contentBlocks

interface ContentBlock {
    val id: String
    val contentAlias: String
    val index: Int
}
