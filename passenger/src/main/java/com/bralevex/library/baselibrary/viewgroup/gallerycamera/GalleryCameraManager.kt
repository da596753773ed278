/*
 * Offers image pick, capture and preview actions behind a few entry points. It also holds the text
 * labels for option lists built from those actions, plus type keys and status codes. The camera
 * and gallery handlers share one flow: first they check that the context is an Activity, then they
 * ask PermissionManager for a runtime permission. Only after that permission is granted do they
 * hand off to TakePhotoHelper, which reports a Uri back to the caller's lambda. Image preview
 * skips the Activity check and opens PreviewViewActivity, loading the given string through
 * ImageLoader.
 */
package com.bralevex.library.baselibrary.viewgroup.gallerycamera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dorrenor.widget.glide.ImageLoader
import com.dorrenor.widget.image.preview.activity.PreviewViewActivity
import com.bralevex.library.log.LogUtil
import com.bralevex.library.permission.PermissionExplanation
import com.bralevex.library.permission.PermissionManager
import com.bralevex.library.permission.SinglePermissionExplainDialog
import com.bralevex.library.takephoto.TakePhotoHelper

object GalleryCameraManager {


    /**
     * Display labels for option entries; the getters below combine them into lists.
     */
    const val CONTENT_PERVIEW_IMAGE = "预览大图"
    const val CONTENT_GALLERY = "从相册选择"
    const val CONTENT_PERVIEW_VIDEO = "预览视频"
    const val CONTENT_VIDEO_RECODE = "录制视频"
    const val CONTENT_CAMERA = "拍照"


    /**
     * String keys for each pick, capture or preview mode, with front and back camera kept as
     * separate keys for photo and for video recording.
     */
    const val TYPE_PREVIEW_IMAGE = "PREVIEW_IMAGE"
    const val TYPE_PREVIEW_VIDEO = "PREVIEW_VIDEO"
    const val TYPE_GALLERY_IMAGE = "GALLERY_IMAGE"
    const val TYPE_GALLERY_VIDEO = "GALLERY_VIDEO"
    const val TYPE_GALLERY_CAMERA = "GALLERY_CAMERA"
    const val TYPE_GALLERY_VIDEO_RECODE = "GALLERY_VIDEO_RECODE"
    const val TYPE_CAMERA_BACK = "CAMERA_BACK"
    const val TYPE_CAMERA_FRONT = "CAMERA_FRONT"
    const val TYPE_VIDEO_RECODE_BACK = "VIDEO_RECODE_BACK"
    const val TYPE_VIDEO_RECODE_FRONT = "VIDEO_RECODE_FRONT"



    /**
     * Status codes numbered 0 to 5, running from started through progress, success, failure and
     * error to delete.
     */
    var RESULT_STARTED = 0
    var RESULT_PROGRESS = 1
    var RESULT_SUCCESS = 2
    var RESULT_FAILURE = 3
    var RESULT_ERROR = 4
    var RESULT_DEL = 5


    /**
     * Each getter builds a new list on every call. Preview entries always come first, then
     * gallery, then camera or recording.
     */
    fun getGalleryCameraContent(): List<String> {
        return listOf(CONTENT_GALLERY, CONTENT_CAMERA)
    }

    fun getGalleryVideoRecodeContent(): List<String> {
        return listOf(CONTENT_GALLERY, CONTENT_VIDEO_RECODE)
    }


    fun getPreviewCameraContent(): List<String> {
        return listOf(CONTENT_PERVIEW_IMAGE, CONTENT_CAMERA)
    }

    fun getPreviewGalleryCameraContent(): List<String> {
        return listOf(CONTENT_PERVIEW_IMAGE, CONTENT_GALLERY, CONTENT_CAMERA)
    }


    fun getPreviewGalleryContent(): List<String> {
        return listOf(CONTENT_PERVIEW_IMAGE, CONTENT_GALLERY)
    }


    fun getPreviewGalleryVideoContent(): List<String> {
        return listOf(CONTENT_PERVIEW_VIDEO, CONTENT_GALLERY)
    }

    fun getPreviewGalleryVideoRecodeContent(): List<String> {
        return listOf(
            CONTENT_PERVIEW_VIDEO,
            CONTENT_GALLERY,
            CONTENT_VIDEO_RECODE
        )
    }

    fun getPreviewVideoRecodeContent(): List<String> {
        return listOf(CONTENT_PERVIEW_VIDEO, CONTENT_VIDEO_RECODE)
    }




    /**
     * Takes a photo with the camera and passes the result Uri to onTakePhoto, cropping it when
     * imageWidth is given.
     */
    fun cameraClick(context: Context,
                    imageWidth: Int? = null,
                    onTakePhoto: ((uri: Uri) -> Unit)) {
        // Permission requests and TakePhotoHelper both need an Activity. For any other Context the
        // call logs and returns, and onTakePhoto is never invoked, so the caller gets no result at
        // all.
        if (context !is Activity) {
            LogUtil.e("当前上下文不是Activity")
            return
        }


        // Only CAMERA is requested. The photo flow starts solely inside onGranted, and nothing
        // here handles a denied request.
        PermissionManager.getInstance()
            .requestPermission(context,
                arrayOf(Manifest.permission.CAMERA),
                true
            ) { resultBuilder->
                resultBuilder.onGranted {
                    // A null width takes the plain photo. Any other value asks for a square crop
                    // using imageWidth for both sides, so 300 yields a 300 by 300 crop.
                    if(imageWidth == null) {
                        TakePhotoHelper.getInstance()
                            .takePhoto(context) { result->
                                result.onTakePhoto { uri->
                                    onTakePhoto(uri)
                                }
                            }
                    } else {
                        TakePhotoHelper.getInstance()
                            .takePhotoWithCrop(context, imageWidth, imageWidth) { result->
                                result.onTakePhoto { uri-> onTakePhoto(uri)}
                            }
                    }
                }
            }

    }



    /**
     * 调用前置照相机
     */
    fun frontCameraClick(context: Context, onTakePhoto: ((uri: Uri) -> Unit)) {
        // The same Activity check as cameraClick applies, so a non-Activity context yields no
        // callback.
        if (context !is Activity) {
            LogUtil.e("当前上下文不是Activity")
            return
        }

        PermissionManager.getInstance()
            .requestPermission(context,
                arrayOf(Manifest.permission.CAMERA),
                true)
            { resultBuilder ->
                resultBuilder.onGranted {
                    // Unlike cameraClick there is no crop option here; the front camera result Uri
                    // is forwarded as is.
                    TakePhotoHelper.getInstance().openFrontCamera(context) { result ->
                        result.onTakePhoto { uri -> onTakePhoto(uri) }
                    }
                }
            }
    }


    /**
     * 调用前置照相机录视频
     */
    fun frontVideoClick(context: Context,
                        onRecodeVideo: ((uri: String) -> Unit)) {
        if (context !is Activity) {
            LogUtil.e("当前上下文不是Activity")
            return
        }



    }



    /**
     * 打开相册选择图片
     */
    fun galleryImageClick(context: Context,
                          imageWidth: Int? = null,
                          onTakePhoto: ((uri: Uri) -> Unit)) {
        // A non-Activity context logs and returns before any permission is requested.
        if (context !is Activity) {
            LogUtil.e("当前上下文不是Activity")
            return
        }


        // Gallery access is gated on READ_EXTERNAL_STORAGE rather than CAMERA.
        PermissionManager.getInstance()
            .requestPermission(context,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                true)
            { resultBuilder->
                resultBuilder.onGranted {
                    // This follows the same rule as cameraClick: null picks the image unchanged,
                    // and a width crops it to imageWidth by imageWidth.
                    if(imageWidth == null) {
                        TakePhotoHelper.getInstance()
                            .pickPictureFromGallery(context) { result->
                                result.onTakePhoto { uri->
                                    onTakePhoto(uri)
                                }
                            }
                    } else {
                        TakePhotoHelper.getInstance()
                            .pickPictureFromGalleryWithCrop(context, imageWidth, imageWidth) { result->
                                result.onTakePhoto { uri->
                                    onTakePhoto(uri)
                                }
                            }
                    }
                }
                // This is the only handler here that supplies an explanation step. It shows a
                // dialog with an empty title and a storage-permission message before the request
                // goes on.
                resultBuilder.onExplain { requester, permission ->
                    SinglePermissionExplainDialog.show(context,
                        PermissionExplanation("", "上传行程中录音等功能需要用到存储权限，请允许应用获取此设备的存储权限。")
                    ) {
                        // doNext is passed as the dialog's callback, so the permission request
                        // moves on only when that callback fires. If it is never called, the
                        // request does not proceed.
                        requester.doNext(permission)
                    }
                }
            }
    }


    // gallery video
    fun galleryVideoClick(context: Context, onTakeVideo: ((uri: String) -> Unit)) {
        if (context !is Activity) {
            LogUtil.e("当前上下文不是Activity")
            return
        }

        PermissionManager.getInstance()
            .requestPermission(context,
                arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                true)
            { resultBuilder ->
                resultBuilder.onGranted {

                }
            }


    }


    // 调用相机录视频
    fun videoClick(context: Context,
                   onRecodeVideo: ((uri: String) -> Unit)) {
        if (context !is Activity) {
            LogUtil.e("当前上下文不是Activity")
            return
        }

        PermissionManager.getInstance()
            .requestPermission(context,
                arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                true)
            { resultBuilder ->
                resultBuilder.onGranted {

                }
            }
    }


    /**
     * 预览大图
     */
    fun previewImageClick(context: Context, data: String) {
        // No Activity check is made here, so any Context is passed straight to
        // PreviewViewActivity.start.
        PreviewViewActivity.start(context) {
            // The block receives the preview's target, and ImageLoader loads data into it. The
            // data string is passed through unchanged.
            ImageLoader.loadImage(it, data)
        }
    }


    /**
     * 预览视频
     */
    fun previewVideoClick(context: Context, data: String) {
        if (context !is Activity) {
            LogUtil.e("当前上下文不是Activity")
            return
        }

    }


}
