/*
 * Names parts of the user form, and each tracking value is the shared "User Form - " prefix
 * followed by the field name.
 */
package com.calsanix.domain.model.tracking

enum class CreationForm(val trackValue: String) {
    Email("User Form - email"),
    Password("User Form - password"),
    Birthday("User Form - birthday"),
    Details("User Form - details"),
    Country("User Form - country"),
}
