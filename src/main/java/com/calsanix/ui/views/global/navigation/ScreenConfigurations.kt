/*
 * Builds, once on first read, a list with one screen configuration for each destination. Each
 * entry is made by calling createScreenConfig on a destination object, or
 * createScreenConfigWithoutViewModel for four screens that register nothing. Most entries pass a
 * lambda that gets the destination and a dependencies container builder and registers what the
 * screen needs. Five entries do this inline by handing hiltViewModel for one view model type to
 * the builder's dependency call, and the rest delegate to a helper with the same two arguments. An
 * entry that leaves out a bar argument takes whatever default createScreenConfig declares.
 */
package com.calsanix.ui.views.global.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.core.extensions.immutableListOf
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
import com.calsanix.ui.views.global.topbar.NavigationButton
import com.calsanix.ui.views.global.topbar.TopBarConfiguration
import com.calsanix.ui.views.screens.authentication.external.CreateExternalUserViewModel
import com.calsanix.ui.views.screens.authentication.forgotpassword.ForgotPasswordViewModel
import com.calsanix.ui.views.screens.authentication.market.SelectMarketViewModel
import com.calsanix.ui.views.screens.front.FrontPageViewModel
import com.calsanix.ui.views.screens.welcome.WelcomeLoginOptionsViewModel

/**
 * One configuration per destination of the navigation graph: the top and bottom bar to show and
 * the view models the destination takes from its dependency container. The main tabs show the
 * default bottom bar (the front page and news set their top bar themselves, and hide or show the
 * bottom bar while their content is shown); the other content-block and category screens set
 * their bars themselves.
 * Built on first use, which must come after SimpleScreenConfig.initButtons (the bar defaults
 * read its lateinit values).
 */
val screenConfigurations: List<SimpleScreenConfig> by lazy {
    // hiltViewModel is a composable, so each dependency block runs in composition and returns the
    // view model tied to that destination's back stack entry. BasketScreen and EditBasketScreen
    // share the BasketDependency helper, so both register the same kind of dependency. A new
    // destination needs its own entry here, with bar arguments only where they differ from the
    // defaults. Give topBarConfiguredByScreen or bottomBarConfiguredByScreen only to screens that
    // set that bar themselves.
    listOf(
        AnonymousProfileScreenDestination.createScreenConfig(
            topBarConfiguration = TopBarConfiguration(
                navigationButton = NavigationButton.Custom(SimpleScreenConfig.topBarAnonymousProfileCloseButton),
                buttons = immutableListOf(SimpleScreenConfig.topBarAnonymousProfileSettingsButton),
            ),
            bottomBarConfiguration = SimpleScreenConfig.bottomBarDefaultConfiguration,
        ) { destination, dependenciesContainerBuilder ->
            AnonymousProfileDependency(destination, dependenciesContainerBuilder)
        },
        AnonymousSettingsScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ComposableSingletonsScreenConfigurationsKt37(destination, dependenciesContainerBuilder)
        },
        BasketScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            BasketDependency(destination, dependenciesContainerBuilder)
        },
        BrandScreenDestination.createScreenConfig(
            topBarConfiguration = SimpleScreenConfig.topBarConfiguredByScreen,
            bottomBarConfiguration = SimpleScreenConfig.bottomBarConfiguredByScreen,
        ) { destination, dependenciesContainerBuilder ->
            BrandViewModelDependency(destination, dependenciesContainerBuilder)
        },
        BrowseCategoriesScreenDestination.createScreenConfig(
            bottomBarConfiguration = SimpleScreenConfig.bottomBarDefaultConfiguration,
        ) { destination, dependenciesContainerBuilder ->
            BrowseCategoriesDependency(destination, dependenciesContainerBuilder)
        },
        CategoryScreenDestination.createScreenConfig(
            topBarConfiguration = SimpleScreenConfig.topBarConfiguredByScreen,
            bottomBarConfiguration = SimpleScreenConfig.bottomBarConfiguredByScreen,
        ) { destination, dependenciesContainerBuilder ->
            CategoryDependencyA(destination, dependenciesContainerBuilder)
        },
        CheckoutScreenDestination.createScreenConfigWithoutViewModel(),
        CheckoutEditBusinessDeliveryAddressScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            CheckoutEditBusinessDeliveryAddressDependency(destination, dependenciesContainerBuilder)
        },
        CheckoutEditDeliveryAddressScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            CheckoutEditDeliveryAddressDependency(destination, dependenciesContainerBuilder)
        },
        CheckoutEditInformationScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            CheckoutEditInformationDependency(destination, dependenciesContainerBuilder)
        },
        CheckoutReceiptScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ComposableSingletonsScreenConfigurationsKt33(destination, dependenciesContainerBuilder)
        },
        CheckoutSelectDropPointParcelShopScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ComposableSingletonsScreenConfigurationsKt36(destination, dependenciesContainerBuilder)
        },
        CheckoutSelectDropPointStoreScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ComposableSingletonsScreenConfigurationsKt35(destination, dependenciesContainerBuilder)
        },
        ContentBlocksScreenDestination.createScreenConfig(
            topBarConfiguration = SimpleScreenConfig.topBarConfiguredByScreen,
            bottomBarConfiguration = SimpleScreenConfig.bottomBarConfiguredByScreen,
        ) { destination, dependenciesContainerBuilder ->
            ContentBlocksDependencyProvider(destination, dependenciesContainerBuilder)
        },
        ContentSearchScreenDestination.createScreenConfig(
            topBarConfiguration = SimpleScreenConfig.topBarConfiguredByScreen,
        ) { destination, dependenciesContainerBuilder ->
            ContentSearchDependencyProvider(destination, dependenciesContainerBuilder)
        },
        CreateExternalUserScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            dependenciesContainerBuilder.dependency(destination) { hiltViewModel<CreateExternalUserViewModel>() }
        },
        CreateUserEmailInfoScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            CreateUserEmailInfoDependency(destination, dependenciesContainerBuilder)
        },
        CreateUserEmailPasswordScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            CreateUserEmailPasswordDependencyProvider(destination, dependenciesContainerBuilder)
        },
        DeepLinkScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            DeepLinkDependencyProvider(destination, dependenciesContainerBuilder)
        },
        DeveloperChangeMarketScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            DeveloperScreenDependency(destination, dependenciesContainerBuilder)
        },
        DeveloperConfettiScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            DeveloperConfettiDependencyProvider(destination, dependenciesContainerBuilder)
        },
        DeveloperContentBlocksScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            DeveloperContentBlocksDependency(destination, dependenciesContainerBuilder)
        },
        DeveloperInfoScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            DeveloperInfoDependency(destination, dependenciesContainerBuilder)
        },
        DeveloperUiKitScreenDestination.createScreenConfigWithoutViewModel(),
        DiscoverScreenDestination.createScreenConfig(
            bottomBarConfiguration = SimpleScreenConfig.bottomBarDefaultConfiguration,
        ) { destination, dependenciesContainerBuilder ->
            DiscoverDependencies(destination, dependenciesContainerBuilder)
        },
        EcoPartInformationScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            EcoPartInformationViewModelDependency(destination, dependenciesContainerBuilder)
        },
        EditBasketScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            BasketDependency(destination, dependenciesContainerBuilder)
        },
        EditBillingSettingsScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ComposableSingletonsScreenConfigurationsKt34(destination, dependenciesContainerBuilder)
        },
        EditPasswordScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            EditPasswordDependencyProvider(destination, dependenciesContainerBuilder)
        },
        EditPersonalInformationSettingsScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            EditPersonalInformationSettingsViewModelDependency(destination, dependenciesContainerBuilder)
        },
        EnergyLabelScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ComposableSingletonsScreenConfigurations44.lambda(destination, dependenciesContainerBuilder)
        },
        FavoriteOnboardingScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ComposableSingletonsScreenConfigurations43.lambda(destination, dependenciesContainerBuilder)
        },
        FavoritesScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            FavoritesDependency(destination, dependenciesContainerBuilder)
        },
        ForgotPasswordScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            dependenciesContainerBuilder.dependency(destination) { hiltViewModel<ForgotPasswordViewModel>() }
        },
        FrontPageScreenDestination.createScreenConfig(
            topBarConfiguration = SimpleScreenConfig.topBarConfiguredByScreen,
            bottomBarConfiguration = SimpleScreenConfig.bottomBarDefaultConfiguration,
        ) { destination, dependenciesContainerBuilder ->
            dependenciesContainerBuilder.dependency(destination) { hiltViewModel<FrontPageViewModel>() }
        },
        InfoSheetScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            InfoSheetDependencyProvider(destination, dependenciesContainerBuilder)
        },
        LoginEmailPasswordScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            LoginEmailPasswordDependency(destination, dependenciesContainerBuilder)
        },
        LoginEmailScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            LoginEmailViewModelDependency(destination, dependenciesContainerBuilder)
        },
        MediaGalleryScreenDestination.createScreenConfig(
            topBarConfiguration = SimpleScreenConfig.topBarConfiguredByScreen,
        ) { destination, dependenciesContainerBuilder ->
            MediaGalleryDependencyProvider(destination, dependenciesContainerBuilder)
        },
        NewsScreenDestination.createScreenConfig(
            topBarConfiguration = SimpleScreenConfig.topBarConfiguredByScreen,
            bottomBarConfiguration = SimpleScreenConfig.bottomBarDefaultConfiguration,
        ) { destination, dependenciesContainerBuilder ->
            NewsDependency(destination, dependenciesContainerBuilder)
        },
        NudgeFavoriteStoreScreenDestination.createScreenConfigWithoutViewModel(),
        OrderDetailsScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            OrderDetailsDependency(destination, dependenciesContainerBuilder)
        },
        OrderHistoryScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            OrderHistoryDependency(destination, dependenciesContainerBuilder)
        },
        PdfScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ComposableSingletonsScreenConfigurations42.lambda(destination, dependenciesContainerBuilder)
        },
        PersonalInformationSettingsScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            PersonalInformationSettingsDependency(destination, dependenciesContainerBuilder)
        },
        ProductDetailsScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ProductDetailsDependency(destination, dependenciesContainerBuilder)
        },
        ProductInformationScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ProductInformationViewModelDependency(destination, dependenciesContainerBuilder)
        },
        ProfileScreenDestination.createScreenConfig(
            bottomBarConfiguration = SimpleScreenConfig.bottomBarDefaultConfiguration,
        ) { destination, dependenciesContainerBuilder ->
            ProfileDependency(destination, dependenciesContainerBuilder)
        },
        PushRequestScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            PushRequestDependency(destination, dependenciesContainerBuilder)
        },
        ScannerScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ScannerDependencyProvider(destination, dependenciesContainerBuilder)
        },
        SelectMarketListDialogScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ComposableSingletonsScreenConfigurations45.lambda(destination, dependenciesContainerBuilder)
        },
        SelectMarketListScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            SelectMarketListDependencyProvider(destination, dependenciesContainerBuilder)
        },
        SelectMarketScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            dependenciesContainerBuilder.dependency(destination) { hiltViewModel<SelectMarketViewModel>() }
        },
        SettingsScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            SettingsDependency(destination, dependenciesContainerBuilder)
        },
        StoreInventoryScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            StoreInventoryDependency(destination, dependenciesContainerBuilder)
        },
        StoreSelectorScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            StoreSelectorDependency(destination, dependenciesContainerBuilder)
        },
        SubCategoryScreenDestination.createScreenConfig(
            topBarConfiguration = SimpleScreenConfig.topBarConfiguredByScreen,
            bottomBarConfiguration = SimpleScreenConfig.bottomBarConfiguredByScreen,
        ) { destination, dependenciesContainerBuilder ->
            CategoryDependencyB(destination, dependenciesContainerBuilder)
        },
        VariantPickerScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            ComposableSingletonsScreenConfigurations46.lambda(destination, dependenciesContainerBuilder)
        },
        WelcomeLoginOptionsScreenDestination.createScreenConfig { destination, dependenciesContainerBuilder ->
            dependenciesContainerBuilder.dependency(destination) { hiltViewModel<WelcomeLoginOptionsViewModel>() }
        },
        WelcomeScreenDestination.createScreenConfigWithoutViewModel(),
    )
}
