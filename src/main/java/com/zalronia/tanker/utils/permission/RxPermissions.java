package com.zalronia.tanker.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

/**
 * 运行时权限申请, as an Observable. The system dialog's answer reaches a headless fragment added
 * to the activity, so the activity itself needs no onRequestPermissionsResult.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    /**
     * @param activity must be a FragmentActivity (every BaseActivity is one)
     */
    public RxPermissions(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    /**
     * Emits one result per permission when subscribed: the ones already granted at once, the
     * others after the user answers the system dialog (all asked in one request).
     */
    public Observable<PermissionResult> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<PermissionResult>>() {
            @Override
            public ObservableSource<PermissionResult> call() {
                return request(permissions);
            }
        });
    }

    private Observable<PermissionResult> request(String... permissions) {
        List<Observable<PermissionResult>> results = new ArrayList<>();
        List<String> pending = new ArrayList<>();
        ResultFragment fragment = null;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new PermissionResult(permission, true, false)));
                continue;
            }
            if (fragment == null) {
                fragment = getFragment();
            }
            // A permission already waiting for an answer is not asked again; its result is shared.
            PublishSubject<PermissionResult> subject = fragment.subjects.get(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                fragment.subjects.put(permission, subject);
                pending.add(permission);
            }
            results.add(subject);
        }
        if (!pending.isEmpty()) {
            fragment.requestPermissions(pending.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.merge(results);
    }

    private ResultFragment getFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    /**
     * Headless fragment that receives the permission answers.
     */
    public static class ResultFragment extends Fragment {

        final Map<String, PublishSubject<PermissionResult>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            if (permissions.length == 0 || grantResults.length == 0) {
                // The request was interrupted: answer every waiting permission as not granted.
                Map<String, PublishSubject<PermissionResult>> interrupted = new HashMap<>(subjects);
                subjects.clear();
                for (Map.Entry<String, PublishSubject<PermissionResult>> entry : interrupted.entrySet()) {
                    entry.getValue().onNext(new PermissionResult(entry.getKey(), false, false));
                    entry.getValue().onComplete();
                }
                return;
            }
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                PublishSubject<PermissionResult> subject = subjects.remove(permissions[i]);
                if (subject == null) continue;
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new PermissionResult(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
