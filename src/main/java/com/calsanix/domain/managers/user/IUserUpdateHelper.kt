/*
 * Declares overloads that apply user profile changes against a shared user state flow: address,
 * phone number, both together, contact details with a birthday, or a favourite store. Each
 * overload is a suspending call that reports its outcome as a Boolean, and the phone number and
 * birthday parameters accept null.
 */
package com.calsanix.domain.managers.user

import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.PartialContactInformation
import com.calsanix.domain.model.user.PhoneNumber
import com.calsanix.domain.model.user.Store
import kotlinx.coroutines.flow.MutableStateFlow
import org.threeten.bp.LocalDate

interface IUserUpdateHelper {
  suspend fun update(state: MutableStateFlow<UserState>, address: Address): Boolean
  suspend fun update(state: MutableStateFlow<UserState>, phoneNumber: PhoneNumber?): Boolean
  suspend fun update(state: MutableStateFlow<UserState>, address: Address, phoneNumber: PhoneNumber?): Boolean
  suspend fun update(state: MutableStateFlow<UserState>, contact: PartialContactInformation, birthday: LocalDate?): Boolean
  suspend fun update(state: MutableStateFlow<UserState>, favoriteStore: Store): Boolean
}
