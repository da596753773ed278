// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Permissions the system has granted pass at once; the others are requested through the activity (a
 * headless fragment that receives the result) and each is reported as the user answers.
 */
public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();
    private final FragmentActivity mActivity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One Permission for each of the permissions, in their order; call it on the main thread. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                RxPermissionsFragment fragment = fragment();
                List<Observable<Permission>> answers = new ArrayList<>();
                List<String> toRequest = new ArrayList<>();
                for (String permission : permissions) {
                    if (isGranted(permission)) {
                        answers.add(Observable.just(new Permission(permission, true, false)));
                    } else {
                        answers.add(fragment.answerOf(permission));
                        toRequest.add(permission);
                    }
                }
                if (!toRequest.isEmpty()) {
                    fragment.requestPermissions(toRequest.toArray(new String[0]), RxPermissionsFragment.PERMISSIONS_REQUEST_CODE);
                }
                return Observable.concat(answers);
            }
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
