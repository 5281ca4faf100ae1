/*
 * Shows a dialog of actions for the user to pick and hands the picked ActionItem to a listener.
 * onCreateDialog reads a type code from the arguments or the saved state. Type 3 lists apps
 * straight away. Other types list the built-in action types that evaluate as supported and carry
 * FLAG_EVENT or FLAG_GESTURE, and types other than 1 and 2 also add actions loaded from the
 * repository. Picking the generic app or shortcut entry swaps the list for installed apps or
 * shortcut activities. Picking a shortcut launches its creation screen, and the result comes back
 * through onActivityResult. The app or shortcut load is held in a Disposable that onDestroyView
 * disposes.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.actions.ActionEvaluator;
import io.github.welvotec.associativeswipe.actions.model.base.ActionResult;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.repository.PanelRepository;
import io.github.welvotec.associativeswipe.data.db.entity.ActionEntity;
import io.github.welvotec.associativeswipe.sources.ActionSource;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists actions to pick from and reports the choice to the target fragment or activity that
 * implements ActionChooseListener.
 */
public class ActionChoseDialog extends DialogFragment {

    /**
     * Implemented by the target fragment or the host activity; getListener decides which one
     * receives the choice.
     */
    public interface ActionChooseListener {
        void onActionChosen(ActionItem action);
    }

    @BindView(R.id.title_dialog_actions)
    TextView dialogTitle;
    @BindView(R.id.actions_container)
    ViewGroup itemContainer;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Both injected fields are filled by inject in onCreateDialog, before any list is built.
     */
    @Inject
    PanelRepository actionRepository;
    @Inject
    ActionSource actionSource;

    /**
     * Holds the latest app or shortcut load so onDestroyView can stop it.
     */
    private Disposable disposable;

    /**
     * Code that picks what the dialog lists; it survives recreation through onSaveInstanceState.
     */
    private int type;

    /**
     * Context of the inflated dialog view, used to inflate item rows and to reach the package
     * manager.
     */
    private Context context;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because the AlertDialog, not a container, holds this view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_actions, null);
        context = view.getContext();
        App.getComponent().inject(this);
        ButterKnife.bind(this, view);
        // Defaults to 0 when there are no arguments or saved value, so 0 lists the gesture actions
        // plus the stored ones.
        type = 0;
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                type = getArguments().getInt("type", 0);
            }
        } else {
            type = savedInstanceState.getInt("type", 0);
        }
        // Type 3 opens straight on the app list; other types list built-in actions filtered by
        // FLAG_EVENT for type 2, and FLAG_GESTURE otherwise.
        if (type == 3) {
            showApps();
        } else {
            List<ActionItem> actions = getActionsForFlags(type == 2 ? ActionResult.FLAG_EVENT : ActionResult.FLAG_GESTURE);
            for (ActionItem action : actions) {
                View actionItem = createActionView(action);
                itemContainer.addView(actionItem);
            }

            //from db
            if (type != 1 && type != 2) {
                // The repository callback appends its items after the built-in ones, so stored
                // actions come last in the list.
                actionRepository.loadActions(entities -> {
                    for (ActionEntity actionEntity : entities) {
                        View actionItem = createActionView(ActionItem.fromEntity(actionEntity));
                        itemContainer.addView(actionItem);
                    }
                });
            }
        }

        return new AlertDialog.Builder(context)
                .setView(view)
                .create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When fromIntent yields null the listener is not called, but the dialog still closes.
        ActionItem item = ActionItem.fromIntent(data);
        if (item != null) {
            getListener().onActionChosen(item);
        }
        dismiss();
    }

    @OnClick(R.id.cancel_button)
    void onCancelButtonClick() {
        dismiss();
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "actions_dialog");
    }

    private void showApps() {
        itemContainer.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        dialogTitle.setText(R.string.chose_app_dialog_title_text);
        // The source's list is sorted by label and then emitted item by item. Each view is created
        // and added on the main thread, so the progress bar hides when the first item arrives.
        disposable = actionSource.getActions()
                .doOnNext(ActionChoseDialog::sortActions)
                .flatMap(Observable::fromIterable)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::createActionView)
                .subscribe(this::addItemView);
    }

    private void showShortcuts() {
        itemContainer.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        dialogTitle.setText(R.string.dialog_chose_action_title_shortcut);
        final PackageManager pm = context.getPackageManager();
        // collectShortcuts runs on the io scheduler because it queries the package manager and
        // loads labels and icons; the whole sorted list then arrives at once on the main thread.
        disposable = Observable.<List<ActionItem>>create(emitter -> collectShortcuts(pm, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addActionViews);
    }

    private void addItemView(View view) {
        // The container was emptied before loading, so an empty container means this is the first
        // item and the spinner can go.
        if (itemContainer.getChildCount()==0) {
            progressBar.setVisibility(View.GONE);
        }
        itemContainer.addView(view);
    }

    private static void sortActions(List<ActionItem> actions) {
        Collections.sort(actions, ActionChoseDialog::compareByLabelIgnoreCase);
    }

    /**
     * CASE_INSENSITIVE_ORDER puts "apple" before "Banana", whereas a plain compareTo would put
     * "Banana" first because upper case sorts before lower case.
     */
    private static int compareByLabelIgnoreCase(ActionItem lhs, ActionItem rhs) {
        return String.CASE_INSENSITIVE_ORDER.compare(lhs.getLabel(), rhs.getLabel());
    }

    private void addActionViews(List<ActionItem> actionItems) {
        for (ActionItem item : actionItems) {
            View button = createActionView(item);
            if (itemContainer.getChildCount()==0) {
                progressBar.setVisibility(View.GONE);
            }
            itemContainer.addView(button);
        }
    }

    public void onActionSelected(ActionItem action) {
        // Built-in entries from getActionsForFlags carry no data, so the generic app and shortcut
        // choices open a second list instead of being returned.
        if (action.getType() == ActionType.ACTION_LAUNCH_SHORTCUT && action.getData() == null) {
            showShortcuts();
        } else if (action.getType() == ActionType.ACTION_LAUNCH_APP && action.getData() == null) {
            showApps();
        } else {
            if (action.getType() == ActionType.ACTION_LAUNCH_SHORTCUT) {
                try {
                    // The data is the intent URI built in collectShortcuts. Its result returns to
                    // onActivityResult, which reports the item and dismisses, so this path returns
                    // before dismiss.
                    Intent intent = Intent.parseUri(action.getData(), 0);
                    startActivityForResult(intent, 1);
                    return;
                } catch (URISyntaxException ignored) {
                }
            } else {
                getListener().onActionChosen(action);
            }
            dismiss();
        }
    }

    private static int compareByLabel(ActionItem lhs, ActionItem rhs) {
        return String.CASE_INSENSITIVE_ORDER.compare(lhs.getLabel(), rhs.getLabel());
    }

    private void collectShortcuts(PackageManager pm, ObservableEmitter<List<ActionItem>> emitter) {
        List<ResolveInfo> shortcuts = IntentHelper.getShortcutActivities(context);
        List<ActionItem> items = new ArrayList<>();
        for (ResolveInfo info : shortcuts) {
            String packageName = info.activityInfo.applicationInfo.packageName;
            String name = info.activityInfo.name;
            // ACTION_CREATE_SHORTCUT is aimed at this one activity and stored as a URI string,
            // which onActionSelected parses back into an intent.
            Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(new ComponentName(packageName, name));
            String label = info.loadLabel(pm).toString();
            String data = intent.toUri(0);
            Drawable drawable = info.loadIcon(pm);
            ActionItem item = new ActionItem(ActionType.ACTION_LAUNCH_SHORTCUT, label, data, drawable);
            items.add(item);
        }
        Collections.sort(items, (lhs, rhs) -> ActionChoseDialog.compareByLabel(lhs, rhs));
        // A single list is emitted, so the subscriber builds all shortcut views in one pass.
        emitter.onNext(items);
    }

    private void onActionItemClick(ActionItem action, View item) {
        onActionSelected(action);
    }

    protected View createActionView(ActionItem action) {
        int layout = R.layout.item_action;
        // Only app entries that carry data use the app row layout and get their icon loaded by
        // Picasso from the data URI.
        boolean isApp = (action.getType() == ActionType.ACTION_LAUNCH_APP && action.getData() != null);
        if (isApp) {
            layout = R.layout.item_app;
        }
        View view = LayoutInflater.from(context).inflate(layout, null);
        view.setOnClickListener((View clickedView) -> onActionItemClick(action, clickedView));
        TextView titleTextView = view.findViewById(R.id.title);
        titleTextView.setText(action.getLabel() != null ? action.getLabel() : getString(action.getLabelRes()));
        ImageView image = view.findViewById(R.id.icon);
        // The resource icon is set first as a default; shortcut and app entries that have their
        // own drawable replace it.
        image.setImageDrawable(getResources().getDrawable(action.getIconRes()));
        if (action.getIconDrawable() != null && (action.getType() == ActionType.ACTION_LAUNCH_SHORTCUT || action.getType() == ActionType.ACTION_LAUNCH_APP)) {
            image.setImageDrawable(action.getIconDrawable());
        }
        if (isApp) {
            // Picasso loads asynchronously into the same ImageView, replacing the icon set above
            // once the image arrives.
            Picasso.get().load(Uri.parse(action.getData())).into(image);
        }
        return view;
    }

    public List<ActionItem> getActionsForFlags(int mask) {
        List<ActionType> all = ActionType.getAll();
        List<ActionItem> supported = new ArrayList<>();
        // Each action type is wrapped as an ActionItem with no data and evaluated to decide
        // whether it is listed.
        ActionEvaluator evaluator = new ActionEvaluator();
        for (ActionType item : all) {
            String title = getString(item.labelRes);
            Drawable icon = getResources().getDrawable(item.iconRes);
            ActionItem action = new ActionItem(item, title, null, icon);
            ActionResult result = evaluator.evaluate(action);
            // An action is kept only when it is supported and its flags share at least one bit
            // with the mask; a supported action whose flags share no bit with the mask is dropped.
            if (result.isSupported() && (result.getFlags() & mask) != 0) {
                supported.add(action);
            }
        }

        return supported;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated dialog shows the same list; onCreateDialog reads this value in
        // place of the arguments.
        outState.putInt("type", type);
        super.onSaveInstanceState(outState);
    }

    /**
     * The target fragment takes precedence over the activity; if neither implements the listener,
     * this throws.
     */
    private ActionChooseListener getListener() {
        Fragment target = getTargetFragment();
        if (target instanceof ActionChooseListener) {
            return (ActionChooseListener) target;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof ActionChooseListener) {
            return (ActionChooseListener) activity;
        }

        throw new IllegalStateException("The parent must implement ActionChooseListener");
    }

    // releases the running subscription
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The disposable is null when no app or shortcut list was ever loaded.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
