package com.calsanix.ui.views.screens.pdf

/**
 * The address of the PDF to show.
 */
data class PdfScreenNavArgs(
    val url: String
)
