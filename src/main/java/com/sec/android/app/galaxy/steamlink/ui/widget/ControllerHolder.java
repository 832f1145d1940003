/*
 * Holds one controller row's views and the DeviceInfo it shows. The adapter fills the views
 * through setName, setIcon and setStatus, then calls setController. Tapping anywhere on the item
 * layout posts a StatusEvent of type 9 carrying that device on the default EventBus.
 */
package com.sec.android.app.galaxy.steamlink.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.model.DeviceInfo;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;

import org.greenrobot.eventbus.EventBus;

public class ControllerHolder extends RecyclerView.ViewHolder {
    ImageView statusIcon;
    private TextView statusText;
    private LinearLayout layout;
    private ImageView controllerImage;
    TextView controllerName;

    private DeviceInfo controller;

    public ControllerHolder(View view) {
        super(view);

        statusIcon = view.findViewById(R.id.img_controller_status);
        statusText = view.findViewById(R.id.text_controller_status);
        layout = view.findViewById(R.id.layout_controller_item);
        controllerImage = view.findViewById(R.id.controller_image);
        controllerName = view.findViewById(R.id.controller_name);

        // The listener reads the controller field at click time, not at construction. After
        // recycling it posts whatever setController stored last, and before any setController call
        // it would post null.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new StatusEvent(9, controller));
            }
        });
    }

    public void setController(DeviceInfo controller) {
        this.controller = controller;
    }

    public void setName(String name) {
        controllerName.setText(name);
    }

    public void setStatus(String text, int resId) {
        statusIcon.setImageResource(resId);
        statusText.setText(text);
    }

    public void setIcon(int resId) {
        controllerImage.setImageResource(resId);
    }
}
