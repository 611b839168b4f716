package app.ui.handlers;

import android.content.DialogInterface;

import cn.com.landaza.zjsuin.MyZJSU;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int DEFAULT_VALUE = MyZJSU.DEFAULT_VALUE;
        dialogInterface.cancel();
    }
}
