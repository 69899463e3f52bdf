/*
 * Extension shortcut that delegates to BasketResponse's companion factory, passing the same phone
 * number utility.
 */
@file:JvmName("BasketResponseKt")

package com.calsanix.domain.model.checkout

import com.calsanix.api.services.basket.dto.BasketResponseDTO
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

fun BasketResponseDTO.toBasketResponse(phoneNumberUtil: PhoneNumberUtil) = BasketResponse(this, phoneNumberUtil)
