/*
 * Shows string groups and children, and adds one trailing contact-service row after all unit rows.
 * That row gets its own view type and layout, and nothing is bound to it. A group row's arrow,
 * background and divider follow its folded state, and setListener installs the click handler that
 * reports taps. The base class toggles the fold before it calls that handler, so the arrow
 * animates toward the new state.
 */
package com.fenmevan.orderlib.mvp.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenmevan.orderlib.R
import com.fenmevan.orderlib.mvp.model.entity.GroupUnit

import unnamed.setBackgroundColorRes

class MyComPlaintAdapter : BaseComplaintAdapter<String,String> {

    /**
     * Exposed as a plain Java field; the click path uses the lambda captured in setListener rather
     * than this field.
     */
    @JvmField
    var listener:((String,Boolean,Int)->Unit)?=null

    internal constructor(mContext: Context, groupLayoutRes: Int, childLayoutRes: Int, units: List<GroupUnit<String, String>>?) : super(mContext, groupLayoutRes, childLayoutRes, units)

    /**
     * The trailing row's holder reaches here as well, but it matches neither branch, so nothing is
     * bound to it.
     */
    override fun bindItem(holder: FoldableViewHolder, position: Int) {
        if (holder is GroupViewHolder) {
            holder.findView<TextView>(R.id.tvTitle)?.let {
                    it.text = getItem(position) as String
            }
            // A zero duration snaps the arrow to the current state on bind, including when a
            // holder is recycled.
            updateArrow(position, holder, 0)
        }
        if (holder is ChildViewHolder) {
            holder.findView<TextView>(R.id.tvTitle)?.let {
                it.text = getItem(position) as String
            }
        }
    }

    /**
     * Clicks are reported only after this is called. The callback gets the row's text, whether it
     * is a group, and its position.
     */
    fun setListener(mListener:((String,Boolean,Int)->Unit)){
        this.listener=mListener
        setItemClickListener(object : ItemClickListener{
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                if (viewHolder is GroupViewHolder){
                    updateArrow(pos, viewHolder, 200)
                    mListener(getItem(pos) as String,true,pos)
                }else if (viewHolder is OtherViewHolder){
                    // The trailing row reports a fixed label with false as the group flag.
                    mListener("联系客服",false,pos)
                }else if (viewHolder is ChildViewHolder){
                    mListener(getItem(pos) as String,false,pos)
                }
            }

            override fun onItemLongClick(viewHolder: RecyclerView.ViewHolder, pos: Int) {

            }
        })
    }

    override fun getItemCount(): Int {
        // Adds the trailing row: 4 unit rows give 5, and position 4 is the contact row.
        return super.getItemCount()+1
    }

    override fun getItemViewType(position: Int): Int {
        // Checked before the base lookup, so the trailing position never walks the units.
        if (position ==  getItemCount() - 1) {
            return FoldableViewHolder.ViewTypes.otherType
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType==FoldableViewHolder.ViewTypes.otherType){
            val view= LayoutInflater.from(mContext) .inflate(R.layout.order_complaint_contact_service, viewGroup, false)
            return OtherViewHolder(view)
        }
        return super.onCreateViewHolder(viewGroup, viewType)
    }

    /**
     * Rotation is absolute, 180 when expanded and 0 when folded, so repeated calls always end at
     * the same angle. Expanded groups also get the blue background and a hidden divider.
     */
    private fun updateArrow(position: Int, viewHolder: GroupViewHolder, duration: Long) {
        val unit = getUnitAt(position)

        unit?.let {
            val rotation: Float
            if (!it.folded) {
                rotation = 180.toFloat()
                viewHolder.itemView.setBackgroundColorRes(R.color.blue_e9)
                viewHolder.findView<View>(R.id.line)?.visibility = View.INVISIBLE
            } else {
                viewHolder.findView<View>(R.id.line)?.visibility = View.VISIBLE
                rotation= 0.toFloat()
                viewHolder.itemView.setBackgroundColorRes(R.color.white)
            }
            viewHolder.findView<ImageView>(R.id.complaintBottomArrow)?.let {
                it.animate().rotation(rotation).setDuration(duration).start()
            }
        }
    }
    /**
     * Plain holder for the trailing row; the base click handler does not fold it because it is not
     * a GroupViewHolder.
     */
    internal class OtherViewHolder(itemView: View) : BaseComplaintAdapter.FoldableViewHolder(itemView)

}
