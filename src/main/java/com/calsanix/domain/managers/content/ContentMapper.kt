/*
 * Turns one content block received as a DTO into its domain ContentBlock. It checks the block's
 * runtime type in a single when expression and passes the matching DTO class and domain class to a
 * new Mapping, whose process(dto) result is returned. For some block types a populator is passed
 * as well. The populator is built from whichever of the product, catalog, video and recommendation
 * services and the settings that block type needs. Each call creates its own Mapping and
 * populator, so the mapper keeps no state of its own between calls; only the services handed in
 * are shared. The result is nullable because some branches return null instead of a block.
 */
package com.calsanix.domain.managers.content

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockAnnaClaraDialogueDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockBrandListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCampaignProductFocusDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCategoryListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCollectionDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockContentSpotDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockContentTeaserDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCreativeCategoryDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockDateDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockEventFooterDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockEventSignUpDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockExperienceDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockExperienceDescriptionDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockExperienceExitDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockExperienceHintsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockExperienceIntroDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFeatureStoryDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFeatureStoryFooterDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFeatureStoryHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFeatureStoryIntroTextDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFeatureStoryPreviewListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFrontPageHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockGalleryStoryDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockGalleryStoryHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockGalleryStoryPreviewListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToDownloadDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToIntroTextDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToMaterialGroupsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToShoppingListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToStepsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToTabsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockImageDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockImageWithTextBoxDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockLinkDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockNewsHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockNewsListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockPreviewListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductAssortmentDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductDisplayDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductRecommendationsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockQuoteBoxDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockQuoteDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeIntroTextDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeMaterialGroupsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeShoppingListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeStepsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeTabsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecommendedVersionBannerDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockScalableImageDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockSimpleHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockTeaserNoImageDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockTeaserTextDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockTextDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockThemeDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockThemeHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockThemePreviewListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockTwoImagesDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockTwoLinksDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockVideoDTO
import com.calsanix.api.services.product.IProductService
import com.calsanix.api.services.recommendation.IRecommendationService
import com.calsanix.api.services.video.IVideoService
import com.calsanix.core.extensions.typeName
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.catalog.ICatalogManager
import com.calsanix.domain.managers.content.mapping.Mapping
import com.calsanix.domain.managers.content.populators.ContentBlockBrandListPopulator
import com.calsanix.domain.managers.content.populators.ContentBlockCampaignProductFocusPopulator
import com.calsanix.domain.managers.content.populators.ContentBlockCategoryListPopulator
import com.calsanix.domain.managers.content.populators.ContentBlockContentSpotPopulator
import com.calsanix.domain.managers.content.populators.ContentBlockHowToShoppingListPopulator
import com.calsanix.domain.managers.content.populators.ContentBlockNewsListPopulator
import com.calsanix.domain.managers.content.populators.ContentBlockProductAssortmentPopulator
import com.calsanix.domain.managers.content.populators.ContentBlockProductDisplayPopulator
import com.calsanix.domain.managers.content.populators.ContentBlockProductRecommendationsPopulator
import com.calsanix.domain.managers.content.populators.ContentBlockVideoPopulator
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockAnnaClaraDialogue
import com.calsanix.domain.model.contentBlocks.ContentBlockBrandList
import com.calsanix.domain.model.contentBlocks.ContentBlockCampaignProductFocus
import com.calsanix.domain.model.contentBlocks.ContentBlockCategoryList
import com.calsanix.domain.model.contentBlocks.ContentBlockCollection
import com.calsanix.domain.model.contentBlocks.ContentBlockContentSpot
import com.calsanix.domain.model.contentBlocks.ContentBlockContentTeaser
import com.calsanix.domain.model.contentBlocks.ContentBlockCreativeCategory
import com.calsanix.domain.model.contentBlocks.ContentBlockDate
import com.calsanix.domain.model.contentBlocks.ContentBlockEventFooter
import com.calsanix.domain.model.contentBlocks.ContentBlockEventSignup
import com.calsanix.domain.model.contentBlocks.ContentBlockExperience
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceDescription
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceExit
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceHints
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceIntro
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStory
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryFooter
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryIntroText
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryPreviewList
import com.calsanix.domain.model.contentBlocks.ContentBlockFrontPageHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockGalleryStory
import com.calsanix.domain.model.contentBlocks.ContentBlockGalleryStoryHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockGalleryStoryPreviewList
import com.calsanix.domain.model.contentBlocks.ContentBlockHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockHowTo
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToDownload
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToIntroText
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToShoppingList
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToTabs
import com.calsanix.domain.model.contentBlocks.ContentBlockImage
import com.calsanix.domain.model.contentBlocks.ContentBlockImageWithTextBox
import com.calsanix.domain.model.contentBlocks.ContentBlockLink
import com.calsanix.domain.model.contentBlocks.ContentBlockNewsHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockNewsList
import com.calsanix.domain.model.contentBlocks.ContentBlockPreviewList
import com.calsanix.domain.model.contentBlocks.ContentBlockProductAssortment
import com.calsanix.domain.model.contentBlocks.ContentBlockProductDisplay
import com.calsanix.domain.model.contentBlocks.ContentBlockProductRecommendations
import com.calsanix.domain.model.contentBlocks.ContentBlockQuote
import com.calsanix.domain.model.contentBlocks.ContentBlockQuoteBox
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipe
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeIntroText
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeShoppingList
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeTabs
import com.calsanix.domain.model.contentBlocks.ContentBlockRecommendedVersionBanner
import com.calsanix.domain.model.contentBlocks.ContentBlockScalableImage
import com.calsanix.domain.model.contentBlocks.ContentBlockSimpleHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockTeaserNoImage
import com.calsanix.domain.model.contentBlocks.ContentBlockTeaserText
import com.calsanix.domain.model.contentBlocks.ContentBlockText
import com.calsanix.domain.model.contentBlocks.ContentBlockTheme
import com.calsanix.domain.model.contentBlocks.ContentBlockThemeHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockThemePreviewList
import com.calsanix.domain.model.contentBlocks.ContentBlockTwoImages
import com.calsanix.domain.model.contentBlocks.ContentBlockTwoLinks
import com.calsanix.domain.model.contentBlocks.ContentBlockVideo
import com.calsanix.domain.model.settings.ISettings

/**
 * Declared abstract and holding only a companion object, so no ContentMapper instance is ever
 * needed. All work goes through ContentMapper.map, and the class keeps no fields that a call could
 * read or change.
 */
abstract class ContentMapper {
    /**
     * Holds map as a companion member so Kotlin callers write ContentMapper.map(...). There is no
     * JvmStatic annotation, so Java callers must go through ContentMapper.Companion. Because map
     * is a suspend function, Java callers must also supply a Continuation.
     */
    companion object {
        /**
         * Must be called from a coroutine or another suspend function. Not every parameter is used
         * for every block type. catalogManager reaches only the category list populator, and
         * videoService reaches only the video populator. recommendationService reaches only the
         * product recommendations and how-to shopping list populators. productService and settings
         * reach every other populator, and settings also reaches the video populator. Branches
         * without a populator ignore all five services. Every parameter is non-null, so callers
         * must supply all of them even when the DTO needs none.
         */
        suspend fun map(
            dto: ContentBlockDTO,
            productService: IProductService,
            catalogManager: ICatalogManager,
            videoService: IVideoService,
            recommendationService: IRecommendationService,
            settings: ISettings
        ): ContentBlock?
        {
            // The is checks run top to bottom and the first match wins. If one DTO class ever
            // extends another, the subclass branch must come before its parent's branch, or it
            // will never be reached. For example, a ContentBlockCategoryListDTO gets a Mapping
            // from that DTO class to ContentBlockCategoryList with a
            // ContentBlockCategoryListPopulator built on catalogManager, and map returns what
            // process(dto) gives back. A ContentBlockRecipeStepsDTO instead hits its explicit
            // branch and returns null without any log. A new DTO type needs its own branch here,
            // or it falls through to the else branch. Class names are paired as they stand:
            // ContentBlockEventSignUpDTO maps to ContentBlockEventSignup, with a different letter
            // case.
            return when(dto) {
                is ContentBlockAnnaClaraDialogueDTO -> Mapping(
                    ContentBlockAnnaClaraDialogueDTO::class,
                    ContentBlockAnnaClaraDialogue::class).process(dto)
                is ContentBlockBrandListDTO -> Mapping(
                    ContentBlockBrandListDTO::class,
                    ContentBlockBrandList::class,
                    populator = ContentBlockBrandListPopulator(productService, settings)
                ).process(dto)
                is ContentBlockCampaignProductFocusDTO -> Mapping(
                    ContentBlockCampaignProductFocusDTO::class,
                    ContentBlockCampaignProductFocus::class,
                    populator = ContentBlockCampaignProductFocusPopulator(productService, settings)
                ).process(dto)
                is ContentBlockCategoryListDTO -> Mapping(
                    ContentBlockCategoryListDTO::class,
                    ContentBlockCategoryList::class,
                    populator = ContentBlockCategoryListPopulator(catalogManager)
                ).process(dto)
                is ContentBlockCollectionDTO -> Mapping(
                    ContentBlockCollectionDTO::class,
                    ContentBlockCollection::class).process(dto)
                is ContentBlockLinkDTO -> Mapping(
                    ContentBlockLinkDTO::class,
                    ContentBlockLink::class).process(dto)
                is ContentBlockContentSpotDTO -> Mapping(
                    ContentBlockContentSpotDTO::class,
                    ContentBlockContentSpot::class,
                    populator = ContentBlockContentSpotPopulator(productService, settings)).process(dto)
                is ContentBlockContentTeaserDTO -> Mapping(
                    ContentBlockContentTeaserDTO::class,
                    ContentBlockContentTeaser::class).process(dto)
                is ContentBlockCreativeCategoryDTO -> Mapping(
                    ContentBlockCreativeCategoryDTO::class,
                    ContentBlockCreativeCategory::class).process(dto)
                is ContentBlockDateDTO -> Mapping(
                    ContentBlockDateDTO::class,
                    ContentBlockDate::class).process(dto)
                is ContentBlockExperienceDTO -> Mapping(
                    ContentBlockExperienceDTO::class,
                    ContentBlockExperience::class).process(dto)
                is ContentBlockExperienceDescriptionDTO -> Mapping(
                    ContentBlockExperienceDescriptionDTO::class,
                    ContentBlockExperienceDescription::class).process(dto)
                is ContentBlockExperienceExitDTO -> Mapping(
                    ContentBlockExperienceExitDTO::class,
                    ContentBlockExperienceExit::class).process(dto)
                is ContentBlockExperienceHintsDTO -> Mapping(
                    ContentBlockExperienceHintsDTO::class,
                    ContentBlockExperienceHints::class).process(dto)
                is ContentBlockExperienceIntroDTO -> Mapping(
                    ContentBlockExperienceIntroDTO::class,
                    ContentBlockExperienceIntro::class).process(dto)
                is ContentBlockFeatureStoryDTO -> Mapping(
                    ContentBlockFeatureStoryDTO::class,
                    ContentBlockFeatureStory::class).process(dto)
                is ContentBlockFeatureStoryFooterDTO -> Mapping(
                    ContentBlockFeatureStoryFooterDTO::class,
                    ContentBlockFeatureStoryFooter::class).process(dto)
                is ContentBlockFeatureStoryHeaderDTO -> Mapping(
                    ContentBlockFeatureStoryHeaderDTO::class,
                    ContentBlockFeatureStoryHeader::class).process(dto)
                is ContentBlockFeatureStoryIntroTextDTO -> Mapping(
                    ContentBlockFeatureStoryIntroTextDTO::class,
                    ContentBlockFeatureStoryIntroText::class).process(dto)
                is ContentBlockFeatureStoryPreviewListDTO -> Mapping(
                    ContentBlockFeatureStoryPreviewListDTO::class,
                    ContentBlockFeatureStoryPreviewList::class).process(dto)
                is ContentBlockFrontPageHeaderDTO -> Mapping(
                    ContentBlockFrontPageHeaderDTO::class,
                    ContentBlockFrontPageHeader::class).process(dto)
                is ContentBlockGalleryStoryDTO -> Mapping(
                    ContentBlockGalleryStoryDTO::class,
                    ContentBlockGalleryStory::class).process(dto)
                is ContentBlockGalleryStoryHeaderDTO -> Mapping(
                    ContentBlockGalleryStoryHeaderDTO::class,
                    ContentBlockGalleryStoryHeader::class).process(dto)
                is ContentBlockGalleryStoryPreviewListDTO -> Mapping(
                    ContentBlockGalleryStoryPreviewListDTO::class,
                    ContentBlockGalleryStoryPreviewList::class).process(dto)
                is ContentBlockHeaderDTO -> Mapping(
                    ContentBlockHeaderDTO::class,
                    ContentBlockHeader::class).process(dto)
                is ContentBlockSimpleHeaderDTO -> Mapping(
                    ContentBlockSimpleHeaderDTO::class,
                    ContentBlockSimpleHeader::class).process(dto)
                is ContentBlockHowToHeaderDTO -> Mapping(
                    ContentBlockHowToHeaderDTO::class,
                    ContentBlockHowToHeader::class).process(dto)
                is ContentBlockHowToIntroTextDTO -> Mapping(
                    ContentBlockHowToIntroTextDTO::class,
                    ContentBlockHowToIntroText::class).process(dto)
                is ContentBlockHowToDTO -> Mapping(
                    ContentBlockHowToDTO::class,
                    ContentBlockHowTo::class).process(dto)
                is ContentBlockHowToDownloadDTO -> Mapping(
                    ContentBlockHowToDownloadDTO::class,
                    ContentBlockHowToDownload::class).process(dto)
                is ContentBlockHowToStepsDTO -> {
                    // No mapping defined
                    null
                }
                is ContentBlockHowToMaterialGroupsDTO -> {
                    // No mapping defined
                    null
                }
                is ContentBlockHowToTabsDTO -> Mapping(
                    ContentBlockHowToTabsDTO::class,
                    ContentBlockHowToTabs::class).process(dto)
                is ContentBlockImageDTO -> Mapping(
                    ContentBlockImageDTO::class,
                    ContentBlockImage::class).process(dto)
                is ContentBlockImageWithTextBoxDTO -> Mapping(
                    ContentBlockImageWithTextBoxDTO::class,
                    ContentBlockImageWithTextBox::class).process(dto)
                is ContentBlockNewsHeaderDTO -> Mapping(
                    ContentBlockNewsHeaderDTO::class,
                    ContentBlockNewsHeader::class).process(dto)
                is ContentBlockNewsListDTO -> Mapping(
                    ContentBlockNewsListDTO::class,
                    ContentBlockNewsList::class,
                    populator = ContentBlockNewsListPopulator(productService, settings)).process(dto)
                is ContentBlockPreviewListDTO -> Mapping(
                    ContentBlockPreviewListDTO::class,
                    ContentBlockPreviewList::class).process(dto)
                is ContentBlockProductAssortmentDTO -> Mapping(
                    ContentBlockProductAssortmentDTO::class,
                    ContentBlockProductAssortment::class,
                    populator = ContentBlockProductAssortmentPopulator(productService, settings)).process(dto)
                is ContentBlockProductRecommendationsDTO -> Mapping(
                    ContentBlockProductRecommendationsDTO::class,
                    ContentBlockProductRecommendations::class,
                    populator = ContentBlockProductRecommendationsPopulator(
                        recommendationService = recommendationService,
                        productService = productService,
                        settings = settings)).process(dto)
                is ContentBlockProductDisplayDTO -> Mapping(
                    ContentBlockProductDisplayDTO::class,
                    ContentBlockProductDisplay::class,
                    populator = ContentBlockProductDisplayPopulator(productService, settings)).process(dto)
                is ContentBlockHowToShoppingListDTO -> Mapping(
                    ContentBlockHowToShoppingListDTO::class,
                    ContentBlockHowToShoppingList::class,
                    populator = ContentBlockHowToShoppingListPopulator(
                        productService = productService,
                        recommendationService = recommendationService,
                        settings = settings)).process(dto)
                is ContentBlockQuoteDTO -> Mapping(
                    ContentBlockQuoteDTO::class,
                    ContentBlockQuote::class).process(dto)
                is ContentBlockQuoteBoxDTO -> Mapping(
                    ContentBlockQuoteBoxDTO::class,
                    ContentBlockQuoteBox::class).process(dto)
                is ContentBlockRecipeDTO -> Mapping(
                    ContentBlockRecipeDTO::class,
                    ContentBlockRecipe::class).process(dto)
                is ContentBlockRecipeHeaderDTO -> Mapping(
                    ContentBlockRecipeHeaderDTO::class,
                    ContentBlockRecipeHeader::class).process(dto)
                is ContentBlockRecipeIntroTextDTO -> Mapping(
                    ContentBlockRecipeIntroTextDTO::class,
                    ContentBlockRecipeIntroText::class).process(dto)
                is ContentBlockRecipeStepsDTO -> {
                    // No mapping defined
                    null
                }
                is ContentBlockRecipeMaterialGroupsDTO -> {
                    // No mapping defined
                    null
                }
                is ContentBlockRecipeTabsDTO -> Mapping(
                    ContentBlockRecipeTabsDTO::class,
                    ContentBlockRecipeTabs::class).process(dto)
                is ContentBlockRecipeShoppingListDTO -> Mapping(
                    ContentBlockRecipeShoppingListDTO::class,
                    ContentBlockRecipeShoppingList::class).process(dto)
                is ContentBlockTeaserTextDTO -> Mapping(
                    ContentBlockTeaserTextDTO::class,
                    ContentBlockTeaserText::class).process(dto)
                is ContentBlockTeaserNoImageDTO -> Mapping(
                    ContentBlockTeaserNoImageDTO::class,
                    ContentBlockTeaserNoImage::class).process(dto)
                is ContentBlockTextDTO -> Mapping(
                    ContentBlockTextDTO::class,
                    ContentBlockText::class).process(dto)
                is ContentBlockThemeDTO -> Mapping(
                    ContentBlockThemeDTO::class,
                    ContentBlockTheme::class).process(dto)
                is ContentBlockThemeHeaderDTO -> Mapping(
                    ContentBlockThemeHeaderDTO::class,
                    ContentBlockThemeHeader::class).process(dto)
                is ContentBlockThemePreviewListDTO -> Mapping(
                    ContentBlockThemePreviewListDTO::class,
                    ContentBlockThemePreviewList::class).process(dto)
                is ContentBlockTwoImagesDTO -> Mapping(
                    ContentBlockTwoImagesDTO::class,
                    ContentBlockTwoImages::class).process(dto)
                is ContentBlockTwoLinksDTO -> Mapping(
                    ContentBlockTwoLinksDTO::class,
                    ContentBlockTwoLinks::class).process(dto)
                is ContentBlockRecommendedVersionBannerDTO -> Mapping(
                    ContentBlockRecommendedVersionBannerDTO::class,
                    ContentBlockRecommendedVersionBanner::class).process(dto)
                is ContentBlockEventSignUpDTO -> Mapping(
                    ContentBlockEventSignUpDTO::class,
                    ContentBlockEventSignup::class
                ).process(dto)
                is ContentBlockEventFooterDTO -> Mapping(
                    ContentBlockEventFooterDTO::class,
                    ContentBlockEventFooter::class
                ).process(dto)
                is ContentBlockVideoDTO -> Mapping(
                    ContentBlockVideoDTO::class,
                    ContentBlockVideo::class,
                    populator = ContentBlockVideoPopulator(
                        videoService = videoService, settings = settings)).process(dto)
                is ContentBlockScalableImageDTO -> Mapping(
                    ContentBlockScalableImageDTO::class,
                    ContentBlockScalableImage::class).process(dto)
                else -> {
                    // Only DTO types with no branch above reach this point. The four step and
                    // material-group types already return null in their own branches and are never
                    // logged here. The message is built from dto.typeName, so the log names the
                    // concrete type that was not handled.
                    Logger.logCritical(CriticalLog("No mapping defined for ${dto.typeName}"))
                    // Returns null instead of throwing, so an unhandled block type does not raise
                    // an exception out of map. Callers must handle a null result, just as they
                    // must for the explicit null branches.
                    null
                }
            }
        }
    }
}
