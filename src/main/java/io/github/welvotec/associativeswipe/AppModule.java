/*
 * Supplies the graph with things that come from the App instance: its context, its database, the
 * settings singleton and a new search screen.
 */
package io.github.welvotec.associativeswipe;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import io.github.welvotec.associativeswipe.data.db.AppDatabase;
import io.github.welvotec.associativeswipe.fragments.SearchFragment;
import io.github.welvotec.associativeswipe.settings.AppSettings;

/**
 * Provides what the graph takes from the application.
 */
@Module
public class AppModule {

    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    Context provideContext() {
        // The application itself, so anything holding it does not keep a screen alive.
        return app;
    }

    @Provides
    AppDatabase provideDatabase() {
        // Hands out the single database App.onCreate created, so every consumer shares it.
        return app.getDatabase();
    }

    @Provides
    AppSettings provideSettings() {
        return AppSettings.getInstance();
    }

    @Provides
    SearchFragment provideSearchFragment() {
        return new SearchFragment();
    }
}
