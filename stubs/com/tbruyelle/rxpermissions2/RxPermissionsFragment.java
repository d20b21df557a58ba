// Small working replacement of the unserved library RxPermissions 2: the headless asking fragment.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.subjects.SingleSubject;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<SingleSubject<Permission>> mPending = new SparseArray<>();
    private int mNextCode;

    void request(String[] permissions, SingleSubject<Permission> result) {
        mNextCode = mNextCode % 0xff + 1;
        mPending.put(mNextCode, result);
        requestPermissions(permissions, mNextCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        SingleSubject<Permission> result = mPending.get(requestCode);
        if (result == null) {
            return;
        }
        mPending.remove(requestCode);
        boolean allGranted = grantResults.length == permissions.length && permissions.length > 0;
        boolean rationale = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                rationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        // RxPermissions emits one Permission per requested name from its fragment; this stub
        // reports a single combined result with the names joined by commas.
        result.onSuccess(new Permission(TextUtils.join(", ", permissions), allGranted, rationale));
    }
}
