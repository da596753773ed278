/*
 * Wallet account fields are mapped from JSON by Moshi under identical names and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay in
 * step: both handle the eight strings in constructor order, so adding or reordering a field needs
 * matching changes in both.
 */
package com.torsavio.module.basecommon.response.wallet

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class AccountData(
    @Json(name = "freeze") var freeze: String? = null,
    @Json(name = "frozenAmount") var frozenAmount: String? = null,
    @Json(name = "amount") var amount: String? = null,
    @Json(name = "canDraw") var canDraw: String? = null,
    @Json(name = "bankName") var bankName: String? = null,
    @Json(name = "bankCardNo") var bankCardNo: String? = null,
    @Json(name = "bankCode") var bankCode: String? = null,
    @Json(name = "alipayLoginId") var alipayLoginId: String? = null,
) : Parcelable {
    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountData> =
            object : Parcelable.Creator<AccountData> {
                override fun createFromParcel(parcel: Parcel): AccountData {
                    // Reads strings by position; a null written by writeString reads back as null.
                    return AccountData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<AccountData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * True only when alipayLoginId has a non-whitespace character; the bank fields are not
     * checked.
     */
    val isBindAccount: Boolean
        get() = !alipayLoginId.isNullOrBlank()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(freeze)
        dest.writeString(frozenAmount)
        dest.writeString(amount)
        dest.writeString(canDraw)
        dest.writeString(bankName)
        dest.writeString(bankCardNo)
        dest.writeString(bankCode)
        dest.writeString(alipayLoginId)
    }

}
