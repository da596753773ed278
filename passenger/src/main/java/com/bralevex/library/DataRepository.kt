package com.bralevex.library

import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.db.BaseDao

/**
 * The app's data sources: the local database and the backend API.
 */
class DataRepository(val baseDao: BaseDao, val api: LxApi)
