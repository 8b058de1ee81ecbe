/*
 * A BaseDialog fragment for a required update that cannot be cancelled. Tapping the update text
 * hides it and shows a picture progress bar in its place, and nothing in this class hides the bar
 * again.
 */
package com.zalronia.tanker.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.widget.progress.PictureProgressBar;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {


    private TextView updateButton;
    private TextView titleView;
    private PictureProgressBar progressBar;

    @Override
    public int getDialogWidth() {
        return 267;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created, for the no-title style and the
        // theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.tanker_dialog_normal);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses and outside touches do not dismiss this dialog.
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragment_must_update_dialog, container, false);
        updateButton = (TextView) view.findViewById(R.id.tv_update);
        titleView = (TextView) view.findViewById(R.id.tv_update_title);
        progressBar = (PictureProgressBar) view.findViewById(R.id.pb_update);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the button's space reserved in the layout while
                // the progress bar is shown.
                updateButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
    }

}
