/*
 * Captures the twenty-two arguments of the product details screen so the screen can be composed
 * later as a two-argument function. The constructor stores each argument in a public final field.
 * invoke appends the composer and change mask it receives, calls invokeProductDetailsScreen with
 * all of them in constructor order and returns its result. The two StateFlow fields, the view
 * state and the carousel parameters are held by reference, so the same objects are passed on every
 * call.
 */
package productDetails;

import androidx.compose.runtime.Composer;

import com.calsanix.ui.views.screens.productDetails.ProductDetailsScreenKt;
import com.calsanix.ui.views.screens.productDetails.ProductDetailsViewModel;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.StateFlow;

// Captures the product details screen arguments and re-invokes it with a composer.
public final class ProductDetailsScreenLambda implements Function2 {
    public final ProductDetailsViewModel.ViewState viewState;
    public final StateFlow uiState;
    public final Function1 onNavigate;
    public final Function2 onSelect;
    public final Function0 onRetry;
    public final Function1 onBackClick;
    public final Function2 onFavoriteClick;
    public final Function2 onShare;
    /**
     * A four-argument function forwarded as is. Like the other callbacks, it is stored without a
     * null check and never called here.
     */
    public final Function4 content;
    public final Function0 onClose;
    public final ProductCarouselNavigationParameters carouselParameters;
    public final Function2 onPageChange;
    public final StateFlow bannerState;
    public final Function1 onDismiss;
    public final Function0 onCartClick;
    public final Function1 onSizeSelect;
    public final Function0 onPurchase;
    public final Function2 onWishlist;
    public final Function0 onRefresh;
    public final Function1 onOpenMedia;
    /**
     * columnCount and flags are plain ints copied at construction and forwarded unchanged. Nothing
     * here checks their range.
     */
    public final int columnCount;
    public final int flags;

    public ProductDetailsScreenLambda(ProductDetailsViewModel.ViewState viewState, StateFlow uiState, Function1 onNavigate, Function2 onSelect, Function0 onRetry, Function1 onBackClick, Function2 onFavoriteClick, Function2 onShare, Function4 content, Function0 onClose, ProductCarouselNavigationParameters carouselParameters, Function2 onPageChange, StateFlow bannerState, Function1 onDismiss, Function0 onCartClick, Function1 onSizeSelect, Function0 onPurchase, Function2 onWishlist, Function0 onRefresh, Function1 onOpenMedia, int columnCount, int flags) {
        this.viewState = viewState;
        this.uiState = uiState;
        this.onNavigate = onNavigate;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.onBackClick = onBackClick;
        this.onFavoriteClick = onFavoriteClick;
        this.onShare = onShare;
        this.content = content;
        this.onClose = onClose;
        this.carouselParameters = carouselParameters;
        this.onPageChange = onPageChange;
        this.bannerState = bannerState;
        this.onDismiss = onDismiss;
        this.onCartClick = onCartClick;
        this.onSizeSelect = onSizeSelect;
        this.onPurchase = onPurchase;
        this.onWishlist = onWishlist;
        this.onRefresh = onRefresh;
        this.onOpenMedia = onOpenMedia;
        this.columnCount = columnCount;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ProductDetailsScreenKt.invokeProductDetailsScreen(this.viewState, this.uiState, this.onNavigate, this.onSelect, this.onRetry, this.onBackClick, this.onFavoriteClick, this.onShare, this.content, this.onClose, this.carouselParameters, this.onPageChange, this.bannerState, this.onDismiss, this.onCartClick, this.onSizeSelect, this.onPurchase, this.onWishlist, this.onRefresh, this.onOpenMedia, this.columnCount, this.flags, (Composer) composer, ((Integer) changed).intValue());
    }
}
