/*
 * Builds the barcode scanner screen, which runs a camera capture view behind a dimmed overlay with
 * a cut-out scan frame. ScannerScreen collects the view model state for the loading spinner and
 * listens for its events to navigate. Barcodes scanned by the camera and barcodes typed in
 * manually both go to the same productLookUp call. When camera permission is not granted, a
 * fallback screen is shown that links to the app settings. Two local flags control the help view
 * and the manual-entry view, which are composed on top of the scanner.
 */
package com.calsanix.ui.views.screens.scanner

import android.Manifest
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.pxToDp
import com.calsanix.extensions.drawCrossHair
import com.calsanix.extensions.openAppSettings
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.global.topbar.DismissibleTopContent
import com.calsanix.ui.views.global.topbar.TopBarIconButtonState
import com.calsanix.ui.views.reusable.BarcodeCaptureView
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.PermissionContent
import com.calsanix.ui.views.reusable.SGCircularProgressIndicator
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.screens.main.MainViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ScannerScreen(
    mainViewModel: MainViewModel,
    viewModel: ScannerViewModel,
    navigator: DestinationsNavigator,
) {
    val context = LocalContext.current

    // Collected as a State object and read with .value in the content lambda, so a new state
    // recomposes the scanner content.
    val state = viewModel.state.collectAsState()

    // Both flags are kept in remember so they survive recomposition; the top bar and manual-entry
    // button only ever set them to true.
    val isShowingHelp = remember { mutableStateOf(false) }
    val isShowingEnterBarcode = remember { mutableStateOf(false) }

    // A constant key means this collector starts once and lives as long as the screen is in
    // composition. collectLatest cancels the handling of an older event if a new one arrives
    // first.
    LaunchedEffect(true) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is ScannerScreenViewEvent.ShowProduct -> {
                    // The scanner is popped before the details screen is pushed, so going back
                    // from the details screen skips the scanner.
                    navigator.popBackStack()
                    navigator.navigate(ProductDetailsScreenDestination(event.product.id, null))
                }
            }
        }
    }

    PermissionContent(
        permissions = immutableListOf(Manifest.permission.CAMERA),
        deniedContent = {
            ScannerNoPermissionContent(
                mainViewModel = mainViewModel,
                openAppSettings = { context.openAppSettings() },
                dismiss = navigator::popBackStack,
            )
        },
    ) {
        // The camera and the manual-entry view share one lookup path: both call productLookUp with
        // the raw barcode string and the current context.
        ScannerContent(
            state = state.value,
            productLookUp = { viewModel.productLookUp(it, context) },
            navigateToScannerHelp = { isShowingHelp.value = true },
            navigateToEnterBarcode = { isShowingEnterBarcode.value = true },
            dismiss = navigator::popBackStack,
        )
    }

    // Both overlays are composed after the permission content, so they draw above it. They receive
    // the MutableState holder rather than a Boolean, so they share the same flag that the buttons
    // set.
    ScannerHelpView(
        mainViewModel = mainViewModel,
        isShowing = isShowingHelp,
    )

    ScannerEnterBarcodeView(
        mainViewModel = mainViewModel,
        isShowing = isShowingEnterBarcode,
        productLookUp = { viewModel.productLookUp(it, context) },
    )
}

@Composable
fun ScannerContent(
    state: ScannerScreenViewState,
    productLookUp: (String) -> Unit,
    navigateToScannerHelp: () -> Unit,
    navigateToEnterBarcode: () -> Unit,
    dismiss: () -> Unit,
) {
    // Recomputed on every layout pass inside BoxWithConstraints and read later for the bottom
    // padding of the help text.
    var scannerOffsetY: Float by remember { mutableFloatStateOf(0f) }

    BoxWithConstraints(modifier = Modifier.navigationBarsPadding()) {
        // The scan frame is 50dp narrower than the available width in total, and its height is the
        // width divided by 2.2. For example, with a width of 1080px and 50dp equal to 150px, the
        // frame is 930px wide and about 422.7px high.
        val scannerWidth = this.constraints.maxWidth - 50.dpToPx()
        val cornerRadius = 8.dpToPx()

        val maxSize = Size(
            width = this.constraints.maxWidth.toFloat(),
            height = this.constraints.maxHeight.toFloat(),
        )

        val scannerSize = Size(
            width = scannerWidth.toFloat(),
            height = (scannerWidth / 2.2).toFloat(),
        )

        // This works out to the distance from the frame's top edge to the bottom of the box. With
        // a height of 2000px and a frame height of 422.7px, the top edge is at 788.65px, so the
        // offset is 1211.35px. Used as bottom padding, it places the help text just above the
        // frame.
        scannerOffsetY = this.constraints.maxHeight.toFloat() - (this.constraints.maxHeight / 2 - scannerSize.height / 2)

        // The frame is centred on both axes. The same Rect is passed to the camera view as the
        // scan area and is drawn by the Canvas, so the visible frame and the detection region stay
        // aligned in one pixel space.
        val rect = Rect(
            offset = Offset(
                x = (this.constraints.maxWidth - scannerSize.width) / 2,
                y = this.constraints.maxHeight / 2 - scannerSize.height / 2,
            ),
            size = scannerSize,
        )

        // Children of the box draw in order, so the camera preview stays underneath the overlay,
        // the spinner, the top bar and the buttons.
        BarcodeCaptureView(
            modifier = Modifier.fillMaxSize(),
            formats = 1568,
            screenSize = maxSize,
            scanAreaRect = rect,
            onBarcodeScanned = { barcode -> productLookUp(barcode) },
        )

        Canvas(modifier = Modifier.fillMaxSize()) {
            val path = Path()
            // The corner radius is applied only to the drawn cut-out; the Rect passed to the
            // camera view has square corners.
            path.addRoundRect(RoundRect(rect, cornerRadius = CornerRadius(cornerRadius.toFloat())))

            // Dim everything outside the scan area
            clipPath(path = path, clipOp = ClipOp.Difference) {
                drawRect(SolidColor(Color.Black.copy(alpha = 0.7f)))
            }

            drawCrossHair(frame = rect, lineLength = 16.dp)
        }

        // A spinner on a small sand tile covers the centre of the frame while a lookup is running.
        if (state.isPerformingLookup) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(size = 4.dp))
                    .background(AppColor.sand20)
                    .wrapContentSize(),
            ) {
                SGCircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(8.dp)
                        .size(size = 48.dp),
                )
            }
        }

        ScannerTopBar(
            navigateToScannerHelp = navigateToScannerHelp,
            dismiss = dismiss,
        )

        Text(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 60.dp)
                .padding(bottom = 24.dp + scannerOffsetY.toInt().pxToDp()),
            text = stringResource(id = R.string.scanning_help_text),
            textAlign = TextAlign.Center,
            color = AppColor.sand20,
            style = detailText,
        )

        // The button is aligned to the bottom independently of the text. Its bottom padding
        // matches the text's base padding of 24dp but does not include the frame offset.
        OutlinedButton(
            isDark = true,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = 24.dp),
            title = R.string.or_enter_barcode_manually,
            onClick = navigateToEnterBarcode,
        )
    }
}

@Composable
fun ScannerNoPermissionContent(
    mainViewModel: MainViewModel,
    openAppSettings: () -> Unit,
    dismiss: () -> Unit,
) {
    // Shown in place of the scanner when the camera permission check does not pass. It offers only
    // a way out, either to the app settings or closing the screen.
    ContentInset(
        modifier = Modifier.background(AppColor.sand10),
        mainViewModel = mainViewModel,
        navigationBarInset = false,
        bottomBarInset = false,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColor.sand10),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DismissibleTopBar(
                titleRes = R.string.scan,
                onCloseClick = dismiss,
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The two equal weighted spacers split the free height, so the image and message
                // sit centred in the space above the settings button, which stays at the bottom.
                Spacer(modifier = Modifier.weight(1f))

                // The content description is null, so screen readers skip the image; the text
                // below carries the message.
                Image(
                    painter = painterResource(id = R.drawable.no_video),
                    contentDescription = null,
                    modifier = Modifier
                        .height(height = 160.dp)
                        .fillMaxWidth(),
                    colorFilter = ColorFilter.tint(color = AppColor.brown80),
                )

                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = stringResource(id = R.string.scanning_no_permission),
                    color = AppColor.brown60,
                    textAlign = TextAlign.Center,
                    style = detailHeader,
                )

                Spacer(modifier = Modifier.weight(1f))

                FilledButton(
                    isDark = true,
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(id = R.string.go_to_settings),
                    horizontalPadding = 0.dp,
                    onClick = openAppSettings,
                )
            }
        }
    }
}

@Composable
private fun ScannerTopBar(
    navigateToScannerHelp: () -> Unit,
    dismiss: () -> Unit,
) {
    // The strings are resolved here during composition, so the label lambdas below only return
    // values that are already loaded.
    val scannerHelpLabel = stringResource(id = R.string.info)
    val closeLabel = stringResource(id = R.string.close)

    // The scanner box applies only navigation bar padding, so the content reaches under the status
    // bar. The top system bar inset is read in pixels and converted to dp to push the bar below
    // it.
    DismissibleTopContent(
        modifier = Modifier.padding(top = WindowInsets.systemBars.getTop(density = LocalDensity.current).pxToDp()),
        title = stringResource(id = R.string.scanner_top_bar_title),
        titleColor = AppColor.sand20,
        navigationAction = TopBarIconButtonState(
            iconId = R.drawable.info,
            label = { scannerHelpLabel },
            action = navigateToScannerHelp,
        ),
        actions = immutableListOf(
            TopBarIconButtonState(
                iconId = R.drawable.close,
                label = { closeLabel },
                action = dismiss,
            ),
        ),
    )
}
