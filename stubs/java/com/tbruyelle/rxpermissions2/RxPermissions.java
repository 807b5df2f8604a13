// Stand-in for RxPermissions 0.11 (not served here): the platform's permission check and request as an Observable of answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Granted permissions answer at once; the others are asked for together through a headless
 * fragment, and each answers when the platform reports the user's choice. The rationale flag is
 * the platform's shouldShowRequestPermissionRationale after the answer.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** One answer per permission, in the order asked. */
    public Observable<Permission> requestEach(String... permissions) {
        // No permissions gives an empty stream here; RxPermissions throws
        // IllegalArgumentException.
        return Observable.defer(() -> request(permissions));
    }

    /** One answer for all: granted if all are, rationale if any has one; the names joined by ", ". */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(answers -> {
            List<String> names = new ArrayList<>();
            boolean granted = true;
            boolean rationale = false;
            for (Permission answer : answers) {
                names.add(answer.name);
                granted &= answer.granted;
                rationale |= answer.shouldShowRequestPermissionRationale;
            }
            return new Permission(TextUtils.join(", ", names), granted, rationale);
        }).toObservable();
    }

    private Observable<Permission> request(String[] permissions) {
        PermissionsFragment requests = requestsFragment();
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String name : permissions) {
            // Permissions revoked by policy are asked for here; RxPermissions answers them denied
            // at once.
            if (ContextCompat.checkSelfPermission(requests.requireContext(), name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(name, true, false)));
                continue;
            }
            AsyncSubject<Permission> pending = requests.pending.get(name);
            if (pending == null) {
                pending = AsyncSubject.create();
                requests.pending.put(name, pending);
                toAsk.add(name);
            }
            answers.add(pending);
        }
        if (!toAsk.isEmpty()) {
            requests.requestPermissions(toAsk.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.concat(answers);
    }

    private PermissionsFragment requestsFragment() {
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        PermissionsFragment requests = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (requests == null) {
            requests = new PermissionsFragment();
            manager.beginTransaction().add(requests, TAG).commitNow();
        }
        return requests;
    }

    /** Headless fragment that asks the platform and turns its answer into Permission values. */
    public static class PermissionsFragment extends Fragment {

        private final Map<String, AsyncSubject<Permission>> pending = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Empty arrays mean a cancelled request; RxPermissions leaves those answers pending,
            // this stub denies them.
            if (permissions.length == 0) {
                // The request was cancelled: every outstanding permission counts as denied.
                permissions = pending.keySet().toArray(new String[0]);
                grantResults = new int[0];
            }
            for (int i = 0; i < permissions.length; i++) {
                AsyncSubject<Permission> answer = pending.remove(permissions[i]);
                if (answer != null) {
                    boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    answer.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                    answer.onComplete();
                }
            }
        }
    }
}
