/*
 * Declares an argument-free bottom-sheet destination for the store drop-point selection step of
 * checkout. It mirrors the parcel-shop destination, with the store view model in place of the
 * parcel-shop one. Content resolves three view models from the dependency container and hands
 * them, with the navigator, to the store screen.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.CheckoutSelectDropPointStoreScreen
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.CheckoutSelectDropPointStoreViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object CheckoutSelectDropPointStoreScreenDestination : DirectionDestination {

    override val baseRoute: String = "checkout_select_drop_point_store_screen"

    /**
     * The route carries no placeholders and differs from the parcel-shop destination only in its
     * base route text, so that text is what tells the two apart.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        
        val mainViewModel: MainViewModel = dependenciesContainerBuilder
            .require<MainViewModel>(false)
        
        // This is the only view model that differs from the parcel-shop destination.
        val viewModel: CheckoutSelectDropPointStoreViewModel = dependenciesContainerBuilder
            .require<CheckoutSelectDropPointStoreViewModel>(false)
        
        val checkoutViewModel: CheckoutViewModel = dependenciesContainerBuilder
            .require<CheckoutViewModel>(false)

        CheckoutSelectDropPointStoreScreen(
    
        mainViewModel = mainViewModel,
        viewModel = viewModel,
        checkoutViewModel = checkoutViewModel,
        navigator = destinationsNavigator,
    
    )
    }

}
