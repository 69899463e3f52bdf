/*
 * Lists the three startup phases: Loading, Loaded and Error.
 */
package com.calsanix.ui.views.screens.main

enum class StartupState {
    Loading,
    Loaded,
    Error
}
