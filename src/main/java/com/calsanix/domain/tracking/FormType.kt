/*
 * Names the two form kinds, each with its capitalised trackValue text.
 */
package com.calsanix.domain.tracking

enum class FormType(val trackValue: String) {
  Login("Login"),
  NewUserForm("New User Form")
}
