/*
 * Flattens a list of group units into one RecyclerView list. Each unit gives one group row,
 * followed by one row per child while it is not folded. The view type, item and unit lookups all
 * walk the units in order and keep a running flattened index. The row count is cached and is reset
 * when a group row is tapped. That tap flips the unit's folded flag, reports the removed or
 * inserted child range, then forwards the click to the optional listener, while subclasses fill
 * rows through bindItem.
 */
package com.fenmevan.orderlib.mvp.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenmevan.orderlib.mvp.model.entity.GroupUnit

/**
 * 管理一组不确定数量的RecyclerView.ViewHolder， ViewHolder有两种类型： group和child。
 * 一般情况下，child的数量是动态加减的。
 */
abstract class BaseComplaintAdapter<K,V> internal constructor(mContext: Context, private val groupLayoutRes: Int, private val childLayoutRes: Int, units: List<GroupUnit<K, V>>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Zero also means "not yet counted", so an adapter with no rows recounts on every call.
     */
    private var cachedItemCount: Int = 0
    protected val mContext: Context
    private var units: List<GroupUnit<K, V>> = ArrayList()
    private var itemClickListener:ItemClickListener?=null

    init {
        this.mContext = mContext
        // A null list becomes an empty one, so every lookup loop simply finds nothing.
        this.units = units ?: ArrayList()
    }

    fun setItemClickListener(itemClickLitener:ItemClickListener){
        this.itemClickListener=itemClickLitener
    }
    /**
     * Example: unit A folded with 3 children plus unit B unfolded with 2 children gives 1 + (1 +
     * 2) = 4 rows.
     */
    override fun getItemCount(): Int {
        if (cachedItemCount == 0) {
            var itemCount = 0
            for (unit in units) {
                itemCount += if (unit.folded) 1 else 1 + unit.children.size
            }
            cachedItemCount = itemCount
        }
        return cachedItemCount
    }

    override fun getItemViewType(position: Int): Int {
        // pos is the flattened index of the last row counted, starting at -1 so the first group
        // lands at 0. With the example above, B's group is at 1, pos jumps to 3, and positions
        // 2..3 are its children.
        var pos = -1
        for (unit in units) {
            if (unit.folded) {
                ++pos
                if (pos == position) {
                    return FoldableViewHolder.ViewTypes.groupType
                }
            } else {
                ++pos
                if (pos == position) {
                    return FoldableViewHolder.ViewTypes.groupType
                }
                pos += unit.children.size
                if (position <= pos) {
                    return FoldableViewHolder.ViewTypes.childType
                }
            }
        }
        // Positions past the last row fall back to the group type.
        return FoldableViewHolder.ViewTypes.groupType
    }

    fun getItem(position: Int): Any? {
        var pos = -1
        for (unit in units) {
            if (unit.folded) {
                ++pos
                if (pos == position) {
                    return unit.group
                }
            } else {
                ++pos
                if (pos == position) {
                    return unit.group
                }
                pos += unit.children.size
                if (position <= pos) {
                    // Counts back from the end of the child block: with pos 3, two children and
                    // position 2, index = 2 - 1 - 1 = 0.
                    val index = unit.children.size - 1 - (pos - position)
                    return unit.children[index]
                }
            }
        }
        return null
    }

    /**
     * Returns the unit whose block (group row plus visible children) contains the position, or
     * null past the end.
     */
    protected fun getUnitAt(position: Int): GroupUnit<K, V>? {
        var pos = -1
        for (unit in units) {
            pos += if (unit.folded) 1 else 1 + unit.children.size
            if (position <= pos) {
                return unit
            }
        }
        return null
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FoldableViewHolder.ViewTypes.childType) {
            val view = LayoutInflater.from(mContext) .inflate(this.childLayoutRes, viewGroup, false)
            ChildViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext) .inflate(this.groupLayoutRes, viewGroup, false)
            GroupViewHolder(view)
        }// group type, default
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The handler is reattached on every bind and reads adapterPosition at click time, so it
        // reflects rows inserted or removed since the bind.
        viewHolder.itemView.setOnClickListener {
            if(viewHolder is GroupViewHolder){
                val unit = getUnitAt(viewHolder.adapterPosition)!!
                unit.folded = !unit.folded

                // 清除数量缓存
                cachedItemCount = 0

                // The range starts just after the group row and spans all children: a group at 4
                // with 3 children covers rows 5..7.
                if (unit.folded) {
                    // 子项折叠
                    notifyItemRangeRemoved(viewHolder.adapterPosition + 1, unit.children.size)
                } else {
                    // 子项展开
                    notifyItemRangeInserted(viewHolder.adapterPosition + 1, unit.children.size)
                }
            }
            // Runs after any fold toggle, so the listener sees the unit's new state.
            itemClickListener?.onItemClick(viewHolder,viewHolder.getLayoutPosition())
        }
        viewHolder.itemView.setOnLongClickListener {
            itemClickListener?.onItemLongClick(viewHolder,viewHolder.getLayoutPosition())
            // Returning true consumes the long press.
            true
        }

        // Relies on every holder created for this adapter extending FoldableViewHolder.
        bindItem(viewHolder as FoldableViewHolder, position)
    }

    abstract fun bindItem(holder: FoldableViewHolder, position: Int)

    abstract class FoldableViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        private val convertView: View
        private val views: SparseArray<View>

        init {
            this.views = SparseArray()
            this.convertView = convertView
        }

        // Caches each lookup by id in the SparseArray, so findViewById runs once per id per
        // holder; the caller picks T by an unchecked cast.
        fun <T : View> findView(id: Int): T {
            var view: View? = this.views.get(id)
            if (view == null) {
                view = this.convertView.findViewById(id)
                this.views.put(id, view)
            }
            return view as T
        }

        // Type ids are 0 for group, 1 for child and 2 for other; this class never returns "other",
        // which is left to subclasses.
        companion object ViewTypes {

            private val GROUP_TYPE = 0
            //是否为Children
            private var CHILD_TYPE = 1
            private var OTHER_TYPE = 2

            val groupType: Int
            get() = GROUP_TYPE

            val childType: Int
            get() = CHILD_TYPE

            val otherType: Int
                get() = OTHER_TYPE
        }
    }

     class GroupViewHolder(itemView: View) : FoldableViewHolder(itemView)

     class ChildViewHolder internal constructor(itemView: View) : FoldableViewHolder(itemView)

    /**
     * Receives the holder together with its layout position at the time of the click or long
     * press.
     */
    interface ItemClickListener{
        fun onItemClick(viewHolder: RecyclerView.ViewHolder, pos:Int)
        fun onItemLongClick(viewHolder: RecyclerView.ViewHolder, pos:Int)
    }

}
