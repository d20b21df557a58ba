// Small working replacement of the unserved library RxPermissions 2: the headless fragment that asks
// the platform for permissions and receives the answers (public so the FragmentManager can restore it).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.subjects.SingleSubject;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<SingleSubject<Permission>> mPending = new SparseArray<>();
    private int mNextCode = 1;

    /** Asks for the permissions; the subject gets one combined Permission when the answer comes. */
    void request(String[] permissions, SingleSubject<Permission> result) {
        int code = mNextCode;
        mNextCode = mNextCode >= 0xff ? 1 : mNextCode + 1;
        mPending.put(code, result);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        SingleSubject<Permission> result = mPending.get(requestCode);
        if (result == null) {
            return;
        }
        mPending.remove(requestCode);
        boolean allGranted = grantResults.length > 0 && grantResults.length == permissions.length;
        boolean rationale = false;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                allGranted = false;
                rationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        result.onSuccess(new Permission(String.join(", ", permissions), allGranted, rationale));
    }
}
