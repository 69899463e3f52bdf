/*
 * Holds the source url and the downloaded file's path, which stays null until the file is ready.
 */
package com.calsanix.ui.views.screens.pdf

data class PdfViewState(
    val url: String,
    val filePath: String? = null
)
