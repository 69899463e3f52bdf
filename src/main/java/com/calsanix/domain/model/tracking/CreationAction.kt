/*
 * Lists trackable actions, each mapped to the lowercase string sent as its tracking value.
 */
package com.calsanix.domain.model.tracking

enum class CreationAction(val trackValue: String) {
    Submit("submit"),
    Success("success"),
    Error("error"),
    Changed("changed"),
    Unchanged("unchanged"),
    View("view"),
}
