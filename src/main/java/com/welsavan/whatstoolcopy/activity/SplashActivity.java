/*
 * Routes app launch to the next screen. It goes to FirstActivity when isNotificationServiceEnabled
 * and hasStoragePermission both return true, and to TutorialActivity otherwise. onCreate records
 * whether the launch came from a notification click and posts the routing runnable.
 * navigateToNextScreen then picks the target and hands it through a one-item Observable on the
 * main thread to launchTarget, and finishes the splash. Click extras from the launching intent are
 * forwarded when both are present; otherwise the user name and the click flag are passed on.
 */
package com.welsavan.whatstoolcopy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.status.helper.StatusNotifier;
import com.welsavan.whatstoolcopy.tutorial.TutorialActivity;
import com.welsavan.whatstoolcopy.util.IntentExtras;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends BaseActivity {

    private Handler handler;
    private Disposable disposable;
    /**
     * Guards navigateToNextScreen so that routing happens at most once per instance.
     */
    private boolean navigated = false;
    private boolean fromClick = false;

    /**
     * Posted with zero delay, so routing runs on a later main-loop pass after onCreate has
     * returned.
     */
    private final Runnable navigateRunnable = new Runnable() {
        @Override public void run() {
            navigateToNextScreen();
        }
    };

    @Override public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override public void initViews() {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // Defaults to false when the launching intent lacks the notifier's extra.
       fromClick = getIntent().getBooleanExtra(StatusNotifier.EXTRA_FROM_CLICK, false);
        System.out.println("LocalHost 00005 " +fromClick);

        navigated = false;
        handler = new Handler();
        handler.postDelayed(navigateRunnable, 0);

    }

    private void navigateToNextScreen() {
        if (navigated) return;
        navigated = true;


        boolean allPermissionsGranted = isNotificationServiceEnabled() && hasStoragePermission();
        Class<?> target = allPermissionsGranted ? FirstActivity.class : TutorialActivity.class;


        // just emits one item and then completes. onNext therefore launches and finishes before
        // onComplete disposes the subscription.
        Observable.just(target)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Class<?>>() {
                    @Override public void onComplete() {
                        // disposable is set in onSubscribe, which runs before onComplete, so it is
                        // non-null here.
                        disposable.dispose();
                    }

                    @Override public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override public void onNext(Class<?> targetClass) {
                        launchTarget(targetClass);
                        finish();
                    }

                    @Override public void onError(Throwable e) {
                        // ignore
                    }
                });

    }

    private void launchTarget(Class<?> targetClass) {
        Intent intent = getIntent();
        // Both extras must be non-null to take the click-data path; if either is missing, the
        // default intent is used.
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");

        System.out.println("LocalHost 00006 " + fromClick);

        try {
            if (clickType != null && clickValue != null) {
                launchWithClickData(targetClass, clickType, clickValue);
            } else {


                startActivity(
                        new Intent(this, targetClass).putExtra(IntentExtras.getUserNameKey(),
                                IntentExtras.getUserName(this))

                                .putExtra(
                                        StatusNotifier.EXTRA_FROM_CLICK,
                                        fromClick));
            }
        } catch (Exception e) {
            // If the launch above throws, the user still lands on the target screen with the
            // default extras.
            startActivity(
                    new Intent(this, targetClass).putExtra(IntentExtras.getUserNameKey(),
                            IntentExtras.getUserName(this))
                            .putExtra(
                                    StatusNotifier.EXTRA_FROM_CLICK,
                                    fromClick));
        }
    }

    /**
     * Forwards only the two click extras; the user name and the click flag are not added on this
     * path.
     */
    private void launchWithClickData(Class<?> cls, String clickType, String clickValue) {
        Intent intent = new Intent(this, cls);


        intent.putExtra("click_type", clickType)
                .putExtra("click_value", clickValue);

        startActivity(intent);


    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Normally the subscription is already disposed after onComplete. This covers a splash
        // destroyed before the emission finished.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
