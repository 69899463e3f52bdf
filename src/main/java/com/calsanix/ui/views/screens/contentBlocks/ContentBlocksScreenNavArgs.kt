/*
 * Navigation arguments for the content blocks screen: content id and preview flag.
 */
package com.calsanix.ui.views.screens.contentBlocks

data class ContentBlocksScreenNavArgs(
    val id: Int,
    val preview: Boolean
)
