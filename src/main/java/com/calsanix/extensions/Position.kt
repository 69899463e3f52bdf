package com.calsanix.extensions

/**
 * A point on the canvas, in pixels; drawCrossHair moves it along one axis to draw each arm.
 */
internal data class Position(val x: Float, val y: Float)
