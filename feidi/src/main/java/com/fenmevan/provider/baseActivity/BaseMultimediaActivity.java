/*
 * Runs camera and gallery picks for a screen and routes the results back by request code.
 * takePhoto first asks for the CAMERA permission, then creates an empty MediaStore entry for the
 * camera to write into; startAlbum just launches the picker. Both record their request code, and
 * onActivityResult compares the result against them to choose a success hook or, for a cancelled
 * photo, to delete the empty entry. The codes and the photo Uri survive recreation through the
 * saved instance state.
 */
package com.fenmevan.provider.baseActivity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * A screen that takes a photo with the camera or picks one from the album: once the camera's
 * permission is given (or refused, which the screen hears of) the picture comes back to
 * takePhotoSuccess or startAlbumSuccess with the request code it was asked under.
 */
public abstract class BaseMultimediaActivity<P extends IPresenter> extends BaseMvpActivity<P> {
    /**
     * -1 means no request of that kind is pending. The photo branch is tested first, so a code
     * used for both kinds goes to the photo hook while a photo Uri is held.
     */
    private int photoRequest = -1;
    private int albumRequest = -1;
    /**
     * The camera is told to write here, and the result is read from this Uri rather than from the
     * returned Intent.
     */
    private Uri photoUri;

    public void takePhoto(final int requestCode) {
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                photoRequest = requestCode;
                // Inserting empty ContentValues creates a placeholder image row in external
                // storage and returns its Uri for the camera app to fill.
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                BaseMultimediaActivity.this.onRequestPermissionFailure(permissions);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                BaseMultimediaActivity.this.onRequestPermissionFailureWithAskNeverAgain(permissions);
            }
        }, new RxPermissions(this), RxErrorHandler.builder().with(this).responseErrorListener(ResponseErrorListener.EMPTY).build(),
                Manifest.permission.CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be destroyed while the camera or picker is in front. Without these
        // values, the result arriving afterwards would match no pending request.
        outState.putInt("photoRequest", photoRequest);
        outState.putInt("albumRequest", albumRequest);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The -1 defaults restore the no-pending state when a key is absent.
        photoRequest = savedInstanceState.getInt("photoRequest", -1);
        albumRequest = savedInstanceState.getInt("albumRequest", -1);
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    public void startAlbum(int requestCode) {
        albumRequest = requestCode;
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the placeholder row empty, so it is deleted and the
        // Uri dropped. A failed album pick needs no cleanup.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == photoRequest && photoUri != null) {
                getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        // A photo result is delivered with the stored Uri. An album result needs the picked
        // image's Uri from the returned Intent and is ignored without one.
        if (requestCode == photoRequest && photoUri != null) {
            takePhotoSuccess(requestCode, photoUri);
        } else if (requestCode == albumRequest && data != null && data.getData() != null) {
            startAlbumSuccess(requestCode, data.getData());
        }
    }

    /**
     * Hooks for subclasses; each of the four does nothing unless overridden.
     */
    public void takePhotoSuccess(int requestCode, Uri uri) {
    }

    public void startAlbumSuccess(int requestCode, Uri uri) {
    }

    public void onRequestPermissionFailure(List<String> deniedPermissions) {
    }

    public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
    }
}
