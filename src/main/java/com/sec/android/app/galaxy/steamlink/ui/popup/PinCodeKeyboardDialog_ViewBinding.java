/*
 * Connects the twelve keys of the PIN keypad layout (ten digits, done and delete) to
 * PinCodeKeyboardDialog.onClick. That method receives the raw clicked view and has to tell the
 * keys apart by its id. The constructor finds each view in the inflated source, keeps it in a
 * field and installs a debouncing click listener. unbind later uses those same fields to detach
 * every listener and drop the references. The constructor must run on a fully inflated layout, and
 * unbind only once afterwards, since a second call throws.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

/**
 * Implements Unbinder, so the dialog can hold the returned object and release every listener when
 * its view goes away.
 */
public class PinCodeKeyboardDialog_ViewBinding implements Unbinder {

    /**
     * Dialog that receives the clicks. unbind sets it to null, and that null is what marks the
     * bindings as already cleared.
     */
    private PinCodeKeyboardDialog target;
    /**
     * Each View field keeps one key only so that unbind can reach it again; the click path never
     * reads these fields.
     */
    private View oneKeyboardView;
    private View twoKeyboardView;
    private View threeKeyboardView;
    private View fourKeyboardView;
    private View fiveKeyboardView;
    private View sixKeyboardView;
    private View sevenKeyboardView;
    private View eightKeyboardView;
    private View nineKeyboardView;
    private View zeroKeyboardView;
    private View doneKeyboardView;
    private View deleteKeyboardView;

    /**
     * findRequiredView throws if an id is absent from source, so the layout must contain all
     * twelve ids or construction fails at the first missing one. The description string is used
     * only in that error message.
     */
    public PinCodeKeyboardDialog_ViewBinding(final PinCodeKeyboardDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_one_keyboard, "method 'onClick'");
        oneKeyboardView = view;
        // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
        // previous click has run. That flag is shared by every such listener in the app, so a fast
        // tap on a second key can be lost too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the view on unchanged, so the dialog's onClick has to branch on p0's id
                // to know which key was pressed.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_two_keyboard, "method 'onClick'");
        twoKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_three_keyboard, "method 'onClick'");
        threeKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_four_keyboard, "method 'onClick'");
        fourKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_five_keyboard, "method 'onClick'");
        fiveKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_six_keyboard, "method 'onClick'");
        sixKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_seven_keyboard, "method 'onClick'");
        sevenKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_eight_keyboard, "method 'onClick'");
        eightKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_nine_keyboard, "method 'onClick'");
        nineKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zero_keyboard, "method 'onClick'");
        zeroKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_done_keyboard, "method 'onClick'");
        doneKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Delete is looked up without any type cast, like the digit keys, so its view type in the
        // layout does not affect binding.
        view = Utils.findRequiredView(source, R.id.img_del_keyboard, "method 'onClick'");
        deleteKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a second unbind: the first call nulls target, so a repeat throws instead
        // of dereferencing view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener removes the anonymous object that captured the dialog, so the view
        // no longer keeps the dialog reachable. Nulling the field then lets this binder drop the
        // view as well.
        oneKeyboardView.setOnClickListener(null);
        oneKeyboardView = null;

        twoKeyboardView.setOnClickListener(null);
        twoKeyboardView = null;

        threeKeyboardView.setOnClickListener(null);
        threeKeyboardView = null;

        fourKeyboardView.setOnClickListener(null);
        fourKeyboardView = null;

        fiveKeyboardView.setOnClickListener(null);
        fiveKeyboardView = null;

        sixKeyboardView.setOnClickListener(null);
        sixKeyboardView = null;

        sevenKeyboardView.setOnClickListener(null);
        sevenKeyboardView = null;

        eightKeyboardView.setOnClickListener(null);
        eightKeyboardView = null;

        nineKeyboardView.setOnClickListener(null);
        nineKeyboardView = null;

        zeroKeyboardView.setOnClickListener(null);
        zeroKeyboardView = null;

        doneKeyboardView.setOnClickListener(null);
        doneKeyboardView = null;

        deleteKeyboardView.setOnClickListener(null);
        deleteKeyboardView = null;

    }
}
