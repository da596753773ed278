/*
 * Carries a wallet bill configuration that Moshi fills from JSON, using the key named in each
 * @Json annotation, and that can also be passed through an Android Parcel. BillConfig holds an
 * optional TransactionsType, which holds optional income and expend lists of ConfigType entries.
 * Before each nullable value, every level writes an int flag, 0 for null and 1 for present, so
 * null is restored exactly. Reading runs through nested CREATOR calls and must consume values in
 * the same order that writeToParcel emits them.
 */
package com.torsavio.module.basecommon.response.wallet

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class BillConfig(
    @Json(name = "transactionsType")
    var transactionsType: TransactionsType? = null
):Parcelable {
    // A leading int marks whether the nested value is present (1) or null (0)
    private constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else TransactionsType.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The property is a var, so it is copied to a local first; this allows the smart cast and
        // makes the value written match the flag that was just written.
        val type = transactionsType
        if (type == null) {
            writeInt(0)
        } else {
            writeInt(1)
            type.writeToParcel(this, flags)
        }
    }

    data class TransactionsType(
        @Json(name = "income")
        var income: List<ConfigType>? = null,
        @Json(name = "expend")
        var expend: List<ConfigType>? = null
    ): Parcelable {
        /**
         * Income is read before expend to match the write order; swapping one side only would put
         * each list in the other's field.
         */
        private constructor(source: Parcel) : this(
            readConfigTypes(source),
            readConfigTypes(source)
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeConfigTypes(this, income, flags)
            writeConfigTypes(this, expend, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TransactionsType> = object : Parcelable.Creator<TransactionsType> {
                override fun createFromParcel(source: Parcel): TransactionsType = TransactionsType(source)
                override fun newArray(size: Int): Array<TransactionsType?> = arrayOfNulls(size)
            }

            // Layout: presence flag, then size and the items when present
            private fun readConfigTypes(source: Parcel): List<ConfigType>? {
                if (source.readInt() == 0) {
                    return null
                }
                // A list of two entries is written as 1, 2, then each entry's own data, and a null
                // list as a single 0. An empty list is written as 1, 0 and comes back as an empty
                // list, not as null.
                val size = source.readInt()
                val list = ArrayList<ConfigType>(size)
                for (index in 0 until size) {
                    list.add(ConfigType.CREATOR.createFromParcel(source))
                }
                return list
            }

            private fun writeConfigTypes(dest: Parcel, list: List<ConfigType>?, flags: Int) {
                if (list == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(list.size)
                    for (type in list) {
                        type.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

    data class ConfigType (
        @Json(name = "typeId")
        var typeId: Int? = null,
        @Json(name = "typeName")
        var typeName: String? = null
    ):Parcelable {
        /**
         * Arguments are evaluated left to right, so the flag and id are read before the name,
         * matching the write order.
         */
        private constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else source.readInt(),
            source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            val id = typeId
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            // writeString accepts null, and readString gives it back as null, so typeName needs no
            // flag of its own.
            writeString(typeName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConfigType> = object : Parcelable.Creator<ConfigType> {
                override fun createFromParcel(source: Parcel): ConfigType = ConfigType(source)
                override fun newArray(size: Int): Array<ConfigType?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillConfig> = object : Parcelable.Creator<BillConfig> {
            override fun createFromParcel(source: Parcel): BillConfig = BillConfig(source)
            override fun newArray(size: Int): Array<BillConfig?> = arrayOfNulls(size)
        }
    }
}
