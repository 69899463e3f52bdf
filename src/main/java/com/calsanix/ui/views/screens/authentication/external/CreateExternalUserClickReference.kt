/*
 * Adapts a receiver into a five-argument function that forwards its arguments, in order, to
 * CreateExternalUserViewModel.clickCreateUser, matching the button's clickCreateUser parameter.
 */
package com.calsanix.ui.views.screens.authentication.external

import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.FunctionReferenceImpl

import org.threeten.bp.LocalDate

internal class CreateExternalUserClickReference(receiver: Any) :
    FunctionReferenceImpl(
        5, receiver,
        CreateExternalUserViewModel::class.java,
        "clickCreateUser",
        "clickCreateUser(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLorg/threeten/bp/LocalDate;)V",
        0
    ),
    Function5<String, String, String, Boolean, LocalDate, Unit> {
    /**
     * The receiver is cast on every call, so a receiver of another type fails with
     * ClassCastException only when invoked.
     */
    override fun invoke(p1: String, p2: String, p3: String, p4: Boolean, p5: LocalDate) {
        (receiver as CreateExternalUserViewModel).clickCreateUser(
            p1,
            p2,
            p3,
            p4,
            p5
        )
    }
}
