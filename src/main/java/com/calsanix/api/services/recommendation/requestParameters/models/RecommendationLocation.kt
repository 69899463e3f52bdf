/*
 * Enum pairing a recommendation location with its raw text value.
 */
package com.calsanix.api.services.recommendation.requestParameters.models

enum class RecommendationLocation(val rawValue: String) {
    ContentPage("Content page");
}
