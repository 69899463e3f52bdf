package com.calsanix.domain.extensions

import com.calsanix.domain.model.enrichments.FeaturedProductEnrichment
import com.calsanix.domain.model.enrichments.ProductEnrichment
import com.calsanix.domain.model.enrichments.RecommendedProductEnrichment
import com.calsanix.domain.model.tracking.CheckoutStepTrack
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.provider.ITrackingStringsProvider

/**
 * The screen title tracked for a checkout step.
 */
fun CheckoutStepTrack.title(trackingStringsProvider: ITrackingStringsProvider): String = when (this) {
    // The when has no else, so adding a CheckoutStepTrack step fails compilation until the step
    // gets a title here.
    CheckoutStepTrack.Basket -> trackingStringsProvider.basketSheetTitle
    CheckoutStepTrack.Information -> trackingStringsProvider.checkoutInformationTitle
    CheckoutStepTrack.Delivery -> trackingStringsProvider.checkoutDeliveryTitle
    CheckoutStepTrack.Payment -> trackingStringsProvider.checkoutPaymentTitle
}

/**
 * The system tracked for an enrichment: a recommended product names its recommendation type,
 * a featured product is placed by the editor.
 */
fun ProductEnrichment.trackingSystemName(): String = when (this) {
    is RecommendedProductEnrichment -> recommendationsModel.recommendationType
    else -> TrackingItemList.System.SpecificSystem.Editor.trackValue
}

/**
 * The image the editor chose instead of the product image; only featured products have one.
 */
fun ProductEnrichment.getImageOverrideUrl(): String? = (this as? FeaturedProductEnrichment)?.imageUrl
