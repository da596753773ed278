/*
 * Reads every stored TCP message row, or deletes one row by its id.
 */
package com.torsavio.module.basecommon.db

import androidx.room.Dao
import androidx.room.Query
import com.torsavio.module.basecommon.entity.TcpMsgEntity

@Dao
interface TcpMsgDao{

    @Query("SELECT * FROM tcpmsgentity")
    fun getAll(): List<TcpMsgEntity>

    /**
     * An id with no matching row deletes nothing.
     */
    @Query("DELETE FROM tcpmsgentity WHERE id=:id")
    fun deleteById(id: Long)

}
