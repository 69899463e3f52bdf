/*
 * Builds konfetti Party lists for the app's confetti styles. Each function takes an optional list
 * of ARGB colour Ints and uses a fixed four-colour default only when that list is null. Positions
 * are fractions of the view's width and height, and angles follow konfetti's convention, where 90
 * points down and 270 points up. Several functions derive extra parties from a base one with copy,
 * so those parties share every field that is not overridden.
 */
package com.calsanix.ui.views.global.confetti

import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size

object ConfettiPresets {

    /**
     * Makes one burst of 100 particles within 100 ms from the point half-way across and 30% down,
     * spreading in every direction at speeds from 0 to 30.
     */
    fun explode(colors: List<Int>?): List<Party> {
        val c = colors ?: listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF)
        return listOf(
            Party(
                speed = 0f,
                maxSpeed = 30f,
                spread = 360,
                emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(100),
                colors = c,
                position = Position.Relative(0.5, 0.3),
                damping = 0.9f
            )
        )
    }

    fun festive(colors: List<Int>?): List<Party> {
        val sizes = listOf(Size.SMALL, Size.LARGE, Size.LARGE)
        val shapes = listOf(Shape.Square, Shape.Circle)
        val rotation = Rotation()
        val c = colors ?: listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF)

        // Fires upward from the bottom centre in a 45 degree cone. The copies below keep this
        // position, angle, shapes, sizes, colours, lifetime and rotation.
        val top = Party(
            speed = 30f,
            maxSpeed = 50f,
            angle = 270,
            spread = 45,
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(30),
            shapes = shapes,
            size = sizes,
            colors = c,
            position = Position.Relative(0.5, 1.0),
            timeToLive = 3000L,
            rotation = rotation,
            damping = 0.9f
        )

        // The copies change only the cone width, speed and particle count, so the four parties
        // together release 30 + 10 + 40 + 10 = 90 particles.
        val topLeft = top.copy(
            spread = 10,
            speed = 55f,
            maxSpeed = 65f,
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(10)
        )
        val topMiddle = top.copy(
            spread = 120,
            speed = 50f,
            maxSpeed = 60f,
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(40)
        )
        val topRight = top.copy(
            spread = 10,
            speed = 65f,
            maxSpeed = 80f,
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(10)
        )

        return listOf(top, topLeft, topMiddle, topRight)
    }

    /**
     * A smaller version of explode: 50 particles in 50 ms, a top speed of 10 instead of 30, and
     * damping of 0.95 instead of 0.9.
     */
    fun mildExplode(colors: List<Int>?): List<Party> {
        val c = colors ?: listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF)
        return listOf(
            Party(
                speed = 0f,
                maxSpeed = 10f,
                spread = 360,
                emitter = Emitter(duration = 50, TimeUnit.MILLISECONDS).max(50),
                colors = c,
                position = Position.Relative(0.5, 0.3),
                damping = 0.95f
            )
        )
    }

    fun parade(colors: List<Int>?): List<Party> {
        val c = colors ?: listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF)
        // The right party fires up and to the right from the left edge. The left party starts at
        // the right edge with an angle of -45 - 90 = -135, which mirrors it up and to the left.
        // Each party emits 30 particles per second for 5 seconds, 150 in all.
        val angle = -45
        val right = Party(
            speed = 10f,
            maxSpeed = 30f,
            angle = angle,
            spread = 30,
            emitter = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(30),
            colors = c,
            position = Position.Relative(0.0, 0.5),
            damping = 0.9f
        )

        val left = right.copy(
            position = Position.Relative(1.0, 0.5),
            angle = angle - 90
        )

        return listOf(right, left)
    }

    fun rain(colors: List<Int>?): List<Party> {
        val c = colors ?: listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF)
        // Spawns particles along the whole top edge, from (0,0) to (1,0), at 100 particles per
        // second for 5 seconds, 500 in all.
        return listOf(
            Party(
                speed = 0f,
                maxSpeed = 15f,
                angle = 90,
                spread = 360,
                emitter = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(100),
                position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)),
                colors = c,
                damping = 0.9f
            )
        )
    }
}
