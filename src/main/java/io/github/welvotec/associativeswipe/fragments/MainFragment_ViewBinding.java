/*
 * Connects the views of the main settings screen to a MainFragment. The constructor looks up each
 * required view in the inflated layout and stores the typed ones in the fragment's fields. It then
 * attaches listeners that pass taps on to the fragment's handler methods. Many settings can be
 * reached two ways, through the switch or radio button itself and through the row around it, and
 * both routes call the same handler with whichever view was tapped. The binding keeps its own
 * reference to each view that got a listener, and unbind later clears the fragment's fields and
 * removes those listeners. unbind works once per instance; a second call throws.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

/**
 * Serves as the Unbinder for one inflated view hierarchy of MainFragment. A new hierarchy needs a
 * new instance, because unbind leaves this one cleared for good.
 */
public class MainFragment_ViewBinding implements Unbinder
{

    /**
     * The fragment being bound. It is non-null from construction until unbind, which uses null
     * here to mark that the bindings were already cleared.
     */
    private MainFragment target;

    /**
     * Each view that received a listener is kept here instead of being read back from the
     * fragment. Most rows have no fragment field, and unbind nulls the fragment's fields before it
     * removes any listener.
     */
    private View itemEnableSwitchView;
    private View itemInvisibleSwitchView;
    private View itemVibrationSwitchView;
    private View itemNotificationSwitchView;
    private View itemHideInFullScreenSwitchView;
    private View itemHideInLandscapeSwitchView;
    private View itemHideNavBarSwitchView;
    private View shadowNoneRadioButtonView;
    private View shadowDefaultRadioButtonView;
    private View shadowMaterialRadioButtonView;
    private View inFrontOfKeyboardRadioButtonView;
    private View behindKeyboardRadioButtonView;
    private View onKeyboardRadioButtonView;
    private View positionBottomRadioButtonView;
    private View positionLeftRadioButtonView;
    private View positionRightRadioButtonView;
    private View rotateAngleSwitchView;
    /**
     * From here down are the clickable rows around the controls. Apart from itemHideNavBar, the
     * fragment holds no reference to them, so these fields are the only handle unbind has on their
     * listeners.
     */
    private View hideNavBarItemView;
    private View enableItemView;
    private View invisibleItemView;
    private View notificationItemView;
    private View hideInFullScreenItemView;
    private View hideInLandscapeItemView;
    private View inFrontOfKeyboardItemView;
    private View behindKeyboardItemView;
    private View onKeyboardItemView;
    private View shadowDefaultItemView;
    private View shadowMaterialItemView;
    private View shadowNoneItemView;
    private View positionBottomItemView;
    private View positionLeftItemView;
    private View positionRightItemView;
    private View rotateAngleItemView;
    private View colorItemView;
    private View sizeItemView;
    private View hideNavBarPcItemView;
    private View aboutItemView;

    /**
     * source is the root of the inflated layout. Utils.findRequiredView throws
     * IllegalStateException, naming the quoted field or method, when an id is absent. A layout
     * missing any of these ids therefore fails here, not later with a null field.
     */
    public MainFragment_ViewBinding( MainFragment target, View source )
    {
        // The anonymous listeners below capture the constructor parameter target, not this field.
        // Clearing this field in unbind does not by itself stop them from calling the fragment;
        // only removing the listeners does.
        this.target = target;

        // One scratch variable is reused for every lookup. Each result is copied into its own
        // field before the next lookup overwrites it.
        View view;

        // ASSOCIATIVE SWIPE
        // btn enable/disable
        view = Utils.findRequiredView( source, R.id.item_enable_switch, "field 'itemEnableSwitch' and method 'itemEnableClick'" );
        // castView checks the found view against Switch and throws IllegalStateException, naming
        // the field, when the layout uses another widget class under this id.
        target.itemEnableSwitch = Utils.castView( view, R.id.item_enable_switch, "field 'itemEnableSwitch'", Switch.class );
        // Kept apart from the fragment's itemEnableSwitch so unbind can still remove the listener
        // after that fragment field has been nulled.
        itemEnableSwitchView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances, not one per
        // view. After any debounced click, further clicks on every such view are dropped until a
        // re-enable posted to the main thread runs. A second tap within the same frame, even on
        // another control, is lost.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                // Here the handler receives the switch, which toggles its own checked state before
                // click listeners run. The item_enable row further down calls the same handler
                // with the row view and leaves the switch untouched.
                target.itemEnableClick( view );
            }
        } );
        // item make invisible
        view = Utils.findRequiredView( source, R.id.item_invisible_switch, "field 'itemInvisibleSwitch' and method 'itemInvisibleClick'" );
        // The invisible switch follows the enable switch: it and the item_invisible row below both
        // reach itemInvisibleClick, each passing the view that was tapped.
        target.itemInvisibleSwitch = Utils.castView( view, R.id.item_invisible_switch, "field 'itemInvisibleSwitch'", Switch.class );
        itemInvisibleSwitchView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemInvisibleClick( view );
            }
        } );

        // vibration switch
        view = Utils.findRequiredView( source, R.id.item_vibration_switch, "field 'itemVibrationSwitch' and method 'onItemVibrationCheckedChanged'" );
        target.itemVibrationSwitch = Utils.castView( view, R.id.item_vibration_switch, "field 'itemVibrationSwitch'", Switch.class );
        // Unlike the other switches, this one reports through OnCheckedChangeListener, which fires
        // on every change of the checked state. That includes setChecked calls made by code, not
        // only taps. No row listener exists for this setting.
        itemVibrationSwitchView = view;
        ( ( CompoundButton ) view ).setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
            {
                // Only the new checked value is passed on; the CompoundButton argument is dropped,
                // so the handler cannot tell which view changed.
                target.onItemVibrationCheckedChanged( isChecked );
            }
        } );

        // notification switch
        view = Utils.findRequiredView( source, R.id.item_notification_switch, "field 'itemNotificationSwitch' and method 'itemNotificationClick'" );
        // The notification switch and the item_notification row both call itemNotificationClick;
        // here the switch is the view argument.
        target.itemNotificationSwitch = Utils.castView( view, R.id.item_notification_switch, "field 'itemNotificationSwitch'", Switch.class );
        itemNotificationSwitchView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemNotificationClick( view );
            }
        } );

        // hide swipe bubles in full screen
        view = Utils.findRequiredView( source, R.id.item_hide_in_fullscreen_switch, "field 'itemHideInFullScreenSwitch' and method 'itemHideInFullScreenClick'" );
        // The full-screen switch pairs with the item_hide_in_fullscreen row, and both dispatch to
        // itemHideInFullScreenClick.
        target.itemHideInFullScreenSwitch = Utils.castView( view, R.id.item_hide_in_fullscreen_switch, "field 'itemHideInFullScreenSwitch'", Switch.class );
        itemHideInFullScreenSwitchView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemHideInFullScreenClick( view );
            }
        } );

        // hide in landscape mode
        view = Utils.findRequiredView( source, R.id.item_hide_in_landscape_switch, "field 'itemHideInLandscapeSwitch' and method 'itemHideInLandscapeClick'" );
        // The landscape switch pairs with the item_hide_in_landscape row in the same way, through
        // itemHideInLandscapeClick.
        target.itemHideInLandscapeSwitch = Utils.castView( view, R.id.item_hide_in_landscape_switch, "field 'itemHideInLandscapeSwitch'", Switch.class );
        itemHideInLandscapeSwitchView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemHideInLandscapeClick( view );
            }
        } );

        // hide nav bar
        view = Utils.findRequiredView( source, R.id.item_hide_nav_bar_switch, "field 'itemHideNavBarSwitch' and method 'itemHideNavBarClick'" );
        target.itemHideNavBarSwitch = Utils.castView( view, R.id.item_hide_nav_bar_switch, "field 'itemHideNavBarSwitch'", Switch.class );
        itemHideNavBarSwitchView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemHideNavBarClick( view );
            }
        } );

        // APPEARANCE
        // shadow ( no, default, material )
        target.shadowsContainer = Utils.findRequiredViewAsType( source, R.id.shadows_container, "field 'shadowsContainer'", LinearLayout.class );
        // The three shadow radio buttons share one handler, onRadioButtonShadowClick, which must
        // work out the choice from the view passed in. Together with the three shadow rows bound
        // later, it can receive any of six views.
        view = Utils.findRequiredView( source, R.id.item_shadow_none_radio_button, "field 'radioButtonShadowNone' and method 'onRadioButtonShadowClick'" );
        target.radioButtonShadowNone = Utils.castView( view, R.id.item_shadow_none_radio_button, "field 'radioButtonShadowNone'", RadioButton.class );
        shadowNoneRadioButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonShadowClick( view );
            }
        } );
        view = Utils.findRequiredView( source, R.id.item_shadow_default_radio_button, "field 'radioButtonShadowDefault' and method 'onRadioButtonShadowClick'" );
        // Only the radio button is passed to the handler; which of the three is checked is not
        // changed by this listener.
        target.radioButtonShadowDefault = Utils.castView( view, R.id.item_shadow_default_radio_button, "field 'radioButtonShadowDefault'", RadioButton.class );
        shadowDefaultRadioButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonShadowClick( view );
            }
        } );
        view = Utils.findRequiredView( source, R.id.item_shadow_material_radio_button, "field 'radioButtonShadowMaterial' and method 'onRadioButtonShadowClick'" );
        target.radioButtonShadowMaterial = Utils.castView( view, R.id.item_shadow_material_radio_button, "field 'radioButtonShadowMaterial'", RadioButton.class );
        shadowMaterialRadioButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonShadowClick( view );
            }
        } );

        // layout mode ( in front of keyboard, behind keyboard, on keyboard )
        target.layoutModeContainer = Utils.findRequiredViewAsType( source, R.id.layout_mode_container, "field 'layoutModeContainer'", LinearLayout.class );
        // The layout-mode buttons follow the shadow pattern: one handler,
        // onRadioButtonLayoutModeClick, serves three buttons here and three rows later, told apart
        // only by the view passed.
        view = Utils.findRequiredView( source, R.id.item_in_front_of_keyboard_radio_button, "field 'radioButtonInFront' and method 'onRadioButtonLayoutModeClick'" );
        target.radioButtonInFront = Utils.castView( view, R.id.item_in_front_of_keyboard_radio_button, "field 'radioButtonInFront'", RadioButton.class );
        inFrontOfKeyboardRadioButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonLayoutModeClick( view );
            }
        } );
        view = Utils.findRequiredView( source, R.id.item_behind_keyboard_radio_button, "field 'radioButtonBehind' and method 'onRadioButtonLayoutModeClick'" );
        // The behind-keyboard button reuses the same handler as its two siblings and the matching
        // item_behind_keyboard row.
        target.radioButtonBehind = Utils.castView( view, R.id.item_behind_keyboard_radio_button, "field 'radioButtonBehind'", RadioButton.class );
        behindKeyboardRadioButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonLayoutModeClick( view );
            }
        } );
        view = Utils.findRequiredView( source, R.id.item_on_keyboard_radio_button, "field 'radioButtonOnKeyboard' and method 'onRadioButtonLayoutModeClick'" );
        target.radioButtonOnKeyboard = Utils.castView( view, R.id.item_on_keyboard_radio_button, "field 'radioButtonOnKeyboard'", RadioButton.class );
        onKeyboardRadioButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonLayoutModeClick( view );
            }
        } );

        // item positions ( bottom, left, right )
        target.positionsContainer = Utils.findRequiredViewAsType( source, R.id.positions_container, "field 'positionsContainer'", LinearLayout.class );
        // The position buttons all report to onRadioButtonPositionClick; the bottom, left and
        // right rows later add three more views to that handler.
        view = Utils.findRequiredView( source, R.id.item_position_bottom_radio_button, "field 'radioButtonPosBottom' and method 'onRadioButtonPositionClick'" );
        target.radioButtonPosBottom = Utils.castView( view, R.id.item_position_bottom_radio_button, "field 'radioButtonPosBottom'", RadioButton.class );
        positionBottomRadioButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonPositionClick( view );
            }
        } );
        view = Utils.findRequiredView( source, R.id.item_position_left_radio_button, "field 'radioButtonPosLeft' and method 'onRadioButtonPositionClick'" );
        target.radioButtonPosLeft = Utils.castView( view, R.id.item_position_left_radio_button, "field 'radioButtonPosLeft'", RadioButton.class );
        positionLeftRadioButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonPositionClick( view );
            }
        } );
        // Last of the three position buttons; its row, item_position_right, is bound in the OTHERS
        // section.
        view = Utils.findRequiredView( source, R.id.item_position_right_radio_button, "field 'radioButtonPosRight' and method 'onRadioButtonPositionClick'" );
        target.radioButtonPosRight = Utils.castView( view, R.id.item_position_right_radio_button, "field 'radioButtonPosRight'", RadioButton.class );
        positionRightRadioButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonPositionClick( view );
            }
        } );
        // rotate angle
        view = Utils.findRequiredView( source, R.id.item_rotate_angle_switch, "field 'switchRotateAngle' and method 'onItemRotateAngleClick'" );
        // The seek bars, size description and color circle bound after this switch get no listener
        // here. So no field for them exists in this class, and unbind only nulls them in the
        // fragment.
        target.switchRotateAngle = Utils.castView( view, R.id.item_rotate_angle_switch, "field 'switchRotateAngle'", Switch.class );
        // This switch has a click listener, not a checked-change listener, so code that calls
        // setChecked on it does not reach onItemRotateAngleClick.
        rotateAngleSwitchView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onItemRotateAngleClick( view );
            }
        } );
        // vibration length
        target.seekBarVibrationLength = Utils.findRequiredViewAsType( source, R.id.seek_bar_vibration_length, "field 'seekBarVibrationLength'", SeekBar.class );
        // item size
        target.descriptionSize = Utils.findRequiredViewAsType( source, R.id.item_size_description, "field 'descriptionSize'", TextView.class );
        // item color
        target.circleColor = Utils.findRequiredViewAsType( source, R.id.circle_color, "field 'circleColor'", ImageView.class );
        // bottom margin
        target.seekBarBottomMargin = Utils.findRequiredViewAsType( source, R.id.seek_bar_bottom_margin, "field 'seekBarBottomMargin'", SeekBar.class );


        // OTHERS
        // item hide nav bar
        hideNavBarItemView = target.itemHideNavBar = Utils.findRequiredView( source, R.id.item_hide_nav_bar, "field 'itemHideNavBar' and method 'itemHideNavBarClick'" );
        // This view is stored twice: in the fragment as itemHideNavBar and here, so unbind can
        // detach its listener. The switch above and this row both call itemHideNavBarClick.
        hideNavBarItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            // Only the row view reaches itemHideNavBarClick on this path, so the switch's checked
            // state is not toggled by a row tap.
            @Override
            public void doClick( View view )
            {
                target.itemHideNavBarClick( view );
            }
        } );
        // enable click
        enableItemView = Utils.findRequiredView( source, R.id.item_enable, "method 'itemEnableClick'" );
        // Rows have no fragment field, so the lookup description names only the method.
        // itemEnableClick runs here with the row view instead of the switch.
        enableItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemEnableClick( view );
            }
        } );

        // make invisble item click
        invisibleItemView = Utils.findRequiredView( source, R.id.item_invisible, "method 'itemInvisibleClick'" );
        // As with the enable row, the handler gets the item_invisible row view, and the switch's
        // state is untouched by this path.
        invisibleItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemInvisibleClick( view );
            }
        } );
        // notification click
        notificationItemView = Utils.findRequiredView( source, R.id.item_notification, "method 'itemNotificationClick'" );
        // The notification row passes its own view to itemNotificationClick, the same handler the
        // switch uses.
        notificationItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemNotificationClick( view );
            }
        } );
        // hide bubbles in fullscreen
        hideInFullScreenItemView = Utils.findRequiredView( source, R.id.item_hide_in_fullscreen, "method 'itemHideInFullScreenClick'" );
        // The full-screen row shares itemHideInFullScreenClick with its switch, passing the row
        // view.
        hideInFullScreenItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemHideInFullScreenClick( view );
            }
        } );
        // hide bubbles in landscape mode
        hideInLandscapeItemView = Utils.findRequiredView( source, R.id.item_hide_in_landscape, "method 'itemHideInLandscapeClick'" );
        // The landscape row shares itemHideInLandscapeClick with its switch in the same way.
        hideInLandscapeItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemHideInLandscapeClick( view );
            }
        } );

        // layout mode click ( front keyboard )
        inFrontOfKeyboardItemView = Utils.findRequiredView( source, R.id.item_in_front_of_keyboard, "method 'onRadioButtonLayoutModeClick'" );
        // Layout-mode row taps reach the same handler as the radio buttons. This listener does not
        // check the radio button inside the row; only the row view is passed.
        inFrontOfKeyboardItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonLayoutModeClick( view );
            }
        } );
        // layout mode click ( behind keyboard )
        behindKeyboardItemView = Utils.findRequiredView( source, R.id.item_behind_keyboard, "method 'onRadioButtonLayoutModeClick'" );
        // The behind-keyboard row is the fifth of the six views that can reach
        // onRadioButtonLayoutModeClick.
        behindKeyboardItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonLayoutModeClick( view );
            }
        } );
        // layout mode click ( on keyboard )
        onKeyboardItemView = Utils.findRequiredView( source, R.id.item_on_keyboard, "method 'onRadioButtonLayoutModeClick'" );
        onKeyboardItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonLayoutModeClick( view );
            }
        } );

        // shadow click default
        shadowDefaultItemView = Utils.findRequiredView( source, R.id.item_shadow_default, "method 'onRadioButtonShadowClick'" );
        // The shadow rows are bound in the order default, material, none, unlike the buttons
        // above. The order has no effect, since each lookup and listener is independent.
        shadowDefaultItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonShadowClick( view );
            }
        } );
        // shadow click material
        shadowMaterialItemView = Utils.findRequiredView( source, R.id.item_shadow_material, "method 'onRadioButtonShadowClick'" );
        // The material row passes its row view to onRadioButtonShadowClick.
        shadowMaterialItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonShadowClick( view );
            }
        } );
        // shadow click none
        shadowNoneItemView = Utils.findRequiredView( source, R.id.item_shadow_none, "method 'onRadioButtonShadowClick'" );
        shadowNoneItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonShadowClick( view );
            }
        } );

        // position click ( bottom )
        positionBottomItemView = Utils.findRequiredView( source, R.id.item_position_bottom, "method 'onRadioButtonPositionClick'" );
        // The position rows mirror the position buttons and pass the row view to
        // onRadioButtonPositionClick.
        positionBottomItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonPositionClick( view );
            }
        } );
        // position click ( left )
        positionLeftItemView = Utils.findRequiredView( source, R.id.item_position_left, "method 'onRadioButtonPositionClick'" );
        positionLeftItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonPositionClick( view );
            }
        } );
        // position click ( right )
        positionRightItemView = Utils.findRequiredView( source, R.id.item_position_right, "method 'onRadioButtonPositionClick'" );
        // The right row completes the six views that can reach onRadioButtonPositionClick.
        positionRightItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onRadioButtonPositionClick( view );
            }
        } );

        // rotate angle click
        rotateAngleItemView = Utils.findRequiredView( source, R.id.item_rotate_angle, "method 'onItemRotateAngleClick'" );
        // Like the rotate switch, this row only passes on a click; both views lead to
        // onItemRotateAngleClick.
        rotateAngleItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.onItemRotateAngleClick( view );
            }
        } );

        // item color click
        colorItemView = Utils.findRequiredView( source, R.id.item_color, "method 'itemColorClick'" );
        // Color and size can be reached only through their rows. The circleColor image and
        // descriptionSize text bound earlier have no listener of their own.
        colorItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemColorClick( view );
            }
        } );
        // item size click
        sizeItemView = Utils.findRequiredView( source, R.id.item_size, "method 'itemSizeClick'" );
        // itemSizeClick receives the row view; descriptionSize is not passed, so the handler
        // reaches it through the fragment field.
        sizeItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemSizeClick( view );
            }
        } );
        // hide nav bar using PC click
        hideNavBarPcItemView = Utils.findRequiredView( source, R.id.item_hide_nav_bar_pc, "method 'itemHideNavBarUsingPC'" );
        // Unlike the row handlers above, itemHideNavBarUsingPC takes no argument, so the tapped
        // view is dropped.
        hideNavBarPcItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemHideNavBarUsingPC();
            }
        } );
        // about click
        aboutItemView = Utils.findRequiredView( source, R.id.item_about, "method 'itemAboutClick'" );
        // itemAboutClick also takes no argument; the row view is used only to attach and later
        // remove the listener.
        aboutItemView.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View view )
            {
                target.itemAboutClick();
            }
        } );
    }

    /**
     * Clears in two phases. It first nulls each view field this class set on the fragment, then
     * removes every stored listener and drops the view, which releases the fragment reference the
     * listeners captured.
     */
    @Override
    public void unbind()
    {
        // Read into a local so the fragment's fields can still be nulled through it after the
        // instance field is cleared.
        MainFragment target = this.target;
        // A second call finds null here and throws IllegalStateException, so each binding may be
        // unbound only once.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        // Cleared before any other step, so the instance counts as unbound even if a later step
        // throws.
        this.target = null;

        // Only fields that the constructor assigned are nulled. This list must stay in step with
        // those assignments, or a view removed from it stays reachable from the fragment.
        target.itemEnableSwitch = null;
        target.itemInvisibleSwitch = null;
        target.itemVibrationSwitch = null;
        target.seekBarVibrationLength = null;
        target.itemNotificationSwitch = null;
        target.itemHideInFullScreenSwitch = null;
        target.itemHideInLandscapeSwitch = null;
        target.itemHideNavBarSwitch = null;

        // The three LinearLayout containers had no listener, so nulling the fragment field is all
        // they need.
        target.shadowsContainer = null;
        target.radioButtonShadowNone = null;
        target.radioButtonShadowDefault = null;
        target.radioButtonShadowMaterial = null;
        target.layoutModeContainer = null;
        target.radioButtonInFront = null;
        target.radioButtonBehind = null;
        target.radioButtonOnKeyboard = null;
        target.positionsContainer = null;
        target.radioButtonPosBottom = null;
        target.radioButtonPosLeft = null;
        target.radioButtonPosRight = null;
        target.switchRotateAngle = null;
        // The seek bars, size text and color circle were only stored in the fragment, so they are
        // cleared here and never appear in the listener phase.
        target.seekBarBottomMargin = null;
        target.descriptionSize = null;
        target.circleColor = null;
        // itemHideNavBar is nulled here, but its listener is removed below through
        // hideNavBarItemView, the second reference to the same view.
        target.itemHideNavBar = null;

        // Each stored view is non-null at this point, because the constructor either assigned all
        // of them or threw, so no null check is needed.
        itemEnableSwitchView.setOnClickListener( null );
        itemEnableSwitchView = null;
        itemInvisibleSwitchView.setOnClickListener( null );
        itemInvisibleSwitchView = null;
        ( ( CompoundButton ) itemVibrationSwitchView ).setOnCheckedChangeListener( null );
        // The cast on the line above removes the checked-change listener. setOnClickListener(null)
        // would leave it attached, because it was never a click listener.
        itemVibrationSwitchView = null;
        itemNotificationSwitchView.setOnClickListener( null );
        itemNotificationSwitchView = null;
        itemHideInFullScreenSwitchView.setOnClickListener( null );
        itemHideInFullScreenSwitchView = null;
        itemHideInLandscapeSwitchView.setOnClickListener( null );
        itemHideInLandscapeSwitchView = null;
        itemHideNavBarSwitchView.setOnClickListener( null );
        itemHideNavBarSwitchView = null;
        shadowNoneRadioButtonView.setOnClickListener( null );
        shadowNoneRadioButtonView = null;
        shadowDefaultRadioButtonView.setOnClickListener( null );
        shadowDefaultRadioButtonView = null;
        shadowMaterialRadioButtonView.setOnClickListener( null );
        shadowMaterialRadioButtonView = null;
        inFrontOfKeyboardRadioButtonView.setOnClickListener( null );
        inFrontOfKeyboardRadioButtonView = null;
        behindKeyboardRadioButtonView.setOnClickListener( null );
        behindKeyboardRadioButtonView = null;
        onKeyboardRadioButtonView.setOnClickListener( null );
        onKeyboardRadioButtonView = null;
        positionBottomRadioButtonView.setOnClickListener( null );
        positionBottomRadioButtonView = null;
        positionLeftRadioButtonView.setOnClickListener( null );
        positionLeftRadioButtonView = null;
        positionRightRadioButtonView.setOnClickListener( null );
        positionRightRadioButtonView = null;
        rotateAngleSwitchView.setOnClickListener( null );
        rotateAngleSwitchView = null;
        // Same view as the fragment's itemHideNavBar, already nulled above; this field is the only
        // remaining route to its listener.
        hideNavBarItemView.setOnClickListener( null );
        hideNavBarItemView = null;
        enableItemView.setOnClickListener( null );
        enableItemView = null;
        invisibleItemView.setOnClickListener( null );
        invisibleItemView = null;
        notificationItemView.setOnClickListener( null );
        notificationItemView = null;
        hideInFullScreenItemView.setOnClickListener( null );
        hideInFullScreenItemView = null;
        hideInLandscapeItemView.setOnClickListener( null );
        hideInLandscapeItemView = null;
        inFrontOfKeyboardItemView.setOnClickListener( null );
        inFrontOfKeyboardItemView = null;
        behindKeyboardItemView.setOnClickListener( null );
        behindKeyboardItemView = null;
        onKeyboardItemView.setOnClickListener( null );
        onKeyboardItemView = null;
        shadowDefaultItemView.setOnClickListener( null );
        shadowDefaultItemView = null;
        shadowMaterialItemView.setOnClickListener( null );
        shadowMaterialItemView = null;
        shadowNoneItemView.setOnClickListener( null );
        shadowNoneItemView = null;
        positionBottomItemView.setOnClickListener( null );
        positionBottomItemView = null;
        positionLeftItemView.setOnClickListener( null );
        positionLeftItemView = null;
        positionRightItemView.setOnClickListener( null );
        positionRightItemView = null;
        rotateAngleItemView.setOnClickListener( null );
        rotateAngleItemView = null;
        colorItemView.setOnClickListener( null );
        colorItemView = null;
        sizeItemView.setOnClickListener( null );
        sizeItemView = null;
        hideNavBarPcItemView.setOnClickListener( null );
        hideNavBarPcItemView = null;
        // Last removal step. After it the binding holds no views and no fragment, and any further
        // unbind call throws at the null check.
        aboutItemView.setOnClickListener( null );
        aboutItemView = null;
    }
}
