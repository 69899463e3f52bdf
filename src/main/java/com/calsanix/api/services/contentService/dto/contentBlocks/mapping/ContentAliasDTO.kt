/*
 * Maps each content block type identifier, sent as a string in JSON, onto an enum constant, so
 * parsed content can be switched on by type instead of by raw text. Moshi reads the @Json name on
 * each constant to pick the constant while decoding and to write the same string while encoding.
 * The rawValue property carries that identical string for code that only holds a string. The
 * companion's invoke operator does the reverse lookup from such a string to a constant.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks.mapping

import com.squareup.moshi.Json

import java.io.Serializable

enum class ContentAliasDTO(val rawValue: String) : Serializable {
    @Json(name = "annaAndClaraDialogueBlock")
    AnnaAndClaraDialogueBlock(rawValue = "annaAndClaraDialogueBlock"),

    @Json(name = "brandListBlock")
    BrandListBlock(rawValue = "brandListBlock"),

    @Json(name = "campaignProductFocusBlock")
    CampaignProductFocusBlock(rawValue = "campaignProductFocusBlock"),

    @Json(name = "categoryListBlock")
    CategoryListBlock(rawValue = "categoryListBlock"),

    @Json(name = "collectionBlock")
    CollectionBlock(rawValue = "collectionBlock"),

    @Json(name = "contentLinkBlock")
    ContentLinkBlock(rawValue = "contentLinkBlock"),

    @Json(name = "contentSpotBlock")
    ContentSpotBlock(rawValue = "contentSpotBlock"),

    @Json(name = "contentTeaserBlock")
    ContentTeaserBlock(rawValue = "contentTeaserBlock"),

    /**
     * Here the constant name does not follow the identifier's word order: the payload value
     * "contentTeaserNoImageBlock" selects ContentBlockTeaserNoImage, so lookups by string must use
     * the raw value, while code that references the constant uses this name.
     */
    @Json(name = "contentTeaserNoImageBlock")
    ContentBlockTeaserNoImage(rawValue = "contentTeaserNoImageBlock"),

    @Json(name = "creativeCategoryBlock")
    CreativeCategoryBlock(rawValue = "creativeCategoryBlock"),

    @Json(name = "dateBlock")
    DateBlock(rawValue = "dateBlock"),

    @Json(name = "experienceBlock")
    ExperienceBlock(rawValue = "experienceBlock"),

    @Json(name = "experienceDescriptionBlock")
    ExperienceDescriptionBlock(rawValue = "experienceDescriptionBlock"),

    @Json(name = "experienceExitBlock")
    ExperienceExitBlock(rawValue = "experienceExitBlock"),

    @Json(name = "experienceHintsBlock")
    ExperienceHintsBlock(rawValue = "experienceHintsBlock"),

    @Json(name = "experienceIntroBlock")
    ExperienceIntroBlock(rawValue = "experienceIntroBlock"),

    @Json(name = "featureStoryBlock")
    FeatureStoryBlock(rawValue = "featureStoryBlock"),

    @Json(name = "featureStoryFooterBlock")
    FeatureStoryFooterBlock(rawValue = "featureStoryFooterBlock"),

    @Json(name = "featureStoryHeaderBlock")
    FeatureStoryHeaderBlock(rawValue = "featureStoryHeaderBlock"),

    @Json(name = "featureStoryIntroTextBlock")
    FeatureStoryIntroTextBlock(rawValue = "featureStoryIntroTextBlock"),

    @Json(name = "featureStoryPreviewListBlock")
    FeatureStoryPreviewListBlock(rawValue = "featureStoryPreviewListBlock"),

    @Json(name = "frontPageHeaderBlock")
    FrontPageHeaderBlock(rawValue = "frontPageHeaderBlock"),

    @Json(name = "galleryStoryBlock")
    GalleryStoryBlock(rawValue = "galleryStoryBlock"),

    @Json(name = "galleryStoryHeaderBlock")
    GalleryStoryHeaderBlock(rawValue = "galleryStoryHeaderBlock"),

    @Json(name = "galleryStoryPreviewListBlock")
    GalleryStoryPreviewListBlock(rawValue = "galleryStoryPreviewListBlock"),

    @Json(name = "headerBlock")
    HeaderBlock(rawValue = "headerBlock"),

    @Json(name = "simpleHeaderBlock")
    SimpleHeaderBlock(rawValue = "simpleHeaderBlock"),

    @Json(name = "howToDownloadBlock")
    HowToDownloadBlock(rawValue = "howToDownloadBlock"),

    @Json(name = "howToBlock")
    HowToBlock(rawValue = "howToBlock"),

    @Json(name = "howToHeaderBlock")
    HowToHeaderBlock(rawValue = "howToHeaderBlock"),

    @Json(name = "howToIntroTextBlock")
    HowToIntroTextBlock(rawValue = "howToIntroTextBlock"),

    @Json(name = "howToStepsBlock")
    HowToStepsBlock(rawValue = "howToStepsBlock"),

    @Json(name = "howToMaterialGroupsBlock")
    HowToMaterialGroupsBlock(rawValue = "howToMaterialGroupsBlock"),

    @Json(name = "howToShoppingListBlock")
    HowToShoppingListBlock(rawValue = "howToShoppingListBlock"),

    @Json(name = "iconHeaderBlock")
    IconHeaderBlock(rawValue = "iconHeaderBlock"),

    @Json(name = "imageBlock")
    ImageBlock(rawValue = "imageBlock"),

    @Json(name = "imageWithTextBoxBlock")
    ImageWithTextBoxBlock(rawValue = "imageWithTextBoxBlock"),

    @Json(name = "newsHeaderBlock")
    NewsHeaderBlock(rawValue = "newsHeaderBlock"),

    @Json(name = "newsListBlock")
    NewsListBlock(rawValue = "newsListBlock"),

    @Json(name = "nextCategoryBlock")
    NextCategoryBlock(rawValue = "nextCategoryBlock"),

    @Json(name = "previewListBlock")
    PreviewListBlock(rawValue = "previewListBlock"),

    @Json(name = "productAssortmentBlock")
    ProductAssortmentBlock(rawValue = "productAssortmentBlock"),

    @Json(name = "productDisplayBlock")
    ProductDisplayBlock(rawValue = "productDisplayBlock"),

    @Json(name = "quoteBlock")
    QuoteBlock(rawValue = "quoteBlock"),

    @Json(name = "quoteBoxBlock")
    QuoteBoxBlock(rawValue = "quoteBoxBlock"),

    @Json(name = "recipeBlock")
    RecipeBlock(rawValue = "recipeBlock"),

    @Json(name = "recipeHeaderBlock")
    RecipeHeaderBlock(rawValue = "recipeHeaderBlock"),

    @Json(name = "recipeIntroTextBlock")
    RecipeIntroTextBlock(rawValue = "recipeIntroTextBlock"),

    @Json(name = "recipeStepsBlock")
    RecipeStepsBlock(rawValue = "recipeStepsBlock"),

    @Json(name = "recipeMaterialGroupsBlock")
    RecipeMaterialGroupsBlock(rawValue = "recipeMaterialGroupsBlock"),

    @Json(name = "recipeShoppingListBlock")
    RecipeShoppingListBlock(rawValue = "recipeShoppingListBlock"),

    @Json(name = "teaserTextBlock")
    TeaserTextBlock(rawValue = "teaserTextBlock"),

    @Json(name = "textBlock")
    TextBlock(rawValue = "textBlock"),

    @Json(name = "themeBlock")
    ThemeBlock(rawValue = "themeBlock"),

    @Json(name = "themeHeaderBlock")
    ThemeHeaderBlock(rawValue = "themeHeaderBlock"),

    @Json(name = "themePreviewListBlock")
    ThemePreviewListBlock(rawValue = "themePreviewListBlock"),

    @Json(name = "twoContentLinksBlock")
    TwoContentLinksBlock(rawValue = "twoContentLinksBlock"),

    @Json(name = "twoImagesBlock")
    TwoImagesBlock(rawValue = "twoImagesBlock"),

    @Json(name = "recommendedVersionBannerBlock")
    RecommendedVersionBannerBlock(rawValue = "recommendedVersionBannerBlock"),

    @Json(name = "eventSignUpBlock")
    EventSignUpBlock(rawValue = "eventSignUpBlock"),

    @Json(name = "eventFooterBlock")
    EventFooterBlock(rawValue = "eventFooterBlock"),

    @Json(name = "videoBlock")
    VideoBlock(rawValue = "videoBlock"),

    @Json(name = "productRecommendationsBlock")
    ProductRecommendationsBlock(rawValue = "productRecommendationsBlock"),

    /**
     * The semicolon closes the entry list, which Kotlin requires because the enum declares a
     * companion object after its constants.
     */
    @Json(name = "scalableImageBlock")
    ScalableImageBlock(rawValue = "scalableImageBlock");

    companion object {
        /**
         * Fixed version number for Java serialization, declared as a const val inside the
         * companion.
         */
        private const val serialVersionUID = 1L

        /**
         * Declared as an operator on the companion, so callers write ContentAliasDTO("textBlock")
         * as if calling a constructor, yet they get a nullable result rather than a new instance.
         */
        operator fun invoke(rawValue: String): ContentAliasDTO? {
            // Scans entries in declaration order and returns the first whose rawValue matches
            // exactly; the comparison is case-sensitive, so "textBlock" gives TextBlock while
            // "TextBlock" or an unknown identifier gives null, and callers must handle that null.
            return ContentAliasDTO.entries.find { it.rawValue == rawValue }
        }
    }
}
