package com.vivo.unionsdk.open;

/** Stand-in for the vivo SDK's exit callback, which is not served. */
public interface VivoExitCallback {

    void onExitConfirm();

    void onExitCancel();
}
