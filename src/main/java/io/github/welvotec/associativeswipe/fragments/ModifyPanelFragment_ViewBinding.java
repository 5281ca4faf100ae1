/*
 * Connects a ModifyPanelFragment to its inflated layout. The constructor finds each required view
 * by id under source, writes typed references into the fragment's fields, and attaches click
 * listeners that forward to the fragment's handler methods. Each view that gets a listener is also
 * kept in a private field here, so that unbind can detach it later. Several ids share one handler,
 * so those handlers must tell the clicked view apart by the view they receive. Binding happens
 * once per layout, and unbind reverses it once; a second unbind throws.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.views.ExpandableHeightGridView;

public class ModifyPanelFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields and handlers are wired. unbind sets it to null, and a repeated unbind is
   * detected by finding it already null.
   */
  private ModifyPanelFragment target;

  /**
   * Views that get a listener are stored only so unbind can clear those listeners; the fragment
   * never reads these fields.
   */
  private View switchUseButtonColorView;

  private View switchHideOnActionView;

  private View switchShowHideButtonView;

  private View radioButtonPosAutoView;

  private View radioButtonPosBottomView;

  private View radioButtonPosLeftView;

  private View radioButtonPosRightView;

  /**
   * Despite its item prefix, this holds the auto-rotate switch itself; the row around it is
   * itemAutoRotateView, and both call the same handler.
   */
  private View itemAutoRotateSwitchView;

  /**
   * The item fields are the row views of the settings list, which get listeners but are never
   * exposed to the fragment.
   */
  private View itemForegroundView;

  private View itemBackgroundView;

  private View itemHideOnActionView;

  private View itemUseButtonColorView;

  private View itemShowHideButtonView;

  private View itemPositionAutoView;

  private View itemPositionBottomView;

  private View itemPositionLeftView;

  private View itemPositionRightView;

  private View itemAutoRotateView;

  /**
   * source is the root that ids are resolved against. findRequiredView throws an
   * IllegalStateException quoting the field or method text when an id is absent, so a layout
   * missing any of these ids fails here rather than at first use.
   */
  public ModifyPanelFragment_ViewBinding(final ModifyPanelFragment target, View source) {
    this.target = target;

    // One local is reused for each lookup, because each view is found once and then both cast and
    // given a listener.
    View view;
    view =
        Utils.findRequiredView(
            source,
            R.id.switch_fmp_use_button_color,
            "field 'switchUseButtonColor' and method 'onUseButtonColorClick'");
    // castView checks the found view against the declared class and throws if the layout has a
    // different widget type under this id.
    target.switchUseButtonColor = Utils.castView(view, R.id.switch_fmp_use_button_color,
        "field 'switchUseButtonColor'", Switch.class);
    switchUseButtonColorView = view;
    // ButterKnife's debouncing listener keeps a quick burst of taps from running the handler
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseButtonColorClick(v);
      }
    });
    view =
        Utils.findRequiredView(
            source,
            R.id.switch_fmp_hide_on_action,
            "field 'switchHideOnAction' and method 'onHideOnActionClick'");
    target.switchHideOnAction = Utils.castView(view, R.id.switch_fmp_hide_on_action,
        "field 'switchHideOnAction'", Switch.class);
    switchHideOnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideOnActionClick(v);
      }
    });
    view =
        Utils.findRequiredView(
            source,
            R.id.switch_fmp_show_hide_button,
            "field 'switchShowHideButton' and method 'onShowHideButtonClick'");
    target.switchShowHideButton = Utils.castView(view, R.id.switch_fmp_show_hide_button,
        "field 'switchShowHideButton'", Switch.class);
    switchShowHideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowHideButtonClick(v);
      }
    });
    // These views only become fragment fields. No listener is set on them here, so any reaction to
    // seek bar changes has to be set up by the fragment itself.
    target.seekBarCorners = Utils.findRequiredViewAsType(source, R.id.seek_bar_fmp_corners, "field 'seekBarCorners'", SeekBar.class);
    target.seekBarRowCount = Utils.findRequiredViewAsType(source, R.id.seek_bar_fmp_row_count, "field 'seekBarRowCount'", SeekBar.class);
    target.seekBarColumnCount = Utils.findRequiredViewAsType(source, R.id.seek_bar_fmp_column_count, "field 'seekBarColumnCount'", SeekBar.class);
    target.seekBarAnimDuration = Utils.findRequiredViewAsType(source, R.id.seek_bar_fmp_anim_duration, "field 'seekBarAnimDuration'", SeekBar.class);
    target.imageViewForegroundIndicator = Utils.findRequiredViewAsType(source, R.id.image_fmp_fg_color_indicator, "field 'imageViewForegroundIndicator'", ImageView.class);
    target.imageViewBackgroundIndicator = Utils.findRequiredViewAsType(source, R.id.image_fmp_bg_color_indicator, "field 'imageViewBackgroundIndicator'", ImageView.class);
    target.textViewDescriptionCorners = Utils.findRequiredViewAsType(source, R.id.description_fmp_corners, "field 'textViewDescriptionCorners'", TextView.class);
    target.textViewDescriptionRowCount = Utils.findRequiredViewAsType(source, R.id.description_fmp_row_count, "field 'textViewDescriptionRowCount'", TextView.class);
    target.textViewDescriptionColumnCount = Utils.findRequiredViewAsType(source, R.id.description_fmp_column_count, "field 'textViewDescriptionColumnCount'", TextView.class);
    target.textViewDescriptionAnimDuration = Utils.findRequiredViewAsType(source, R.id.description_fmp_anim_duration, "field 'textViewDescriptionAnimDuration'", TextView.class);
    target.settingsContainer = Utils.findRequiredViewAsType(source, R.id.settings_container_fmp, "field 'settingsContainer'", ExpandableHeightGridView.class);
    target.cardActions = Utils.findRequiredViewAsType(source, R.id.card_fmp_actions, "field 'cardActions'", CardView.class);
    // Looked up without a class argument, so it is stored as a plain View and no type check is
    // made.
    target.actionsBackground = Utils.findRequiredView(source, R.id.actions_background, "field 'actionsBackground'");
    target.positionsContainer = Utils.findRequiredViewAsType(source, R.id.positions_container, "field 'positionsContainer'", LinearLayout.class);
    // All four position radio buttons share onRadioButtonPositionClick, which receives the clicked
    // view and has to distinguish auto, bottom, left and right from it.
    view =
        Utils.findRequiredView(
            source,
            R.id.item_position_auto_radio_button,
            "field 'radioButtonPosAuto' and method 'onRadioButtonPositionClick'");
    target.radioButtonPosAuto = Utils.castView(view, R.id.item_position_auto_radio_button, "field 'radioButtonPosAuto'", RadioButton.class);
    radioButtonPosAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonPositionClick(v);
      }
    });
    view =
        Utils.findRequiredView(
            source,
            R.id.item_position_bottom_radio_button,
            "field 'radioButtonPosBottom' and method 'onRadioButtonPositionClick'");
    target.radioButtonPosBottom = Utils.castView(view, R.id.item_position_bottom_radio_button,
        "field 'radioButtonPosBottom'", RadioButton.class);
    radioButtonPosBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonPositionClick(v);
      }
    });
    view =
        Utils.findRequiredView(
            source,
            R.id.item_position_left_radio_button,
            "field 'radioButtonPosLeft' and method 'onRadioButtonPositionClick'");
    target.radioButtonPosLeft = Utils.castView(view, R.id.item_position_left_radio_button,
        "field 'radioButtonPosLeft'", RadioButton.class);
    radioButtonPosLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonPositionClick(v);
      }
    });
    view =
        Utils.findRequiredView(
            source,
            R.id.item_position_right_radio_button,
            "field 'radioButtonPosRight' and method 'onRadioButtonPositionClick'");
    target.radioButtonPosRight = Utils.castView(view, R.id.item_position_right_radio_button,
        "field 'radioButtonPosRight'", RadioButton.class);
    radioButtonPosRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonPositionClick(v);
      }
    });
    view =
        Utils.findRequiredView(
            source,
            R.id.switch_fmp_auto_rotate,
            "field 'itemAutoRotateSwitch' and method 'onAutoRotateItemClick'");
    // The switch with id switch_fmp_auto_rotate is stored and also gets a listener, like the other
    // three switches above.
    target.itemAutoRotateSwitch = Utils.castView(view, R.id.switch_fmp_auto_rotate, "field 'itemAutoRotateSwitch'", Switch.class);
    itemAutoRotateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAutoRotateItemClick(v);
      }
    });
    // From here on, views are looked up only to attach listeners and no fragment field is set.
    // Both color rows share onItemColorClick, so that handler must choose foreground or background
    // from the view it is given.
    view = Utils.findRequiredView(source, R.id.item_fmp_foreground, "method 'onItemColorClick'");
    itemForegroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemColorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_fmp_background, "method 'onItemColorClick'");
    itemBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemColorClick(v);
      }
    });
    // This row surrounds a switch that already calls onUseButtonColorClick. A tap on the row or on
    // the switch reaches the same handler, with a different v in each case.
    view = Utils.findRequiredView(source, R.id.item_fmp_use_button_color, "method 'onUseButtonColorClick'");
    itemUseButtonColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseButtonColorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_fmp_hide_on_action, "method 'onHideOnActionClick'");
    itemHideOnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideOnActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_fmp_show_hide_button, "method 'onShowHideButtonClick'");
    itemShowHideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowHideButtonClick(v);
      }
    });
    // The position rows mirror the radio buttons above, so eight views in total feed
    // onRadioButtonPositionClick.
    view = Utils.findRequiredView(source, R.id.item_position_auto, "method 'onRadioButtonPositionClick'");
    itemPositionAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonPositionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_position_bottom, "method 'onRadioButtonPositionClick'");
    itemPositionBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonPositionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_position_left, "method 'onRadioButtonPositionClick'");
    itemPositionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonPositionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_position_right, "method 'onRadioButtonPositionClick'");
    itemPositionRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonPositionClick(v);
      }
    });
    // Row counterpart of the auto-rotate switch; both lead to onAutoRotateItemClick.
    view = Utils.findRequiredView(source, R.id.item_fmp_auto_rotate, "method 'onAutoRotateItemClick'");
    itemAutoRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAutoRotateItemClick(v);
      }
    });
  }

  /**
   * Clears every reference this binding created, so that neither the fragment nor the listeners
   * keep the old view hierarchy reachable.
   */
  @Override
  public void unbind() {
    ModifyPanelFragment target = this.target;
    // A second call finds target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked as spent before any clearing, so the guard above holds from this point on.
    this.target = null;

    // Fragment fields are nulled first; fragment code that touches them after unbind will see
    // null.
    target.switchUseButtonColor = null;
    target.switchHideOnAction = null;
    target.switchShowHideButton = null;
    target.seekBarCorners = null;
    target.seekBarRowCount = null;
    target.seekBarColumnCount = null;
    target.seekBarAnimDuration = null;
    target.imageViewForegroundIndicator = null;
    target.imageViewBackgroundIndicator = null;
    target.textViewDescriptionCorners = null;
    target.textViewDescriptionRowCount = null;
    target.textViewDescriptionColumnCount = null;
    target.textViewDescriptionAnimDuration = null;
    target.settingsContainer = null;
    target.cardActions = null;
    target.actionsBackground = null;
    target.positionsContainer = null;
    target.radioButtonPosAuto = null;
    target.radioButtonPosBottom = null;
    target.radioButtonPosLeft = null;
    target.radioButtonPosRight = null;
    target.itemAutoRotateSwitch = null;

    // Each listener is removed from its view. The anonymous listeners capture target, so removing
    // them also drops the views' hold on the fragment.
    switchUseButtonColorView.setOnClickListener(null);
    switchUseButtonColorView = null;
    switchHideOnActionView.setOnClickListener(null);
    switchHideOnActionView = null;
    switchShowHideButtonView.setOnClickListener(null);
    switchShowHideButtonView = null;
    radioButtonPosAutoView.setOnClickListener(null);
    radioButtonPosAutoView = null;
    radioButtonPosBottomView.setOnClickListener(null);
    radioButtonPosBottomView = null;
    radioButtonPosLeftView.setOnClickListener(null);
    radioButtonPosLeftView = null;
    radioButtonPosRightView.setOnClickListener(null);
    radioButtonPosRightView = null;
    itemAutoRotateSwitchView.setOnClickListener(null);
    itemAutoRotateSwitchView = null;
    // The row views are cleared the same way as the switches and radio buttons above.
    itemForegroundView.setOnClickListener(null);
    itemForegroundView = null;
    itemBackgroundView.setOnClickListener(null);
    itemBackgroundView = null;
    itemUseButtonColorView.setOnClickListener(null);
    itemUseButtonColorView = null;
    itemHideOnActionView.setOnClickListener(null);
    itemHideOnActionView = null;
    itemShowHideButtonView.setOnClickListener(null);
    itemShowHideButtonView = null;
    itemPositionAutoView.setOnClickListener(null);
    itemPositionAutoView = null;
    itemPositionBottomView.setOnClickListener(null);
    itemPositionBottomView = null;
    itemPositionLeftView.setOnClickListener(null);
    itemPositionLeftView = null;
    itemPositionRightView.setOnClickListener(null);
    itemPositionRightView = null;
    itemAutoRotateView.setOnClickListener(null);
    itemAutoRotateView = null;
  }
}
