/*
 * Describes the JSON shape of a store record as Moshi-mapped Kotlin data classes, with each @Json
 * name tying a PascalCase key to a camelCase property. The outer class holds the address, contact
 * and location fields and nests four DTOs: smiley reports, dated opening hours, payment flags and
 * accessibility flags. Moshi has no built-in adapters for threeten LocalDate and LocalTime, so the
 * Moshi instance that parses opening hours needs them registered.
 */
package com.calsanix.api.services.store.dto

import com.squareup.moshi.Json
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Properties typed with ? are the only ones declared to hold null; smileyReports as a whole may be
 * null, while openingHours is a non-null list.
 */
data class OldStoreDTO(
        @Json(name = "Id") val id: String,

        @Json(name = "Name") val name: String,
        @Json(name = "Address") val address: String,
        @Json(name = "AddressLine1") val addressLine1: String,
        @Json(name = "AddressLine2") val addressLine2: String?,
        @Json(name = "PostalCodeAndCity") val postalCodeAndCity: String,
        @Json(name = "City") val city: String,
        @Json(name = "StreetName") val streetName: String,
        @Json(name = "StreetNumber") val streetNumber: String,
        @Json(name = "Phone") val phone: String?,
        @Json(name = "Country") val country: String,
        @Json(name = "Location") val location: CoordinateDTO,
        @Json(name = "Description") val description: String,
        @Json(name = "SmileyReports") val smileyReports: List<SmileyReportDTO>?,
        @Json(name = "OpeningHours") val openingHours: List<OpeningHoursDTO>,
        @Json(name = "PaymentOptions") val paymentOptions: PaymentOptionsDTO,
        @Json(name = "Accessibility") val accessibility: AccessibilityDTO,
        @Json(name = "GoogleMapsUrl") val googleMapsUrl: String?
) {
    /**
     * Pairs a report URL with its description; neither may be null.
     */
    data class SmileyReportDTO(
            @Json(name = "Url") val url: String,
            @Json(name = "Description") val description: String
    )

    /**
     * Each entry is tied to one date, and opens, closes and remarks are each nullable, so an entry
     * can carry a date with no times.
     */
    data class OpeningHoursDTO(
            @Json(name = "Date") val date: LocalDate,
            @Json(name = "Opens") val opens: LocalTime?,
            @Json(name = "Closes") val closes: LocalTime?,
            @Json(name = "Remarks") val remarks: String?
    )

    /**
     * Every flag is a nullable Boolean, which gives three states: true, false, or null.
     */
    data class PaymentOptionsDTO(
            @Json(name = "CashOnly") val cashOnly: Boolean?,
            @Json(name = "Checks") val checks: Boolean?,
            @Json(name = "AmericanExpress") val americanExpress: Boolean?,
            @Json(name = "ChinaUnionPay") val chinaUnionPay: Boolean?,
            @Json(name = "DinersClub") val dinersClub: Boolean?,
            @Json(name = "Discover") val discover: Boolean?,
            @Json(name = "Jbc") val jbc: Boolean?,
            @Json(name = "Mastercard") val mastercard: Boolean?,
            @Json(name = "Visa") val visa: Boolean?,
            @Json(name = "DebitCards") val debitCards: Boolean?,
            @Json(name = "MobilePayments") val mobilePayments: Boolean?,
            @Json(name = "Dankort") val dankort: Boolean?
    )

    /**
     * Unlike the payment flags, these are plain non-null Booleans, so each one is always true or
     * false.
     */
    data class AccessibilityDTO(
            @Json(name = "WheelchairElevator") val wheelchairElevator: Boolean,
            @Json(name = "WheelchairEntrance") val wheelchairEntrance: Boolean,
            @Json(name = "WheelchairParking") val wheelchairParking: Boolean
    )
}
