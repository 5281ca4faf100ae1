/*
 * Lists the apps that have a launcher activity as ACTION_LAUNCH_APP items, labelled with the
 * activity's label and carrying the package name as data. getActions wraps loadApps in an
 * Observable that runs on the io scheduler, so the package manager query happens on a background
 * thread once subscribed.
 */
package io.github.welvotec.associativeswipe.sources;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.model.ActionItem;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The installed apps that can be launched, as launch-app actions with the package as data.
 */
public class ActionSource {

    private final Context context;

    @Inject
    public ActionSource(Context context) {
        this.context = context;
    }

    /** One list, read off the main thread; the receiver may change it. */
    public Observable<List<ActionItem>> getActions() {
        // fromCallable runs loadApps again for each subscriber, so every subscription reads the
        // app list afresh.
        return Observable.fromCallable(this::loadApps).subscribeOn(Schedulers.io());
    }

    private List<ActionItem> loadApps() {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ActionItem> apps = new ArrayList<>();
        // An app with several launcher activities yields one item per activity, all with the same
        // package. The order is the order the package manager returns.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            apps.add(new ActionItem(ActionType.ACTION_LAUNCH_APP, info.loadLabel(pm).toString(),
                    info.activityInfo.packageName, null));
        }
        return apps;
    }
}
