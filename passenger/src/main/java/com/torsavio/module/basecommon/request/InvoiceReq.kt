/*
 * Holds an invoice request for passenger orders, checks it before submission and passes it between
 * Android components as a Parcelable. verifyData gates the required fields and getCount tallies
 * the optional ones that are filled in. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.torsavio.module.basecommon.request

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class InvoiceReq(
    var passengerOrders: String = "",
    var invoiceAmount: Long = 0L,
    /**1 个人；2 公司*/
    var buyerType: Int = 1,
    var invoiceTitle: String? = "个人",
    var taxNum: String = "",
    var receiverEmail: String = "",
    var regAddress: String = "",
    var regTel: String = "",
    var bankName: String = "",
    var bankAccount: String = "",
    var remark: String = ""
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. The !! means a null in any string slot
     * except invoiceTitle throws, so invoiceTitle is the only one that can come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Counts the non-empty fields among address, phone, bank name, bank account and remark, so the
     * range is 0 to 5; for example, setting only regTel and remark gives 2.
     */
    fun getCount(): Int {
        var count = 0
        if (!TextUtils.isEmpty(regAddress)) {
            count++
        }
        if (!TextUtils.isEmpty(regTel)) {
            count++
        }
        if (!TextUtils.isEmpty(bankName)) {
            count++
        }
        if (!TextUtils.isEmpty(bankAccount)) {
            count++
        }
        if (!TextUtils.isEmpty(remark)) {
            count++
        }
        return count
    }

    /**
     * Stops at the first failing check. The email must be non-empty and match the pattern, the
     * amount must be above 0, and the title must be non-null and non-empty. A tax number is
     * required only when buyerType is 2.
     */
    fun verifyData(): Boolean {
        if (TextUtils.isEmpty(passengerOrders)) {
            return false
        }
        if (TextUtils.isEmpty(receiverEmail)) {
            return false
        }
        if (invoiceAmount <= 0) {
            return false
        }
        if (!receiverEmail.matches(Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"))) {
            return false
        }
        if (TextUtils.isEmpty(invoiceTitle)) {
            return false
        }
        if (buyerType == 2 && TextUtils.isEmpty(taxNum)) {
            return false
        }
        return true
    }

    /**
     * Any field added or reordered here must change the same way in the Parcel constructor, or
     * values shift into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(passengerOrders)
        parcel.writeLong(invoiceAmount)
        parcel.writeInt(buyerType)
        parcel.writeString(invoiceTitle)
        parcel.writeString(taxNum)
        parcel.writeString(receiverEmail)
        parcel.writeString(regAddress)
        parcel.writeString(regTel)
        parcel.writeString(bankName)
        parcel.writeString(bankAccount)
        parcel.writeString(remark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoiceReq> {
        override fun createFromParcel(parcel: Parcel): InvoiceReq {
            return InvoiceReq(parcel)
        }

        override fun newArray(size: Int): Array<InvoiceReq?> {
            return arrayOfNulls(size)
        }
    }

}
