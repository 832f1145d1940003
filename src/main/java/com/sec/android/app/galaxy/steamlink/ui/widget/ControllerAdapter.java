/*
 * Lists the devices reported by ControllerManager.detectControllers in a RecyclerView, one
 * ControllerHolder per device, inflated from controller_paired_item. reloadItems refreshes the
 * list together with two counters taken from the returned DeviceList. bindItem uses the device's
 * status and those counters to choose each row's name, icon, state icon and label. Rows for
 * keyboard or mouse entries all show the same combined summary built from the counters, not data
 * from the device itself. reloadItems does not notify the adapter, so the caller must do that for
 * changes to appear.
 */
package com.sec.android.app.galaxy.steamlink.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.controller.ControllerManager;
import com.sec.android.app.galaxy.steamlink.model.DeviceInfo;
import com.sec.android.app.galaxy.steamlink.model.DeviceList;

import java.util.ArrayList;

public class ControllerAdapter extends RecyclerView.Adapter {
    private Context context;
    private int selectedIndex;
    private ArrayList<DeviceInfo> items;

    /**
     * In reloadItems, keyboardCount is filled from DeviceList.getPageCount and mouseCount from
     * getPageIndex. Only the keyboard and mouse branch of bindItem reads them.
     */
    private int keyboardCount = 0;
    private int mouseCount = 0;

    /**
     * reloadItems runs here, so items is already set before getItemCount can be called.
     */
    public ControllerAdapter(Context context) {
        this.context = context;
        selectedIndex = RecyclerView.NO_POSITION;
        reloadItems();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ControllerHolder) holder, position);
    }

    /**
     * The row is chosen by comparing controller.getStatus() against InputDevice source constants.
     */
    public void bindItem(ControllerHolder holder, int position) {
        final DeviceInfo controller = items.get(position);

        switch(controller.getStatus()) {
            // The mapped flag picks the mapped or unmapped icon and label. The row is named by the
            // device name.
            case InputDevice.SOURCE_GAMEPAD: {
                holder.setName(controller.getName());

                if (controller.isMapped()) {
                    bindStatusRow(holder,
                            R.drawable.ic_controller,
                            R.drawable.state_complete,
                            R.string.keymapped);
                } else {
                    bindStatusRow(holder,
                            R.drawable.ic_controller_unmapped,
                            R.drawable.state_impossible,
                            R.string.unmapped);
                }

                break;
            }
            // Keyboard and mouse rows depend only on the two counters. With keyboard 1 and mouse
            // 1, the row shows keyboard_mouse with ic_key_mo_a and the complete state, the only
            // complete result in this branch. Keyboard 1 with mouse 0 gives keyboard with
            // mouse_not_found. Keyboard 1 with mouse 2 gives not_supported. A keyboard count of 0
            // shows the mouse name with keyboard_not_found, whatever the mouse count.
            case InputDevice.SOURCE_KEYBOARD:
            case InputDevice.SOURCE_MOUSE: {
                if (keyboardCount == 0) {
                    holder.setName(context.getString(R.string.mouse));
                    bindStatusRow(holder,
                            R.drawable.ic_key_mo_none_a,
                            R.drawable.state_impossible,
                            R.string.keyboard_not_found);
                } else if (keyboardCount == 1) {
                    if (mouseCount == 0) {
                        holder.setName(context.getString(R.string.keyboard));
                        bindStatusRow(holder,
                                R.drawable.ic_key_mo_none_c,
                                R.drawable.state_impossible,
                                R.string.mouse_not_found);
                    } else if (mouseCount == 1) {
                        holder.setName(context.getString(R.string.keyboard_mouse));
                        bindStatusRow(holder,
                                R.drawable.ic_key_mo_a,
                                R.drawable.state_complete,
                                R.string.keymapped);
                    } else {
                        holder.setName(context.getString(R.string.keyboard_mouse));
                        bindStatusRow(holder,
                                R.drawable.ic_key_mo_multiple_c,
                                R.drawable.state_impossible,
                                R.string.not_supported);
                    }
                } else {
                    // Two or more keyboards: no mouse looks the same as the single-keyboard case,
                    // but any mouse now gives not_supported. One mouse and several mice get
                    // different multiple icons.
                    if (mouseCount == 0) {
                        holder.setName(context.getString(R.string.keyboard));
                        bindStatusRow(holder,
                                R.drawable.ic_key_mo_none_c,
                                R.drawable.state_impossible,
                                R.string.mouse_not_found);
                    } else if (mouseCount == 1) {
                        holder.setName(context.getString(R.string.keyboard_mouse));
                        bindStatusRow(holder,
                                R.drawable.ic_key_mo_multiple_a,
                                R.drawable.state_impossible,
                                R.string.not_supported);
                    } else {
                        holder.setName(context.getString(R.string.keyboard_mouse));
                        bindStatusRow(holder,
                                R.drawable.ic_key_mo_multiple_e,
                                R.drawable.state_impossible,
                                R.string.not_supported);
                    }
                }

                break;
            }
            // Unknown types show a generic icon. When mapped they use the incomplete state, not
            // complete.
            default: {
                holder.setName(controller.getName());

                if (controller.isMapped()) {
                    bindStatusRow(holder,
                            R.drawable.ic_undefined,
                            R.drawable.state_incomplete,
                            R.string.keymapped);
                } else {
                    bindStatusRow(holder,
                            R.drawable.ic_undefined,
                            R.drawable.state_impossible,
                            R.string.unmapped);
                }

                break;
            }
        }

        // Stored after the visual binding on every bind, so a recycled holder's click always posts
        // the device it now shows rather than the previous one.
        holder.setController(controller);
    }

    public ControllerHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.controller_paired_item, parent, false);

        return new ControllerHolder(view);
    }

    /**
     * Clears the old list in place, then replaces it and both counters with a fresh detection from
     * a new ControllerManager.
     */
    public void reloadItems() {
        if (items != null) {
            items.clear();
        }

        ControllerManager controllerManager = new ControllerManager(context);

        DeviceList devices = controllerManager.detectControllers();

        keyboardCount = devices.getPageCount();
        mouseCount = devices.getPageIndex();

        items = devices.getDevices();
    }

    /**
     * Sets the device icon, then the state icon together with its label. The label is resolved to
     * a string through the adapter's context.
     */
    private void bindStatusRow(ControllerHolder holder, int controllerRes, int statusRes, int statusTextRes) {
        holder.setIcon(controllerRes);
        holder.setStatus(context.getString(statusTextRes), statusRes);
    }


}
