/*
 * Static dialog that inflates dialog_complex_layout with no parent and wires no listeners; it
 * relies on BaseDialog for its 267 width and centering.
 */
package com.zalronia.tanker.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.tanker.R;

public class ComplexDialog extends BaseDialog {

    @Override
    public int getDialogWidth() {
        return 267;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_complex_layout, null, false);
    }

}
