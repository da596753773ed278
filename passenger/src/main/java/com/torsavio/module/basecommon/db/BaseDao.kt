/*
 * Empty Room DAO that declares no queries, registered on AppDatabase as baseDao.
 */
package com.torsavio.module.basecommon.db

import androidx.room.Dao

@Dao
interface BaseDao
