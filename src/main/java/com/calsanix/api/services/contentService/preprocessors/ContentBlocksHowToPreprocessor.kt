package com.calsanix.api.services.contentService.preprocessors

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToMaterialGroupsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToStepsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToTabsDTO

/**
 * When a how-to page contains a [ContentBlockHowToStepsDTO] and/or a
 * [ContentBlockHowToMaterialGroupsDTO], adds a single synthetic
 * [ContentBlockHowToTabsDTO] block combining them, while keeping all original
 * blocks in their order.
 *
 * The synthetic tabs block is inserted at the position of whichever how-to block
 * (steps or materials) appears first.
 */
internal class ContentBlocksHowToPreprocessor : ContentBlocksPreprocessor {
	override fun preprocess(blocks: List<ContentBlockDTO>): List<ContentBlockDTO> {
		val stepsIndex = blocks.indexOfFirst {
			it is ContentBlockHowToStepsDTO || it is ContentBlockHowToMaterialGroupsDTO
		}
		// With no how-to block the input list itself is returned unchanged, not a copy.
		if (stepsIndex == -1) return blocks

		// Only the first of each type is used; either may be null, but not both, because the
		// search above found one.
		val steps = blocks.filterIsInstance<ContentBlockHowToStepsDTO>().firstOrNull()
		val materials = blocks.filterIsInstance<ContentBlockHowToMaterialGroupsDTO>().firstOrNull()
		val syntheticTabs = ContentBlockHowToTabsDTO(steps, materials)

		// insert the synthetic tabs block at the position of the first how-to block,
		// keeping all original blocks in their order
		val result = blocks.toMutableList()
		// The original block moves one place later, so the tabs block sits just before it; all
		// original blocks remain.
		result.add(stepsIndex, syntheticTabs)
		return result
	}
}
