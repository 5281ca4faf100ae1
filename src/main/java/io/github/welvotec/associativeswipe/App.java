/*
 * Sets up the process-wide state when the application is created. It stores the instance in a
 * static field, creates the database, builds the Dagger component and sets the remote config
 * defaults. It then installs one Picasso singleton with a handler that loads icons of installed
 * apps. Other code reads these through the static getters, so it only works after onCreate has
 * run.
 */
package io.github.welvotec.associativeswipe;

import android.app.Application;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import io.github.welvotec.associativeswipe.data.db.AppDatabase;
import io.github.welvotec.associativeswipe.utils.DrawableTint;

import java.io.IOException;

/**
 * The application: builds the dependency graph and the database, loads the remote config
 * defaults and teaches Picasso to load app icons.
 */
public class App extends Application {

    private static App instance;
    private static AppComponent component;

    private AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the icon handler and the action evaluator reach the application
        // through getInstance.
        instance = this;
        // Created before the graph is built, so AppModule.provideDatabase always finds it set.
        database = new AppDatabase(this);
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        FirebaseRemoteConfig.getInstance().setDefaults(this, R.xml.remote_config_defaults);
        try {
            // Picasso throws IllegalStateException if a singleton was already installed in this
            // process, which the catch below absorbs.
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .addRequestHandler(new AppIconRequestHandler())
                    .build());
        } catch (IllegalStateException alreadySetInThisProcess) {
            // The handler reads the current application on every load, so the first one serves.
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static AppComponent getComponent() {
        return component;
    }

    public AppDatabase getDatabase() {
        return database;
    }

    /**
     * Loads the icon of the installed app whose package name is the whole URI, as app actions
     * carry it ({@code Uri.parse(packageName)}).
     */
    static class AppIconRequestHandler extends RequestHandler {

        @Override
        public boolean canHandleRequest(Request data) {
            // A bare package name parsed as a Uri has no scheme, so only those requests come here;
            // http, file or content URIs go to Picasso's own handlers.
            return data.uri != null && data.uri.getScheme() == null;
        }

        @Override
        public Result load(Request request, int networkPolicy) throws IOException {
            try {
                // The icon is turned into a bitmap because a Picasso Result carries a Bitmap, not
                // a Drawable.
                return new Result(DrawableTint.toBitmap(
                        instance.getPackageManager().getApplicationIcon(request.uri.toString())),
                        Picasso.LoadedFrom.DISK);
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled package becomes an IOException, which Picasso reports as a failed
                // load instead of crashing.
                throw new IOException(e);
            }
        }
    }
}
