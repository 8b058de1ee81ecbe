/*
 * Dialog with no content view of its own; it passes a width of 0 to BaseDialog's sizing.
 */
package com.zalronia.tanker.widget.dialog;

public class DoorDialog extends BaseDialog{


    @Override
    public int getDialogWidth() {
        return 0;
    }

}
