package com.torsavio.module.basecommon.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/**
 * @Description :  订单状态tcp 消息
 */
@JsonClass(generateAdapter = true)
@Entity
data class TcpMsgEntity(
    var msg: String, //消息状态
    var locationTime: Long = 0,//定位时间
    var point: String = "",//坐标信息
) {

    /**
     * _id is declared in the body, so copy(), toString() and the component functions leave it out.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var _id = 0

    //定位时间、坐标或消息任一相同即视为重复
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as TcpMsgEntity

        if (locationTime == other.locationTime) {
            return true
        }

        if (point == other.point) {
            return true
        }

        if (msg == other.msg) {
            return true
        }

        return false
    }


    /**
     * The hash is the same for every instance, since equals matches on any one field.
     */
    override fun hashCode(): Int {
        return 0
    }
}
