package com.calsanix.api.services.contentService.preprocessors

import com.calsanix.api.services.contentService.dto.ContentBlockDTO

/**
 * Injects synthetic content blocks (e.g. a tabs block combining steps and
 * material groups) into a block list.
 */
internal fun interface ContentBlocksPreprocessor {
	/**
	 * Implementations may return the input list itself when they have nothing to add.
	 */
	fun preprocess(blocks: List<ContentBlockDTO>): List<ContentBlockDTO>
}
