/*
 * A plain Dialog that shows a loading indicator with a message. The constructor inflates the
 * layout and caches its views once, so showWithMessage can be called again and again on the same
 * instance to change the arrangement, text and cancelability before showing.
 */
package com.zalronia.tanker.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.tanker.R;

public class LoadingDialog extends Dialog {

    private LinearLayout leftLayout, topLayout;
    private TextView messageView;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.tanker_loading_dialog);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.setContentView(R.layout.tk_loading_dialog);
        leftLayout = (LinearLayout) findViewById(R.id.llyout_left);
        topLayout = (LinearLayout) findViewById(R.id.llyout_top);
        messageView = (TextView) findViewById(R.id.tv_msg_bellow);

    }

    /**
     * After each call exactly one of the two layouts is visible: top true shows the top
     * arrangement and hides the left one, false does the reverse. The same message view receives
     * the text in both cases.
     */
    public void showWithMessage(String msg, boolean cancelable, boolean top){
        if (top) {
            leftLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            leftLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
        }
        messageView.setText(msg);
        this.setCancelable(cancelable);
        this.show();
    }

}
