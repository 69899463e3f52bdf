/*
 * Configures a Moshi builder for the API's JSON and turns Retrofit responses into ApiResult
 * values. The Moshi.Builder extensions are meant to be chained while one Moshi instance is built.
 * They register scalar adapters, per-enum adapters, and polymorphic factories that pick a concrete
 * DTO class from a label field such as "type", "ContentAlias" or "key". Each polymorphic
 * registration goes through addWithNullHandling, which also adds a list factory for the same base
 * type. On the network side, request maps a Response to Success, or to an Error carrying a
 * NetworkStatus, and logs along the way; the response extension wraps request and logs one more
 * line on failure.
 */
package com.calsanix.api.services.helpers

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentAlignmentDTO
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
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentLinkDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTypeDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.EnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.FeaturedProductEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.RecommendedProductEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.USPEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.mapping.EnrichmentAliasDTO
import com.calsanix.api.services.disclaimer.dto.InternalLinkDTO
import com.calsanix.api.services.helpers.jsonAdapters.CultureJsonAdapter
import com.calsanix.api.services.helpers.jsonAdapters.JSONObjectJsonAdapter
import com.calsanix.api.services.helpers.jsonAdapters.LocalDateJsonAdapter
import com.calsanix.api.services.helpers.jsonAdapters.LocalDateTimeJsonAdapter
import com.calsanix.api.services.helpers.jsonAdapters.LocalTimeJsonAdapter
import com.calsanix.api.services.helpers.jsonAdapters.PaymentMethodsApiResponseJsonAdapter
import com.calsanix.api.services.helpers.retry.NonNullListAdapterFactory
import com.calsanix.api.services.inventory.dto.InventoryResponseDTO
import com.calsanix.api.services.orderHistory.dto.OrderHistoryStateDTO
import com.calsanix.api.services.payment.dto.ConvertToOrderResponseDTO
import com.calsanix.api.services.product.response.BooleanDetailsValueDTO
import com.calsanix.api.services.product.response.DoubleDetailsValueDTO
import com.calsanix.api.services.product.response.DownloadsDetailsValueDTO
import com.calsanix.api.services.product.response.DualProductColorDTO
import com.calsanix.api.services.product.response.EnergyDetailsValueDTO
import com.calsanix.api.services.product.response.HtmlDetailsDTO
import com.calsanix.api.services.product.response.ImageTypeDTO
import com.calsanix.api.services.product.response.IntDetailsValueDTO
import com.calsanix.api.services.product.response.KeyValueDetailsDTO
import com.calsanix.api.services.product.response.LabelingDetailsDTO
import com.calsanix.api.services.product.response.LinkDTO
import com.calsanix.api.services.product.response.LinkTypeDTO
import com.calsanix.api.services.product.response.ListDetailsDTO
import com.calsanix.api.services.product.response.MeasurementDetailsValueDTO
import com.calsanix.api.services.product.response.MediaTypeDTO
import com.calsanix.api.services.product.response.MultiProductColorDTO
import com.calsanix.api.services.product.response.ProductColorDTO
import com.calsanix.api.services.product.response.ProductColorTypeDTO
import com.calsanix.api.services.product.response.ProductDetailsDTO
import com.calsanix.api.services.product.response.ProductDetailsValueDTO
import com.calsanix.api.services.product.response.ProductDetailsValueTypeDTO
import com.calsanix.api.services.product.response.ProductInformationTypeDTO
import com.calsanix.api.services.product.response.ProductLabelDTO
import com.calsanix.api.services.product.response.ProductLabelTypeDTO
import com.calsanix.api.services.product.response.SingleProductColorDTO
import com.calsanix.api.services.product.response.StringDetailsValueDTO
import com.calsanix.api.services.product.response.StringsDetailsValueDTO
import com.calsanix.api.services.product.response.TextDetailsDTO
import com.calsanix.api.services.search.dto.BooleanFacetDTO
import com.calsanix.api.services.search.dto.ColorFacetDTO
import com.calsanix.api.services.search.dto.FacetDTO
import com.calsanix.api.services.search.dto.FacetKeyDTO
import com.calsanix.api.services.search.dto.RangeFacetDTO
import com.calsanix.api.services.search.dto.SearchSortDTO
import com.calsanix.api.services.search.dto.StringFacetDTO
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import retrofit2.Response

/**
 * Adds adapters that are passed as plain objects with no explicit target type, so each adapter
 * itself decides which type it converts. Moshi.Builder.add appends to the builder's list, and
 * lookups try registered entries in insertion order before Moshi's built-in adapters. If an
 * earlier call in the chain registered something for the same type, that earlier registration
 * wins. Returning this lets the call sit in a fluent chain with the other extensions.
 */
fun Moshi.Builder.addCustomDatatypeHandling(): Moshi.Builder {
    return this
        .add(LocalDateTimeJsonAdapter())
        .add(LocalDateJsonAdapter())
        .add(LocalTimeJsonAdapter())
        .add(CultureJsonAdapter())
        .add(PaymentMethodsApiResponseJsonAdapter())
        .add(JSONObjectJsonAdapter())
}

/**
 * Binds each listed type to the adapter returned by its own jsonAdapter(). The add(Type,
 * JsonAdapter) overload matches only that exact type with no qualifier annotations. A type missing
 * from this list falls back to whatever Moshi would otherwise pick, so a new DTO whose decoding
 * should go through its jsonAdapter() has to be added here explicitly.
 */
fun Moshi.Builder.addEnumDefaultValueHandling(): Moshi.Builder {
    return this
        .add(OrderHistoryStateDTO::class.java, OrderHistoryStateDTO.jsonAdapter())
        .add(ConvertToOrderResponseDTO.ConversionStatus::class.java, ConvertToOrderResponseDTO.ConversionStatus.jsonAdapter())
        .add(ContentBlockCollectionDTO.ViewDTO::class.java, ContentBlockCollectionDTO.ViewDTO.jsonAdapter())
        .add(ContentBlockImageWithTextBoxDTO.AlignmentDTO::class.java, ContentBlockImageWithTextBoxDTO.AlignmentDTO.jsonAdapter())
        .add(ContentBlockProductAssortmentDTO.DisplayStyleDTO::class.java, ContentBlockProductAssortmentDTO.DisplayStyleDTO.jsonAdapter())
        .add(ContentLinkDTO.ContentLinkTypeDTO::class.java, ContentLinkDTO.ContentLinkTypeDTO.jsonAdapter())
        .add(ContentSpacingDTO.SpacingDTO::class.java, ContentSpacingDTO.SpacingDTO.jsonAdapter())
        .add(ContentAlignmentDTO::class.java, ContentAlignmentDTO.jsonAdapter())
        .add(ContentTextContrastDTO::class.java, ContentTextContrastDTO.jsonAdapter())
        .add(ContentTypeDTO::class.java, ContentTypeDTO.jsonAdapter())
        .add(EnrichmentAliasDTO::class.java, EnrichmentAliasDTO.jsonAdapter())
        .add(InventoryResponseDTO.InventoryStateDTO::class.java, InventoryResponseDTO.InventoryStateDTO.jsonAdapter())
        .add(FacetKeyDTO::class.java, FacetKeyDTO.jsonAdapter())
        .add(SearchSortDTO::class.java, SearchSortDTO.jsonAdapter())
        .add(InternalLinkDTO.InternalLinkTypeDTO::class.java, InternalLinkDTO.InternalLinkTypeDTO.jsonAdapter())
        .add(MediaTypeDTO::class.java, MediaTypeDTO.jsonAdapter())
        .add(ImageTypeDTO::class.java, ImageTypeDTO.jsonAdapter())
}

/**
 * Registers five polymorphic hierarchies, all discriminated by a "type" field in the JSON object.
 * For each one, the label strings come from the rawValue of a matching enum constant, so the JSON
 * text and the enum must agree. For example, an object whose "type" equals
 * ProductColorTypeDTO.Dual.rawValue decodes as DualProductColorDTO. Because of
 * withDefaultValue(null), an object whose label none of the subtypes registers decodes to null.
 * Without it, decoding would raise a JsonDataException and abort the enclosing document. Labels
 * within one factory must be distinct, or PolymorphicJsonAdapterFactory rejects the registration.
 */
fun Moshi.Builder.addProductDetailsHandling(): Moshi.Builder {
    return this
        .addWithNullHandling(ProductDetailsDTO::class.java, PolymorphicJsonAdapterFactory
            .of(ProductDetailsDTO::class.java, "type")
            .withSubtype(KeyValueDetailsDTO::class.java, ProductInformationTypeDTO.KeyValues.rawValue)
            .withSubtype(ListDetailsDTO::class.java, ProductInformationTypeDTO.TextList.rawValue)
            .withSubtype(TextDetailsDTO::class.java, ProductInformationTypeDTO.Text.rawValue)
            .withSubtype(HtmlDetailsDTO::class.java, ProductInformationTypeDTO.Html.rawValue)
            .withSubtype(LabelingDetailsDTO::class.java, ProductInformationTypeDTO.Labeling.rawValue)
            .withDefaultValue(null)
        )
        .addWithNullHandling(ProductDetailsValueDTO::class.java, PolymorphicJsonAdapterFactory
            .of(ProductDetailsValueDTO::class.java, "type")
            .withSubtype(StringDetailsValueDTO::class.java, ProductDetailsValueTypeDTO.StringValue.rawValue)
            .withSubtype(StringsDetailsValueDTO::class.java, ProductDetailsValueTypeDTO.Strings.rawValue)
            .withSubtype(IntDetailsValueDTO::class.java, ProductDetailsValueTypeDTO.Integer.rawValue)
            .withSubtype(DoubleDetailsValueDTO::class.java, ProductDetailsValueTypeDTO.Double.rawValue)
            .withSubtype(BooleanDetailsValueDTO::class.java, ProductDetailsValueTypeDTO.Boolean.rawValue)
            .withSubtype(DownloadsDetailsValueDTO::class.java, ProductDetailsValueTypeDTO.Download.rawValue)
            .withSubtype(MeasurementDetailsValueDTO::class.java, ProductDetailsValueTypeDTO.Measurement.rawValue)
            .withSubtype(EnergyDetailsValueDTO::class.java, ProductDetailsValueTypeDTO.Energy.rawValue)
            .withDefaultValue(null)
        )
        .addWithNullHandling(ProductColorDTO::class.java, PolymorphicJsonAdapterFactory
            .of(ProductColorDTO::class.java, "type")
            .withSubtype(SingleProductColorDTO::class.java, ProductColorTypeDTO.Single.rawValue)
            .withSubtype(DualProductColorDTO::class.java, ProductColorTypeDTO.Dual.rawValue)
            .withSubtype(MultiProductColorDTO::class.java, ProductColorTypeDTO.Multi.rawValue)
            .withDefaultValue(null)
        )
        .addWithNullHandling(ProductLabelDTO::class.java, PolymorphicJsonAdapterFactory
            .of(ProductLabelDTO::class.java, "type")
            .withSubtype(ProductLabelDTO.DefaultProductLabelDTO::class.java, ProductLabelTypeDTO.Default.rawValue)
            .withSubtype(ProductLabelDTO.EnergyClassProductLabelDTO::class.java, ProductLabelTypeDTO.EnergyClass.rawValue)
            .withDefaultValue(null)
        )
        .addWithNullHandling(LinkDTO::class.java, PolymorphicJsonAdapterFactory
            .of(LinkDTO::class.java, "type")
            .withSubtype(LinkDTO.UrlLinkDTO::class.java, LinkTypeDTO.Url.rawValue)
            .withSubtype(LinkDTO.ReferenceLinkDTO::class.java, LinkTypeDTO.Reference.rawValue)
            .withDefaultValue(null)
        )
}

/**
 * Enrichments are discriminated by a "ContentAlias" field, and their labels come from
 * EnrichmentAliasDTO rawValues. The subtype is chosen by plain string matching on the raw JSON
 * label, so the EnrichmentAliasDTO adapter registered in addEnumDefaultValueHandling plays no part
 * in that choice. Three aliases are mapped; any other alias value decodes to null.
 */
fun Moshi.Builder.addEnrichmentHandling(): Moshi.Builder {
    return this
        .addWithNullHandling(EnrichmentDTO::class.java, PolymorphicJsonAdapterFactory
            .of(EnrichmentDTO::class.java, "ContentAlias")
            .withSubtype(FeaturedProductEnrichmentDTO::class.java, EnrichmentAliasDTO.FeaturedProductEnrichmentBlock.rawValue)
            .withSubtype(RecommendedProductEnrichmentDTO::class.java, EnrichmentAliasDTO.RecommendedProductEnrichmentBlock.rawValue)
            .withSubtype(USPEnrichmentDTO::class.java, EnrichmentAliasDTO.UspEnrichmentBlock.rawValue)
            .withDefaultValue(null)
        )

}

/**
 * Facets are chosen by their "key" field, and several keys share one class. Material, CategoryIds
 * and ProductType all decode as StringFacetDTO, InStock gives BooleanFacetDTO, Color gives
 * ColorFacetDTO and UnitPriceInclVat gives RangeFacetDTO. A new facet key therefore needs its own
 * withSubtype line with its label, even when an existing class fits. Any key not listed here
 * decodes to null.
 */
fun Moshi.Builder.addFacetHandling(): Moshi.Builder {
    return this
        .addWithNullHandling(FacetDTO::class.java, PolymorphicJsonAdapterFactory
            .of(FacetDTO::class.java, "key")
            .withSubtype(StringFacetDTO::class.java, FacetKeyDTO.Material.rawValue)
            .withSubtype(StringFacetDTO::class.java, FacetKeyDTO.CategoryIds.rawValue)
            .withSubtype(StringFacetDTO::class.java, FacetKeyDTO.ProductType.rawValue)
            .withSubtype(BooleanFacetDTO::class.java, FacetKeyDTO.InStock.rawValue)
            .withSubtype(ColorFacetDTO::class.java, FacetKeyDTO.Color.rawValue)
            .withSubtype(RangeFacetDTO::class.java, FacetKeyDTO.UnitPriceInclVat.rawValue)
            .withDefaultValue(null)
        )

}

/**
 * Maps each content block alias to its DTO, reading the discriminator from the "ContentAlias"
 * field and taking each label from a ContentAliasDTO rawValue. No two registrations may share a
 * label string. A new block therefore needs both a ContentAliasDTO entry with a distinct rawValue
 * and a withSubtype line here. Blocks whose alias is not listed decode to null rather than failing
 * the enclosing document.
 */
fun Moshi.Builder.addContentBlockHandling(): Moshi.Builder {
    return this
        .addWithNullHandling(
            ContentBlockDTO::class.java,
            PolymorphicJsonAdapterFactory
                .of(ContentBlockDTO::class.java, "ContentAlias")
                .withSubtype(ContentBlockAnnaClaraDialogueDTO::class.java, ContentAliasDTO.AnnaAndClaraDialogueBlock.rawValue)
                .withSubtype(ContentBlockCampaignProductFocusDTO::class.java, ContentAliasDTO.CampaignProductFocusBlock.rawValue)
                .withSubtype(ContentBlockLinkDTO::class.java, ContentAliasDTO.ContentLinkBlock.rawValue)
                .withSubtype(ContentBlockBrandListDTO::class.java, ContentAliasDTO.BrandListBlock.rawValue)
                .withSubtype(ContentBlockCategoryListDTO::class.java, ContentAliasDTO.CategoryListBlock.rawValue)
                .withSubtype(ContentBlockCollectionDTO::class.java, ContentAliasDTO.CollectionBlock.rawValue)
                .withSubtype(ContentBlockContentSpotDTO::class.java, ContentAliasDTO.ContentSpotBlock.rawValue)
                .withSubtype(ContentBlockCreativeCategoryDTO::class.java, ContentAliasDTO.CreativeCategoryBlock.rawValue)
                .withSubtype(ContentBlockContentTeaserDTO::class.java, ContentAliasDTO.ContentTeaserBlock.rawValue)
                .withSubtype(ContentBlockTeaserNoImageDTO::class.java, ContentAliasDTO.ContentBlockTeaserNoImage.rawValue)
                .withSubtype(ContentBlockDateDTO::class.java, ContentAliasDTO.DateBlock.rawValue)
                .withSubtype(ContentBlockExperienceDTO::class.java, ContentAliasDTO.ExperienceBlock.rawValue)
                .withSubtype(ContentBlockExperienceDescriptionDTO::class.java, ContentAliasDTO.ExperienceDescriptionBlock.rawValue)
                .withSubtype(ContentBlockExperienceExitDTO::class.java, ContentAliasDTO.ExperienceExitBlock.rawValue)
                .withSubtype(ContentBlockExperienceHintsDTO::class.java, ContentAliasDTO.ExperienceHintsBlock.rawValue)
                .withSubtype(ContentBlockExperienceIntroDTO::class.java, ContentAliasDTO.ExperienceIntroBlock.rawValue)
                .withSubtype(ContentBlockFeatureStoryDTO::class.java, ContentAliasDTO.FeatureStoryBlock.rawValue)
                .withSubtype(ContentBlockFeatureStoryFooterDTO::class.java, ContentAliasDTO.FeatureStoryFooterBlock.rawValue)
                .withSubtype(ContentBlockFeatureStoryHeaderDTO::class.java, ContentAliasDTO.FeatureStoryHeaderBlock.rawValue)
                .withSubtype(ContentBlockFeatureStoryIntroTextDTO::class.java, ContentAliasDTO.FeatureStoryIntroTextBlock.rawValue)
                .withSubtype(ContentBlockFeatureStoryPreviewListDTO::class.java, ContentAliasDTO.FeatureStoryPreviewListBlock.rawValue)
                .withSubtype(ContentBlockFrontPageHeaderDTO::class.java, ContentAliasDTO.FrontPageHeaderBlock.rawValue)
                .withSubtype(ContentBlockGalleryStoryDTO::class.java, ContentAliasDTO.GalleryStoryBlock.rawValue)
                .withSubtype(ContentBlockGalleryStoryHeaderDTO::class.java, ContentAliasDTO.GalleryStoryHeaderBlock.rawValue)
                .withSubtype(ContentBlockGalleryStoryPreviewListDTO::class.java, ContentAliasDTO.GalleryStoryPreviewListBlock.rawValue)
                .withSubtype(ContentBlockHeaderDTO::class.java, ContentAliasDTO.HeaderBlock.rawValue)
                .withSubtype(ContentBlockSimpleHeaderDTO::class.java, ContentAliasDTO.SimpleHeaderBlock.rawValue)
                .withSubtype(ContentBlockHowToHeaderDTO::class.java, ContentAliasDTO.HowToHeaderBlock.rawValue)
                .withSubtype(ContentBlockHowToDownloadDTO::class.java, ContentAliasDTO.HowToDownloadBlock.rawValue)
                .withSubtype(ContentBlockHowToDTO::class.java, ContentAliasDTO.HowToBlock.rawValue)
                .withSubtype(ContentBlockHowToIntroTextDTO::class.java, ContentAliasDTO.HowToIntroTextBlock.rawValue)
                .withSubtype(ContentBlockHowToMaterialGroupsDTO::class.java, ContentAliasDTO.HowToMaterialGroupsBlock.rawValue)
                .withSubtype(ContentBlockHowToStepsDTO::class.java, ContentAliasDTO.HowToStepsBlock.rawValue)
                .withSubtype(
                    ContentBlockHowToShoppingListDTO::class.java,
                    ContentAliasDTO.HowToShoppingListBlock.rawValue
                )
                .withSubtype(ContentBlockImageDTO::class.java, ContentAliasDTO.ImageBlock.rawValue)
                .withSubtype(ContentBlockImageWithTextBoxDTO::class.java, ContentAliasDTO.ImageWithTextBoxBlock.rawValue)
                .withSubtype(ContentBlockNewsHeaderDTO::class.java, ContentAliasDTO.NewsHeaderBlock.rawValue)
                .withSubtype(ContentBlockNewsListDTO::class.java, ContentAliasDTO.NewsListBlock.rawValue)
                .withSubtype(ContentBlockPreviewListDTO::class.java, ContentAliasDTO.PreviewListBlock.rawValue)
                .withSubtype(ContentBlockProductAssortmentDTO::class.java, ContentAliasDTO.ProductAssortmentBlock.rawValue)
                .withSubtype(ContentBlockProductDisplayDTO::class.java, ContentAliasDTO.ProductDisplayBlock.rawValue)
                .withSubtype(ContentBlockQuoteBoxDTO::class.java, ContentAliasDTO.QuoteBoxBlock.rawValue)
                .withSubtype(ContentBlockQuoteDTO::class.java, ContentAliasDTO.QuoteBlock.rawValue)
                .withSubtype(ContentBlockRecipeDTO::class.java, ContentAliasDTO.RecipeBlock.rawValue)
                .withSubtype(ContentBlockRecipeHeaderDTO::class.java, ContentAliasDTO.RecipeHeaderBlock.rawValue)
                .withSubtype(ContentBlockRecipeIntroTextDTO::class.java, ContentAliasDTO.RecipeIntroTextBlock.rawValue)
                .withSubtype(ContentBlockRecipeMaterialGroupsDTO::class.java, ContentAliasDTO.RecipeMaterialGroupsBlock.rawValue)
                .withSubtype(ContentBlockRecipeStepsDTO::class.java, ContentAliasDTO.RecipeStepsBlock.rawValue)
                .withSubtype(
                    ContentBlockRecipeShoppingListDTO::class.java,
                    ContentAliasDTO.RecipeShoppingListBlock.rawValue
                )
                .withSubtype(ContentBlockTeaserTextDTO::class.java, ContentAliasDTO.TeaserTextBlock.rawValue)
                .withSubtype(ContentBlockTextDTO::class.java, ContentAliasDTO.TextBlock.rawValue)
                .withSubtype(ContentBlockThemeDTO::class.java, ContentAliasDTO.ThemeBlock.rawValue)
                .withSubtype(ContentBlockThemeHeaderDTO::class.java, ContentAliasDTO.ThemeHeaderBlock.rawValue)
                .withSubtype(ContentBlockThemePreviewListDTO::class.java, ContentAliasDTO.ThemePreviewListBlock.rawValue)
                .withSubtype(ContentBlockTwoImagesDTO::class.java, ContentAliasDTO.TwoImagesBlock.rawValue)
                .withSubtype(ContentBlockTwoLinksDTO::class.java, ContentAliasDTO.TwoContentLinksBlock.rawValue)
                .withSubtype(ContentBlockRecommendedVersionBannerDTO::class.java, ContentAliasDTO.RecommendedVersionBannerBlock.rawValue)
                .withSubtype(ContentBlockEventFooterDTO::class.java, ContentAliasDTO.EventFooterBlock.rawValue)
                .withSubtype(ContentBlockEventSignUpDTO::class.java, ContentAliasDTO.EventSignUpBlock.rawValue)
                .withSubtype(ContentBlockVideoDTO::class.java, ContentAliasDTO.VideoBlock.rawValue)
                .withSubtype(ContentBlockProductRecommendationsDTO::class.java, ContentAliasDTO.ProductRecommendationsBlock.rawValue)
                .withSubtype(ContentBlockScalableImageDTO::class.java, ContentAliasDTO.ScalableImageBlock.rawValue)
                .withDefaultValue(null)
        )
}

// Registers the polymorphic factory together with the list adapter factory for the same base type.
fun <T> Moshi.Builder.addWithNullHandling(
    clazz: Class<T>,
    factory: PolymorphicJsonAdapterFactory<T>
): Moshi.Builder {
    // Adding the polymorphic factory and the NonNullListAdapterFactory together keeps them paired
    // for the same base class, so each caller above gets both with a single call. Both are
    // appended in this order after anything already on the builder. Any earlier registration that
    // also answers for the same type takes precedence over them.
    return this
        .add(factory)
        .add(NonNullListAdapterFactory(clazz))
}

/**
 * Builds a multi-line failure report for a non-successful response and sends it to the plain log
 * or the critical log, depending on ignoreErrorLogs. request calls it only for status codes other
 * than 0, 401 and 404; those codes get shorter single-line logs instead.
 */
private fun <T> logError(response: Response<T>, ignoreErrorLogs : Boolean) {
    val status = response.code()

    // Lines are collected here and joined with newlines at the end. A 500 with an error body logs
    // three lines: the failing URL, "Status code: 500" and the body text. Without an error body,
    // only the first two lines appear.
    val finalMessage: MutableList<String> = mutableListOf()

    // raw() is the underlying OkHttp response, and its request is the one that produced this
    // response, so the logged URL is that request's HttpUrl, including its query.
    finalMessage += "API call failed: ${response.raw().request.url.toString()}"
    finalMessage += "Status code: $status"

    // ResponseBody.string() reads the whole error body and closes it, so the body cannot be read
    // again after logError returns. Any caller that needs the error payload must read it before
    // the response is passed to request.
    response.errorBody()?.apply {
        finalMessage += "Error message: " + this.string()
    }


    // true routes the report to Logger.log as an ordinary entry. false wraps it in a CriticalLog
    // and uses logCritical, the same split that request applies for 401 and 404.
    if (ignoreErrorLogs) {
        Logger.log(finalMessage.joinToString(separator = "\n"))
    } else {
        Logger.logCritical(CriticalLog(finalMessage.joinToString(separator = "\n")))
    }


}

/**
 * Converts a finished Retrofit response into an ApiResult. A 2xx status with a non-null body
 * becomes Success; everything else becomes an Error whose NetworkStatus is chosen from the code.
 * HTTP errors do not throw, so the caller must inspect the result. ignoreErrorLogs only lowers how
 * loudly failures are logged and never changes which ApiResult is returned.
 */
fun <T> request(response: Response<T>, ignoreErrorLogs : Boolean = false): ApiResult<T> {
    // body() is read before the status check. Retrofit fills it only for successful responses; for
    // an error status it is null and the payload sits in errorBody() instead.
    val result = response.body()

    // isSuccessful is true for codes 200 through 299, so a 3xx that reaches here is treated as an
    // error and falls to the else branch below.
    if (response.isSuccessful) {
        // The return inside let leaves request with Success. The run block after the elvis
        // therefore executes only when the body is null, for example on a 204 No Content, for
        // which Retrofit produces no body.
        result?.let {
            return ApiResult.Success(it)
        } ?:
        run {
            // A successful status with no body is escalated through logCriticalThenFatalError;
            // after that call, the caller receives Error(UnknownError) rather than Success.
            Logger.logCriticalThenFatalError(CriticalLog("NetworkManager: ResponseBody is null"))
            return ApiResult.Error(NetworkStatus.UnknownError)
        }
    } else {

        // This plain log entry is written for every non-2xx response, whatever ignoreErrorLogs
        // says, before any code-specific logging below.
        Logger.log("Network error status code: ${response.code()}")

        // A status code of 0 means no response was received at all
        return when (response.code()) {
            // NoNetwork skips all further logging, so code 0 yields only the status line logged
            // just above.
            0 -> ApiResult.Error(NetworkStatus.NoNetwork)
            // 401 and 404 log only the URL, not the error body, and leave that body unread. With
            // ignoreErrorLogs set, a 401 produces two plain entries here, the status line and the
            // URL line, and no critical log.
            401 -> {
                if (ignoreErrorLogs) {
                    Logger.log("Network error ${response.code()} - url:" + response.raw().request.url)
                } else {
                    Logger.logCritical(CriticalLog("Network error ${response.code()} - url:" + response.raw().request.url))
                }

                ApiResult.Error(NetworkStatus.Unauthorized)
            }
            // Logged exactly as 401; the only difference is the NotFound status returned to the
            // caller.
            404 -> {
                if (ignoreErrorLogs) {
                    Logger.log("Network error ${response.code()} - url:" + response.raw().request.url)
                } else {
                    Logger.logCritical(CriticalLog("Network error ${response.code()} - url:" + response.raw().request.url))
                }


                ApiResult.Error(NetworkStatus.NotFound)
            }
            else -> {
                // Any other code, such as 400, 403, 500 or 503, gets the full report including the
                // error body and maps to UnknownError. Callers cannot tell these codes apart
                // through the returned status.
                logError(response, ignoreErrorLogs)
                ApiResult.Error(NetworkStatus.UnknownError)
            }
        }



    }
}

/**
 * Extension form of request for use directly on a Retrofit Response, with the same default. It
 * returns exactly what request returns and adds one more plain log line when that result is an
 * Error. A failed call therefore logs at least twice: once inside request and once here.
 */
fun <T> Response<T>.response(ignoreErrorLogs : Boolean = false): ApiResult<T> {
    // The URL is taken from the raw OkHttp request, which stays available even after request has
    // consumed the error body.
    val url = this.raw().request.url
    val result = request(this, ignoreErrorLogs)
    // Success passes through without extra logging. This line goes to Logger.log even when
    // ignoreErrorLogs is false. When the Error came from a null body on a 2xx response, the logged
    // code is that 2xx code.
    if(result is ApiResult.Error){
        Logger.log("Network error: ${this.code()} for url: $url")
   }
    return result
}
