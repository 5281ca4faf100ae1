/*
 * Declares the Dagger graph. The getters serve code that cannot be injected, and each inject
 * method fills the @Inject fields of a screen. The graph is @Singleton, but none of the AppModule
 * providers are scoped, so those objects are built again on every request. ActionEvaluator has a
 * plain @Inject constructor and is also built anew each time.
 */
package io.github.welvotec.associativeswipe;

import android.content.Context;

import dagger.Component;

import io.github.welvotec.associativeswipe.actions.ActionEvaluator;
import io.github.welvotec.associativeswipe.data.repository.EventActionRepository;
import io.github.welvotec.associativeswipe.data.repository.PanelRepository;
import io.github.welvotec.associativeswipe.activities.ModifyPanelActivity;
import io.github.welvotec.associativeswipe.dialogs.ActionChoseDialog;
import io.github.welvotec.associativeswipe.fragments.ActionDetailsFragment;
import io.github.welvotec.associativeswipe.fragments.EventActionsFragment;
import io.github.welvotec.associativeswipe.dialogs.SearchKeyDialog;
import io.github.welvotec.associativeswipe.fragments.SearchFragment;
import io.github.welvotec.associativeswipe.fragments.SmartSearchSettingsFragment;
import io.github.welvotec.associativeswipe.fragments.GesturesFragment;

import javax.inject.Singleton;

/**
 * The app's dependency graph.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    /**
     * Lets code outside injected screens reach the panel store.
     */
    PanelRepository getRepository();

    EventActionRepository getEventActionRepository();

    Context getContext();

    /**
     * Each call returns a new evaluator, since ActionEvaluator carries no scope.
     */
    ActionEvaluator getActionEvaluator();

    void inject(ActionChoseDialog dialog);

    void inject(EventActionsFragment fragment);

    void inject(ActionDetailsFragment fragment);

    /** A new search screen on every call. */
    SearchFragment getSearchFragment();

    /**
     * Fills fields of a search screen made elsewhere, as opposed to getSearchFragment, which
     * builds one.
     */
    void inject(SearchFragment fragment);

    void inject(SmartSearchSettingsFragment fragment);

    void inject(SearchKeyDialog dialog);

    void inject(GesturesFragment fragment);

    void inject(ModifyPanelActivity activity);
}
