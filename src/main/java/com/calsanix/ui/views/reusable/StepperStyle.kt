/*
 * Declares three fixed stepper style values as enum constants; their order sets each ordinal.
 */
package com.calsanix.ui.views.reusable

enum class StepperStyle {
    Small, Large, Simple
}
