/*
 * Resolves hostnames for OkHttp through the Alibaba HttpDNS SDK, with the system resolver as a
 * fallback. Callers share one instance from getInstance. initHttpDns must run before lookup can
 * use the SDK: until then the service is null and every lookup goes to Dns.SYSTEM. Initialization
 * also asks the SDK to pre-resolve the hosts of the configured base, web, file and TCP addresses.
 */
package com.bralevex.library

import com.alibaba.sdk.android.httpdns.HttpDns
import com.alibaba.sdk.android.httpdns.HttpDnsService
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.log.LogUtil
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * describe：http dns
 */
class OkHttpDns private constructor() : Dns {

    companion object {
        @Volatile
        private var instance: OkHttpDns? = null

        fun getInstance(): OkHttpDns {
            if (instance == null) {
                synchronized(OkHttpDns::class.java) {
                    if (instance == null) {
                        instance = OkHttpDns()
                    }
                }
            }
            return instance!!
        }
    }

    private var httpDnsService: HttpDnsService? = null

    private fun extractHost(url: String): String {
        // 使用正则表达式匹配URL
        val pattern = Pattern.compile("^(https?:\\/\\/)?(.*?)(\\/.*)?$")
        val matcher: Matcher = pattern.matcher(url)
        return if (matcher.find()) {
            matcher.group(2)  // 返回URL中的域名和端口部分
        } else {
            url
        }
    }

    /**
     * 初始化HttpDnsService
     */
    fun initHttpDns() {
        httpDnsService = HttpDns.getService(
            BaseApplication.appContext,
            "YOUR_ACCOUNT_ID",
            "YOUR_SECRET_KEY"
        )
        httpDnsService?.setHTTPSRequestEnabled(true)
        httpDnsService?.setCachedIPEnabled(true)
        httpDnsService?.setExpiredIPEnabled(true)
        httpDnsService?.setPreResolveAfterNetworkChanged(true)
        val hostList = arrayListOf(
            extractHost(EnvConfigManager.getBaseUrl()),
            extractHost(EnvConfigManager.getWebUrl()),
            extractHost(EnvConfigManager.getFileUrl()),
            extractHost(EnvConfigManager.getTcpHost())
        )
        hostList.forEach {
            LogUtil.e("host----> $it")
        }
        // 告诉SDK预先解析
        httpDnsService?.setPreResolveHosts(hostList)
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        // A null result, or a null service before init, sends the request to Dns.SYSTEM.
        val ip = httpDnsService?.getIpByHostAsync(hostname)
        return if (ip != null) {
            // getAllByName parses an IP literal without a further DNS query, so this returns a
            // one-element list.
            val first = InetAddress.getAllByName(ip).toList()
            LogUtil.e("OkHttpDns", "hostname:$hostname,ip:$first")
            first
        } else Dns.SYSTEM.lookup(hostname)
    }
}
