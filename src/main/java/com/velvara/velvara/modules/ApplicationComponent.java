/*
 * Declares the app-wide Dagger component, a singleton-scoped object graph built from eight
 * modules. Its inject methods fill the @Inject fields of the listed activities, fragments,
 * services, job manager and application, and fingerPrintDialog hands out a fragment built by the
 * graph.
 */
package com.velvara.velvara.modules;

import android.annotation.TargetApi;
import android.os.Build;

import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.WritingDeskActivity;
import com.velvara.velvara.fragment.BaseFragment;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.job.VelvaraJobManager;
import com.velvara.velvara.modules.bus.EventBusModule;
import com.velvara.velvara.modules.fingerprint.FingerprintAuthenticationDialogFragment;
import com.velvara.velvara.modules.fingerprint.FingerprintModule;
import com.velvara.velvara.modules.fresco.FrescoModule;
import com.velvara.velvara.modules.jobmanager.JobManagerModule;
import com.velvara.velvara.modules.realm.RealmModule;
import com.velvara.velvara.modules.retrofit.GsonModule;
import com.velvara.velvara.modules.retrofit.RetrofitModule;
import com.velvara.velvara.notification.MyGcmListenerService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ApplicationModule.class,
        EventBusModule.class,
        FrescoModule.class,
        RealmModule.class,
        GsonModule.class,
        JobManagerModule.class,
        RetrofitModule.class,
        FingerprintModule.class
})
public interface ApplicationComponent {
    // Member injection goes by the declared parameter type, so this fills only fields of
    // BaseActivity and its supertypes; subclass fields need a method with the subclass type, as
    // WritingDeskActivity has.
    void inject(BaseActivity baseActivity);

    void inject(WritingDeskActivity writingDeskActivity);

    void inject(BaseFragment baseFragment);

    void inject(VelvaraJobManager velvaraJobManager);

    void inject(VelvaraApplication velvaraApplication);

    void inject(MyGcmListenerService myGcmListenerService);

    void inject(FingerprintAuthenticationDialogFragment fingerprintAuthenticationDialogFragment);

    // @TargetApi only quiets lint for API M calls; it does not stop this method from running on
    // older devices.
    @TargetApi(Build.VERSION_CODES.M)
    FingerprintAuthenticationDialogFragment fingerPrintDialog();
}
