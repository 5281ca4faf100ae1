package io.github.welvotec.associativeswipe;

import android.content.Context;

import dagger.Component;

import io.github.welvotec.associativeswipe.actions.ActionEvaluator;
import io.github.welvotec.associativeswipe.data.repository.EventActionRepository;
import io.github.welvotec.associativeswipe.data.repository.PanelRepository;
import io.github.welvotec.associativeswipe.activities.ModifyPanelActivity;
import io.github.welvotec.associativeswipe.dialogs.ActionChoseDialog;
import io.github.welvotec.associativeswipe.fragments.GesturesFragment;

import javax.inject.Singleton;

/**
 * The app's dependency graph.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    PanelRepository getRepository();

    EventActionRepository getEventActionRepository();

    Context getContext();

    ActionEvaluator getActionEvaluator();

    void inject(ActionChoseDialog dialog);

    void inject(GesturesFragment fragment);

    void inject(ModifyPanelActivity activity);
}
