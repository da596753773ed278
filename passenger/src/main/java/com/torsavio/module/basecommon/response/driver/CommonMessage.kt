/*
 * Serves as the base for message items in a multi-type list adapter. The constructor copies type
 * into itemType once, so setting type later does not change the view type the adapter sees.
 */
package com.torsavio.module.basecommon.response.driver

import com.squareup.moshi.Json
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class CommonMessage : MultiItemEntity {
    override val itemType: Int

    var createdAt: Long? = null
    var sortTime: Long? = null

    var homeFlag: Int? = null

    var type : Int = TYPE_PUSH

    /**
     * Returns true only when homeFlag is exactly 0; a null value gives false.
     */
    fun homeFlag() = homeFlag == 0

    constructor(
        createdAt: Long? = null, sortTime: Long? = null,
        @Json(name = "homeFlag") homeFlag: Int? = null,
        type: Int = TYPE_PUSH
    ) {
        this.createdAt = createdAt
        this.sortTime = sortTime

        this.type = type

        this.homeFlag = homeFlag
        this.itemType = type
    }

    companion object {
        const val TYPE_TCP = 0
        const val TYPE_PUSH = 1
    }
}
