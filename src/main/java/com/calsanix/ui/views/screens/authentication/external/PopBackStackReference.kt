/*
 * Wraps a DestinationsNavigator as a no-argument callback that pops the back stack and discards
 * the Boolean that popBackStack returns.
 */
package com.calsanix.ui.views.screens.authentication.external

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.AdaptedFunctionReference

internal class PopBackStackReference(receiver: Any) :
    AdaptedFunctionReference(0, receiver, DestinationsNavigator::class.java,
        "popBackStack", "popBackStack()Z", 8
    ),
    Function0<Unit> {
    /**
     * The receiver is cast at call time, so a receiver that is not a navigator fails only when
     * invoked.
     */
    override fun invoke() {
        (receiver as DestinationsNavigator).popBackStack()
    }
}
