/*
 * Turns content links and product clicks into navigation calls on a DestinationsNavigator. Content
 * links of category type open the category screen with an empty category id and an empty id list,
 * keyed only by the content id; every other link type opens the content-blocks screen. The
 * push-permission variant navigates to the content first and may then open the push request screen
 * on top of it. Product clicks are sent to Tracking before the caller's callback performs the
 * navigation.
 */
package com.calsanix.helpers

import androidx.navigation.NavBackStackEntry
import androidx.navigation.navOptions
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.push.EnablePushRequestType
import com.calsanix.domain.managers.push.IPushManager
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.tracking.ProductOrigin
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.destinations.CategoryScreenDestination
import com.calsanix.ui.views.destinations.ContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.PushRequestScreenDestination
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.ProductNavigation

object NavigationHelper {

    /**
     * Navigates to category and pops the current back stack entry
     */
    fun navigateToCategoryAndPopCurrent(categoryId: String,
                                        contentId: Int,
                                        navBackStackEntry: NavBackStackEntry,
                                        navigator: DestinationsNavigator){

        navigator.navigate(CategoryScreenDestination(
            categoryId = categoryId,
            contentId = contentId,
            categoryIds = arrayListOf()
        ), navOptions = navOptions {
            // popUpTo with inclusive set to true removes the given entry's destination and
            // everything above it, so pressing back from the category skips the screen that
            // started this call.
            popUpTo(navBackStackEntry.destination.id){
                inclusive = true
            }
        })
    }

    fun navigateToContent(nav : ContentNavigation, navigator: DestinationsNavigator){
        when (nav.type) {
            ContentLink.LinkType.Category -> {
                // Category links carry no category id here, so the category screen is identified
                // by contentId alone.
                navigator.navigate(CategoryScreenDestination(categoryId = "", categoryIds = arrayListOf(), contentId = nav.id))
            }
            else -> {
                navigator.navigate(ContentBlocksScreenDestination(nav.id))
            }
        }
    }

    fun navigateToContentAndRequestPushPermission(nav : ContentNavigation, navigator: DestinationsNavigator, pushManager: IPushManager){
        when (nav.type) {
            ContentLink.LinkType.Category -> {
                navigator.navigate(CategoryScreenDestination(categoryId = "", categoryIds = arrayListOf(), contentId = nav.id))
            }
            else -> {
                navigator.navigate(ContentBlocksScreenDestination(nav.id))
            }
        }
        // This runs after the content navigation, so the push request screen lands above the
        // content screen on the back stack; it receives the link's name and raw link type.
        if (pushManager.shouldShowPushNudgeRequest()) {
            Logger.log(message = "Push nudge request shown", tag = "Push")
            navigator.navigate(PushRequestScreenDestination(EnablePushRequestType.Nudge, nav.name, nav.type.rawValue))
        }
    }

    fun navigateToProduct(product : BaseProduct,
                          variant: BaseVariant,
                          contentAlias: String,
                          contentTracking: ContentTracking?,
                          categoryIdTracking: String?,
                          system: TrackingItemList.System,
                          navigateToProduct : (ProductNavigation) -> Unit){
        // Missing tracking data falls back to an empty screen name and to "unknown" for screen
        // class, group name and group id, while content type and content id stay null.
        Tracking.productListClicked(product, variant, contentTracking?.screenName?:"",
            contentTracking?.screenClass?:"unknown", contentTracking?.contentGroupName?:"unknown", contentTracking?.contentGroupId?:"unknown", contentTracking?.contentTypeId, contentTracking?.contentId, trackingItemListName(contentTracking, contentAlias, system), categoryIdTracking)
        // The product is opened with an empty string as the third argument and Editor as its
        // origin; how the navigation happens is up to the callback.
        navigateToProduct.invoke((ProductNavigation(product, variant, "", contentAlias, ProductOrigin.Editor)))
    }

    /**
     * Builds the item-list name for content-module clicks: the module carries the content alias,
     * the action is None, and it uses the same screen-name and "unknown" fallbacks as
     * navigateToProduct.
     */
    fun trackingItemListName(contentTracking: ContentTracking?,
                             contentAlias: String,
                             system: TrackingItemList.System) : TrackingItemListName{
        return TrackingItemListName.ItemListName(
            module = TrackingItemList.Module.ContentModule(contentAlias),
            action = TrackingItemList.Action.None,
            componentTitle = contentTracking?.screenName ?: "",
            screenType = contentTracking?.screenClass ?: "unknown",
            system = system
        )
    }

}
