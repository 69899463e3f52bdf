package com.calsanix.api.services.contentService.preprocessors

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeMaterialGroupsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeStepsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeTabsDTO

/**
 * When a recipe page contains a [ContentBlockRecipeStepsDTO] and/or a
 * [ContentBlockRecipeMaterialGroupsDTO], adds a single synthetic
 * [ContentBlockRecipeTabsDTO] block combining them, while keeping all original
 * blocks in their order.
 *
 * The synthetic tabs block is inserted at the position of whichever recipe block
 * (steps or materials) appears first.
 */
internal class ContentBlockRecipePreprocessor : ContentBlocksPreprocessor {
	override fun preprocess(blocks: List<ContentBlockDTO>): List<ContentBlockDTO> {
		// The tabs block goes at the first steps or materials block, whichever comes first, so the
		// search checks both types in one pass.
		val stepsIndex = blocks.indexOfFirst { it is ContentBlockRecipeStepsDTO || it is ContentBlockRecipeMaterialGroupsDTO }
		// With no recipe block the input list itself is returned unchanged, not a copy.
		if (stepsIndex == -1) return blocks

		// Only the first steps block and the first materials block are combined; either may be
		// null, but not both, since the search above found at least one.
		val steps = blocks.filterIsInstance<ContentBlockRecipeStepsDTO>().firstOrNull()
		val materials = blocks.filterIsInstance<ContentBlockRecipeMaterialGroupsDTO>().firstOrNull()
		val syntheticTabs = ContentBlockRecipeTabsDTO(steps, materials)

		// insert the synthetic tabs block at the position of the first recipe block,
		// keeping all original blocks in their order
		val result = blocks.toMutableList()
		// Adding at stepsIndex shifts the original block one place later, so the tabs block sits
		// just before it and nothing is removed.
		result.add(stepsIndex, syntheticTabs)
		return result
	}
}
