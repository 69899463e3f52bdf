/*
 * Declares the app's navigation tree as two NavGraph values: a checkout graph, and a root graph
 * that holds the other screens and nests checkout. Each graph indexes its destinations by route,
 * so a screen belongs to a graph only if it is written into that graph's list here; importing its
 * destination class is not enough. To add a screen, import its destination and put it in the list
 * of the graph that should own it. Nesting goes one level deep: root holds checkout, and checkout
 * passes no nested graphs, so it uses the emptyList default.
 */
package com.calsanix.ui.views

import com.calsanix.ui.views.destinations.AnonymousProfileScreenDestination
import com.calsanix.ui.views.destinations.AnonymousSettingsScreenDestination
import com.calsanix.ui.views.destinations.BasketScreenDestination
import com.calsanix.ui.views.destinations.BrandScreenDestination
import com.calsanix.ui.views.destinations.BrowseCategoriesScreenDestination
import com.calsanix.ui.views.destinations.CategoryScreenDestination
import com.calsanix.ui.views.destinations.CheckoutEditBusinessDeliveryAddressScreenDestination
import com.calsanix.ui.views.destinations.CheckoutEditDeliveryAddressScreenDestination
import com.calsanix.ui.views.destinations.CheckoutEditInformationScreenDestination
import com.calsanix.ui.views.destinations.CheckoutReceiptScreenDestination
import com.calsanix.ui.views.destinations.CheckoutScreenDestination
import com.calsanix.ui.views.destinations.CheckoutSelectDropPointParcelShopScreenDestination
import com.calsanix.ui.views.destinations.CheckoutSelectDropPointStoreScreenDestination
import com.calsanix.ui.views.destinations.ContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.ContentSearchScreenDestination
import com.calsanix.ui.views.destinations.CreateExternalUserScreenDestination
import com.calsanix.ui.views.destinations.CreateUserEmailInfoScreenDestination
import com.calsanix.ui.views.destinations.CreateUserEmailPasswordScreenDestination
import com.calsanix.ui.views.destinations.DeepLinkScreenDestination
import com.calsanix.ui.views.destinations.DeveloperChangeMarketScreenDestination
import com.calsanix.ui.views.destinations.DeveloperConfettiScreenDestination
import com.calsanix.ui.views.destinations.DeveloperContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.DeveloperInfoScreenDestination
import com.calsanix.ui.views.destinations.DeveloperUiKitScreenDestination
import com.calsanix.ui.views.destinations.DiscoverScreenDestination
import com.calsanix.ui.views.destinations.EcoPartInformationScreenDestination
import com.calsanix.ui.views.destinations.EditBasketScreenDestination
import com.calsanix.ui.views.destinations.EditBillingSettingsScreenDestination
import com.calsanix.ui.views.destinations.EditPasswordScreenDestination
import com.calsanix.ui.views.destinations.EditPersonalInformationSettingsScreenDestination
import com.calsanix.ui.views.destinations.EnergyLabelScreenDestination
import com.calsanix.ui.views.destinations.FavoriteOnboardingScreenDestination
import com.calsanix.ui.views.destinations.FavoritesScreenDestination
import com.calsanix.ui.views.destinations.ForgotPasswordScreenDestination
import com.calsanix.ui.views.destinations.FrontPageScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.LoginEmailPasswordScreenDestination
import com.calsanix.ui.views.destinations.LoginEmailScreenDestination
import com.calsanix.ui.views.destinations.MediaGalleryScreenDestination
import com.calsanix.ui.views.destinations.NewsScreenDestination
import com.calsanix.ui.views.destinations.NudgeFavoriteStoreScreenDestination
import com.calsanix.ui.views.destinations.OrderDetailsScreenDestination
import com.calsanix.ui.views.destinations.OrderHistoryScreenDestination
import com.calsanix.ui.views.destinations.PdfScreenDestination
import com.calsanix.ui.views.destinations.PersonalInformationSettingsScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.destinations.ProductInformationScreenDestination
import com.calsanix.ui.views.destinations.ProfileScreenDestination
import com.calsanix.ui.views.destinations.PushRequestScreenDestination
import com.calsanix.ui.views.destinations.ScannerScreenDestination
import com.calsanix.ui.views.destinations.SelectMarketListDialogScreenDestination
import com.calsanix.ui.views.destinations.SelectMarketListScreenDestination
import com.calsanix.ui.views.destinations.SelectMarketScreenDestination
import com.calsanix.ui.views.destinations.SettingsScreenDestination
import com.calsanix.ui.views.destinations.StoreInventoryScreenDestination
import com.calsanix.ui.views.destinations.StoreSelectorScreenDestination
import com.calsanix.ui.views.destinations.SubCategoryScreenDestination
import com.calsanix.ui.views.destinations.VariantPickerScreenDestination
import com.calsanix.ui.views.destinations.WelcomeLoginOptionsScreenDestination
import com.calsanix.ui.views.destinations.WelcomeScreenDestination

/**
 * Each graph is an object property, so it is built once, on first access to NavGraphs, and every
 * caller shares that one instance. checkout is declared above root because root's initializer
 * reads it, and object properties initialize from top to bottom; that order means checkout is
 * already built when root nests it. NavGraph is a data class, so two graphs with equal route,
 * start route, destination list and nested graphs compare equal.
 */
object NavGraphs {
    /**
     * Graph with route "checkout", which root reaches through nestedNavGraphs. Its start route,
     * CheckoutScreenDestination, is also the first entry of its list, so destinationsByRoute has
     * an entry for the screen the graph opens on. The six entries are that checkout screen, the
     * two SelectDropPoint screens (ParcelShop and Store) and the three edit screens for business
     * delivery address, delivery address and information. CheckoutReceiptScreenDestination is not
     * among them; it is registered in root instead, so it is indexed in root's map.
     */
    val checkout =
        NavGraph(
            route = "checkout",
            startRoute = CheckoutScreenDestination,
            destinations =
                listOf(
                    CheckoutScreenDestination,
                    CheckoutSelectDropPointParcelShopScreenDestination,
                    CheckoutSelectDropPointStoreScreenDestination,
                    CheckoutEditBusinessDeliveryAddressScreenDestination,
                    CheckoutEditDeliveryAddressScreenDestination,
                    CheckoutEditInformationScreenDestination,
                ),
        )

    /**
     * Top-level graph with route "root". Its start route, WelcomeScreenDestination, also appears
     * as the last list entry, so it is indexed in destinationsByRoute. List order has no effect on
     * lookup because destinations are keyed by route; it matters only if two entries shared a
     * route, and then associateBy keeps the later one. The login, user creation, market selection,
     * category, profile, settings, developer and store screens all sit here in one flat list.
     * checkout, passed in nestedNavGraphs, is the only nested graph, so its screens are indexed in
     * that graph's map rather than in root's.
     */
    val root =
        NavGraph(
            route = "root",
            startRoute = WelcomeScreenDestination,
            destinations =
                listOf(
                    VariantPickerScreenDestination,
                    CreateUserEmailInfoScreenDestination,
                    CreateUserEmailPasswordScreenDestination,
                    LoginEmailPasswordScreenDestination,
                    LoginEmailScreenDestination,
                    CreateExternalUserScreenDestination,
                    ForgotPasswordScreenDestination,
                    SelectMarketListDialogScreenDestination,
                    SelectMarketListScreenDestination,
                    SelectMarketScreenDestination,
                    BasketScreenDestination,
                    BrandScreenDestination,
                    BrowseCategoriesScreenDestination,
                    CategoryScreenDestination,
                    SubCategoryScreenDestination,
                    EditBasketScreenDestination,
                    CheckoutReceiptScreenDestination,
                    ContentBlocksScreenDestination,
                    ContentSearchScreenDestination,
                    DeepLinkScreenDestination,
                    DeveloperChangeMarketScreenDestination,
                    DeveloperConfettiScreenDestination,
                    DeveloperContentBlocksScreenDestination,
                    DeveloperInfoScreenDestination,
                    DeveloperUiKitScreenDestination,
                    DiscoverScreenDestination,
                    EnergyLabelScreenDestination,
                    FavoritesScreenDestination,
                    FavoriteOnboardingScreenDestination,
                    FrontPageScreenDestination,
                    InfoSheetScreenDestination,
                    NewsScreenDestination,
                    NudgeFavoriteStoreScreenDestination,
                    PushRequestScreenDestination,
                    OrderDetailsScreenDestination,
                    OrderHistoryScreenDestination,
                    PdfScreenDestination,
                    ProductDetailsScreenDestination,
                    EcoPartInformationScreenDestination,
                    MediaGalleryScreenDestination,
                    ProductInformationScreenDestination,
                    AnonymousProfileScreenDestination,
                    ProfileScreenDestination,
                    ScannerScreenDestination,
                    AnonymousSettingsScreenDestination,
                    EditBillingSettingsScreenDestination,
                    EditPasswordScreenDestination,
                    EditPersonalInformationSettingsScreenDestination,
                    PersonalInformationSettingsScreenDestination,
                    SettingsScreenDestination,
                    StoreInventoryScreenDestination,
                    StoreSelectorScreenDestination,
                    WelcomeLoginOptionsScreenDestination,
                    WelcomeScreenDestination,
                ),
            nestedNavGraphs = listOf(checkout),
        )
}
