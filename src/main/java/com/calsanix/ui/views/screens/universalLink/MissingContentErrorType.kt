package com.calsanix.ui.views.screens.universalLink

import androidx.annotation.StringRes
import com.calsanix.R

/**
 * What could not be shown, with the title and message the error view gives for it.
 */
enum class MissingContentErrorType(@StringRes val titleRes: Int, @StringRes val messageRes: Int) {
    /**
     * The only case. It uses the generic error title and subtitle.
     */
    MissingContent(titleRes = R.string.error_somethingWentWrong, messageRes = R.string.error_subtitle_generic)
}
