/*
 * Shows a looping banner of advertisements. setBannerData() builds a new adapter, styles the
 * circle indicator, hands over the list and starts auto-play; each page loads its bannerUrl as a
 * rounded image, and a tap goes to onBannerClick().
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.torsavio.module.basecommon.response.AdvertiseRes
import com.torsavio.module.business.R
import com.dorrenor.widget.glide.ImageLoader
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.baselibrary.utils.SizeUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.RotateYTransformer

class MineBannerView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {


    /**
     * Taken from the inflated layout in init and reconfigured on every setBannerData() call.
     */
    private val banner : Banner<AdvertiseRes, BannerImageAdapter>

    init {
        val mView = inflate(mContext, R.layout.view_mine_banner, this)
        banner = mView.findViewById(R.id.banner)
    }

    /**
     * Created with an empty list; its pages come from setDatas() in setBannerData().
     */
    inner class BannerImageAdapter :
        BannerAdapter<AdvertiseRes, BannerImageHolder>(mutableListOf()) {
        override fun onBindView(
            holder: BannerImageHolder?,
            res: AdvertiseRes?,
            i: Int,
            i1: Int
        ) {
            // Nothing is bound when the holder is null.
            holder?.run {
                ImageLoader.loadRoundedImage(this.imageView, res?.bannerUrl)
            }
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
            // The cast needs item_banner's root view to be an ImageView, or it throws
            // ClassCastException.
            return BannerImageHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false) as ImageView
            )
        }

    }

    private fun onBannerClick(res: AdvertiseRes?, pos: Int) {
        // Null items are ignored.
        res ?: return
        //注意：只处理 jumpType=1 的 url 跳转
        when (res.jumpType) {
            1 -> {
                JumpUtil.gotoWebview(res.jumpUrl)
            }
        }
    }

    fun setBannerData(dataList: ArrayList<AdvertiseRes>?) {
        // A null list leaves the banner as it was.
        dataList ?: return
        //设置适配器
        banner.run {
            // A new adapter is made on each call; true turns on the library's endless looping.
            setAdapter(BannerImageAdapter(),true)
            setIndicator(CircleIndicator(this.context))
            setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, 10))
            setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            // Both states use the same 8 dp width, so the selected dot differs only by color.
            setIndicatorSelectedWidth(SizeUtils.dp2px(8f))
            setIndicatorNormalWidth(SizeUtils.dp2px(8f))
            setIndicatorSelectedColor(this.context.resources.getColor(R.color.common_color_80_ffffff))
            setIndicatorNormalColor(this.context.resources.getColor(R.color.common_color_30_ffffff))
            setDatas(dataList)
            setBannerRound(10f)
            addPageTransformer(RotateYTransformer())
            // Pages advance every 5000 ms, that is five seconds.
            setLoopTime(5000)
            setOnBannerListener { data, position -> onBannerClick(data, position) }
            start()
        }
    }

}
