/*
 * Passes both arguments straight to Dialog.
 */
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for RxTool's RxDialog: a plain Dialog with the given theme.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
