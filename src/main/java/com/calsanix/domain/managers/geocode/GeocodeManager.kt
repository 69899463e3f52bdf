/*
 * Looks up a corrected postal code and city for an entered address through the geocode service,
 * and builds a styled static map image URL. getAddressSuggestions sends the address and a
 * postal-code validator to the service, scans the returned results in order, and maps the first
 * one that has both a valid postal code and a city. It returns that result only when it differs
 * from the input. A service error or a list with no usable result yields null. The companion's URL
 * builder shares no state with the manager.
 */
package com.calsanix.domain.managers.geocode

import com.calsanix.api.services.geocode.IGeocodeService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.core.Environment
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.Coordinate
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import javax.inject.Inject

class GeocodeManager @Inject constructor(private val geocodeService: IGeocodeService) : IGeocodeManager {

    /**
     * Returns null unless the result has a postal-code component and a city-like component and the
     * validator accepts that postal code, so the caller can move on to the next result.
     */
    private fun mapToAddressSuggestion(
        dto: com.calsanix.api.services.geocode.dto.ResultDTO,
        countryCode: String,
        validatePostalCode: (String, String) -> Boolean,
    ): AddressSuggestion? {
        val postalCode = dto.addressComponents.find { it.types.contains("postal_code") }?.longName
        // Takes the first component, in list order, whose types overlap postal_town, sublocality
        // or locality. The position of the type within that set does not decide which component
        // wins.
        val city = dto.addressComponents.find { it.types.toSet().intersect(setOf("postal_town", "sublocality", "locality")).any() }?.longName
        if (postalCode != null && city != null && validatePostalCode(postalCode, countryCode)) {
            return AddressSuggestion(postalCode, city)
        }
        return null
    }

    override suspend fun getAddressSuggestions(
        street: String?,
        postalCode: String?,
        city: String?,
        countryCode: CountryCode,
        validatePostalCode: (String, CountryCode) -> Boolean,
    ): AddressSuggestion? {
        // The adapter lambda ignores the service's second argument and validates against the typed
        // countryCode instead. A Success result is handled below, while an Error falls through to
        // the final null.
        when (val result = geocodeService.getSuggestion(street, postalCode, city, countryCode.rawValue) { postalCode, _ ->
            validatePostalCode(postalCode, countryCode)
        }) {
            is ApiResult.Error -> {}
            is ApiResult.Success -> {
                var suggestion: AddressSuggestion? = null
                // Stops at the first result that maps. For example, if the results are [A with no
                // postal code, B valid], the loop yields B. An empty list leaves the suggestion
                // null.
                for (result in result.data.results) {
                    suggestion = mapToAddressSuggestion(result, countryCode.rawValue) { postalCode, _ -> validatePostalCode(postalCode, countryCode) }
                    if (suggestion != null) break
                }
                // Only a suggestion that differs from what was entered is returned
                if (suggestion != null) {
                    // A null input field never equals the suggestion's value, so a suggestion is
                    // always returned when the user left the city or the postal code empty.
                    if (suggestion.city != city || suggestion.postalCode != postalCode) {
                        return suggestion
                    }
                }
            }
        }

        return null
    }

    companion object {
        /**
         * Builds the map URL as a single string. The coordinate is used as the center in every
         * case and as the marker position only when a store is selected.
         */
        fun buildStaticMapUrl(width: Int, aspectRatio: Float, coordinate: Coordinate, noStoreSelected: Boolean, market: Market): String {
            // Only the Prod and ProdTest environments use the prod content host for the marker
            // icon. Every other environment uses the stage host.
            val prefix = if (Environment.Prod.isCurrent() || Environment.ProdTest.isCurrent()) "prod" else "stage"
            val blobUrl = "https://${prefix}contenthub.example/android/location-fill.png"
            // Int divided by Float gives a Float, and toInt below truncates it. For example, width
            // 300 with aspectRatio 1.5 gives 200.0, which becomes size=300x200.
            val height = width / aspectRatio
            return "https://maps.googleapis.com/maps/api/staticmap?" +
                    "size=${width}x${height.toInt()}&" +
                    "zoom=${if (noStoreSelected) "2" else "17"}&scale=2&" +
                    "markers=${if (noStoreSelected) "" else "icon:${blobUrl}|${coordinate.latitude},${coordinate.longitude}"}&" +
                    "center=${coordinate.latitude},${coordinate.longitude}&" +
                    "key=YOUR_GOOGLE_MAPS_API_KEY&" +
                    "language=${market.languageCode.rawValue}&" +
                    "style=element:geometry|color:0xf7eeee&" +
                    "style=element:labels.icon|visibility:off&" +
                    "style=element:labels.text.fill|color:0xB0B0B0&" +
                    "style=element:labels.text.stroke|color:0xf5f5f5&" +
                    "style=feature:administrative|visibility:off&" +
                    "style=feature:administrative.land_parcel|element:geometry.fill|visibility:off&" +
                    "style=feature:administrative.land_parcel|element:labels|visibility:off&" +
                    "style=feature:administrative.land_parcel|element:labels.text.fill|visibility:off|color:0xbdbdbd&" +
                    "style=feature:administrative.province|element:geometry.fill|weight:3.5&" +
                    "style=feature:poi|element:geometry|color:0xeeeeee&" +
                    "style=feature:poi|element:labels.text.fill|visibility:off|color:0x757575&" +
                    "style=feature:poi|element:labels.text.stroke|visibility:off&" +
                    "style=feature:poi.park|element:geometry|color:0xe5e5e5&" +
                    "style=feature:poi.park|element:labels.text.fill|color:0x9e9e9e&" +
                    "style=feature:road|element:geometry|color:0xf9f7f0&" +
                    "style=feature:road.arterial|element:labels.text.fill|color:0x757575&" +
                    "style=feature:road.highway|element:geometry|color:0xdadada&" +
                    "style=feature:road.highway|element:geometry.fill|color:0xf9f7f0|visibility:on&" +
                    "style=feature:road.highway|element:geometry.stroke|color:0xeeeeee|visibility:off&" +
                    "style=feature:road.highway|element:labels.text.fill|color:0x616161&" +
                    "style=feature:road.local|element:labels.text.fill|color:0x9e9e9e&" +
                    "style=feature:transit.line|element:geometry|color:0xe5e5e5&" +
                    "style=feature:transit.line|element:geometry.fill|visibility:off&" +
                    "style=feature:transit.line|element:geometry.stroke|visibility:off&" +
                    "style=feature:transit.station|element:geometry|color:0xeeeeee&" +
                    "style=feature:water|element:geometry|color:0xc9c9c9&" +
                    "style=feature:water|element:geometry.fill|color:0xeaf1f5&" +
                    "style=feature:water|element:geometry.text.fill|color:0x9e9e9e"
        }

    }
}
