/*
 * Holds which payment methods a store accepts, one flag per method, built from the store DTO.
 */
package com.calsanix.domain.model.user

import com.calsanix.api.services.store.dto.OldStoreDTO

data class PaymentOptions(
	val cashOnly: Boolean,
	val checks: Boolean,
	val americanExpress: Boolean,
	val chinaUnionPay: Boolean,
	val dinersClub: Boolean,
	val discover: Boolean,
	val jbc: Boolean,
	val mastercard: Boolean,
	val visa: Boolean,
	val debitCards: Boolean,
	val mobilePayments: Boolean,
	val dankort: Boolean,
) {
	/**
	 * Any flag the DTO leaves null becomes false, so a store that reports nothing shows no
	 * accepted payment methods.
	 */
	constructor(dto: OldStoreDTO.PaymentOptionsDTO) : this(
			cashOnly = dto.cashOnly ?: false,
			checks = dto.checks ?: false,
			americanExpress = dto.americanExpress ?: false,
			chinaUnionPay = dto.chinaUnionPay ?: false,
			dinersClub = dto.dinersClub ?: false,
			discover = dto.discover ?: false,
			jbc = dto.jbc ?: false,
			mastercard = dto.mastercard ?: false,
			visa = dto.visa ?: false,
			debitCards = dto.debitCards ?: false,
			mobilePayments = dto.mobilePayments ?: false,
			dankort = dto.dankort ?: false,
	)
}
