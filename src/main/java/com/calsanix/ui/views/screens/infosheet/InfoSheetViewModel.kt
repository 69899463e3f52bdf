/*
 * Builds the info sheet's state from navigation arguments, then fills in the title and content
 * according to the sheet type. The arguments are read once at construction. The starting state
 * takes the title, or an empty string when it is absent, and a URL-decoded content string. reload
 * runs on construction and launches a coroutine that either uses localized strings or fetches app
 * settings and passes the matching page to one of the two setPageContent overloads, which set
 * either the content or an error message. Every update copies the current state value, so fields
 * that are not named keep their values.
 */
package com.calsanix.ui.views.screens.infosheet

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.user.AppContent
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class InfoSheetViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val localizedResources: LocalizedResources,
    private val appSettingsService: IAppSettingsManager
): ViewModel() {

    /**
     * Typed arguments read once from the saved state, so the two flags exposed below stay fixed
     * for the view model's lifetime.
     */
    private val navArgs = InfoSheetScreenDestination.argsFrom(savedStateHandle)
    val showWithBackButton: Boolean = navArgs.showWithBackButton
    val bottomSheetHeightByContent: Boolean = navArgs.bottomSheetHeightByContent

    /**
     * Content passed in is URL-decoded as UTF-8, so for example "a%20b" becomes "a b". A null
     * content URL leaves the content null.
     */
    private val _state =
        MutableStateFlow(
            InfoSheetState(
                infoSheetType = navArgs.infoSheetType,
                title = navArgs.title ?: "",
                content = navArgs.contentUrl?.let { URLDecoder.decode(it, StandardCharsets.UTF_8.toString()) }
            )
        )
    val state: StateFlow<InfoSheetState> = _state

    init {
        reload()
    }

    fun reload() {
        viewModelScope.launch {
            // Types not listed here fall to the else branch and leave the state unchanged.
            when (state.value.infoSheetType) {
                // Birthday needs no settings: it uses localized strings and hides the divider.
                InfoSheetType.Birthday ->
                    _state.value = state.value.copy(
                        title = localizedResources.getString(R.string.infoSheet_birthday_title),
                        content = localizedResources.getString(R.string.infoSheet_birthday_content),
                        errorMessage = null,
                        showDivider = false
                    )
                InfoSheetType.PrivacyPolicy -> {
                    setPageContent(appSettingsService.getAppSettings().toData()?.privacyPolicy)
                    // The settings are fetched again for tracking; only tracked when the page exists
                    appSettingsService.getAppSettings().toData()?.privacyPolicy?.let { privacyPolicy ->
                        Tracking.overlay(
                            action = privacyPolicy.title,
                            screenName = privacyPolicy.title,
                            screenClass = ScreenClass.PrivacyPolicy
                        )
                    }
                }
                InfoSheetType.TermOfTrade -> {
                    setPageContent(appSettingsService.getAppSettings().toData()?.termsOfTrade)
                    // Tracking follows the privacy policy branch but reports the terms of trade
                    // screen class.
                    appSettingsService.getAppSettings().toData()?.termsOfTrade?.let { termsOfTrade ->
                        Tracking.overlay(
                            action = termsOfTrade.title,
                            screenName = termsOfTrade.title,
                            screenClass = ScreenClass.TermsOfTrade
                        )
                    }
                }
                // The delivery, return and special delivery pages set their content without any
                // tracking call.
                InfoSheetType.DeliveryPolicy ->
                    setPageContent(appSettingsService.getAppSettings().toData()?.deliveryPolicy)
                InfoSheetType.ReturnPolicy ->
                    setPageContent(appSettingsService.getAppSettings().toData()?.returnPolicy)
                InfoSheetType.SpecialDeliveryPolicy ->
                    setPageContent(appSettingsService.getAppSettings().toData()?.specialDeliveryPolicy)
                // ProductData sets only the title, so the content keeps whatever the navigation
                // arguments supplied.
                InfoSheetType.ProductData ->
                    _state.value = state.value.copy(
                        title = localizedResources.getString(R.string.infoSheet_product_data_title),
                        errorMessage = null
                    )
                else -> Unit
            }
        }
    }

    /**
     * For this page type, content passed in through navigation takes precedence over the page's
     * own content, and the page content is used only when nullIfEmpty yields null. When the page
     * is null, only the error message is set and the title and content stay as they were.
     */
    private fun setPageContent(page: AppContent.Page?) {
        if (page != null) {
            _state.value = state.value.copy(
                title = page.title,
                content = state.value.content.nullIfEmpty() ?: page.content,
                errorMessage = null,
            )
        } else {
            _state.value = state.value.copy(
                errorMessage = localizedResources.getString(R.string.error_somethingWentWrong),
            )
        }
    }

    /**
     * Versioned pages always replace the content with the page's own, ignoring any content from
     * the navigation arguments.
     */
    private fun setPageContent(page: AppContent.VersionedPage?) {
        if (page != null) {
            _state.value = state.value.copy(
                title = page.title,
                content = page.content,
                errorMessage = null,
            )
        } else {
            _state.value = state.value.copy(
                errorMessage = localizedResources.getString(R.string.error_somethingWentWrong),
            )
        }
    }

}
