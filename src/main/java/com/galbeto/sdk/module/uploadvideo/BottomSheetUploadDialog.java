/*
 * An abstract upload dialog that swaps the standard dialog for a BottomSheetDialog, leaving the
 * action handler and sendVideo to subclasses.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;

public abstract class BottomSheetUploadDialog extends UploadDialogBase {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() returns the style set in UploadDialogBase.onCreate, so the bottom sheet uses
        // the upload dialog theme.
        return new BottomSheetDialog(getContext(), getTheme());
    }
}
