/*
 * Lists where a push permission request comes from, each with the string used to track it.
 */
package com.calsanix.domain.managers.push

enum class EnablePushRequestType(val trackValue: String) {
    Onboarding("login"),
    Nudge("nudge"),
    Receipt("receipt");

    companion object
}
