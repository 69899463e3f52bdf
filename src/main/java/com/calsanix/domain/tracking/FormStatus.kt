/*
 * Enumerates form states, each paired with lowercase text held in trackValue.
 */
package com.calsanix.domain.tracking

enum class FormStatus(val trackValue: String) {
  Submit("submit"),
  Error("error"),
  Success("success"),
  SuggestShow("suggest show"),
  SuggestClick("suggest click"),
  View("view")
}
