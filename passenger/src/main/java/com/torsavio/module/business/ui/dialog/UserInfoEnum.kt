/*
 * Three user profile fields as enum constants: NICK_NAME, PHONE and EMAIL.
 */
package com.torsavio.module.business.ui.dialog

enum class UserInfoEnum{
    NICK_NAME,PHONE,EMAIL
}
