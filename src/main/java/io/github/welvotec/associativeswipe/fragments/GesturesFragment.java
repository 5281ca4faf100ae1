/*
 * Builds the gesture settings screen: one row per gesture showing the name of the action assigned
 * to it, and a panel list that always ends with an "add panel" placeholder. Tapping a gesture row
 * stores that row's id in gestureId and opens the action chooser. The choice returns through
 * onActionChosen, which saves it and relabels the row with that id. gestureId is written to the
 * saved state and read back in onCreateView, so a recreated fragment still applies the choice to
 * the same gesture. Panels arrive asynchronously through showPanels; new ones from AddPanelDialog
 * are inserted before the placeholder, and other panels open their edit screen.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.ModifyPanelActivity;
import io.github.welvotec.associativeswipe.activities.SmartSearchSettingsActivity;
import io.github.welvotec.associativeswipe.adapters.linear.PanelAdapter;
import io.github.welvotec.associativeswipe.adapters.linear.base.LinearAdapter;
import io.github.welvotec.associativeswipe.chooser.ActionChooser;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.Gesture;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.dialogs.ActionChoseDialog;
import io.github.welvotec.associativeswipe.dialogs.AddPanelDialog;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.settings.AppSettings;

import java.util.List;

public class GesturesFragment extends Fragment implements ActionChoseDialog.ActionChooseListener, AddPanelDialog.OnPanelAddedListener {

    @BindView(R.id.gestures_container)
    LinearLayout gesturesContainer;
    @BindView(R.id.panels_container)
    LinearLayout panelsContainer;

    private Context context;

    @Inject
    AppSettings appSettings;

    private LinearAdapter<Panel> adapter;
    private View rootView;
    private int gestureId;

    /**
     * Reads appSettings, so it must run after injection in onCreateView; each row shows the
     * gesture's image, name and current action name.
     */
    private void addGestureViews() {
        for (Gesture gesture : Gesture.getAll()) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_fragment_gestures, null);

            // The row's view id is the gesture id, which lets onGestureClick read the gesture from
            // the view and onActionChosen find the row again through
            // rootView.findViewById(gestureId).
            v.setId(gesture.id);
            v.setOnClickListener(this::onGestureClick);

            ((ImageView) v.findViewById(R.id.gesture_image)).setImageResource(gesture.imageResId);
            ((TextView) v.findViewById(R.id.gesture_name)).setText(gesture.nameResId);

            ActionItem action = appSettings.getAction(gesture);
            showActionName(v, action);

            gesturesContainer.addView(v);
        }
    }

    /**
     * Called from the repository callback after the panel is stored, using the position computed
     * before the asynchronous add.
     */
    private void assignPanel(int position, Panel panel) {
        adapter.addItem(panel, position);
    }

    /**
     * Chooses the displayed name in order: the action's own label; for an app launch, the
     * installed app's label; otherwise the label resource of the action type.
     */
    private void showActionName(View root, ActionItem action) {
        String actionName;
        if (action.getLabel() != null) {
            actionName = action.getLabel();
        } else {
            if (action.getType() == ActionType.ACTION_LAUNCH_APP) {
                PackageManager pm = context.getPackageManager();
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(action.getPackageName(), 0);
                    actionName = pm.getApplicationLabel(appInfo).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    // An uninstalled package falls back to the generic label of the action type
                    // rather than failing.
                    actionName = getString(action.getType().labelRes);
                }
            } else {
                actionName = getString(action.getType().labelRes);
            }
        }

        TextView name = root.findViewById(R.id.gesture_action_name);
        name.setText(actionName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gestures, container, false);
        // Kept in a field because showPanels and showActionName use it later, including inside
        // asynchronous callbacks.
        context = rootView.getContext();
        ButterKnife.bind(this, rootView);
        // Injection fills appSettings, which addGestureViews reads a few lines below.
        App.getComponent().inject(this);

        if (savedInstanceState != null) {
            gestureId = savedInstanceState.getInt("gestures_id");
        }

        addGestureViews();

        adapter = new PanelAdapter(getContext());
        adapter.attachTo(panelsContainer);
        adapter.setItemClickListener(this::onPanelItemClick);
        // The adapter is created and attached first, so showPanels always has an adapter when the
        // panels arrive.
        App.getComponent().getRepository().loadPanels(this::showPanels);

        return rootView;
    }

    @Override
    public void onActionChosen(ActionItem action) {
        // gestureId is the value stored by onGestureClick, or the value restored from saved state.
        appSettings.setAction(Gesture.fromId(gestureId), action);
        ViewGroup parent = rootView.findViewById(gestureId);
        showActionName(parent, action);
    }

    public void onPanelItemClick(Panel item) {
        // -2000 marks the placeholder item that adds a new panel
        if (item.getId() == -2000) {
            // Add Panel
            AddPanelDialog dialog = AddPanelDialog.newInstance(this);
            dialog.showDialog(getFragmentManager());
        } else {
            Intent intent = ModifyPanelActivity.createIntent(getContext(), item.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onPanelAdded(Panel panel) {
        // insert before the trailing "add panel" item
        final int position = adapter.getItemCount() - 1;
        App.getComponent().getRepository().addPanel(panel, dbPanel -> assignPanel(position, dbPanel));
    }

    /**
     * Appends the placeholder to the loaded list itself, then replaces the adapter contents; it is
     * always last, which onPanelAdded relies on.
     */
    void showPanels(List<Panel> items) {
        Panel addPanelItem = new Panel();
        addPanelItem.setId(-2000);
        addPanelItem.setTitle(context.getString(R.string.item_add_panel_text));
        addPanelItem.setEnabled(false);
        items.add(addPanelItem);
        adapter.setItems(items);
    }

    public void onGestureClick(View view) {
        // The row id equals the gesture id assigned in addGestureViews.
        this.gestureId = view.getId();
        ActionChooser.with(this)
                .build()
                .showDialog(getFragmentManager());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreateView.
        outState.putInt("gestures_id", gestureId);
    }

    @OnClick(R.id.item_smart_search_settings)
    void onItemSearchClick() {
        startActivity(new Intent(getContext(), SmartSearchSettingsActivity.class));
    }
}
