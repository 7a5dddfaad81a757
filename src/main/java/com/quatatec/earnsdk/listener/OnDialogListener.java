package com.quatatec.earnsdk.listener;

import com.quatatec.commoncore.base.BaseDialog;

/**
 * Confirm and close callbacks of the SDK's dialogs.
 */
public interface OnDialogListener {

    void onConfirm(BaseDialog dialog);

    void onClose(BaseDialog dialog);
}
