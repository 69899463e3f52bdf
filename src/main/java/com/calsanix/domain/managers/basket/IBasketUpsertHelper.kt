/*
 * Declares one suspend call that upserts the basket for a user, with optional shipping, and
 * returns the raw ApiResult DTO rather than a ManagerResult.
 */
package com.calsanix.domain.managers.basket

import com.calsanix.api.services.basket.dto.BasketResponseDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.user.UserInformation

interface IBasketUpsertHelper {
    suspend fun upsert(
        userInformation: UserInformation,
        delivery: Shipping<SpecifiedShippingMethod>?
    ): ApiResult<BasketResponseDTO>
}
