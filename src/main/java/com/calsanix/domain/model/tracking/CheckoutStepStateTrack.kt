/*
 * Lists checkout step data states, each paired with a tracking string.
 */
package com.calsanix.domain.model.tracking

enum class CheckoutStepStateTrack(val trackValue: String) {
    Empty("new"),
    /**
     * PreFilled reports as "lastused" and not as its own name.
     */
    PreFilled("lastused"),
    Edit("edit"),
    Changed("changed"),
}
