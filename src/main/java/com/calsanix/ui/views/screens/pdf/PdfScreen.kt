/*
 * Shows a downloaded PDF under a top bar with back and share actions, driven by the StateFlow of
 * PdfViewModel. The screen collects that state. While filePath is null it shows a loading
 * indicator. Once the view model sets the path, it renders the local file through PdfViewer.
 * Sharing passes the current path to ShareManager, and a false result goes back to the view model,
 * which reports the error.
 */
package com.calsanix.ui.views.screens.pdf

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R as Resources
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.managers.ShareManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.global.topbar.TopBarIconButtonState
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.LoadingContent
import com.calsanix.ui.views.reusable.PdfViewer
import com.calsanix.ui.views.screens.main.MainViewModel
import java.io.File

@Composable
fun PdfScreen(
    viewModel: PdfViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator
) {
    // Recomposes whenever the view model replaces its state, which is how the viewer takes the
    // loader's place once the download finishes.
    val state by viewModel.state.collectAsState()

    val context = LocalContext.current

    ContentInset(
        modifier = Modifier.background(AppColor.sand20),
        mainViewModel = mainViewModel,
        navigationBarInset = false,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColor.sand20),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Read once during composition, so the label lambda only returns the captured string.
            val accessibilityLabel = stringResource(Resources.string.accessibility_share)
            DismissibleTopBar(
                title = "",
                onBackClick = {
                    navigator.popBackStack()
                },
                showDivider = false,
                actions = immutableListOf(
                    TopBarIconButtonState(
                        iconId = Resources.drawable.ic_share,
                        label = { accessibilityLabel },
                        action = {
                            if (!ShareManager.showShareActionFile(context = context, filePath = state.filePath)) {
                                // Any false return from ShareManager becomes an error snackbar
                                // through the view model.
                                viewModel.onShareError()
                            }
                        }
                    )
                )
            )

            // Uri.fromFile gives a file URI for the absolute path that the view model stored.
            state.filePath?.let {
                PdfViewer(
                    modifier = Modifier.fillMaxSize(),
                    uri = Uri.fromFile(File(it))
                )
            }

            // Only one of viewer or loader shows at a time, since both branches test the same
            // filePath.
            if (state.filePath == null) {
                LoadingContent(null)
            }
        }
    }
}
