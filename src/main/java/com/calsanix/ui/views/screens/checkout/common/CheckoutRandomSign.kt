/*
 * Picks one of five checkout strings at random and returns it, resolved as a string resource.
 */
package com.calsanix.ui.views.screens.checkout.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.res.stringResource
import com.calsanix.R

import kotlin.random.Random

@Composable
fun checkoutRandomSign(): String {
    // remember keeps the first draw across recompositions, so the text stays fixed while this
    // composable stays in the composition; nextInt(0, 5) yields 0 to 4.
    val random = remember { mutableIntStateOf(Random.nextInt(0, 5)) }
    return when (random.intValue) {
        0 -> stringResource(R.string.checkout_random_5)
        1 -> stringResource(R.string.checkout_random_1)
        2 -> stringResource(R.string.checkout_random_2)
        3 -> stringResource(R.string.checkout_random_4)
        else -> stringResource(R.string.checkout_random_3)
    }
}
