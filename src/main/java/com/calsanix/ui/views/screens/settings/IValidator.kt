/*
 * Declares a validator contract in which each check takes the value under test and an Int label
 * and returns a nullable String, while a StateFlow of ValidationState lets observers follow
 * validation.
 */
package com.calsanix.ui.views.screens.settings

import com.calsanix.domain.model.user.CountryCode

import kotlinx.coroutines.flow.StateFlow

interface IValidator {
    val state: StateFlow<ValidationState>
    fun validateAddress(streetAddress: String?, country: CountryCode?, label: Int): String?
    fun validatePostalCode(country: CountryCode?, zipcode: String?, label: Int): String?
    fun validateEmail(email: String, label: Int, avoidExistingEmails: Set<String> = emptySet()): String?
    fun validateNonEmpty(value: String?, label: Int): String?
    fun validateLength(range: ClosedRange<Int>, value: String?, label: Int): String?
    fun validatePhoneNumber(body: String?, region: CountryCode?, label: Int, allowEmpty: Boolean = false): String?
    fun validateName(value: String?, label: Int): String?
    fun validateEqual(value: String?, otherValue: String?, label: Int): String?
}
