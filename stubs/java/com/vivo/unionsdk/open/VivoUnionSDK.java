package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;

/** Stand-in for the vivo SDK, which is not served: exit asks to confirm in a plain dialog. */
public class VivoUnionSDK {

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
