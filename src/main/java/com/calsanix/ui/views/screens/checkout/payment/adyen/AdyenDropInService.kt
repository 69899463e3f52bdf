/*
 * Passes Adyen Drop-in payment requests to the app's payment manager and hands the results back to
 * Drop-in. Each override blocks its calling thread with runBlocking, runs the manager request on
 * the IO dispatcher, and converts the reply with toData. If that conversion gives null, it is
 * logged and replaced with a fixed refusal or error, so Drop-in never receives null. The manager
 * is looked up from the singleton Hilt component on every call rather than kept in a field.
 */
package com.calsanix.ui.views.screens.checkout.payment.adyen

import com.adyen.checkout.dropin.service.DropInService
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.payment.IPaymentManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.Semaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

class AdyenDropInService : DropInService() {

    /**
     * Looks up the manager through the entry point below on each call, so the service needs no
     * injected fields.
     */
    internal fun paymentManager(): IPaymentManager =
        EntryPointAccessors.fromApplication(applicationContext, DropInContextEntryPoint::class.java).paymentManager()

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DropInContextEntryPoint {
        fun paymentManager(): IPaymentManager
    }


    override fun makePaymentsCall(paymentComponentJson: JSONObject): DropInServiceResult {
        Logger.log("makePaymentsCall: $paymentComponentJson", TAG)
        // runBlocking holds the caller until the IO work finishes, because the override must
        // return its result synchronously.
        val response: DropInServiceResult = runBlocking {
            val semaphore = Semaphore(1)
            semaphore.acquire()

            return@runBlocking async(Dispatchers.IO) {

                // When toData returns null, control falls through to the Finished("refused")
                // fallback below.
                val result =  paymentManager().initiatePayment(paymentComponentJson).toData()
                if (result == null) {
                    Logger.log("makePaymentsCall: result is null", TAG)
                }

                semaphore.release()

                // Fallback in the off chance a null is returned.
                return@async result ?: DropInServiceResult.Finished("refused")
            }.await()
        }
        return response
    }

    /**
     * Follows the same steps as makePaymentsCall for an action component's details; a null result
     * becomes an Error with no message or reason.
     */
    override fun makeDetailsCall(actionComponentJson: JSONObject): DropInServiceResult {
        Logger.log("makeDetailsCall: $actionComponentJson", TAG)
        val response: DropInServiceResult = runBlocking {
            val semaphore = Semaphore(1)
            semaphore.acquire()

            return@runBlocking async(Dispatchers.IO) {
                val result =  paymentManager().submitAdditionalDetails(actionComponentJson).toData()
                if (result == null) {
                    Logger.log("makeDetailsCall: result is null", TAG)
                }

                semaphore.release()

                // Fallback in the off chance a null is returned.
                return@async result ?: DropInServiceResult.Error(null, null, true)
            }.await()
        }
        return response
    }

    private companion object {
        const val TAG = "AdyenDropInService"
    }
}
