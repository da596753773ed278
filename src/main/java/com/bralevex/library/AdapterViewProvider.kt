package com.bralevex.library

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 为 Adapter 提供 [AdapterViewModule] 的协议.
 */
interface AdapterViewProvider {

  /**
   * 提供 Adapter 对应的 AdapterView 接口层.
   *
   * @return 对应的 [AdapterViewModule]
   */
  fun provideAdapterView(adapter: BaseQuickAdapter<*, *>): AdapterViewModule
}
