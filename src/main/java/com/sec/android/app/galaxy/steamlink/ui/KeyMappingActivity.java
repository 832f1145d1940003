/*
 * Runs a step-by-step wizard that asks the user to press, on one chosen gamepad, the input for
 * each of 25 standard controls, and records each answer into mappingSlots. onCreate resolves the
 * device from the launch extras, and dispatchKeyEvent and dispatchGenericMotionEvent turn its key
 * presses, hat moves and full axis deflections into bindKey or bindAxis calls for the current step
 * while the wizard panel is showing. Those calls fill a slot and call advanceMapping, which moves
 * currentStep and the row highlight forward; updateBindLabel then names the new step and clears
 * that step's slot, so skip and back leave it unbound. After step 24, advanceMapping turns the
 * slots into one comma-separated mapping line with buildMappingLine, saves it through
 * ControllerManager, posts a controller update event and shows the save panel.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.controller.ControllerManager;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;
import com.sec.android.app.galaxy.steamlink.util.ButtonNames;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Four panels share the screen: the wizard, two cancel prompts (device still connected or gone)
 * and the save result. While a non-wizard panel is up, a gamepad's X button confirms it and B is
 * swallowed.
 */
public class KeyMappingActivity extends BaseActivity {

    /**
     * Pairs the label whose background shows a step's state with the view that pulses while that
     * step is current. Several steps reuse the same pair, because rows are indexed by step rather
     * than by control.
     */
    class BindingRow {
        TextView label;
        View highlight;

        BindingRow(TextView label, View highlight) {
            this.label = label;
            this.highlight = highlight;
        }

        public TextView getLabel() { return label; }

        public View getHighlight() { return highlight; }
    }

    /**
     * axis is a position in motionRanges, not a MotionEvent axis constant. A direction binding
     * keeps min 0 and max +32768 or -32768; mergeAxisPair later turns two halves into one full
     * range, such as min -32768 and max 32768.
     */
    static class AxisRange {
        int axis = 1;
        int min = -1;
        int max = -1;
    }

    /**
     * Written by buildMappingLine as "h" followed by hatIndex, a dot and hatValue.
     */
    static class HatValue {
        int hatIndex = -1;
        int hatValue = -1;
    }

    // type: 0 unbound, 1 button, 2 axis, 3 hat
    static class MappingSlot {
        /**
         * Starts at -1, not the unbound value 0; updateBindLabel sets 0 when the slot's step is
         * entered, and each of the 25 slots belongs to exactly one step.
         */
        int type = -1;
        /**
         * The keyCodeToIndex result for a button binding, written after "b"; an unknown key code
         * gives -1.
         */
        int code = -1;
        /**
         * True once the slot has been bound on the current pass; bindKey will not overwrite a slot
         * while it is set, and the duplicate checks return it.
         */
        boolean pressed = false;
        AxisRange axis = new AxisRange();
        HatValue hat = new HatValue();
    }

    /**
     * showPanel keeps exactly one of these four visible; both dispatch methods check
     * llKeyMapping's visibility to decide whether input is bound or passed on.
     */
    @BindView(R.id.ll_key_mapping) LinearLayout llKeyMapping;
    @BindView(R.id.ll_cancel_disconnected) LinearLayout llCancelDisconnected;
    @BindView(R.id.ll_cancel_connected) LinearLayout llCancelConnected;
    @BindView(R.id.ll_keymapping_save) LinearLayout llKeymappingSave;
    @BindView(R.id.keymapping_a_key) TextView aKey;
    @BindView(R.id.keymapping_b_key) TextView bKey;
    @BindView(R.id.keymapping_y_key) TextView yKey;
    @BindView(R.id.keymapping_x_key) TextView xKey;
    @BindView(R.id.keymapping_lthumb_key) TextView lThumbStickKey;
    @BindView(R.id.keymapping_rthumb_key) TextView rThumbStickKey;
    @BindView(R.id.keymapping_lshoulder_key) TextView lShoulderKey;
    @BindView(R.id.keymapping_ltrigger_key) TextView lTriggerKey;
    @BindView(R.id.keymapping_rshoulder_key) TextView rShoulderKey;
    @BindView(R.id.keymapping_rtrigger_key) TextView rTriggerKey;
    @BindView(R.id.keymapping_dpadup_key) TextView dPadUpKey;
    @BindView(R.id.keymapping_dpadright_key) TextView dPadRightKey;
    @BindView(R.id.keymapping_dpaddown_key) TextView dPadDownKey;
    @BindView(R.id.keymapping_dpadleft_key) TextView dPadLeftKey;
    @BindView(R.id.keymapping_backmenu_key) TextView backMenuKey;
    @BindView(R.id.keymapping_guidehome_key) TextView guideHomeKey;
    @BindView(R.id.keymapping_start_key) TextView startKey;
    @BindView(R.id.title_cancel_mapping_disconnected) TextView titleCancelMappingDisconnected;
    @BindView(R.id.title_cancel_mapping_connected) TextView titleCancelMappingConnected;
    @BindView(R.id.title_key_mapping_success) TextView titleSuccess;

    /**
     * mBindText names the control for the current step, set by updateBindLabel; mPadText shows the
     * device name once onCreate has found it.
     */
    @BindView(R.id.keymapping_bind_text) TextView mBindText;
    @BindView(R.id.keymapping_pad_text) TextView mPadText;
    /**
     * Direction arrows over the two sticks; showStickImage makes at most one visible, through the
     * order set in addStickImages.
     */
    @BindView(R.id.l3_left_img) ImageView l3LeftImg;
    @BindView(R.id.l3_right_img) ImageView l3RightImg;
    @BindView(R.id.l3_up_img) ImageView l3UpImg;
    @BindView(R.id.l3_down_img) ImageView l3DownImg;
    @BindView(R.id.r3_left_img) ImageView r3LeftImg;
    @BindView(R.id.r3_right_img) ImageView r3RightImg;
    @BindView(R.id.r3_up_img) ImageView r3UpImg;
    @BindView(R.id.r3_down_img) ImageView r3DownImg;

    /**
     * The pulsing highlight views, one per control; highlightRow animates one and resetRow stops
     * it.
     */
    @BindView(R.id.bd_a_key) View bdAKey;
    @BindView(R.id.bd_b_key) View bdBKey;
    @BindView(R.id.bd_y_key) View bdYKey;
    @BindView(R.id.bd_x_key) View bdXKey;
    @BindView(R.id.bd_lthumb_key) View bdLThumbStickKey;
    @BindView(R.id.bd_rthumb_key) View bdRThumbStickKey;
    @BindView(R.id.bd_lshoulder_key) View bdLShoulderKey;
    @BindView(R.id.bd_ltrigger_key) View bdLTriggerKey;
    @BindView(R.id.bd_rshoulder_key) View bdRShoulderKey;
    @BindView(R.id.bd_rtrigger_key) View bdRTriggerKey;
    @BindView(R.id.bd_dpadup_key) View bdDPadUpKey;
    @BindView(R.id.bd_dpadright_key) View bdDPadRightKey;
    @BindView(R.id.bd_dpaddown_key) View bdDPadDownKey;
    @BindView(R.id.bd_dpadleft_key) View bdDPadLeftKey;
    @BindView(R.id.bd_backmenu_key) View bdBackMenuKey;
    @BindView(R.id.bd_guidehome_key) View bdGuideHomeKey;
    @BindView(R.id.bd_start_key) View bdStartKey;

    /**
     * One toast built by createToast and reused: shown when the pressed input is already bound
     * elsewhere, canceled whenever the step changes.
     */
    Toast toast;

    /**
     * Three shapes times three states: circle at 0, rectangle at 3, d-pad at 6, each followed by
     * normal, focused and complete. Shape base plus a state offset of 0, 1 or 2 gives the index.
     */
    private int[] stateDrawables = new int[]{
            R.drawable.keymapping_circle_button,
            R.drawable.keymapping_focus_circle_button,
            R.drawable.keymapping_complete_circle_button,
            R.drawable.keymapping_button,
            R.drawable.keymapping_focus_button,
            R.drawable.keymapping_complete_button,
            R.drawable.keymapping_dpad_button,
            R.drawable.keymapping_focus_dpad_button,
            R.drawable.keymapping_complete_dpad_button
    };

    private List<ImageView> imageViews;
    /**
     * Left stick left, right, up, down, then the same for the right stick, so index 0 to 3 matches
     * steps 4 to 7 and index 4 to 7 matches steps 9 to 12.
     */
    private List<ImageView> stickImages;
    /**
     * One row per step, 25 in all, so bindingRows.get(currentStep) is the row for the step shown.
     */
    private List<BindingRow> bindingRows;

    /**
     * Runs 0 to 24 and indexes bindingRows; advanceMapping does not move it past 24.
     */
    private int currentStep;
    /**
     * The slot of the step last passed to updateBindLabel, which is cleared there; see
     * updateBindLabel for the step-to-slot table.
     */
    int bindIndex = 0;

    /**
     * Replaced from the launch extras and then by the device's own name in onCreate; it goes into
     * the titles and the second field of the mapping line.
     */
    String gamepadName = "No Gamepad Connected";
    /**
     * The controller GUID from ControllerManager; once set, key and motion events from any other
     * device are consumed without binding, and it is the first field of the mapping line.
     */
    String deviceDescriptor = null;
    int gamepadId = -1;
    /**
     * Slots 0 to 14 are buttons in ButtonNames.BUTTON_NAMES order, 15 to 22 are the eight stick
     * directions in the order left, right, up, down for the left stick then the right, and 23 and
     * 24 are the left and right triggers.
     */
    MappingSlot[] mappingSlots;

    /**
     * The device's joystick-class motion ranges without the hat axes, in the device's order; the
     * number after "a" in the mapping line is an index into this list.
     */
    public ArrayList<InputDevice.MotionRange> motionRanges;

    /**
     * Ends the current step. preacquire is true for a skip, so the row goes back to its normal
     * drawable instead of the completed one. Before step 24 it moves one step on; at step 24 it
     * saves instead. Every caller then calls updateBindLabel, which clears the slot of the step
     * now current.
     */
    private void advanceMapping(int slot, boolean preacquire) {
        // Hides any duplicate warning left from the step being ended.
        toast.cancel();

        // Step 24 is the last of 25 rows; incrementing past it would index outside bindingRows.
        if (currentStep != 24) {
            if (preacquire) {
                // resetRow runs before the increment so the drawable is picked for the step being
                // left; for example, binding step 17 gives 2 plus the rectangle base 3, index 5.
                resetRow(bindingRows.get(currentStep), 0);
            } else {
                resetRow(bindingRows.get(currentStep), 2);
            }
            currentStep++;
            // highlightRow also reruns drawableIndexForStep for the new step, which replaces the
            // stick arrow that resetRow set for the old one.
            highlightRow(bindingRows.get(currentStep));
        } else {
            // The map is built from mappingSlots by buildMappingLine and written under the app files
            // directory. A failed write is only printed, and the controllers are still reset and
            // the save panel still shown.
            Logger.logInfo("Mapping key done");
            // The flag is stored before the file is written, so it stays set even when the write
            // fails.
            PreferenceHelper.putValue(this, "is_mapped", true);
            String filesDir = getApplicationContext().getFilesDir().getPath();
            try {
                // buildMappingLine also merges stick-direction pairs in mappingSlots while it
                // writes them.
                ControllerManager.saveControllerMap(filesDir, buildMappingLine());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Posts an event carrying deviceDescriptor on the default EventBus so listeners reload
            // controllers.
            notifyControllersChanged();
            CoreNativeService.resetControllers();
            // Hiding the wizard panel makes both dispatch methods stop binding and handle the save
            // panel keys instead.
            showPanel(llKeymappingSave);
        }
    }

    /**
     * The focus drawable is offset 1 in the state set that drawableIndexForStep picks for the
     * current step.
     */
    private void highlightRow(BindingRow row) {
        // The label of a shared stick row gets the focus drawable again each time the step moves
        // within that row.
        row.getLabel().setBackgroundResource(stateDrawables[drawableIndexForStep(currentStep, 1)]);

        // Fades between 60% and full opacity every 300 ms, reversing with no end, until resetRow
        // clears it.
        AlphaAnimation animation = new AlphaAnimation(0.6f, 1.0f);
        animation.setDuration(300);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        row.getHighlight().setVisibility(View.VISIBLE);
        row.getHighlight().startAnimation(animation);
    }

    /**
     * slotOffset 0 gives the normal drawable and 2 the completed one. The animation is cleared
     * before hiding because it repeats forever.
     */
    private void resetRow(BindingRow row, int slotOffset) {
        row.getHighlight().clearAnimation();
        row.getHighlight().setVisibility(View.GONE);
        row.getLabel().setBackgroundResource(stateDrawables[drawableIndexForStep(currentStep, slotOffset)]);
    }

    /**
     * Applies the same device filter as onCreate, then compares each device's GUID with
     * descriptor; returns false when no device matches or no devices pass the filter.
     */
    private boolean isGamepadConnected(String descriptor) {
        boolean connected = false;
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if (device == null) {
                continue;
            }

            int sources = device.getSources();

            if (device.isVirtual() || !(ControllerManager.isGamepadSource(sources)
                    || ControllerManager.isMouse(sources, device.getName())
                    || ControllerManager.isAlphabeticKeyboard(sources, device.getKeyboardType()))) {
                continue;
            }

            // descriptor is the receiver, so it must not be null here.
            if (descriptor.equals(ControllerManager.getControllerGuid(device))) {
                connected = true;
                break;
            }
        }
        return connected;
    }

    /**
     * Hides all four panels first, so passing any one of them leaves exactly that one visible.
     */
    private void showPanel(View view) {
        llKeyMapping.setVisibility(View.GONE);
        llCancelDisconnected.setVisibility(View.GONE);
        llCancelConnected.setVisibility(View.GONE);
        llKeymappingSave.setVisibility(View.GONE);

        view.setVisibility(View.VISIBLE);
    }

    /**
     * The order here must follow the direction order of steps 4 to 7 and 9 to 12, because
     * showStickImage picks by position.
     */
    private void addStickImages() {
        stickImages.add(l3LeftImg);
        stickImages.add(l3RightImg);
        stickImages.add(l3UpImg);
        stickImages.add(l3DownImg);

        stickImages.add(r3LeftImg);
        stickImages.add(r3RightImg);
        stickImages.add(r3UpImg);
        stickImages.add(r3DownImg);
    }

    /**
     * List index equals step number, so this order must match updateBindLabel and
     * drawableIndexForStep. Each stick has five rows on one label: four directions plus the stick
     * button at steps 8 and 13.
     */
    private void addBindingRows() {
        bindingRows.add(new BindingRow(aKey, bdAKey));
        bindingRows.add(new BindingRow(bKey, bdBKey));
        bindingRows.add(new BindingRow(yKey, bdYKey));
        bindingRows.add(new BindingRow(xKey, bdXKey));

        bindingRows.add(new BindingRow(lThumbStickKey, bdLThumbStickKey));
        bindingRows.add(new BindingRow(lThumbStickKey, bdLThumbStickKey));
        bindingRows.add(new BindingRow(lThumbStickKey, bdLThumbStickKey));
        bindingRows.add(new BindingRow(lThumbStickKey, bdLThumbStickKey));
        bindingRows.add(new BindingRow(lThumbStickKey, bdLThumbStickKey));

        bindingRows.add(new BindingRow(rThumbStickKey, bdRThumbStickKey));
        bindingRows.add(new BindingRow(rThumbStickKey, bdRThumbStickKey));
        bindingRows.add(new BindingRow(rThumbStickKey, bdRThumbStickKey));
        bindingRows.add(new BindingRow(rThumbStickKey, bdRThumbStickKey));
        bindingRows.add(new BindingRow(rThumbStickKey, bdRThumbStickKey));

        // Steps 14 to 17 alternate shoulder and trigger, left side first.
        bindingRows.add(new BindingRow(lShoulderKey, bdLShoulderKey));
        bindingRows.add(new BindingRow(lTriggerKey, bdLTriggerKey));

        bindingRows.add(new BindingRow(rShoulderKey, bdRShoulderKey));
        bindingRows.add(new BindingRow(rTriggerKey, bdRTriggerKey));

        // D-pad steps run up, right, down, left, steps 18 to 21.
        bindingRows.add(new BindingRow(dPadUpKey, bdDPadUpKey));
        bindingRows.add(new BindingRow(dPadRightKey, bdDPadRightKey));
        bindingRows.add(new BindingRow(dPadDownKey, bdDPadDownKey));
        bindingRows.add(new BindingRow(dPadLeftKey, bdDPadLeftKey));

        bindingRows.add(new BindingRow(backMenuKey, bdBackMenuKey));
        bindingRows.add(new BindingRow(guideHomeKey, bdGuideHomeKey));
        bindingRows.add(new BindingRow(startKey, bdStartKey));
    }

    /**
     * Built once in onCreate after the device is accepted; later calls to show and cancel reuse
     * this instance.
     */
    private void createToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.tw_toast_frame_mtrl,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
    }

    private void showToast() {
        toast.show();
    }

    /**
     * Moves one step back unless already at step 0, restoring the left row to its normal drawable.
     * The caller then runs updateBindLabel on the previous step, which clears its slot, so going
     * back discards that binding and it must be entered again.
     */
    private void stepBack(final int slotOffset) {
        toast.cancel();

        if (currentStep != 0) {
            resetRow(bindingRows.get(currentStep), 0);
            currentStep--;
            highlightRow(bindingRows.get(currentStep));
        }
    }

    /**
     * Announces new mappings for deviceDescriptor so other parts of the app refresh their
     * controller list.
     */
    private void notifyControllersChanged() {
        Logger.logInfo("requestUpdateControllers");
        EventBus.getDefault().post(new StatusEvent(7, deviceDescriptor));
    }

    /**
     * The result is an index into stateDrawables: circle set 0 to 2 for face and stick steps,
     * rectangle set 3 to 5 for shoulders, triggers, back and start, and d-pad set 6 to 8. For
     * example, step 19 with buttonSlot 1 gives 7, the focused d-pad drawable.
     */
    public int drawableIndexForStep(int step, int buttonSlot) {
        int slotOffset = 0;
        // Besides returning the index, each case sets the stick arrow: step 4 shows arrow 0, the
        // left stick's left, and step 11 shows 11 - 9 + 4 = 6, the right stick's up.
        switch (step)
        {
            case 0:
            case 1:
            case 2:
            case 3:
                slotOffset = buttonSlot;
                showStickImage(-1);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                slotOffset = buttonSlot;
                showStickImage(step - 4);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                slotOffset = buttonSlot;
                showStickImage(step - 9 + 4);
                break;
            // Stick buttons and the guide button use the circle set but no arrow.
            case 8:
            case 13:
            case 23:
                slotOffset = buttonSlot;
                showStickImage(-1);
                break;
            case 14:
            case 15:
            case 16:
            case 17:
            case 22:
            case 24:
                slotOffset = buttonSlot + 3;
                showStickImage(-1);
                break;
            case 18:
            case 19:
            case 20:
            case 21:
                slotOffset = buttonSlot + 6;
                showStickImage(-1);
                break;
            // A step outside 0 to 24 returns 0 whatever buttonSlot is and leaves the arrows as
            // they were.
            default:
                break;
        }
        return slotOffset;

    }

    /**
     * Any index outside 0 to 7, such as -1, hides all eight arrows.
     */
    public void showStickImage(int index){
        for(int i = 0; i < stickImages.size(); i++){
            if(i == index){
                stickImages.get(i).setVisibility(View.VISIBLE);
            }else{
                stickImages.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean showActionBar() {
        return false;
    }

    /**
     * Finds the first axis slot with the same range index and the same min and max, and returns
     * its pressed flag. Since min is 0 and max carries the sign, pushing X right after X left was
     * bound is not a duplicate, but pushing left again is.
     */
    public boolean isAxisBound(int motionrangeIndex, int min, int max) {
        boolean pressed = false;
        int i;
        // 25 is the slot count.
        for (i = 0; i < 25; i++) {
            if (mappingSlots[i].type == 2 &&
                    mappingSlots[i].axis.axis == motionrangeIndex &&
                    mappingSlots[i].axis.min == min &&
                    mappingSlots[i].axis.max == max) {
                pressed = mappingSlots[i].pressed;
                break;
            }
        }

        return pressed;
    }


    /**
     * Skips the current step: its slot, cleared when the step was entered, stays unbound and
     * buildMappingLine leaves it out. Skipping step 24 saves at once.
     */
    public void skipStep() {
        switch(currentStep)
        {
            case 3:
            case 8:
                advanceMapping(4, true);
                break;
            case 4:
            case 9:
                advanceMapping(5, true);
                break;
            case 5:
            case 10:
                advanceMapping(6, true);
                break;
            case 6:
            case 11:
                advanceMapping(3, true);
                break;
            default:
                advanceMapping(1, true);
                break;
        }
        // Labels the step now current and clears its slot.
        updateBindLabel(currentStep);
    }

    /**
     * Accepts an axis only at the eight stick-direction steps and the two trigger steps, writing
     * slot 15 plus the step's position: steps 4 to 7 go to slots 15 to 18, 9 to 12 to 19 to 22,
     * step 15 to 23 and step 17 to 24. Any other step returns -1 and records nothing, so moving a
     * stick at step 0 is ignored. It does not check pressed; the callers test isAxisBound first.
     */
    public int bindAxis(int motionRange, int min, int max) {
        int slot = -1;
        int ret = 0;

        switch (currentStep) {
            case 4:
                slot = 15 + 0;
                mappingSlots[slot].type = 2;
                mappingSlots[slot].axis.axis = motionRange;
                mappingSlots[slot].axis.min = min;
                mappingSlots[slot].axis.max = max;
                mappingSlots[slot].pressed = true;
                advanceMapping(5, false);
                break;
            case 5:
                slot = 15 + 1;
                mappingSlots[slot].type = 2;
                mappingSlots[slot].axis.axis = motionRange;
                mappingSlots[slot].axis.min = min;
                mappingSlots[slot].axis.max = max;
                mappingSlots[slot].pressed = true;
                advanceMapping(6, false);
                break;
            case 6:
                slot = 15 + 2;
                mappingSlots[slot].type = 2;
                mappingSlots[slot].axis.axis = motionRange;
                mappingSlots[slot].axis.min = min;
                mappingSlots[slot].axis.max = max;
                mappingSlots[slot].pressed = true;
                advanceMapping(3, false);
                break;
            case 7:
            {
                slot = 15 + 3;
                mappingSlots[slot].type = 2;
                mappingSlots[slot].axis.axis = motionRange;
                mappingSlots[slot].axis.min = min;
                mappingSlots[slot].axis.max = max;
                mappingSlots[slot].pressed = true;
                advanceMapping(1, false);
                break;
            }
            case 9:
                slot = 15 + 4;
                mappingSlots[slot].type = 2;
                mappingSlots[slot].axis.axis = motionRange;
                mappingSlots[slot].axis.min = min;
                mappingSlots[slot].axis.max = max;
                mappingSlots[slot].pressed = true;
                advanceMapping(5, false);
                break;
            case 10:
                slot = 15 + 5;
                mappingSlots[slot].type = 2;
                mappingSlots[slot].axis.axis = motionRange;
                mappingSlots[slot].axis.min = min;
                mappingSlots[slot].axis.max = max;
                mappingSlots[slot].pressed = true;
                advanceMapping(6, false);
                break;
            case 11:
                slot = 15 + 6;
                mappingSlots[slot].type = 2;
                mappingSlots[slot].axis.axis = motionRange;
                mappingSlots[slot].axis.min = min;
                mappingSlots[slot].axis.max = max;
                mappingSlots[slot].pressed = true;
                advanceMapping(3, false);
                break;
            case 12:
            {
                slot = 15 + 7;
                mappingSlots[slot].type = 2;
                mappingSlots[slot].axis.axis = motionRange;
                mappingSlots[slot].axis.min = min;
                mappingSlots[slot].axis.max = max;
                mappingSlots[slot].pressed = true;
                advanceMapping(1, false);
                break;
            }
            case 15:
                slot = 15 + 8;
                mappingSlots[slot].type = 2;
                mappingSlots[slot].axis.axis = motionRange;
                mappingSlots[slot].axis.min = min;
                mappingSlots[slot].axis.max = max;
                mappingSlots[slot].pressed = true;
                advanceMapping(1, false);
                break;
            case 17:
                slot = 15 + 9;
                mappingSlots[slot].type = 2;
                mappingSlots[slot].axis.axis = motionRange;
                mappingSlots[slot].axis.min = min;
                mappingSlots[slot].axis.max = max;
                mappingSlots[slot].pressed = true;
                advanceMapping(1, false);
                break;
            default:
                ret = -1;
                break;
        }
        // Runs on -1 too; then it clears the current step's slot, which had no binding yet.
        updateBindLabel(currentStep);
        return ret;
    }

    /**
     * Valid for slots 0 to 14; higher slots give null, and a negative slot would throw an array
     * index exception.
     */
    public String getButtonName(int slot) {
        if(slot < 15){
            return ButtonNames.BUTTON_NAMES[slot];
        }
        return null;
    }

    /**
     * Used after the trigger timer, with buttonSlot 8 or 9 for slots 23 or 24. If that slot
     * already holds an axis, or holds this same key, its pressed flag decides; otherwise any other
     * button slot with the same key index decides. For example, L1 pressed at step 15 after
     * binding it at step 14 returns true and shows the toast.
     */
    public boolean isKeyBound(int keyCode, int buttonSlot) {
        int slot = 15 + buttonSlot;
        boolean pressed = false;

        if (mappingSlots[slot].type == 2 ||
                (mappingSlots[slot].type == 1 &&
                        mappingSlots[slot].code == keyCodeToIndex(keyCode))) {
            pressed = mappingSlots[slot].pressed;
        } else {
            int i;
            for (i = 0; i < 25; i++) {
                if (mappingSlots[i].type == 1 &&
                        mappingSlots[i].code == keyCodeToIndex(keyCode)) {
                    pressed = mappingSlots[i].pressed;
                    break;
                }
            }
        }

        return pressed;
    }

    /**
     * AXIS_NAMES is indexed 0 to 5: four stick axes, then the two triggers, as used by
     * buildMappingLine.
     */
    public String getAxisName(int slot) {
        if (slot < 6)
            return ButtonNames.AXIS_NAMES[slot];
        return null;
    }


    /**
     * Handler body for the back control: moves the wizard one step back through stepBack, then
     * relabels, which clears the slot of the step returned to.
     */
    public void stepBackFromCurrent() {
        switch (currentStep) {
            case 5:
            case 10:
                stepBack(1 + 3);
                break;
            case 6:
            case 11:
                stepBack(1 + 4);
                break;
            case 7:
            case 12:
                stepBack(1 + 5);
                break;
            case 8:
            case 13:
                stepBack(0 + 3);
                break;
            default:
                stepBack(0 + 1);
                break;
        }
        updateBindLabel(currentStep);
    }

    /**
     * Gives the button number written after "b". Indices 0 to 14 follow slot order, so a standard
     * pad maps one to one, for example A at step 0 gives b0. L2 and R2 give 15 and 16, C and Z 17
     * and 18, generic buttons 20 to 35, and any other key -1.
     */
    public int keyCodeToIndex(int keyCode) {
        int ret = -1;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
            // DPAD_CENTER counts as A, so both produce 0 and the second one pressed is rejected as
            // a duplicate.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                ret = 0;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                ret = 1;
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                ret = 2;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                ret = 3;
                break;
            case KeyEvent.KEYCODE_BACK:
            // BACK and SELECT share index 4 the same way.
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                ret = 4;
                break;
            case KeyEvent.KEYCODE_BUTTON_MODE:
                ret = 5;
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                ret = 6;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                ret = 7;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                ret = 8;
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                ret = 9;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                ret = 10;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                ret = 11;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                ret = 12;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                ret = 13;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                ret = 14;
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                ret = 15;
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                ret = 16;
                break;
            case KeyEvent.KEYCODE_BUTTON_C:
                ret = 17;
                break;
            case KeyEvent.KEYCODE_BUTTON_Z:
                ret = 18;
                break;
            case KeyEvent.KEYCODE_BUTTON_1:
            case KeyEvent.KEYCODE_BUTTON_2:
            case KeyEvent.KEYCODE_BUTTON_3:
            case KeyEvent.KEYCODE_BUTTON_4:
            case KeyEvent.KEYCODE_BUTTON_5:
            case KeyEvent.KEYCODE_BUTTON_6:
            case KeyEvent.KEYCODE_BUTTON_7:
            case KeyEvent.KEYCODE_BUTTON_8:
            case KeyEvent.KEYCODE_BUTTON_9:
            case KeyEvent.KEYCODE_BUTTON_10:
            case KeyEvent.KEYCODE_BUTTON_11:
            case KeyEvent.KEYCODE_BUTTON_12:
            case KeyEvent.KEYCODE_BUTTON_13:
            case KeyEvent.KEYCODE_BUTTON_14:
            case KeyEvent.KEYCODE_BUTTON_15:
            case KeyEvent.KEYCODE_BUTTON_16:
                // BUTTON_1 to BUTTON_16 are consecutive key codes, so BUTTON_1 gives 20, BUTTON_5
                // gives 24 and BUTTON_16 gives 35; 19 is never produced.
                ret = (keyCode - KeyEvent.KEYCODE_BUTTON_1 + 15 + 5);
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Produces descriptor, name and "platform:Android", then one name:value entry per bound slot,
     * each ending in a comma, the last one included. It changes mappingSlots through
     * mergeAxisPair, so a second call on the same slots no longer merges the pairs.
     */
    public String buildMappingLine() {
        StringBuilder newConfigBuilder = new StringBuilder();
        newConfigBuilder.append(deviceDescriptor).append(",");
        newConfigBuilder.append(gamepadName).append(",");
        newConfigBuilder.append("platform:Android,");
        // Slots go in index order: buttons, then stick directions, then triggers, so a negative
        // half is always handled before the positive half at slot + 1.
        for(int slot = 0; slot < mappingSlots.length; slot++){
            // Type 0 covers skipped steps and positive halves already folded into their negative
            // half.
            if(mappingSlots[slot].type != 0){ //not NONE
                if (slot < 15 ) {
                    newConfigBuilder.append(getButtonName(slot));
                }else {
                    switch (slot - 15){
                        case 0:
                            // With both directions merged the entry is the bare axis name, for
                            // example getAxisName(0) followed by ":a0"; otherwise only the
                            // negative direction is written, with a "-" before the name.
                            if (!mergeAxisPair(slot)) {
                                newConfigBuilder.append("-");
                            }
                            newConfigBuilder.append(getAxisName(0));
                            break;
                        case 1:
                            // Reached only when the pair was not merged, for example when left and
                            // right were bound on different axes.
                            newConfigBuilder.append("+").append(getAxisName(0));
                            break;
                        case 2:
                            if (!mergeAxisPair(slot)) {
                                newConfigBuilder.append("-");
                            }
                            newConfigBuilder.append(getAxisName(1));
                            break;
                        case 3:
                            newConfigBuilder.append("+").append(getAxisName(1));
                            break;
                        case 4:
                            if (!mergeAxisPair(slot)) {
                                newConfigBuilder.append("-");
                            }
                            newConfigBuilder.append(getAxisName(2));
                            break;
                        case 5:
                            newConfigBuilder.append("+").append(getAxisName(2));
                            break;
                        case 6:
                            if (!mergeAxisPair(slot)) {
                                newConfigBuilder.append("-");
                            }
                            newConfigBuilder.append(getAxisName(3));
                            break;
                        case 7:
                            newConfigBuilder.append("+").append(getAxisName(3));
                            break;
                        // Trigger slots 23 and 24 use the last two axis names with no sign,
                        // whether bound as a key or an axis.
                        case 8:
                            newConfigBuilder.append(getAxisName(4));
                            break;
                        case 9:
                            newConfigBuilder.append(getAxisName(5));
                            break;
                        default:
                            break;
                    }
                }
                newConfigBuilder.append(":");
                if(mappingSlots[slot].type == 1){
                    // Button entries write the keyCodeToIndex value, such as b9 for L1.
                    newConfigBuilder.append("b")
                            .append(mappingSlots[slot].code)
                            .append(",");
                }else if(mappingSlots[slot].type == 3){
                    newConfigBuilder.append("h")
                            .append(mappingSlots[slot].hat.hatIndex)
                            .append(".")
                            .append(mappingSlots[slot].hat.hatValue)
                            .append(",");
                }else if(mappingSlots[slot].type == 2){
                    // A half with min 0 keeps its sign: X pushed left alone writes -a0 when X is
                    // first in motionRanges.
                    if (mappingSlots[slot].axis.min == 0 && mappingSlots[slot].axis.max == -32768) {
                        newConfigBuilder.append("-a").append(mappingSlots[slot].axis.axis);
                    } else if (mappingSlots[slot].axis.min == 0 && mappingSlots[slot].axis.max == 32768) {
                        newConfigBuilder.append("+a").append(mappingSlots[slot].axis.axis);
                    } else {
                        newConfigBuilder.append("a").append(mappingSlots[slot].axis.axis);
                        if ((mappingSlots[slot].axis.min > mappingSlots[slot].axis.max)) {
                            newConfigBuilder.append("~");
                        }
                    }
                    newConfigBuilder.append(",");
                }
            }
        }
        return newConfigBuilder.toString();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        boolean ret = true;
        if(llKeyMapping.getVisibility() == View.VISIBLE) {
            // Events from other devices are consumed so they neither bind nor reach the rest of
            // the screen.
            if (deviceDescriptor != null &&
                    (!deviceDescriptor.equals(ControllerManager.getControllerGuid(ev.getDevice())))) {
                return true;
            }

            float x = ev.getAxisValue(MotionEvent.AXIS_X);
            float y = ev.getAxisValue(MotionEvent.AXIS_Y);
            float z = ev.getAxisValue(MotionEvent.AXIS_Z);
            float rZ = ev.getAxisValue(MotionEvent.AXIS_RZ);
            float hatX = ev.getAxisValue(MotionEvent.AXIS_HAT_X);
            float hatY = ev.getAxisValue(MotionEvent.AXIS_HAT_Y);
            float lTrigger = ev.getAxisValue(MotionEvent.AXIS_LTRIGGER);
            float rTrigger = ev.getAxisValue(MotionEvent.AXIS_RTRIGGER);
            float rX = ev.getAxisValue(MotionEvent.AXIS_RX);
            float rY = ev.getAxisValue(MotionEvent.AXIS_RY);
            float brake = ev.getAxisValue(MotionEvent.AXIS_BRAKE);
            float gas = ev.getAxisValue(MotionEvent.AXIS_GAS);

            // Hat directions go through bindKey as d-pad key codes, so they bind at any button
            // step as indices 11 to 14; holding the hat after it binds makes later events find it
            // bound and show the toast.
            if (hatX >= 1.0f) {
                if (!isKeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    bindKey(KeyEvent.KEYCODE_DPAD_RIGHT);
                } else {
                    showToast();
                }
            } else if (hatX <= -1.0f) {
                if (!isKeyPressed(KeyEvent.KEYCODE_DPAD_LEFT)) {
                    bindKey(KeyEvent.KEYCODE_DPAD_LEFT);
                } else {
                    showToast();
                }
            } else if (hatY >= 1.0f) {
                if (!isKeyPressed(KeyEvent.KEYCODE_DPAD_DOWN)) {
                    bindKey(KeyEvent.KEYCODE_DPAD_DOWN);
                } else {
                    showToast();
                }
            } else if (hatY <= -1.0f) {
                if (!isKeyPressed(KeyEvent.KEYCODE_DPAD_UP)) {
                    bindKey(KeyEvent.KEYCODE_DPAD_UP);
                } else {
                    showToast();
                }
            } else if (x >= 1.0f) {
                // The sign of the push chooses max +32768 or -32768, which keeps the two
                // directions of one axis distinct for isAxisBound and mergeAxisPair.
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_X), 0, 32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_X), 0, 32768);
                } else {
                    showToast();
                }
            } else if (x <= -1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_X), 0, -32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_X), 0, -32768);
                } else {
                    showToast();
                }
            } else if (y >= 1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_Y), 0, 32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_Y), 0, 32768);
                } else {
                    showToast();
                }
            } else if (y <= -1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_Y), 0, -32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_Y), 0, -32768);
                } else {
                    showToast();
                }
            } else if (z >= 1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_Z), 0, 32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_Z), 0, 32768);
                } else {
                    showToast();
                }
            } else if (z <= -1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_Z), 0, -32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_Z), 0, -32768);
                } else {
                    showToast();
                }
            } else if (rZ >= 1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_RZ), 0, 32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_RZ), 0, 32768);
                } else {
                    showToast();
                }
            } else if (rZ <= -1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_RZ), 0, -32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_RZ), 0, -32768);
                } else {
                    showToast();
                }
            } else if (gas >= 1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_GAS), 0, 32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_GAS), 0, 32768);
                } else {
                    showToast();
                }
            } else if (brake >= 1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_BRAKE), 0, 32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_BRAKE), 0, 32768);
                } else {
                    showToast();
                }
            } else if (lTrigger >= 1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_LTRIGGER), 0, 32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_LTRIGGER), 0, 32768);
                } else {
                    showToast();
                }
            } else if (rTrigger >= 1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_RTRIGGER), 0, 32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_RTRIGGER), 0, 32768);
                } else {
                    showToast();
                }
            } else if (rX >= 1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_RX), 0, 32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_RX), 0, 32768);
                } else {
                    showToast();
                }
            } else if (rY >= 1.0f) {
                if (!isAxisBound(findMotionRangeIndex(MotionEvent.AXIS_RY), 0, 32768)) {
                    bindAxis(findMotionRangeIndex(MotionEvent.AXIS_RY), 0, 32768);
                } else {
                    showToast();
                }
            }
        } else {
            // Outside the wizard, motion is handled by the normal dispatch.
            ret = super.dispatchGenericMotionEvent(ev);
        }

        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // BACK finishes the screen on any action, before the panel checks; the code below still
        // runs for that same event.
        if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        if (llKeyMapping.getVisibility() == View.VISIBLE) {
            // Another device's keys are consumed without binding, matching the motion filter.
            if (deviceDescriptor != null &&
                    (!deviceDescriptor.equals(ControllerManager.getControllerGuid(ev.getDevice())))) {
                return true;
            }
            // Only key-down binds; a held key repeats key-down, and those repeats find it bound
            // and show the toast.
            if (ev.getAction() == KeyEvent.ACTION_DOWN) {
                switch (ev.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        // BACK goes on to the normal dispatch after finish has already been
                        // called.
                        return super.dispatchKeyEvent(ev);
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_BUTTON_A:
                    case KeyEvent.KEYCODE_BUTTON_B:
                    case KeyEvent.KEYCODE_BUTTON_C:
                    case KeyEvent.KEYCODE_BUTTON_X:
                    case KeyEvent.KEYCODE_BUTTON_Y:
                    case KeyEvent.KEYCODE_BUTTON_Z:
                    case KeyEvent.KEYCODE_BUTTON_L1:
                    case KeyEvent.KEYCODE_BUTTON_R1:
                    case KeyEvent.KEYCODE_BUTTON_L2:
                    case KeyEvent.KEYCODE_BUTTON_R2:
                    case KeyEvent.KEYCODE_BUTTON_THUMBL:
                    case KeyEvent.KEYCODE_BUTTON_THUMBR:
                    case KeyEvent.KEYCODE_BUTTON_START:
                    case KeyEvent.KEYCODE_BUTTON_SELECT:
                    case KeyEvent.KEYCODE_BUTTON_MODE:
                    case KeyEvent.KEYCODE_BUTTON_1:
                    case KeyEvent.KEYCODE_BUTTON_2:
                    case KeyEvent.KEYCODE_BUTTON_3:
                    case KeyEvent.KEYCODE_BUTTON_4:
                    case KeyEvent.KEYCODE_BUTTON_5:
                    case KeyEvent.KEYCODE_BUTTON_6:
                    case KeyEvent.KEYCODE_BUTTON_7:
                    case KeyEvent.KEYCODE_BUTTON_8:
                    case KeyEvent.KEYCODE_BUTTON_9:
                    case KeyEvent.KEYCODE_BUTTON_10:
                    case KeyEvent.KEYCODE_BUTTON_11:
                    case KeyEvent.KEYCODE_BUTTON_12:
                    case KeyEvent.KEYCODE_BUTTON_13:
                    case KeyEvent.KEYCODE_BUTTON_14:
                    case KeyEvent.KEYCODE_BUTTON_15:
                    case KeyEvent.KEYCODE_BUTTON_16:
                        final int keyCode = ev.getKeyCode();
                        // Outside the two trigger steps the key binds at once unless another slot
                        // already uses it.
                        if (currentStep != 15 && currentStep != 17) {
                            if (!isKeyPressed(keyCode)) {
                                bindKey(keyCode);
                            } else {
                                showToast();
                            }
                        } else {
                            // Triggers may report both a key and an axis; wait before binding the key
                            CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    // The step is checked again when the timer ends, because an
                                    // axis event may have bound the trigger and moved the wizard
                                    // on during the second; a closed screen binds nothing.
                                    if (!isDestroyed() && (currentStep == 15 || currentStep == 17)) {
                                        // 8 and 9 are offsets from slot 15, that is, slots 23 and
                                        // 24.
                                        int slot = (currentStep == 15) ? 8 : 9;
                                        if (!isKeyBound(keyCode, slot)) {
                                            bindKey(keyCode);
                                        } else {
                                            showToast();
                                        }
                                    }
                                }
                            };
                            countDownTimer.start();
                        }
                        break;
                    default:
                        break;
                }
            }
            // Every key, listed or not, is consumed while the wizard is shown.
            return true;
        }

        // The panel-confirm keys below act only on key-down; other keys fall through to the normal
        // dispatch.
        if (ev.getAction() == KeyEvent.ACTION_DOWN) {
            switch (ev.getKeyCode()) {
                case KeyEvent.KEYCODE_BUTTON_B:
                    return true;
                case KeyEvent.KEYCODE_BUTTON_X:
                    // X closes the screen from the save panel, or returns from a cancel prompt to
                    // the wizard with its progress kept.
                    if (llKeymappingSave.getVisibility() == View.VISIBLE) {
                        finish();
                    } else if (llCancelDisconnected.getVisibility() == View.VISIBLE ||
                            llCancelConnected.getVisibility() == View.VISIBLE) {
                        showPanel(llKeyMapping);
                    }
                    return true;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(ev);
    }

    /**
     * Returns the position in the filtered list, not the axis constant: if the device lists X, Y,
     * Z, RZ, then AXIS_RZ gives 3. An axis the list lacks gives -1.
     */
    public int findMotionRangeIndex(int motionrangeIndex) {
        int i;
        for (i = 0; i < motionRanges.size(); i++) {
            if (motionRanges.get(i).getAxis() == motionrangeIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reports whether this key's index is already bound in any slot; the first button slot with
     * the same index decides. The current step's slot was cleared on entry, so it never blocks
     * itself.
     */
    public boolean isKeyPressed(int keycode) {
        boolean pressed = false;
        int i;
        for (i = 0; i < 25; i++) {
            if (mappingSlots[i].type == 1 &&
                    mappingSlots[i].code == keyCodeToIndex(keycode)) {
                pressed = mappingSlots[i].pressed;
                break;
            }
        }

        if (i == 25) {
            if (mappingSlots[23].type == 1 && mappingSlots[23].code == keyCodeToIndex(keycode)) {
                pressed = mappingSlots[23].pressed;
            } else if (mappingSlots[24].type == 1 && mappingSlots[24].code == keyCodeToIndex(keycode)) {
                pressed = mappingSlots[24].pressed;
            }
        }
        return pressed;
    }

    /**
     * Maps each step to its slot, sets the prompt text, then clears that slot. At step 24 after a
     * bind, advanceMapping has already saved, so clearing slot 6 here does not change the written
     * line.
     */
    public void updateBindLabel(int step) {
        switch (step) {
            case 0:
                bindIndex = 0;
                mBindText.setText(getString(R.string.cur_bind, "A (primary action)"));
                break;
            case 1:
                mBindText.setText(getString(R.string.cur_bind, "B (secondary action)"));
                bindIndex = 1;
                break;
            // Y is asked before X: step 2 writes slot 3 and step 3 writes slot 2.
            case 2:
                mBindText.setText(getString(R.string.cur_bind, "Y"));
                bindIndex = 3;
                break;
            case 3:
                mBindText.setText(getString(R.string.cur_bind, "X"));
                bindIndex = 2;
                break;
            // Stick direction steps map to slots 15 to 22 in the order of the AxisRange pairs that
            // mergeAxisPair expects.
            case 4:
                mBindText.setText(getString(R.string.cur_bind, "Left Thumbstick (Left)"));
                bindIndex = 15;
                break;
            case 5:
                mBindText.setText(getString(R.string.cur_bind, "Left Thumbstick (Right)"));
                bindIndex = 16;
                break;
            case 6:
                mBindText.setText(getString(R.string.cur_bind, "Left Thumbstick (Up)"));
                bindIndex = 17;
                break;
            case 7:
                mBindText.setText(getString(R.string.cur_bind, "Left Thumbstick (Down)"));
                bindIndex = 18;
                break;
            case 8:
                mBindText.setText(getString(R.string.cur_bind, "Left Thumbstick Button"));
                bindIndex = 7;
                break;
            case 9:
                mBindText.setText(getString(R.string.cur_bind, "Right Thumbstick (Left)"));
                bindIndex = 19;
                break;
            case 10:
                mBindText.setText(getString(R.string.cur_bind, "Right Thumbstick (Right)"));
                bindIndex = 20;
                break;
            case 11:
                mBindText.setText(getString(R.string.cur_bind, "Right Thumbstick (Up)"));
                bindIndex = 21;
                break;
            case 12:
                mBindText.setText(getString(R.string.cur_bind, "Right Thumbstick (Down)"));
                bindIndex = 22;
                break;
            case 13:
                mBindText.setText(getString(R.string.cur_bind, "Right Thumbstick Button"));
                bindIndex = 8;
                break;
            case 14:
                mBindText.setText(getString(R.string.cur_bind, "Left Shoulder Button"));
                bindIndex = 9;
                break;
            // Trigger steps map to the axis-side slots 23 and 24, even when a key is bound there.
            case 15:
                mBindText.setText(getString(R.string.cur_bind, "Left Trigger"));
                bindIndex = 23;
                break;
            case 16:
                mBindText.setText(getString(R.string.cur_bind, "Right Shoulder Button"));
                bindIndex = 10;
                break;
            case 17:
                mBindText.setText(getString(R.string.cur_bind, "Right Trigger"));
                bindIndex = 24;
                break;
            case 18:
                mBindText.setText(getString(R.string.cur_bind, "D-Pad (Up)"));
                bindIndex = 11;
                break;
            case 19:
                mBindText.setText(getString(R.string.cur_bind, "D-Pad (Right)"));
                bindIndex = 14;
                break;
            case 20:
                mBindText.setText(getString(R.string.cur_bind, "D-Pad (Down)"));
                bindIndex = 12;
                break;
            case 21:
                mBindText.setText(getString(R.string.cur_bind, "D-Pad (Left)"));
                bindIndex = 13;
                break;
            case 22:
                mBindText.setText(getString(R.string.cur_bind, "Back or Menu Button"));
                bindIndex = 4;
                break;
            case 23:
                mBindText.setText(getString(R.string.cur_bind, "Guide Button"));
                bindIndex = 5;
                break;
            case 24:
                mBindText.setText(getString(R.string.cur_bind, "Start Button"));
                bindIndex = 6;
                break;
            case 25:
                showPanel(llKeymappingSave);
                break;
        }
        // Clearing pressed lets the step be bound again after going back, and clearing type drops
        // any earlier binding from the saved line.
        mappingSlots[bindIndex].type = 0;
        mappingSlots[bindIndex].pressed = false;
    }

    /**
     * Each button step writes one fixed slot, such as step 19 to slot 14, and only if the slot is
     * not already marked pressed. Stick-direction steps take no keys and return -1. Every path
     * ends in updateBindLabel for the current step.
     */
    public int bindKey(int keyCode) {
        int ret = 0;

        switch (currentStep) {
            case 0:
                if (!mappingSlots[0].pressed) {
                    mappingSlots[0].type = 1;
                    mappingSlots[0].code = keyCodeToIndex(keyCode);
                    mappingSlots[0].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 1:
                if (!mappingSlots[1].pressed) {
                    mappingSlots[1].type = 1;
                    mappingSlots[1].code = keyCodeToIndex(keyCode);
                    mappingSlots[1].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 2:
                if (!mappingSlots[3].pressed) {
                    mappingSlots[3].type = 1;
                    mappingSlots[3].code = keyCodeToIndex(keyCode);
                    mappingSlots[3].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 3:
                if (!mappingSlots[2].pressed) {
                    mappingSlots[2].type = 1;
                    mappingSlots[2].code = keyCodeToIndex(keyCode);
                    mappingSlots[2].pressed = true;
                    advanceMapping(4, false);
                }
                break;
            case 8:
                if (!mappingSlots[7].pressed) {
                    mappingSlots[7].type = 1;
                    mappingSlots[7].code = keyCodeToIndex(keyCode);
                    mappingSlots[7].pressed = true;
                    advanceMapping(4, false);
                }
                break;
            case 13:
                if (!mappingSlots[8].pressed) {
                    mappingSlots[8].type = 1;
                    mappingSlots[8].code = keyCodeToIndex(keyCode);
                    mappingSlots[8].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 14:
                if (!mappingSlots[9].pressed) {
                    mappingSlots[9].type = 1;
                    mappingSlots[9].code = keyCodeToIndex(keyCode);
                    mappingSlots[9].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 15:
                // A trigger slot already holding an axis is not overwritten by the key that
                // arrives after the timer.
                if (mappingSlots[23].type != 2 && !mappingSlots[23].pressed) {
                    mappingSlots[23].type = 1;
                    mappingSlots[23].code = keyCodeToIndex(keyCode);
                    mappingSlots[23].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 16:
                if (!mappingSlots[10].pressed) {
                    mappingSlots[10].type = 1;
                    mappingSlots[10].code = keyCodeToIndex(keyCode);
                    mappingSlots[10].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 17:
                if (mappingSlots[24].type != 2 && !mappingSlots[24].pressed) {
                    mappingSlots[24].type = 1;
                    mappingSlots[24].code = keyCodeToIndex(keyCode);
                    mappingSlots[24].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 18:
                if (!mappingSlots[11].pressed) {
                    mappingSlots[11].type = 1;
                    mappingSlots[11].code = keyCodeToIndex(keyCode);
                    mappingSlots[11].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 19:
                if (!mappingSlots[14].pressed) {
                    mappingSlots[14].type = 1;
                    mappingSlots[14].code = keyCodeToIndex(keyCode);
                    mappingSlots[14].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 20:
                if (!mappingSlots[12].pressed) {
                    mappingSlots[12].type = 1;
                    mappingSlots[12].code = keyCodeToIndex(keyCode);
                    mappingSlots[12].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 21:
                if (!mappingSlots[13].pressed) {
                    mappingSlots[13].type = 1;
                    mappingSlots[13].code = keyCodeToIndex(keyCode);
                    mappingSlots[13].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 22:
                if (!mappingSlots[4].pressed) {
                    mappingSlots[4].type = 1;
                    mappingSlots[4].code = keyCodeToIndex(keyCode);
                    mappingSlots[4].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 23:
                if (!mappingSlots[5].pressed) {
                    mappingSlots[5].type = 1;
                    mappingSlots[5].code = keyCodeToIndex(keyCode);
                    mappingSlots[5].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            case 24:
                if (!mappingSlots[6].pressed) {
                    mappingSlots[6].type = 1;
                    mappingSlots[6].code = keyCodeToIndex(keyCode);
                    mappingSlots[6].pressed = true;
                    advanceMapping(1, false);
                }
                break;
            default:
                ret = -1;
                break;
        }
        updateBindLabel(currentStep);
        return ret;
    }

    /**
     * slot is a negative half, with slot + 1 its positive half. When both are axis bindings on the
     * same range index with the same min, slot takes the whole range: min becomes its own max and
     * max the other half's max, and slot + 1 is set to type 0 so buildMappingLine skips it. Left
     * -32768 and right 32768 give min -32768, max 32768. Returns false and changes nothing
     * otherwise, for example when the halves sit on different axes.
     */
    public boolean mergeAxisPair(int slot) {
        boolean ret = false;
        if (mappingSlots[slot].type == 2 &&
                mappingSlots[slot + 1].type == 2 &&
                mappingSlots[slot].axis.axis == mappingSlots[slot + 1].axis.axis &&
                mappingSlots[slot].axis.min == mappingSlots[slot + 1].axis.min) {

            mappingSlots[slot].axis.min = mappingSlots[slot].axis.max;
            mappingSlots[slot].axis.max = mappingSlots[slot + 1].axis.max;
            mappingSlots[slot + 1].type = 0;
            ret = true;
        }

        return ret;
    }

    @OnClick(R.id.back) public void onBack() {
        stepBackFromCurrent();
    }

    /**
     * Returns from a cancel prompt to the wizard, keeping currentStep and all bindings.
     */
    @OnClick(R.id.title_cancel_mapping_cancel) public void onCancelFinish() {
        showPanel(llKeyMapping);
    }

    /**
     * Picks the prompt by whether the device's GUID is still among the connected controllers.
     */
    @OnClick(R.id.btn_cancel) public void onClick() {
        if (isGamepadConnected(deviceDescriptor)) {
            showPanel(llCancelConnected);
        } else {
            showPanel(llCancelDisconnected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_mapping);
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        // Both extras are required; either missing ends the screen before any setup.
        if (intent.getExtras() != null) {
            gamepadName = intent.getExtras().getString("gamepad_name", null);
            gamepadId = intent.getExtras().getInt("gamepad_id", -1);
        } else {
            gamepadName = null;
            gamepadId = -1;
        }
        if (gamepadName == null || gamepadId == -1) {
            Logger.logWarning("Game pad is invalid");
            finish();
        } else {
            titleSuccess.setText(getString(R.string.cancel_mapping_title, gamepadName));
            titleCancelMappingDisconnected.setText(getString(R.string.cancel_mapping_title, gamepadName));
            titleCancelMappingConnected.setText(getString(R.string.cancel_mapping_title, gamepadName));
            imageViews = new ArrayList<>();
            bindingRows = new ArrayList<>();
            stickImages = new ArrayList<>();
            addBindingRows();
            addStickImages();

            // All 25 slots exist before updateBindLabel runs, since it writes
            // mappingSlots[bindIndex].
            mappingSlots = new MappingSlot[25];
            for (int i= 0; i< mappingSlots.length; i++){
                mappingSlots[i] = new MappingSlot();
            }
            currentStep = 0;
            updateBindLabel(currentStep);
            // The first highlight uses step 0's focused circle and hides every stick arrow.
            highlightRow(bindingRows.get(currentStep));

            motionRanges = new ArrayList<>();
            // The id from the extras may no longer name a device, in which case the screen closes;
            // the toast is then never created.
            InputDevice currentGameController = InputDevice.getDevice(gamepadId);
            if (currentGameController == null) {
                Logger.logWarning("Can not find GamePad");
                finish();
            } else {
                int sources = currentGameController.getSources();
                // Same device filter as isGamepadConnected, so a device accepted here is found
                // there while it stays attached.
                if (currentGameController.isVirtual() ||
                        !(ControllerManager.isGamepadSource(sources)
                                || ControllerManager.isMouse(sources, currentGameController.getName())
                                || ControllerManager.isAlphabeticKeyboard(sources, currentGameController.getKeyboardType()))) {
                    Logger.logWarning("Game pad is invalid");
                    finish();
                } else {
                    // The device's own name replaces the extra, but the three titles above keep
                    // the name from the extras.
                    gamepadName = currentGameController.getName();
                    deviceDescriptor = ControllerManager.getControllerGuid(currentGameController);
                    for (InputDevice.MotionRange motionrange : currentGameController.getMotionRanges()) {
                        // Hat axes are left out because the motion handler turns them into d-pad
                        // keys; non-joystick ranges are left out so indices count joystick axes
                        // only.
                        if ((motionrange.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) == 0 ||
                            motionrange.getAxis() == MotionEvent.AXIS_HAT_X ||
                            motionrange.getAxis() == MotionEvent.AXIS_HAT_Y) {
                            continue;
                        }
                        motionRanges.add(motionrange);
                    }

                    mPadText.setText(getString(R.string.title_pad, gamepadName));
                    createToast();
                }
            }
        }
    }

    /**
     * Drops the lists; a trigger timer still pending checks isDestroyed in onFinish before it can
     * reach bindingRows through advanceMapping.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logWarning("onDestroy");
        if (imageViews != null) {
            imageViews.clear();
            imageViews = null;
        }
        if (bindingRows != null) {
            bindingRows.clear();
            bindingRows = null;
        }
    }

    @OnClick(R.id.title_key_mapping_close) public void onFinish() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logTrace();
    }

    /**
     * Records nothing for the current step and moves on, saving if it was the last.
     */
    @OnClick(R.id.keymapping_skip_button) public void onSkip() {
        skipStep();
    }
}
