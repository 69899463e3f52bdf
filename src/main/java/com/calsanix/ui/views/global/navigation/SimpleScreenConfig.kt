/*
 * Builds the top and bottom bar setup used by each screen, plus a shared set of bar buttons
 * created once from the app's managers. SimpleScreenConfig pairs a destination with optional top
 * and bottom bar configurations and an optional composable that adds navigation dependencies for
 * that destination. The companion's lateinit fields are assigned only inside initButtons, so
 * initButtons must run before any of them is read, or Kotlin throws
 * UninitializedPropertyAccessException. Each button action gets the navigation object passed to it
 * and navigates by route, while badge data is taken as flows from the basket, favorite and
 * notification badge managers.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.notificationBadge.INotificationBadgeManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.user.User
import com.calsanix.ui.views.destinations.AnonymousProfileScreenDestination
import com.calsanix.ui.views.destinations.AnonymousSettingsScreenDestination
import com.calsanix.ui.views.destinations.BasketScreenDestination
import com.calsanix.ui.views.destinations.BrowseCategoriesScreenDestination
import com.calsanix.ui.views.destinations.DiscoverScreenDestination
import com.calsanix.ui.views.destinations.FrontPageScreenDestination
import com.calsanix.ui.views.destinations.NewsScreenDestination
import com.calsanix.ui.views.destinations.ProfileScreenDestination
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.global.bottombar.BottomBarButtonConfiguration
import com.calsanix.ui.views.global.bottombar.BottomBarConfiguration
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.topbar.TopBarButtonConfiguration
import com.calsanix.ui.views.global.topbar.TopBarConfiguration
import kotlinx.coroutines.flow.map

/**
 * Either bar configuration may be null; the companion's topBarConfiguredByScreen and
 * bottomBarConfiguredByScreen constants are both null and can be passed for them.
 */
data class SimpleScreenConfig(
    val destination: TypedDestination<*>,
    val topBarConfiguration: TopBarConfiguration?,
    val bottomBarConfiguration: BottomBarConfiguration?,
    private val buildDependencies: (@Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit)?
) {
    @Composable
    fun BuildDependencies(dependenciesContainerBuilder: DependenciesContainerBuilder<*>) {
        // Calls the stored lambda with this config's own destination, so callers pass only the
        // builder; when no lambda was given, nothing is added.
        buildDependencies?.invoke(destination, dependenciesContainerBuilder)
    }

    companion object {
        /**
         * All these lateinit fields stay unset until initButtons assigns them, so reading one
         * earlier fails at runtime.
         */
        lateinit var topBarDefaultConfiguration: TopBarConfiguration
        lateinit var topBarBasketButton: TopBarButtonConfiguration
        lateinit var topBarBackButton: TopBarButtonConfiguration
        lateinit var topBarBackButtonWhite: TopBarButtonConfiguration
        lateinit var topBarAnonymousProfileCloseButton: TopBarButtonConfiguration
        lateinit var topBarAnonymousProfileSettingsButton: TopBarButtonConfiguration

        /**
         * A named null that can be passed as the top bar argument.
         */
        val topBarConfiguredByScreen: TopBarConfiguration? = null

        lateinit var bottomBarDefaultConfiguration: BottomBarConfiguration
        private lateinit var bottomBarFrontPageButton: BottomBarButtonConfiguration
        private lateinit var bottomBarCatalogButton: BottomBarButtonConfiguration
        private lateinit var bottomBarNewsButton: BottomBarButtonConfiguration
        private lateinit var bottomBarDiscoverButton: BottomBarButtonConfiguration
        private lateinit var bottomBarProfileButton: BottomBarButtonConfiguration
        lateinit var bottomBarHiddenConfiguration: BottomBarConfiguration

        val bottomBarConfiguredByScreen: BottomBarConfiguration? = null

        /**
         * Holds only the five bottom bar routes; the anonymous profile and settings routes are not
         * in this list. The order here differs from the button order in
         * bottomBarDefaultConfiguration.
         */
        val rootScreens = listOf(
            FrontPageScreenDestination.route,
            DiscoverScreenDestination.route,
            NewsScreenDestination.route,
            BrowseCategoriesScreenDestination.route,
            ProfileScreenDestination.route
        )
        
        fun initButtons(
            basketManager: IBasketManager,
            userManager: IUserManager,
            notificationBadgeManager: INotificationBadgeManager,
            favoriteManager: IFavoriteManager,
            keyboardController: SoftwareKeyboardController?,
            localizedResources: LocalizedResources
        ) {
            // The badge count comes straight from basketManager, so the badge follows whatever
            // that manager exposes. The trailing lambda opens the basket screen.
            topBarBasketButton = TopBarButtonConfiguration(
                icon = R.drawable.material_symbols_shopping_basket_outline,
                description = { localizedResources.getString(R.string.basket_screen_title) },
                badgeCount = basketManager.basketCount
            ) {
                it.navigate(BasketScreenDestination.route)
            }
            topBarBackButton = TopBarButtonConfiguration(
                icon = R.drawable.material_symbols_arrow_back,
                description = { localizedResources.getString(R.string.back_action_description) }
            ) {
                // Navigates up first and then hides the soft keyboard; when keyboardController is
                // null, only the navigation happens.
                it.navigateUp()
                keyboardController?.hide()
            }
            // Unlike topBarBackButton, this variant sets overrideRippleRadius and does not hide
            // the keyboard.
            topBarBackButtonWhite = TopBarButtonConfiguration(
                icon = R.drawable.material_symbols_arrow_back,
                description = { localizedResources.getString(R.string.back_action_description) },
                overrideRippleRadius = true
            ) {
                it.navigateUp()
            }
            topBarDefaultConfiguration = TopBarConfiguration(false)
            // Close and back both call navigateUp, so they behave the same and differ only in icon
            // and description.
            topBarAnonymousProfileCloseButton = TopBarButtonConfiguration(
                icon = R.drawable.material_symbols_close,
                description = { localizedResources.getString(R.string.profile_close_action_description) }
            ) {
                it.navigateUp()
            }
            topBarAnonymousProfileSettingsButton = TopBarButtonConfiguration(
                icon = R.drawable.material_symbols_settings,
                description = { localizedResources.getString(R.string.settings_screen_title) }
            ) {
                // Pushes the anonymous settings screen on top of the current one without popping
                // anything.
                it.navigate(AnonymousSettingsScreenDestination.route)
            }

            // Each bottom button stores its own route next to an action that navigates to that
            // same route.
            bottomBarFrontPageButton = BottomBarButtonConfiguration(
                titleId = R.string.main_screen_title,
                iconId = R.drawable.material_symbols_featured_play_list,
                route = FrontPageScreenDestination.route
            ) {
                it.navigate(FrontPageScreenDestination.route)
            }
            bottomBarDiscoverButton = BottomBarButtonConfiguration(
                titleId = R.string.discover_screen_title,
                iconId = R.drawable.material_symbols_search,
                route = DiscoverScreenDestination.route
            ) {
                it.navigate(DiscoverScreenDestination.route)
            }
            // Unlike the other bottom buttons, this one also has a filled icon, a Lottie resource
            // and an event badge.
            bottomBarProfileButton = BottomBarButtonConfiguration(
                titleId = R.string.profile_screen_title,
                iconId = R.drawable.material_symbols_person_outline,
                iconFilledId = R.drawable.material_symbols_person,
                lottieId = R.raw.profile_badge,
                route = ProfileScreenDestination.route,
                eventBadge = favoriteManager.favoriteAddedEvent.map { },
                action = {
                    val profileDestination = when (userManager.state.value?.user) {
                        is User.Anonymous -> AnonymousProfileScreenDestination.route
                        else -> ProfileScreenDestination.route
                    }
                    it.navigate(profileDestination)
                }
            )
            bottomBarNewsButton = BottomBarButtonConfiguration(
                titleId = R.string.news_screen_title,
                iconId = R.drawable.material_symbols_send,
                route = NewsScreenDestination.route,
                notificationBadge = notificationBadgeManager.state.map { it.hasUnreadNews },
                action = {
                    it.navigate(NewsScreenDestination.route) {
                        // Before pushing News, this pops every entry above the front page but
                        // keeps the front page itself because inclusive is false. Only the News
                        // button clears the back stack this way.
                        popUpTo(FrontPageScreenDestination.route) {
                            inclusive = false
                        }
                    }
                }
            )
            bottomBarCatalogButton = BottomBarButtonConfiguration(
                titleId = R.string.categories_screen_title,
                iconId = R.drawable.material_symbols_catalog,
                route = BrowseCategoriesScreenDestination.route
            ) {
                it.navigate(BrowseCategoriesScreenDestination.route)
            }
            // The buttons are shown in this order: front page, catalog, news, discover, profile.
            // The bar background is AppColor.sand20.
            bottomBarDefaultConfiguration = BottomBarConfiguration(
                isVisible = true,
                backgroundColor = AppColor.sand20,
                buttons = immutableListOf(
                    bottomBarFrontPageButton,
                    bottomBarCatalogButton,
                    bottomBarNewsButton,
                    bottomBarDiscoverButton,
                    bottomBarProfileButton
                )
            )
            // Sets only isVisible = false and leaves the other BottomBarConfiguration parameters
            // at their defaults.
            bottomBarHiddenConfiguration = BottomBarConfiguration(isVisible = false)
        }
    }
}
