/*
 * Maps each ContentBlock model to the composable that draws it, in two forms: ContentBlockView
 * draws one block directly in ordinary composition, and contentBlockViewForLazyList returns a
 * LazyListScope builder that adds the block's items to a lazy list. Both pick a branch with a
 * Kotlin `when` on the model's runtime type. Each branch forwards only the slice of navigation
 * callbacks, basket and favorite flows, tracking and playback flags that its view takes. Block
 * types that add several lazy items themselves can only be shown through the lazy builder, and the
 * direct path reports them through Logger.logCriticalThenFatalError instead of drawing anything. A
 * type with no branch in a given path ends in that path's else branch, which reports the type name
 * the same way.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.calsanix.core.extensions.typeName
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.helpers.ContentState
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.checkout.Basket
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
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.contentBlocks.reusable.ILazyContentBlock
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.reusable.ProductNavigation
import com.calsanix.ui.views.reusable.contentBlocks.state.IContentBlockState
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Draws a single block with no lazy list around it and returns nothing; each branch emits UI by
 * calling the matching view. The parameters are a shared pool from which each branch takes only
 * what it needs. For example, contentId and market reach only the experience-exit view, state
 * reaches only the experience-intro view, and enabled is handed on as the autoplay flag of the
 * experience intro and the how-to and recipe headers. sourceName is forwarded as
 * categoryIdTracking to the campaign product focus.
 */
@Composable
fun ContentBlockView(
    model: ContentBlock,
    contentId: ContentId,
    market: Market,
    enabled: Boolean,
    state: PagerState? = null,
    productViewEvent: (ProductNavigation) -> Unit,
    navigationParameters: ContentBlockViewNavigationParameters,
    tracking: ContentTracking?,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    sourceName: String?,
) {
    // Branches are tested top to bottom and the first matching `is` check wins, so a new type that
    // derives from an already listed type must sit above it to reach its own view. For the
    // campaign product focus, the favorite flow is collected right here with collectAsState, so
    // every favorite change recomposes this whole function, and the view gets the current value as
    // a plain FavoriteState. The nine types grouped near the end are handled only by the lazy
    // builder. ContentBlockVideo has no case here and reaches the else branch.
    when (model) {
        is ContentBlockAnnaClaraDialogue ->
            ContentBlockAnnaClaraDialogueView(
                model = model,
            )

        is ContentBlockCampaignProductFocus ->
            ContentBlockCampaignProductFocusView(
                model = model,
                navigateToProduct = navigationParameters.navigateToProduct,
                navigateToEnergyLabel = navigationParameters.navigateToEnergyLabel,
                navigateToProductEcoPartInformation = navigationParameters.navigateToProductEcoPartInformation,
                navigateToInfoSheet = navigationParameters.navigateToInfoSheet,
                basketStateFlow = basketStateFlow,
                addToBasket = addToBasket,
                navigateToVariantPicker = navigationParameters.navigateToVariantPicker,
                toggleFavorite = toggleFavorite,
                contentTracking = tracking,
                categoryIdTracking = sourceName,
                favoriteState = favoriteStateFlow.collectAsState().value,
            )

        is ContentBlockCollection ->
            ContentBlockCollectionView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockLink ->
            ContentBlockLinkView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockContentSpot ->
            ContentBlockContentSpotView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
                navigateToProduct = navigationParameters.navigateToProduct,
                navigateToEnergyLabel = navigationParameters.navigateToEnergyLabel,
            )

        is ContentBlockContentTeaser ->
            ContentBlockContentTeaserView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockDate ->
            ContentBlockDateView(
                model = model,
            )

        is ContentBlockExperience ->
            ContentBlockExperienceView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockExperienceDescription ->
            ContentBlockExperienceDescriptionView(
                model = model,
            )

        is ContentBlockExperienceExit ->
            ContentBlockExperienceExitView(
                model = model,
                contentId = contentId,
                market = market,
            )

        is ContentBlockExperienceHints ->
            ContentBlockExperienceHintsView(
                model = model,
            )

        is ContentBlockExperienceIntro ->
            ContentBlockExperienceIntroView(
                model = model,
                pagerState = state,
                playVideosAutomatically = enabled,
            )

        is ContentBlockFeatureStory ->
            ContentBlockFeatureStoryView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockFeatureStoryFooter ->
            ContentBlockFeatureStoryFooterView(
                model = model,
            )

        is ContentBlockFeatureStoryHeader ->
            ContentBlockFeatureStoryHeaderView(
                model = model,
            )

        is ContentBlockFeatureStoryIntroText ->
            ContentBlockFeatureStoryIntroTextView(
                model = model,
            )

        is ContentBlockFeatureStoryPreviewList ->
            ContentBlockFeatureStoryPreviewListView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
                navigateToContentSearch = navigationParameters.navigateToContentSearch,
            )

        is ContentBlockFrontPageHeader ->
            ContentBlockFrontPageHeaderView(
                model = model,
            )

        is ContentBlockGalleryStory ->
            ContentBlockGalleryStoryView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockGalleryStoryHeader ->
            ContentBlockGalleryStoryHeaderView(
                model = model,
            )

        is ContentBlockGalleryStoryPreviewList ->
            ContentBlockGalleryStoryPreviewListView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
                navigateToContentSearch = navigationParameters.navigateToContentSearch,
            )

        is ContentBlockHeader ->
            ContentBlockHeaderView(
                model = model,
            )

        is ContentBlockSimpleHeader ->
            ContentBlockSimpleHeaderView(
                model = model,
            )

        is ContentBlockHowToHeader ->
            ContentBlockHowToHeaderView(
                model = model,
                autoPlay = enabled,
                tracking = tracking,
            )

        is ContentBlockHowToIntroText ->
            ContentBlockHowToIntroTextView(
                text = model,
            )

        is ContentBlockHowTo ->
            ContentBlockHowToView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockHowToDownload ->
            ContentBlockHowToDownloadView(
                model = model,
                navigateToPdf = navigationParameters.navigateToPdf,
            )

        is ContentBlockImage ->
            ContentBlockImageView(
                model = model,
            )

        is ContentBlockImageWithTextBox ->
            ContentBlockImageWithTextBoxView(
                model = model,
            )

        is ContentBlockNewsHeader ->
            ContentBlockNewsHeaderView(
                model = model,
            )

        is ContentBlockPreviewList ->
            ContentBlockPreviewListView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
                navigateToContentSearch = navigationParameters.navigateToContentSearch,
            )

        is ContentBlockProductDisplay ->
            ContentBlockProductDisplayView(
                model = model,
                productViewEvent = productViewEvent,
                navigateToProduct = navigationParameters.navigateToProduct,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockQuote ->
            ContentBlockQuoteView(
                model = model,
            )

        is ContentBlockQuoteBox ->
            ContentBlockQuoteBoxView(
                model = model,
            )

        is ContentBlockRecipe ->
            ContentBlockRecipeView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockRecipeHeader ->
            ContentBlockRecipeHeaderView(
                model = model,
                autoplay = enabled,
                tracking = tracking,
            )

        is ContentBlockRecipeIntroText ->
            ContentBlockRecipeIntroTextView(
                model = model,
            )

        is ContentBlockRecipeShoppingList ->
            ContentBlockRecipeShoppingListView()

        is ContentBlockTeaserText ->
            ContentBlockTeaserTextView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockTeaserNoImage ->
            ContentBlockTeaserNoImageView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockText ->
            ContentBlockTextView(
                model = model,
            )

        is ContentBlockTheme ->
            ContentBlockThemeView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockThemeHeader ->
            ContentBlockThemeHeaderView(
                model = model,
            )

        is ContentBlockThemePreviewList ->
            ContentBlockThemePreviewListView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
                navigateToContentSearch = navigationParameters.navigateToContentSearch,
            )

        is ContentBlockTwoImages ->
            ContentBlockTwoImagesView(
                model = model,
            )

        is ContentBlockTwoLinks ->
            ContentBlockTwoLinksView(
                model = model,
                navigateToContent = navigationParameters.navigateToContent,
            )

        is ContentBlockHowToTabs,
        is ContentBlockRecipeTabs,
        is ContentBlockCreativeCategory,
        is ContentBlockProductAssortment,
        is ContentBlockHowToShoppingList,
        is ContentBlockProductRecommendations,
        is ContentBlockNewsList,
        is ContentBlockBrandList,
        is ContentBlockCategoryList,
        ->
            Logger.logCriticalThenFatalError(
                CriticalLog(
                    "${model.typeName} is not available outside a lazy scope"
                )
            )

        is ContentBlockRecommendedVersionBanner ->
            ContentBlockRecommendedVersionBannerView(
                model = model,
            )

        is ContentBlockEventSignup -> ContentBlockEventSignupView(
            model = model,
        )

        is ContentBlockEventFooter -> ContentBlockEventFooterView(
            model = model,
        )

        is ContentBlockScalableImage -> ContentBlockScalableImageView(
            model = model
        )

        else ->
            Logger.logCriticalThenFatalError(
                CriticalLog(
                    "No mapping defined for ${model.typeName}"
                )
            )
    }
}

@Composable
fun contentBlockViewForLazyList(
    model: ContentBlock,
    contentId: ContentId,
    market: Market,
    enabled: Boolean,
    catalogsState: State<ImmutableMap<String, Catalog>>,
    contentStates: State<ImmutableMap<String, MutableStateFlow<ContentState>>>,
    contentBlockStates: State<ImmutableMap<String, StateFlow<IContentBlockState>>>,
    state: PagerState? = null,
    productViewEvent: (ProductNavigation) -> Unit,
    onTabSelected: (String) -> Unit,
    navigationParameters: ContentBlockViewNavigationParameters,
    showFilters: (String) -> Unit,
    loadMore: (String) -> Unit,
    fetchContent: (String) -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    tracking: ContentTracking?,
    sourceName: String?,
    updateContentBlockState: (String, IContentBlockState) -> Unit,
    onShow: (ILazyContentBlock) -> Unit,
): (LazyListScope.() -> Unit) {
    // News, category and brand lists are matched before remember and return the builder made by
    // their own lazy-list function, so the keys below never affect them; category and brand lists
    // both take asCategoryListNavigationParameters(). Every other type gets a builder cached by
    // remember, returned unchanged until one of its nineteen keys no longer equals its previous
    // value. Each input the cached lambda reads is among those keys, so the lambda never holds an
    // outdated callback, flow or flag. Any new input used inside the lambda must be added to the
    // keys as well.
    return when (model) {
        is ContentBlockNewsList -> contentBlockNewsListViewForLazyList(
            model = model,
            catalogsState = catalogsState,
            market = market,
            showFilters = showFilters,
            navigationParameters = navigationParameters.asNewsListNavigationParameters(),
            loadMore = loadMore,
            basketStateFlow = basketStateFlow,
            addToBasket = addToBasket,
            favoriteStateFlow = favoriteStateFlow,
            toggleFavorite = toggleFavorite,
            tracking = tracking,
            trackingSource = sourceName,
        )

        is ContentBlockCategoryList -> contentBlockCategoryListViewForLazyList(
            model = model,
            catalogsState = catalogsState,
            market = market,
            showFilters = showFilters,
            navigationParameters = navigationParameters.asCategoryListNavigationParameters(),
            loadMore = loadMore,
            basketStateFlow = basketStateFlow,
            addToBasket = addToBasket,
            favoriteStateFlow = favoriteStateFlow,
            toggleFavorite = toggleFavorite,
            tracking = tracking,
            trackingSource = sourceName,
        )

        is ContentBlockBrandList -> contentBlockBrandListViewForLazyList(
            model = model,
            catalogsState = catalogsState,
            market = market,
            showFilters = showFilters,
            navigationParameters = navigationParameters.asCategoryListNavigationParameters(),
            loadMore = loadMore,
            basketStateFlow = basketStateFlow,
            addToBasket = addToBasket,
            favoriteStateFlow = favoriteStateFlow,
            toggleFavorite = toggleFavorite,
            tracking = tracking,
            source = sourceName,
        )

        else -> remember<LazyListScope.() -> Unit>(
            model,
            navigationParameters,
            favoriteStateFlow,
            basketStateFlow,
            addToBasket,
            toggleFavorite,
            tracking,
            sourceName,
            contentStates,
            fetchContent,
            contentId,
            market,
            state,
            enabled,
            contentBlockStates,
            onTabSelected,
            updateContentBlockState,
            productViewEvent,
            onShow,
        ) {
            {
                // Blocks that add their own lazy items are called directly, all others become a single item
                when (model) {
                    is ContentBlockAnnaClaraDialogue -> item {
                        // item gets no key or contentType here, so the lazy list tells this item
                        // apart from its neighbours only by its index. model is smart-cast inside
                        // the item body because it is a read-only parameter captured by the
                        // lambda.
                        ContentBlockAnnaClaraDialogueView(
                            model = model,
                        )
                    }

                    is ContentBlockCampaignProductFocus -> item {
                        // Unlike the direct path, the favorite flow is collected inside the item
                        // body. A favorite change therefore recomposes only this item, and the
                        // collection lasts only while the item is in composition. basketStateFlow
                        // is passed on uncollected, so the view reads basket changes itself.
                        ContentBlockCampaignProductFocusView(
                            model = model,
                            navigateToProduct = navigationParameters.navigateToProduct,
                            navigateToEnergyLabel = navigationParameters.navigateToEnergyLabel,
                            navigateToProductEcoPartInformation = navigationParameters.navigateToProductEcoPartInformation,
                            navigateToInfoSheet = navigationParameters.navigateToInfoSheet,
                            basketStateFlow = basketStateFlow,
                            addToBasket = addToBasket,
                            navigateToVariantPicker = navigationParameters.navigateToVariantPicker,
                            toggleFavorite = toggleFavorite,
                            contentTracking = tracking,
                            categoryIdTracking = sourceName,
                            favoriteState = favoriteStateFlow.collectAsState().value,
                        )
                    }

                    is ContentBlockCollection -> item {
                        // The direct path calls this view with the same argument. Neither
                        // dispatcher calls the other, so a change to this view's parameters has to
                        // be made in both.
                        ContentBlockCollectionView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockLink -> item {
                        // A link takes only navigateToContent out of navigationParameters; the
                        // other callbacks held in that object are not used for this item.
                        ContentBlockLinkView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockContentSpot -> item {
                        // Among the single-item branches, only the content spot, campaign product
                        // focus and product display take navigateToProduct. The content spot also
                        // gets navigateToEnergyLabel, but no basket or favorite state.
                        ContentBlockContentSpotView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                            navigateToProduct = navigationParameters.navigateToProduct,
                            navigateToEnergyLabel = navigationParameters.navigateToEnergyLabel,
                        )
                    }

                    is ContentBlockContentTeaser -> item {
                        // Teasers with and without images, themes, recipes, how-tos, collections
                        // and links all receive the same navigateToContent instance from
                        // navigationParameters.
                        ContentBlockContentTeaserView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockCreativeCategory -> contentBlockCreativeCategoryView(
                        model = model,
                        contentStates = contentStates,
                        navigateToContent = navigationParameters.navigateToContent,
                        fetchContent = fetchContent,
                    )

                    is ContentBlockDate -> item {
                        // Only the model reaches this view; none of the shared flows, callbacks or
                        // flags are passed to it.
                        ContentBlockDateView(
                            model = model,
                        )
                    }

                    is ContentBlockExperience -> item {
                        // The experience block links onward through navigateToContent. Its
                        // description, hints and exit blocks below get no navigation callback at
                        // all.
                        ContentBlockExperienceView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockExperienceDescription -> item {
                        // The description, like the hints block further down, is drawn from its
                        // model alone. It does not receive the pager state or the playback flag
                        // that the intro uses.
                        ContentBlockExperienceDescriptionView(
                            model = model,
                        )
                    }

                    is ContentBlockExperienceExit -> item {
                        // This is the only branch inside the cached lambda that reads contentId or
                        // market. Both are remember keys, so a different page id or market yields
                        // a new builder for every block type, not just this one.
                        ContentBlockExperienceExitView(
                            model = model,
                            contentId = contentId,
                            market = market,
                        )
                    }

                    is ContentBlockExperienceHints -> item {
                        ContentBlockExperienceHintsView(
                            model = model,
                        )
                    }

                    is ContentBlockExperienceIntro -> item {
                        // pagerState defaults to null when the caller passes no PagerState, so
                        // this view must cope with null. enabled is forwarded as
                        // playVideosAutomatically, the same flag that drives autoplay in the
                        // how-to header, recipe header and video branches.
                        ContentBlockExperienceIntroView(
                            model = model,
                            pagerState = state,
                            playVideosAutomatically = enabled,
                        )
                    }

                    is ContentBlockFeatureStory -> item {
                        // Feature story content is split into separate story, footer, header,
                        // intro text and preview list types, each with its own branch. Only the
                        // story and the preview list take navigation callbacks.
                        ContentBlockFeatureStoryView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockFeatureStoryFooter -> item {
                        ContentBlockFeatureStoryFooterView(
                            model = model,
                        )
                    }

                    is ContentBlockFeatureStoryHeader -> item {
                        ContentBlockFeatureStoryHeaderView(
                            model = model,
                        )
                    }

                    is ContentBlockFeatureStoryIntroText -> item {
                        ContentBlockFeatureStoryIntroTextView(
                            model = model,
                        )
                    }

                    is ContentBlockFeatureStoryPreviewList -> item {
                        // The feature story, gallery story, plain and theme preview lists are the
                        // only branches that also receive navigateToContentSearch.
                        ContentBlockFeatureStoryPreviewListView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                            navigateToContentSearch = navigationParameters.navigateToContentSearch,
                        )
                    }

                    is ContentBlockFrontPageHeader -> item {
                        ContentBlockFrontPageHeaderView(
                            model = model,
                        )
                    }

                    is ContentBlockGalleryStory -> item {
                        // The gallery story mirrors the feature story. The story and its preview
                        // list take navigation callbacks, while its header takes only the model.
                        ContentBlockGalleryStoryView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockGalleryStoryHeader -> item {
                        ContentBlockGalleryStoryHeaderView(
                            model = model,
                        )
                    }

                    is ContentBlockGalleryStoryPreviewList -> item {
                        ContentBlockGalleryStoryPreviewListView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                            navigateToContentSearch = navigationParameters.navigateToContentSearch,
                        )
                    }

                    is ContentBlockHeader -> item {
                        // ContentBlockHeader and ContentBlockSimpleHeader have separate branches.
                        // If one of these types derived from the other, the `is` check listed
                        // first would capture it.
                        ContentBlockHeaderView(
                            model = model,
                        )
                    }

                    is ContentBlockSimpleHeader -> item {
                        ContentBlockSimpleHeaderView(
                            model = model,
                        )
                    }

                    is ContentBlockHowToHeader -> item {
                        // The how-to header gets enabled as autoPlay, together with the content
                        // tracking. The recipe header receives the same pair, as autoplay and
                        // tracking.
                        ContentBlockHowToHeaderView(
                            model = model,
                            autoPlay = enabled,
                            tracking = tracking,
                        )
                    }

                    is ContentBlockHowToIntroText -> item {
                        // This view's parameter is named text, not model, but it receives the
                        // whole ContentBlockHowToIntroText block.
                        ContentBlockHowToIntroTextView(
                            text = model,
                        )
                    }

                    is ContentBlockHowTo -> item {
                        ContentBlockHowToView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockHowToDownload -> item {
                        // The download block is the only one handed navigateToPdf, in this builder
                        // and in ContentBlockView alike.
                        ContentBlockHowToDownloadView(
                            model = model,
                            navigateToPdf = navigationParameters.navigateToPdf,
                        )
                    }

                    is ContentBlockHowToTabs -> contentBlockHowToTabsView(
                        model = model,
                        contentBlockStates = contentBlockStates,
                        onTabSelected = onTabSelected,
                        updateContentBlockState = updateContentBlockState,
                    )

                    is ContentBlockHowToShoppingList -> contentBlockHowToShoppingListView(
                        model = model,
                        navigationParameters = navigationParameters,
                        basketStateFlow = basketStateFlow,
                        addToBasket = addToBasket,
                        favoriteStateFlow = favoriteStateFlow,
                        toggleFavorite = toggleFavorite,
                        contentTracking = tracking,
                        categoryIdTracking = sourceName,
                    )

                    is ContentBlockImage -> item {
                        ContentBlockImageView(
                            model = model,
                        )
                    }

                    is ContentBlockImageWithTextBox -> item {
                        // Image with text box, plain image and scalable image are distinct types,
                        // each with its own view. None of them receives callbacks or flags.
                        ContentBlockImageWithTextBoxView(
                            model = model,
                        )
                    }

                    is ContentBlockNewsHeader -> item {
                        // The news header is a plain single item here. The news list itself is
                        // matched before remember and builds its own items.
                        ContentBlockNewsHeaderView(
                            model = model,
                        )
                    }

                    is ContentBlockPreviewList -> item {
                        ContentBlockPreviewListView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                            navigateToContentSearch = navigationParameters.navigateToContentSearch,
                        )
                    }

                    is ContentBlockProductAssortment -> contentBlockProductAssortmentView(
                        model = model,
                        navigationParameters = navigationParameters,
                        basketStateFlow = basketStateFlow,
                        addToBasket = addToBasket,
                        favoriteStateFlow = favoriteStateFlow,
                        toggleFavorite = toggleFavorite,
                        contentTracking = tracking,
                        categoryIdTracking = sourceName,
                    )

                    is ContentBlockProductDisplay -> item {
                        // Only product display receives productViewEvent, which takes a
                        // ProductNavigation value. It also gets direct navigateToProduct and
                        // navigateToContent callbacks.
                        ContentBlockProductDisplayView(
                            model = model,
                            productViewEvent = productViewEvent,
                            navigateToProduct = navigationParameters.navigateToProduct,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockQuote -> item {
                        ContentBlockQuoteView(
                            model = model,
                        )
                    }

                    is ContentBlockQuoteBox -> item {
                        ContentBlockQuoteBoxView(
                            model = model,
                        )
                    }

                    is ContentBlockRecipe -> item {
                        // Recipe blocks mirror how-to blocks: a linking block, a header with an
                        // autoplay flag and tracking, intro text, a shopping list, and a tabs type
                        // that adds its own items.
                        ContentBlockRecipeView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockRecipeHeader -> item {
                        // The flag is spelled autoplay here, unlike autoPlay on the how-to header;
                        // both come from enabled.
                        ContentBlockRecipeHeaderView(
                            model = model,
                            autoplay = enabled,
                            tracking = tracking,
                        )
                    }

                    is ContentBlockRecipeIntroText -> item {
                        ContentBlockRecipeIntroTextView(
                            model = model,
                        )
                    }

                    is ContentBlockRecipeShoppingList -> item {
                        ContentBlockRecipeShoppingListView()
                    }

                    is ContentBlockRecipeTabs -> contentBlockRecipeTabsView(
                        model = model,
                        contentBlockStates = contentBlockStates,
                        onTabSelected = onTabSelected,
                        updateContentBlockState = updateContentBlockState,
                    )

                    is ContentBlockTeaserText -> item {
                        ContentBlockTeaserTextView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockTeaserNoImage -> item {
                        // The teaser without an image takes the same arguments as the text teaser
                        // above and differs only in the view it calls.
                        ContentBlockTeaserNoImageView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockText -> item {
                        ContentBlockTextView(
                            model = model,
                        )
                    }

                    is ContentBlockTheme -> item {
                        // Theme content comes in three types: the theme, its header and its
                        // preview list. Only the header draws without any callback.
                        ContentBlockThemeView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockThemeHeader -> item {
                        ContentBlockThemeHeaderView(
                            model = model,
                        )
                    }

                    is ContentBlockThemePreviewList -> item {
                        ContentBlockThemePreviewListView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                            navigateToContentSearch = navigationParameters.navigateToContentSearch,
                        )
                    }

                    is ContentBlockTwoImages -> item {
                        ContentBlockTwoImagesView(
                            model = model,
                        )
                    }

                    is ContentBlockTwoLinks -> item {
                        ContentBlockTwoLinksView(
                            model = model,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockRecommendedVersionBanner -> item {
                        // The recommended-version banner, event signup, event footer and scalable
                        // image all follow the one-item pattern and, like the text blocks, take
                        // only the model.
                        ContentBlockRecommendedVersionBannerView(
                            model = model,
                        )
                    }

                    is ContentBlockEventSignup -> item {
                        ContentBlockEventSignupView(
                            model = model,
                        )
                    }

                    is ContentBlockEventFooter -> item {
                        ContentBlockEventFooterView(
                            model = model,
                        )
                    }

                    is ContentBlockVideo -> item {
                        // ContentBlockVideo has a branch only in this lazy builder.
                        // ContentBlockView lists no case for it, so there it reaches the else
                        // branch. Inside this item, enabled becomes playVideosAutomatically and
                        // tracking becomes contentTracking.
                        ContentBlockVideoView(
                            model = model,
                            playVideosAutomatically = enabled,
                            contentTracking = tracking,
                            navigateToContent = navigationParameters.navigateToContent,
                        )
                    }

                    is ContentBlockProductRecommendations -> contentBlockProductRecommendationsView(
                        model = model,
                        navigationParametersCarousel = navigationParameters.asProductCarouselNavigationParameters(
                            contentTitle = model.title ?: "",
                            contentAlias = model.contentAlias,
                        ),
                        navigationParametersList = navigationParameters.asProductAssortmentNavigationParameters(),
                        basketStateFlow = basketStateFlow,
                        addToBasket = addToBasket,
                        favoriteStateFlow = favoriteStateFlow,
                        toggleFavorite = toggleFavorite,
                        contentTracking = tracking,
                        categoryIdTracking = sourceName,
                        onShow = onShow,
                    )

                    is ContentBlockScalableImage -> item {
                        // The else branch below runs when the returned lambda is invoked in the
                        // lazy list's content block, not while contentBlockViewForLazyList
                        // composes. So an unmapped type is reported only once the list builds its
                        // items.
                        ContentBlockScalableImageView(
                            model = model
                        )
                    }

                    else -> Logger.logCriticalThenFatalError(
                        CriticalLog(
                            "No mapping defined for ${model.typeName}"
                        )
                    )
                }
            }
        }
    }
}
