/*
 * Holds a screen name and a screen type string; the private constructor means instances are built
 * only through the companion's invoke operators, which turn a missing type into the text unknown.
 */
package com.calsanix.domain.tracking

import com.calsanix.domain.model.tracking.ScreenClass

class ScreenTrackingInformation private constructor(
    val screenName: String,
    val screenType: String
) {
    companion object {
        /**
         * Delegates to the String overload with the class's trackValue, so a null ScreenClass also
         * ends up as unknown.
         */
        operator fun invoke(
            screenName: String,
            screenClass: ScreenClass?
        ): ScreenTrackingInformation = invoke(screenName, screenClass?.trackValue)

        operator fun invoke(
            screenName: String,
            screenType: String?
        ): ScreenTrackingInformation {
            return ScreenTrackingInformation(
                screenName = screenName,
                screenType = screenType ?: unknownClass
            )
        }

        private const val unknownClass = "unknown"
    }
}
