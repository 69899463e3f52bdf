/*
 * Wraps the three ways a snackbar message can be given and turns each into an AnnotatedString for
 * display; only ResourceText needs LocalizedResources, and it is resolved when getString is
 * called.
 */
package com.calsanix.managers.snackbar

import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString

import com.calsanix.core.localization.LocalizedResources

sealed class SnackbarText {
    class StringText(val text: String) : SnackbarText()
    class AnnotatedStringText(val text: AnnotatedString) : SnackbarText()
    class ResourceText(@StringRes val messageRes: Int) : SnackbarText()

    fun getString(localizedResources: LocalizedResources): AnnotatedString {
        /**
         * A new subtype needs its own branch here.
         */
        return when (this) {
            is StringText -> AnnotatedString(text = this.text)
            is AnnotatedStringText -> this.text
            is ResourceText -> AnnotatedString(text = localizedResources.getString(messageRes))
        }
    }
}
