/*
 * Declares an argument-free navigation destination that shows the parcel-shop drop-point selection
 * screen of checkout as a bottom sheet. When shown, Content builds the destination's dependency
 * container and resolves the main, parcel-shop and checkout view models from it. It then passes
 * them, with the destination's navigator, to the screen composable.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.CheckoutSelectDropPointParcelShopScreen
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.CheckoutSelectDropPointParcelShopViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object CheckoutSelectDropPointParcelShopScreenDestination : DirectionDestination {

    override val baseRoute: String = "checkout_select_drop_point_parcel_shop_screen"

    /**
     * With no arguments the route is just the base route, so navigating to this object needs no
     * serialized values.
     */
    override val route: String = baseRoute

    /**
     * Shown inside a bottom sheet rather than as a full-screen destination.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        
        // require looks up each view model in the container; it throws if one is missing.
        val mainViewModel: MainViewModel = dependenciesContainerBuilder
            .require<MainViewModel>(false)
        
        val viewModel: CheckoutSelectDropPointParcelShopViewModel = dependenciesContainerBuilder
            .require<CheckoutSelectDropPointParcelShopViewModel>(false)
        
        val checkoutViewModel: CheckoutViewModel = dependenciesContainerBuilder
            .require<CheckoutViewModel>(false)

        // Arguments are passed by name, so reordering the screen's parameters does not affect this
        // call.
        CheckoutSelectDropPointParcelShopScreen(
    
        mainViewModel = mainViewModel,
        viewModel = viewModel,
        checkoutViewModel = checkoutViewModel,
        navigator = destinationsNavigator,
    
    )
    }

}
