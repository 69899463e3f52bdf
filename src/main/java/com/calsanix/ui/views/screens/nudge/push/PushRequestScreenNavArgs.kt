/*
 * Carries the sheet type and screen identity used to open the push request screen.
 */
package com.calsanix.ui.views.screens.nudge.push

import com.calsanix.domain.managers.push.EnablePushRequestType

data class PushRequestScreenNavArgs(
    val sheetType: EnablePushRequestType,
    val screenTitle: String,
    val screenClass: String,
)
