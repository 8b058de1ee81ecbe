/*
 * A BaseDialog fragment showing a red packet rule tip with a close icon. onCreate reads an
 * optional serialized RedPacketRule from the arguments under the key "RedPacketRule", and
 * onCreateView fills the tip text from it.
 */
package com.zalronia.tanker.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.request.resbean.RedPacketRule;

import java.util.Locale;

public class RedCarParkTipDialog extends BaseDialog {
    private RedPacketRule redPacketRule;

    @Override
    public int getDialogWidth() {

        return 267;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments, or a missing entry, leave redPacketRule null. In that case the
        // content view keeps its layout text.
        if (arguments != null) {
            redPacketRule = (RedPacketRule) arguments.getSerializable("RedPacketRule");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_red_car_park, null);
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        if (redPacketRule != null) {
            // Rebate and top become the first and second format arguments of the red_park_tips
            // string, with null replaced by an empty string so the text never shows "null".
            String text = String.format(Locale.CHINA, TankerApp.getApplication().getString(R.string.red_park_tips), redPacketRule.getRebate() == null ? "" : redPacketRule.getRebate(), redPacketRule.getTop() == null ? "" : redPacketRule.getTop());
            tvContent.setText(text);
        }
        return rootView;
    }
}
