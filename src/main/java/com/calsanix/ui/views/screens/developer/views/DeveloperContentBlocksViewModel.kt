/*
 * Supplies a developer preview screen with a fixed set of mock content blocks, and turns every
 * loading or navigation action into a snackbar message instead of performing it. contentBlocks
 * gathers the mocks into one list. It replaces each block that has an appearance with a copy whose
 * spacing is ContentSpacing.none while its text contrast and background colour are kept. It then
 * wraps the list in a News-typed ContentBlocks stamped with the current time. The copies come from
 * copyByReflection, which calls a data class's generated copy function by parameter name. The
 * action handlers share only the injected snackbar manager; each launches a coroutine in
 * viewModelScope that publishes one default snackbar event naming the action and its arguments.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockAnnaClaraDialogue
import com.calsanix.domain.model.contentBlocks.ContentBlockCampaignProductFocus
import com.calsanix.domain.model.contentBlocks.ContentBlockCategoryList
import com.calsanix.domain.model.contentBlocks.ContentBlockCollection
import com.calsanix.domain.model.contentBlocks.ContentBlockContentSpot
import com.calsanix.domain.model.contentBlocks.ContentBlockContentTeaser
import com.calsanix.domain.model.contentBlocks.ContentBlockCreativeCategory
import com.calsanix.domain.model.contentBlocks.ContentBlockDate
import com.calsanix.domain.model.contentBlocks.ContentBlockExperience
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceDescription
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceExit
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceHints
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceIntro
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStory
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryFooter
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockFeatureStoryIntroText
import com.calsanix.domain.model.contentBlocks.ContentBlockFrontPageHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockGalleryStory
import com.calsanix.domain.model.contentBlocks.ContentBlockGalleryStoryHeader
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
import com.calsanix.domain.model.contentBlocks.ContentBlockSimpleHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockTeaserText
import com.calsanix.domain.model.contentBlocks.ContentBlockText
import com.calsanix.domain.model.contentBlocks.ContentBlockTheme
import com.calsanix.domain.model.contentBlocks.ContentBlockThemeHeader
import com.calsanix.domain.model.contentBlocks.ContentBlockThemePreviewList
import com.calsanix.domain.model.contentBlocks.ContentBlockTwoImages
import com.calsanix.domain.model.contentBlocks.ContentBlockTwoLinks
import com.calsanix.domain.model.contentBlocks.ContentBlockVideo
import com.calsanix.domain.model.contentBlocks.ContentBlocks
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.user.Market
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.ProductNavigation

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

import org.threeten.bp.LocalDateTime

import kotlin.reflect.KParameter
import kotlin.reflect.full.functions
import kotlin.reflect.full.instanceParameter

/**
 * View model supplied by Hilt with the snackbar manager and settings; settings is used only during
 * construction and is not kept as a field.
 */
@HiltViewModel
class DeveloperContentBlocksViewModel @Inject constructor(private val snackbarService: ISnackbarManager,
                                       settings: ISettings): ViewModel() {
   /**
    * Read once when the view model is created; the stored value is not read from settings again
    * afterwards.
    */
   val market: Market = settings.market

   /**
    * Builds a new list and new copies on every call, and takes the timestamp from
    * LocalDateTime.now() at call time, so two calls give equal blocks but different dates.
    */
   fun contentBlocks(): ContentBlocks {

      // Mutable because the loop below replaces elements in place by index; the order written here
      // is the order handed to ContentBlocks.
      val contentBlocks = mutableListOf(
         ContentBlockProductRecommendations.mock1,
         ContentBlockProductRecommendations.mock2,
         ContentBlockSimpleHeader.mock1,
         ContentBlockSimpleHeader.mock2,
         ContentBlockSimpleHeader.mock3,
         ContentBlockAnnaClaraDialogue.mock1,
         ContentBlockCampaignProductFocus.mock1,
         ContentBlockCampaignProductFocus.mock2,
         ContentBlockCategoryList.mock1,
         ContentBlockCollection.mock1,
         ContentBlockCollection.mock2,
         ContentBlockLink.mock1,
         ContentBlockLink.mock2,
         ContentBlockLink.mock3,
         ContentBlockContentSpot.mock1,
         ContentBlockContentSpot.mock2,
         ContentBlockContentSpot.mock3,
         ContentBlockContentSpot.mock4,
         ContentBlockContentSpot.mock5,
         ContentBlockContentTeaser.mock1,
         ContentBlockContentTeaser.mock2,
         ContentBlockCreativeCategory.mock,
         ContentBlockDate.mock,
         ContentBlockExperience.mock,
         ContentBlockExperienceDescription.mock,
         ContentBlockExperienceExit.mock,
         ContentBlockExperienceHints.mock,
         ContentBlockExperienceIntro.mock,
         ContentBlockFeatureStory.mock1,
         ContentBlockFeatureStory.mock2,
         ContentBlockFeatureStoryFooter.mock1,
         ContentBlockFeatureStoryHeader.mock,
         ContentBlockFeatureStoryIntroText.mock,
         ContentBlockFrontPageHeader.mock,
         ContentBlockGalleryStory.mock,
         ContentBlockGalleryStoryHeader.mock,
         ContentBlockHeader.mock1,
         ContentBlockHeader.mock2,
         ContentBlockHowToHeader.mock1,
         ContentBlockHowToHeader.mock2,
         ContentBlockHowToHeader.mock3,
         ContentBlockHowToHeader.mock4,
         ContentBlockHowToHeader.mock5,
         ContentBlockHowToHeader.mock6,
         ContentBlockHowToIntroText.mock,
         ContentBlockHowTo.mock,
         ContentBlockHowToDownload.mock,
         ContentBlockHowToShoppingList.mock1,
         ContentBlockImage.mock1,
         ContentBlockImage.mock2,
         ContentBlockImage.mock3,
         ContentBlockImageWithTextBox.mock2,
         ContentBlockNewsHeader.mock,
         ContentBlockNewsList.mock1,
         ContentBlockPreviewList.mock,
         ContentBlockProductAssortment.mock1,
         ContentBlockProductAssortment.mock2,
         ContentBlockProductAssortment.mock3,
         ContentBlockProductAssortment.mock4,
         ContentBlockProductDisplay.mock1,
         ContentBlockProductDisplay.mock2,
         ContentBlockProductDisplay.mock3,
         ContentBlockProductDisplay.mock4,
         ContentBlockProductDisplay.mock5,
         ContentBlockQuote.mock1,
         ContentBlockQuote.mock2,
         ContentBlockQuote.mock3,
         ContentBlockQuote.mock4,
         ContentBlockQuoteBox.mock1,
         ContentBlockQuoteBox.mock2,
         ContentBlockRecipe.mock,
         ContentBlockRecipeHeader.mock,
         ContentBlockRecipeIntroText.mock,
         ContentBlockRecipeShoppingList.mock1,
         ContentBlockTeaserText.mock1,
         ContentBlockTeaserText.mock2,
         ContentBlockTeaserText.mock3,
         ContentBlockText.mock1,
         ContentBlockText.mock2,
         ContentBlockText.mock3,
         ContentBlockTheme.mock,
         ContentBlockThemeHeader.mock,
         ContentBlockThemePreviewList.mock,
         ContentBlockTwoImages.mock1,
         ContentBlockTwoImages.mock2,
         ContentBlockTwoImages.mock3,
         ContentBlockTwoLinks.mock1,
         ContentBlockTwoLinks.mock2,
         ContentBlockHowToTabs.mock1,
         ContentBlockHowToTabs.mock2,
         ContentBlockRecipeTabs.mock,
         ContentBlockVideo.mock1
      )

      // Strip the spacing from every block that has an appearance, keeping its colours
      for (i in contentBlocks.indices) {
         // Indexing instead of iterating lets the loop assign a replacement into the same slot
         // without creating a second list.
         val contentBlock = contentBlocks[i]
         // Blocks that do not implement IContentAppearance keep their mock spacing and stay
         // unchanged in the list.
         if (contentBlock is IContentAppearance)
            // For a block whose appearance has spacing S, contrast T and background B, the result
            // is a copy with appearance (none, T, B) and every other property as before; the cast
            // back to ContentBlock holds because copy returns the same data class type, and a
            // block here that is not a data class makes copyByReflection throw.
            contentBlocks[i] = copyByReflection(instance = contentBlock, newValues = mapOf(Pair("appearance", ContentAppearance(spacing = ContentSpacing.none, textContrast = contentBlock.appearance.textContrast, backgroundColor = contentBlock.appearance.backgroundColor)))) as ContentBlock
      }

      // The list is wrapped with title "News", type ContentType.News, the current time, a null
      // fifth argument and mock tracking.
      return ContentBlocks("News",
         ContentType.News,
         contentBlocks,
         LocalDateTime.now(),
         null,
         tracking = ContentTracking.mock)
   }

   /**
    * Copies a data class instance while changing only the named properties. It calls the generated
    * copy with the original as receiver and passes only the parameters whose names appear in
    * newValues. Parameters that are not passed take their defaults, which for copy are the
    * instance's current values. A key that matches no parameter is ignored, and a key mapped to
    * null is dropped, so that property is left unchanged and is never set to null.
    */
   private fun copyByReflection(instance: Any, newValues: Map<String, Any?>): Any {
      // Uses the runtime class, so the copy goes to the concrete block type and not to the static
      // type Any.
      val instClass = instance::class
      // Only data classes have a generated copy function, so any other instance is rejected before
      // the lookup.
      if (!instClass.isData) {
         throw IllegalArgumentException("instance must be data class")
      }
      // single throws NoSuchElementException if no function is named copy, and
      // IllegalArgumentException if more than one is, for example when a class declares its own
      // copy overload.
      val copyFunc = instClass.functions.single { it.name == "copy" }
      // Removes the instance (receiver) parameter so that names are matched only against the
      // parameters that mirror the primary constructor.
      val valueParameters = copyFunc.parameters.filter {
         it.kind == KParameter.Kind.VALUE
      }
      // For newValues = {appearance → x, other → 1}, where copy has no parameter named other, only
      // the pair (appearance parameter, x) is kept.
      val paramValues = valueParameters.mapNotNull { newValues[it.name]?.let { v -> Pair(it, v) } }

      // callBy needs the receiver under its instance parameter, which is non-null for a member
      // function such as copy; the elvis operator covers callBy's nullable return type.
      return copyFunc
         .callBy(mapOf(copyFunc.instanceParameter!! to instance) + paramValues)
         ?: throw IllegalStateException("copy didn't return a new instance")
   }

   /**
    * No content is fetched; the requested uuid appears only in the snackbar text, and the
    * displayed blocks remain the mock list.
    */
   fun fetchContent(uuid: String) {
      // Launching in viewModelScope means the publish is cancelled together with the view model if
      // it has not yet completed.
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("fetchContent for $uuid is disabled for developer content blocks"))
         )
      }
   }

   /**
    * Paging is not performed; the uuid is only reported back to the developer.
    */
   fun loadMore(uuid: String) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("loadMore for $uuid is disabled for developer content blocks"))
         )
      }
   }

   /**
    * Shows both the category id and the content id, separated by a slash, instead of opening the
    * category.
    */
   fun navigateToCategory(categoryId: String, contentId: Int) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("navigateToCategory for $categoryId/$contentId is disabled for developer content blocks"))
         )
      }
   }

   /**
    * Only the navigation's name appears in the message; the other fields of ContentNavigation are
    * not read.
    */
   fun navigateToContent(contentNavigation: ContentNavigation) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("navigateToContent for ${contentNavigation.name} is disabled for developer content blocks"))
         )
      }
   }

   /**
    * The content type is formatted with its toString value inside the message.
    */
   fun navigateToContentSearch(type: ContentType) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("navigateToContentSearch for ${type} is disabled for developer content blocks"))
         )
      }
   }

    /**
     * Reports the label's energy class and opens no label screen; the remaining fields of the
     * label are not used.
     */
    fun navigateToEnergyLabel(energyLabelInfo:  ProductLabel.EnergyClassProductLabel) {
        viewModelScope.launch {
            snackbarService.publishEvent(
                SnackbarEvent.Default(SnackbarText.StringText("navigateToEnergyLabel for ${energyLabelInfo.energyClass} is disabled for developer content blocks"))
            )
        }
    }

   /**
    * Identifies the favorite by its id alone in the message and starts no onboarding.
    */
   fun navigateToFavoriteOnboarding(identifiedFavorite: IdentifiedFavorite) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("navigateToFavoriteOnboarding for ${identifiedFavorite.id} is disabled for developer content blocks"))
         )
      }
   }

   /**
    * content and title may be null; string templates print a null as the text "null", so the
    * message is still produced.
    */
   fun navigateToInfoSheet(type: InfoSheetType, content: String?, title: String?) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("navigateToInfoSheet for ${type}|${content} with title ${title} is disabled for developer content blocks"))
         )
      }
   }

   /**
    * The url is only echoed in the snackbar; nothing is opened or downloaded.
    */
   fun navigateToPdf(url: String) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("navigateToPdf for $url is disabled for developer content blocks"))
         )
      }
   }

   /**
    * Reads the product name through productNavigation.product; no product screen is opened.
    */
   fun navigateToProduct(productNavigation: ProductNavigation) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("navigateToProduct for ${productNavigation.product.name} is disabled for developer content blocks"))
         )
      }
   }

   /**
    * The message combines the product id and the variant sku, separated by a comma.
    */
   fun navigateToProductEcoPartInformation(product: BaseProduct, variant: BaseVariant) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("navigateToProductEcoPartInformation for ${product.id}, ${variant.sku} is disabled for developer content blocks"))
         )
      }
   }

   /**
    * The message joins the product name, variant sku and screen title from the tracking
    * information with vertical bars; no picker is shown and nothing is tracked.
    */
   fun navigateToVariantPicker(product: BaseProduct, variant: BaseVariant, actionTrackingInformation: ActionTrackingInformation) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("navigateToVariantPicker for ${product.name}|${variant.sku}|${actionTrackingInformation.screenTitle} is disabled for developer content blocks"))
         )
      }
   }

   /**
    * The filter sheet is not opened; the uuid is reported like in the other disabled actions.
    */
   fun showFilters(uuid: String) {
      viewModelScope.launch {
         snackbarService.publishEvent(
            SnackbarEvent.Default(SnackbarText.StringText("showFilters for $uuid is disabled for developer content blocks"))
         )
      }
   }
}
