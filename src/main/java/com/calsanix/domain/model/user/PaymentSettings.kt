/*
 * Wraps the payment provider chosen in the app settings and maps the settings DTO's Android
 * provider onto the domain enum.
 */
package com.calsanix.domain.model.user

import com.calsanix.api.services.content.dto.AppSettingsDTO

data class PaymentSettings(
	val provider: PaymentServiceProvider,
) {
	constructor(dto: AppSettingsDTO.PaymentSettingsDTO) : this(
			provider = PaymentServiceProvider(dto.providerAndroid),
	)

	enum class PaymentServiceProvider(val rawValue: String) {
		Adyen("Adyen");

		companion object {
			/**
			 * The exhaustive when means a new DTO provider case will not compile until it is
			 * mapped here.
			 */
			operator fun invoke(dto: AppSettingsDTO.PaymentSettingsDTO.PaymentServiceProviderDTO): PaymentServiceProvider =
					when (dto) {
						AppSettingsDTO.PaymentSettingsDTO.PaymentServiceProviderDTO.Adyen -> Adyen
					}
		}
	}
}
