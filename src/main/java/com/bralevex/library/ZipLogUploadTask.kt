/*
 * Zips log files one at a time into targetFilePath and uploads each archive under objKeyPath,
 * deleting it when the upload reports success or failure. run zips only sourceFilePath unless
 * collectLogFiles was called first. That call fills the list with files in that directory whose
 * names contain today's month and day. A failed check returns from run, so later files are
 * skipped.
 */
package com.bralevex.library

import android.text.TextUtils
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.oss.OssServiceManager
import com.bralevex.library.baselibrary.oss.UploadFileCallback
import com.bralevex.library.log.LogUtil
import com.bralevex.library.util.base.DateUtils
import com.bralevex.library.util.file.FileHelper
import java.io.File
import java.util.Date

class ZipLogUploadTask(
    private val sourceFilePath: File,
    private val targetFilePath: String,
    private val objKeyPath: String?
) : Runnable {

    private val files = mutableListOf<File>()
    /**
     * This is read once at construction, and a null account puts the text null into zip names.
     */
    private val passengerNo = AccountManager.getInstance().account?.passengerNo

    override fun run() {
        if (files.isEmpty()) {
            files.add(sourceFilePath)
        }
        files.forEachIndexed { index, file ->
            val zipNames = "Android-" + DateUtils.get("yyyyMMddHHmmss")
                .format(Date()) + "" + "-$passengerNo-$index" + ".zip"
            if (!FileHelper.checkFile(file) && !FileHelper.checkDir(file)) {
                LogUtil.e("ZipLogTask# 日志文件或目录不存在")
                // This is a non-local return from the inline lambda, so it ends run, not just this
                // iteration.
                return
            }
            if (TextUtils.isEmpty(targetFilePath) || TextUtils.isEmpty(zipNames)) {
                LogUtil.e("ZipLogTask# 日志保存路径不能为空")
                return
            }
            FileHelper.compressFile(
                file.absolutePath, targetFilePath, zipNames
            )
            val zipFilePath = "$targetFilePath/$zipNames"
            if (TextUtils.isEmpty(zipFilePath)) {
                LogUtil.e("日志压缩失败：isEmpty $zipFilePath")
                return
            }
            // The archive existing is the only sign here that compressFile succeeded.
            if (!FileHelper.checkFile(File(zipFilePath))) {
                LogUtil.e("日志压缩失败：checkFile $zipFilePath")
                return
            }
            LogUtil.e("日志压缩成功：$zipFilePath")
            val zipFile = File(zipFilePath)
            if (!FileHelper.checkFile(zipFile)) {
                return
            }
            // With no key prefix, the archive stays on disk and run ends.
            if (TextUtils.isEmpty(objKeyPath)) return
            val key = "${objKeyPath}${zipFile.name}"
            val ossService = OssServiceManager.getInstance().createOssService()
            ossService?.uploadSingleFile(
                EnvConfigManager.getOssBucketName(),
                key,
                zipFile.absolutePath,
                object : UploadFileCallback {
                    override fun success() {
                        LogUtil.d("OSS 上传日志成功: $key")
                        FileHelper.deleteFile(zipFile)
                        files.clear()
                    }

                    override fun failure(code: Int, message: String?) {
                        LogUtil.e("OSS 上传日志失败")
                        files.clear()
                        FileHelper.deleteFile(zipFile)
                    }

                    override fun progress(currentSize: Long, totalSize: Long) {
                    }

                })
        }
    }

    fun collectLogFiles() {
        if (!FileHelper.checkDir(sourceFilePath)) {
            return
        }
        sourceFilePath.listFiles()?.forEach { log ->
            if (FileHelper.checkFile(log)) {
                // Regex.fromLiteral matches the MM-dd text literally anywhere in the name.
                val logRegexStr = DateUtils.get("MM-dd").format(Date())
                if (Regex.fromLiteral(logRegexStr).containsMatchIn(log.name)) {
                    files.add(log)
                }
            }
        }
    }

    companion object
}
