/*
 * Renders a read-only developer screen that lists authentication, user, settings, feature-flag and
 * SalesForce values taken from the view model's state. DeveloperInfoScreen collects the state once
 * and passes the same State object to each section composable. Each section emits a Header and
 * then Field rows. Tapping a row calls the shared copy callback, which puts the value on the
 * clipboard and vibrates the device.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.calsanix.core.extensions.toFormat
import com.calsanix.domain.managers.user.PersistedAuthentication
import com.calsanix.domain.model.user.PhoneNumberFormatter
import com.calsanix.extensions.vibrateDevice
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.reusable.SgDivider

/**
 * Shows different fields for each authentication variant. When authentication is null, only the
 * header is drawn, so the section never disappears entirely.
 */
@Composable
private fun AuthenticationContent(state: State<DeveloperInfoViewModel.State>, onCopy: (String) -> Unit) {
    when (val authentication = state.value.authentication) {
        is PersistedAuthentication.Account -> {
            Header("Authentication (account)")
            Field("Token", authentication.token, onCopy)
        }
        is PersistedAuthentication.Anonymous -> {
            Header("Authentication (anonymous)")
            Field("AccountId", authentication.accountId, onCopy)
        }
        is PersistedAuthentication.ExternalAccount -> {
            Header("Authentication (external account)")
            Field("UserId", authentication.userId, onCopy)
            Field("Provider", authentication.provider.toString(), onCopy)
            Field("Token", authentication.token, onCopy)
        }
        null -> Header("Authentication (null)")
    }
}

@Composable
private fun DeveloperInfoContent(state: State<DeveloperInfoViewModel.State>) {
    // Composition locals are read here in composable scope and captured by the click lambdas,
    // because those lambdas run outside composition and cannot read them.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    LazyColumn(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // All five sections sit in one lazy item, so the column has a single item and composes the
        // whole list at once rather than row by row.
        item {
            // Each section receives an identical copy action: it sets the clipboard to the tapped
            // value and then vibrates as feedback.
            AuthenticationContent(state) { copyValue ->
                clipboardManager.setText(AnnotatedString(copyValue))
                context.vibrateDevice()
            }
            SgDivider()
            UserContent(state) { copyValue ->
                clipboardManager.setText(AnnotatedString(copyValue))
                context.vibrateDevice()
            }
            SgDivider()
            SettingsContent(state) { copyValue ->
                clipboardManager.setText(AnnotatedString(copyValue))
                context.vibrateDevice()
            }
            SgDivider()
            FeatureFlagsContent(state) { copyValue ->
                clipboardManager.setText(AnnotatedString(copyValue))
                context.vibrateDevice()
            }
            SgDivider()
            SalesForceContent(state) { copyValue ->
                clipboardManager.setText(AnnotatedString(copyValue))
                context.vibrateDevice()
            }
        }
    }
}

@Composable
fun DeveloperInfoScreen(developerInfoViewModel: DeveloperInfoViewModel) {
    // collectAsState subscribes to the view model's state flow, so every new state value
    // recomposes the content below.
    DeveloperInfoContent(developerInfoViewModel.state.collectAsState())
}

@Composable
fun FeatureFlagsContent(state: State<DeveloperInfoViewModel.State>, onCopy: (String) -> Unit) {
    Header("Feature Flags")
    // The string template accepts a nullable receiver. When featureFlags is null, each of these
    // rows shows the text "null" instead of being hidden.
    Field("mfl10Enabled", "${state.value.featureFlags?.mfl10Enabled}", onCopy)
    Field("storeInventoryFlag", "${state.value.featureFlags?.storeInventoryFlag}", onCopy)
    Field("enableGooglePlayReview", "${state.value.featureFlags?.enableGooglePlayReview}", onCopy)
    Field("showThirdPartyLinkOnPDP", "${state.value.featureFlags?.showThirdPartyLinkOnPDP}", onCopy)
}

/**
 * Draws one label/value row and copies only the value, never the label.
 */
@Composable
private fun Field(label: String, value: String, onCopy: (String) -> Unit) {
    // The whole row is clickable, not just the value text, so a tap anywhere in the row copies the
    // value.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCopy(value) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            style = detailHeader,
        )
        // Weight 1f with fill makes the value take all width left after the label, so long values
        // such as tokens wrap inside that space.
        Text(
            text = value,
            modifier = Modifier
                .weight(1f, fill = true)
                .padding(start = 8.dp),
            style = detailText,
        )
    }
}

@Composable
private fun Header(label: String) {
    // The top and bottom padding separate each section's title from the divider above and the rows
    // below it.
    Text(
        text = label,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 8.dp),
        style = bodyText,
    )
}

@Composable
private fun SalesForceContent(state: State<DeveloperInfoViewModel.State>, onCopy: (String) -> Unit) {
    Header("SalesForce")
    // Each of these values is optional. A null value drops its row entirely, unlike
    // SettingsContent, where every row is always emitted.
    state.value.salesForceId?.let { Field("SalesForceId", it, onCopy) }
    state.value.deviceId?.let { Field("DeviceId", it, onCopy) }
    state.value.contactKey?.let { Field("ContactKey", it, onCopy) }
    state.value.isPushEnabled?.let { Field("IsPushEnabled", it.toString(), onCopy) }
}

@Composable
private fun SettingsContent(state: State<DeveloperInfoViewModel.State>, onCopy: (String) -> Unit) {
    Header("Settings")
    // Every setting goes through toString, so the section always has seven rows whatever the
    // values are.
    Field("Market", state.value.market.toString(), onCopy)
    Field("BasketId", state.value.basketId.toString(), onCopy)
    Field("InstallationId", state.value.installationId.toString(), onCopy)
    Field("AnonymousId", state.value.anonymousId.toString(), onCopy)
    Field("UserAcceptedPush", state.value.userAcceptedPush.toString(), onCopy)
    Field("UserPushRequestCount", state.value.userPushRequestCount.toString(), onCopy)
    Field("UserSessionsCount", state.value.userSessionsCount.toString(), onCopy)
}

@Composable
private fun UserContent(state: State<DeveloperInfoViewModel.State>, onCopy: (String) -> Unit) {
    // When there is no user, the header is skipped too, so the whole User section is absent
    // between its two dividers.
    state.value.user?.let {
        Header("User")
        Field("IsAnonymous", it.isAnonymous.toString(), onCopy)
        Field("AccountId", it.accountId, onCopy)
        it.accountInfo?.let { accountInfo ->
            Field("Email", accountInfo.email, onCopy)
            Field("FirstName", accountInfo.firstName, onCopy)
            accountInfo.lastName?.let { lastName -> Field("LastName", lastName, onCopy) }
            // Passes the pattern yyyy-MM-dd, so a birthday on 7 March 1990 would read 1990-03-07.
            Field("Birthday", accountInfo.birthday.toFormat("yyyy-MM-dd"), onCopy)
            // The formatter is built inside the accountInfo block, so it is created only when
            // account info exists and again on each recomposition of this block.
            val phoneFormatter = PhoneNumberFormatter(LocalContext.current)
            accountInfo.phone?.let { Field("PhoneNumber", phoneFormatter.formatted(it), onCopy) }
            Field("ContentHubPreviewAllowed", accountInfo.contentHubPreviewAllowed.toString(), onCopy)
            Field("IsExternal", accountInfo.isExternal.toString(), onCopy)
            accountInfo.billing?.let { billingInfo ->
                Field("Billing FirstName", billingInfo.firstName, onCopy)
                // Here it refers to the billing last name, shadowing the outer it that holds the
                // user.
                billingInfo.lastName?.let { Field("Billing LastName", it, onCopy) }
                Field("Billing Street", billingInfo.street, onCopy)
                Field("Billing PostalCode", billingInfo.postalCode, onCopy)
                Field("Billing City", billingInfo.city, onCopy)
                Field("Billing Country", billingInfo.country.toString(), onCopy)
                billingInfo.company?.let { Field("Billing Company", it, onCopy) }
            }
        }
    }
}
