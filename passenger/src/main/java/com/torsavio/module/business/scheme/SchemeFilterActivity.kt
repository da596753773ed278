/*
 * Handles deep-link launches: it logs the parts of the incoming URI, passes the URI to
 * JumpUtil.gotoPath unless its scheme equals the build-info value stored under
 * INTENT_FILTER_SCHEME2, and then closes itself. It finishes every time, with or without a URI, so
 * it never stays on screen.
 */
package com.torsavio.module.business.scheme

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralevex.library.baselibrary.cache.BuildInfoCacheModel
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.log.LogUtil

class SchemeFilterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intentData = intent.data

        if (intentData != null) {

            LogUtil.i("SchemeFilterActivity", "router : " + StringBuilder().apply {
                append("scheme: " + intentData.scheme)
                append("\nhost: " + intentData.host)
                append("\nport: " + intentData.port)
                append("\npath: " + intentData.path)
                append("\nqueryString: " + intentData.query)

            })

            val scheme2 = BuildInfoCacheModel.getInstance().getBuildInfo("INTENT_FILTER_SCHEME2")
            LogUtil.i("SchemeFilterActivity", "INTENT_FILTER_SCHEME2 : " + scheme2)

            // Kotlin's != compares by value and handles null. If both the scheme and the
            // build-info value are null, they count as equal and the URI is not routed.
            if (intentData.scheme != scheme2) {

                JumpUtil.gotoPath(intentData)

            }
        }

        finish()
    }
}
