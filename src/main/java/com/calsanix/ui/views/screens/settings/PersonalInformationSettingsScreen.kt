/*
 * Renders the personal-information settings page. The screen composable collects view-model state
 * and, once the user's account info exists, passes it to a content composable together with
 * navigation callbacks. The content composable builds a horizontally padded lazy list of sections
 * with divider items between them: personal details, billing address, password, favourite store
 * and a delete-profile button. Edit icons only invoke callbacks, and the screen turns those
 * callbacks into navigation. The delete button and the confirmation dialog share one remembered
 * boolean, and confirming the dialog calls the view model's deleteProfile.
 */
package com.calsanix.ui.views.screens.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.extensions.toFormat
import com.calsanix.core.interfaces.formattedName
import com.calsanix.domain.model.user.AccountInfo
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PhoneNumberFormatter
import com.calsanix.ui.views.destinations.EditBillingSettingsScreenDestination
import com.calsanix.ui.views.destinations.EditPasswordScreenDestination
import com.calsanix.ui.views.destinations.EditPersonalInformationSettingsScreenDestination
import com.calsanix.ui.views.destinations.StoreSelectorScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.SGAlertDialog
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.store.StoreInfo
import org.threeten.bp.format.FormatStyle

/**
 * Emits the page as separate LazyColumn items. Each section is its own item, so the parent's 24 dp
 * spacedBy places equal gaps around every section and every divider. The order is: details,
 * divider, address, then an optional divider and password pair, then divider, store, divider and
 * delete. The dialog flag arrives as a MutableState so the delete button can write to the same
 * state the dialog reads.
 */
private fun LazyListScope.populateContentList(
    accountInfo: AccountInfo,
    navigateToEditPersonalInformation: () -> Unit,
    phoneNumberFormatted: String,
    market: Market,
    navigateToEditAddress: () -> Unit,
    navigateToEditPassword: () -> Unit,
    openGoogleMaps: (String) -> Unit,
    navigateToEditFavoriteStore: () -> Unit,
    showDeleteProfileDialog: MutableState<Boolean>
) {
    item {
        // TopStart alignment anchors the rows at the top left, while EditButton uses its BoxScope
        // receiver to pin itself to the top-end corner of the same box.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        )
        {
            Column(
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                PersonalInfoRow(
                    R.string.name,
                    accountInfo.formattedName
                )
                PersonalInfoRow(
                    R.string.email,
                    accountInfo.email
                )
                PersonalInfoRow(
                    R.string.phone_number,
                    phoneNumberFormatted
                )
                // The birthday is formatted with the market's locale, whereas row labels are
                // upper-cased with the device's current locale.
                PersonalInfoRow(
                    R.string.date_of_birth,
                    accountInfo.birthday.toFormat(FormatStyle.MEDIUM, market.locale)
                )
            }
            EditButton { navigateToEditPersonalInformation() }
        }
    }

    item { PersonalInformationSeparator() }

    item {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Column returns Unit, which is non-null, so the elvis fallback runs only when billing
            // itself is null. In that case a single address row reading "not provided" appears.
            accountInfo.billing?.let { address ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(
                        15.dp
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The company row appears only for a non-null company, so the billing block
                    // shows either three or four rows.
                    address.company?.let {
                        PersonalInfoRow(
                            R.string.company,
                            it
                        )
                    }
                    PersonalInfoRow(
                        R.string.address,
                        address.street
                    )
                    // Postal code and city are combined through a format string resource, so that
                    // resource decides their order and separator.
                    PersonalInfoRow(
                        R.string.postal_code_and_city,
                        stringResource(
                            R.string.postal_code_and_city_format,
                            address.postalCode,
                            address.city
                        )
                    )
                    PersonalInfoRow(
                        R.string.country,
                        market.displayName(address.country)
                    )
                }
            } ?: PersonalInfoRow(
                R.string.address,
                stringResource(R.string.not_provided)
            )
            EditButton { navigateToEditAddress() }
        }
    }

    // External accounts get no password section. The separator sits inside the same condition, so
    // hiding the section never leaves two adjacent dividers.
    if (!accountInfo.isExternal) {
        item {
            PersonalInformationSeparator()
        }

        item {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // A fixed bullet string stands in for the password, so no stored value is ever
                // displayed here.
                PersonalInfoRow(
                    R.string.password,
                    "• • • • • •"
                )
                EditButton { navigateToEditPassword() }
            }
        }
    }


    item {
        PersonalInformationSeparator()
    }

    item {
        // The favourite store is passed through unchanged, and StoreInfo owns both the maps-link
        // callback and the edit callback for this section.
        StoreInfo(
            market = market,
            store = accountInfo.favoriteStore,
            openGoogleMaps = openGoogleMaps,
            onEditFavoriteStore = navigateToEditFavoriteStore
        )
    }

    item {
        PersonalInformationSeparator()
    }

    item {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 21.dp, bottom = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            PlainButton(
                text = R.string.delete_profile
            ) {
                // Pressing the button only opens the confirmation dialog; deletion happens in the
                // dialog's onOk.
                showDeleteProfileDialog.value = true
            }
        }

        // This spacer shares the last item with the delete button and is as tall as the navigation
        // bar inset, so the button can scroll clear of the system bar.
        Spacer(
            modifier = Modifier
                .windowInsetsBottomHeight(
                    WindowInsets.navigationBars
                )
        )
    }
}

/**
 * Requires a BoxScope receiver because align(TopEnd) is only available inside a Box. Every section
 * that can be edited calls it after its rows, placing a 16 dp tinted icon in the box's top-end
 * corner.
 */
@Composable
private fun BoxScope.EditButton(onStartEdit: () -> Unit) {
    IconButton(
        onClick = { onStartEdit() },
        modifier = Modifier
            .align(Alignment.TopEnd)
            .size(16.dp)
    ) {
        Image(
            painter = painterResource(id = R.drawable.edit),
            contentDescription = "",
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(color = AppColor.brown70)
        )
    }
}

/**
 * The 1 dp sand line drawn as its own list item between the sections.
 */
@Composable
private fun PersonalInformationSeparator() {
    Divider(
        color = AppColor.sand40,
        thickness = 1.dp,
    )
}

/**
 * Shows one labelled value: the label resource is upper-cased in the current locale and the detail
 * string is displayed as given. For example, a label resource holding "Email" is shown as "EMAIL".
 */
@Composable
private fun PersonalInfoRow(label: Int, detail: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(label).toUpperCase(Locale.current),
            color = AppColor.brown70,
            style = subHeader2
        )
        Text(
            modifier = Modifier.padding(top = 1.dp),
            text = detail,
            color = AppColor.brown70,
            style = detailHeader
        )
    }
}

@Composable
fun PersonalInformationSettingsContent(
    accountInfo: AccountInfo,
    market: Market,
    navigateToEditPersonalInformation: () -> Unit,
    navigateToEditAddress: () -> Unit,
    navigateToEditPassword: () -> Unit,
    openGoogleMaps: (String) -> Unit,
    navigateToEditFavoriteStore: () -> Unit,
    deleteProfile: () -> Unit
) {
    // remember keeps the dialog flag across recompositions, though not across activity recreation,
    // and the same state object goes to both the list and the dialog.
    val showDeleteProfileDialog = remember {
        mutableStateOf(false)
    }

    // A new formatter is built from the current context on each composition of this function.
    val formatter = PhoneNumberFormatter(LocalContext.current)

    // A null phone is shown as the "not provided" string instead of being passed to the formatter.
    val phoneNumberFormatted = accountInfo.phone?.let {
        formatter.formatted(it)
    } ?: stringResource(R.string.not_provided)

    LazyColumn(
        modifier = Modifier.padding(
            horizontal = 24.dp
        ),
        verticalArrangement = Arrangement.spacedBy(
            24.dp
        )
    ) {
        populateContentList(
            accountInfo = accountInfo,
            navigateToEditPersonalInformation = navigateToEditPersonalInformation,
            phoneNumberFormatted = phoneNumberFormatted,
            market = market,
            navigateToEditAddress = navigateToEditAddress,
            navigateToEditPassword = navigateToEditPassword,
            openGoogleMaps = openGoogleMaps,
            navigateToEditFavoriteStore = navigateToEditFavoriteStore,
            showDeleteProfileDialog = showDeleteProfileDialog
        )
    }

    // The dialog reads and writes the shared flag, so cancelling or confirming can hide it without
    // any further wiring here.
    SGAlertDialog(
        title = R.string.delete_profile_title,
        description = R.string.warning_this_action_cant_be_undone,
        cancelTitle = R.string.cancel,
        okTitle = R.string.delete_profile_action,
        show = showDeleteProfileDialog,
        onOk = deleteProfile
    )
}

@Composable
fun PersonalInformationSettingsScreen(
    viewModel: PersonalInformationSettingsViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator
) {
    // Two flows are collected: screen state supplies the market and the deletion flag, and user
    // state supplies the account.
    val state by viewModel.state.collectAsState()
    val userState by viewModel.userState.collectAsState()
    val user = userState.user
    val uriHandler = LocalUriHandler.current

    // The empty handler consumes back presses only while an account deletion is running; otherwise
    // back follows normal navigation.
    BackHandler(enabled = state.isDeletingAccount) {}

    // When either the user or its account info is null, nothing is emitted, not even the
    // ContentInset wrapper.
    user?.accountInfo?.let { accountInfo ->
        ContentInset(
            mainViewModel = mainViewModel
        ) {
            PersonalInformationSettingsContent(
                accountInfo = accountInfo,
                market = state.market,
                navigateToEditPersonalInformation = { navigator.navigate(EditPersonalInformationSettingsScreenDestination) },
                navigateToEditAddress = { navigator.navigate(EditBillingSettingsScreenDestination) },
                navigateToEditPassword = { navigator.navigate(EditPasswordScreenDestination) },
                openGoogleMaps = { uriHandler.openUri(it) },
                navigateToEditFavoriteStore = {
                    navigator.navigate(
                        StoreSelectorScreenDestination(
                            selectedStoreId = accountInfo.favoriteStore?.id ?: ""
                        )
                    )
                },
                deleteProfile = viewModel::deleteProfile
            )
        }
    }
}
