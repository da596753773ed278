/*
 * Builds a vertical, auto-playing ad carousel from a list of AdvertiseRes. The constructor
 * inflates a layout holding a Banner. setBannerData must then be called to configure it, feed it
 * the list and call start. ImageAdapter makes one ImageView holder per page from item_banner and
 * loads each item's bannerUrl through Glide. The click listener reads jumpType and jumpUrl from
 * the same items.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.torsavio.module.basecommon.response.AdvertiseRes
import com.torsavio.module.business.R
import com.dorrenor.widget.glide.RoundedTopCornersTransformation
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import com.youth.banner.transformer.ScaleInTransformer

/**
 * Vertical, looping ad banner. Each page loads bannerUrl and jumps by jumpType when clicked.
 */
class MainBannerView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(mContext, attrs, defStyleAttr) {
    val viewCache = mutableMapOf<Int, View>()

    private var banner: Banner<AdvertiseRes, ImageAdapter>

    init {
        // With this view as the root, the inflated layout is attached here, so findViewById
        // searches the banner among its children.
        val view = inflate(mContext, R.layout.view_main_banner, this)
        banner = view.findViewById(R.id.banner)
    }

    /**
     * A null list does nothing. A non-null list, even an empty one, sets the adapter and starts
     * autoplay.
     */
    fun setBannerData(mutableList: ArrayList<AdvertiseRes>?) {
        mutableList?.apply {
            // The adapter starts empty; setDatas below supplies the pages. true enables infinite
            // looping.
            banner.setAdapter(ImageAdapter(), true)
            banner.setIndicator(CircleIndicator(banner.context))
            // Only the last value, the bottom margin, is non-zero, which keeps the dots clear of
            // the lower edge.
            banner.setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, 10))
            banner.setDatas(mutableList)
            banner.addPageTransformer(ScaleInTransformer())
            banner.addPageTransformer(AlphaPageTransformer())
            // Pages turn every 5000 ms.
            banner.setLoopTime(5000L)
            banner.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
            // Null data or any jumpType other than 0 or 1 reaches the else branch and does
            // nothing.
            banner.setOnBannerListener { data, _ ->
                when (data?.jumpType) {
                    0 -> JumpUtil.gotoPath("/login/code")
                    // data is non-null here, because a null data gives a null jumpType, which
                    // cannot match 1.
                    1 -> JumpUtil.gotoWebview(data.jumpUrl)
                    else -> {}
                }
            }
            // Runs only after the data, the loop time and the listener are set.
            banner.start()
        }
    }

    inner class ImageAdapter :
        BannerAdapter<AdvertiseRes, BannerImageHolder>(mutableListOf()) {
        override fun onBindView(holder: BannerImageHolder?, data: AdvertiseRes?, position: Int, size: Int) {
            // A null holder is skipped. Null data loads a null url.
            holder?.apply {
                loadImage(imageView, data?.bannerUrl)
            }
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
            // The root view of item_banner must be an ImageView; any other view makes this cast
            // throw ClassCastException.
            return BannerImageHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_banner,
                    parent,
                    false
                ) as ImageView
            )
        }

        private fun loadImage(view: ImageView, url: String?) {
            val requestOptions = RequestOptions()
                .transform(RoundedTopCornersTransformation(24))
                .priority(Priority.NORMAL)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) // 磁盘缓存配置
            // Glide binds the request to the view context's lifecycle, and into(view) replaces any
            // earlier request on a recycled holder's ImageView.
            Glide.with(view.context).load(url).apply(requestOptions).into(view)
        }
    }
}
