/*
 * A manual barcode entry sheet for the scanner: each edit to the text field is checked as EAN-13
 * or UPC-A, and only input that passes either check can be submitted. Submitting works from the
 * keyboard's search action or the continue button, and both hide the soft keyboard before passing
 * the text to the caller's lookup callback. ScannerEnterBarcodeView places the content in an
 * animated overlay and a sheet, and closing the sheet sets the shared isShowing state to false.
 */
package com.calsanix.ui.views.screens.scanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.extensions.isBarcodeEan13
import com.calsanix.extensions.isBarcodeUpcA
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.AnimatedOverlayContent
import com.calsanix.ui.views.reusable.SheetInset
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.main.MainViewModel

/**
 * Holds the typed text and its validity as local remembered state, so both reset whenever this
 * content leaves composition and comes back.
 */
@Composable
fun ScannerEnterBarcodeContent(productLookUp: (String) -> Unit, dismiss: () -> Unit) {
    // Remembered so the same requester is attached to the field and used by the focus effect
    // below.
    val requester = remember { FocusRequester() }
    // The controller can be null, so every hide call is a safe call and is skipped when none is
    // available.
    val controller = LocalSoftwareKeyboardController.current
    var barcode by remember { mutableStateOf("") }
    // Starts false, so empty input cannot be submitted until a valid code is typed.
    var barcodeValid by remember { mutableStateOf(false) }

    Column(
        Modifier
            .fillMaxSize()
            .background(AppColor.sand10),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Hides the keyboard before dismissing, so it does not stay open once the sheet closes.
        DismissibleTopBar(R.string.enter_barcode, {
            controller?.hide()
            dismiss()
        })
        Column(
            Modifier
                .fillMaxSize()
                .padding(32.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.enter_barcode_information),
                color = AppColor.brown60,
                style = detailText,
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.height(24.dp))

            // Validity is computed from the new input in the same callback that stores it, so the
            // flag and the text always describe the same value.
            LabelTextField(
                Modifier.focusRequester(requester),
                label = R.string.enter_barcode_field_title,
                onValueChange = { barcodeInput ->
                    barcodeValid = barcodeInput.isBarcodeEan13() || barcodeInput.isBarcodeUpcA()
                    barcode = barcodeInput
                },
                onImeKeyAction = {
                    // The keyboard action only triggers a lookup for a valid EAN-13 or UPC-A code
                    if (barcodeValid) {
                        controller?.hide()
                        productLookUp.invoke(barcode)
                    }
                },
                input = barcode,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Search
                )
            )

            Spacer(Modifier.height(16.dp))

            // Enabled by the same flag the keyboard action checks, so both submit paths accept
            // only EAN-13 or UPC-A input; the text is kept after a lookup.
            FilledButton(
                Modifier.fillMaxWidth(),
                title = stringResource(R.string.continue_btn),
                isDark = true,
                isEnabled = barcodeValid,
                horizontalPadding = 0.dp,
                onClick = {
                    controller?.hide()
                    productLookUp.invoke(barcode)
                }
            )
        }
    }

    // Keyed on Unit, so it runs once, after the first composition, when the field's focusRequester
    // modifier is already attached.
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }
}

/**
 * Shows the entry content while isShowing is true and uses that same state to close it.
 */
@Composable
fun ScannerEnterBarcodeView(
    mainViewModel: MainViewModel,
    isShowing: MutableState<Boolean>,
    productLookUp: (String) -> Unit,
) {
    AnimatedOverlayContent(isShowing) {
        SheetInset(
            mainViewModel,
            height = 0.55f
        ) {
            // The dismiss lambda writes false to the state that was passed to
            // AnimatedOverlayContent.
            ScannerEnterBarcodeContent(productLookUp) { isShowing.value = false }
        }
    }
}
