package com.bralevex.library

/** Hands out the passenger's session to screens that reach it as "the account". */
object AccountHolder {
    fun getAccount(): AccountManager = AccountManager.instance
}
