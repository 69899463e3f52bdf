/*
 * Describes the navigation destination for a product's media gallery, keyed by a product id, a
 * position index and an optional variant SKU. The operator invoke serializes productId and index
 * into path segments and variantSku into a query parameter. argsFrom recovers all three from a
 * Bundle or a SavedStateHandle, and Content renders the gallery with a gallery view model and a
 * main view model drawn from one dependency container. Route, arguments, argsFrom and invoke all
 * use the same string keys, so renaming one means renaming it everywhere.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.productDetails.mediaGallery.MediaGalleryScreen
import com.calsanix.ui.views.screens.productDetails.mediaGallery.MediaGalleryScreenNavArgs
import com.calsanix.ui.views.screens.productDetails.mediaGallery.MediaGalleryViewModel

object MediaGalleryScreenDestination :
    TypedDestination<MediaGalleryScreenNavArgs> {

    override val baseRoute: String = "media_gallery_screen"

    /**
     * productId and index are path segments, while variantSku sits in the query string and is
     * declared nullable in arguments.
     */
    override val route = "media_gallery_screen/{productId}/{index}?variantSku={variantSku}"

    /**
     * Only productId and index throw a RuntimeException when absent, and variantSku is passed
     * through as read, so it may be null.
     */
    override fun argsFrom(bundle: Bundle?): MediaGalleryScreenNavArgs {
        return MediaGalleryScreenNavArgs(
            productId = DestinationsStringNavType.safeGet(bundle, "productId")
                ?: throw RuntimeException("'productId' argument is mandatory, but was not present!"),
            variantSku = DestinationsStringNavType.safeGet(bundle, "variantSku"),
            index = DestinationsIntNavType.safeGet(bundle, "index")
                ?: throw RuntimeException("'index' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): MediaGalleryScreenNavArgs {
        return MediaGalleryScreenNavArgs(
            productId = DestinationsStringNavType.get(savedStateHandle, "productId")
                ?: throw RuntimeException("'productId' argument is mandatory, but was not present!"),
            variantSku = DestinationsStringNavType.get(savedStateHandle, "variantSku"),
            index = DestinationsIntNavType.get(savedStateHandle, "index")
                ?: throw RuntimeException("'index' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun DestinationScope<MediaGalleryScreenNavArgs>.Content() {
        // The container is built once, so both view models are required from the same dependencies
        // object rather than from two separate builds.
        val dependencies = buildDependencies()
        MediaGalleryScreen(
            viewModel = dependencies.require<MediaGalleryViewModel>(),
            mainViewModel = dependencies.require<MainViewModel>(),
            navigator = destinationsNavigator
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("productId") {
                type = DestinationsStringNavType
            },
            navArgument("variantSku") {
                type = DestinationsStringNavType
                nullable = true
            },
            navArgument("index") {
                type = DestinationsIntNavType
            }
        )

    override fun invoke(navArgs: MediaGalleryScreenNavArgs): com.ramcosta.composedestinations.spec.Direction = with(navArgs) {
        invoke(productId = productId, variantSku = variantSku, index = index)
    }

    /**
     * The parameter order differs from the route, because index is written as the second path
     * segment, before the query. For productId P, index 3 and SKU S, the route is baseRoute + "/"
     * + serialized P + "/" + serialized 3 + "?variantSku=" + serialized S. The query key is
     * appended even when variantSku is null.
     */
    operator fun invoke(
        productId: String,
        variantSku: String?,
        index: Int
    ): com.ramcosta.composedestinations.spec.Direction =
        com.ramcosta.composedestinations.spec.Direction(
            route = baseRoute + "/" +
                "${DestinationsStringNavType.serializeValue("productId", productId).toString()
                }" +
                "/" +
                "${DestinationsIntNavType.serializeValue(index).toString()
                }" +
                "?variantSku=" +
                "${DestinationsStringNavType.serializeValue("variantSku", variantSku).toString()
                }"
        )
}
