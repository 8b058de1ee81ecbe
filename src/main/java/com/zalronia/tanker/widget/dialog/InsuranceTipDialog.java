/*
 * Tip dialog built through newInstance, which packs the title, body, button texts and a display
 * type into the arguments Bundle. onCreate unpacks them, and initViews renders the body either as
 * full-width plain text or as HTML in a WebView. Because the values live in the arguments, the
 * platform restores them when the fragment is recreated. Button taps go to BaseDialog's shared
 * listeners.
 */
package com.zalronia.tanker.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalronia.tanker.R;

/**
 * 保险提示弹框
 *
 */
public class InsuranceTipDialog extends BaseDialog {

    private String title;
    private String content;
    private String negativeText;
    private String positiveText;
    /**
     * 1 shows plain text, 2 shows HTML with a centered last line, and any other value shows
     * justified HTML.
     */
    private int type;

    @Override
    public int getDialogWidth() {
        return 267;
    }

    /**
     * @param title 标题显示内容
     * @param content 正文显示内容
     * @param negativeText 取消（前一个）显示文字
     * @param positiveText 确定（后一个）显示文字
     * @param type 调用的dialog类型（1：纯文本内容，2：居中显示的网页内容，其它：两端对齐的网页内容）
     * @return dialog实例
     */
    public static InsuranceTipDialog newInstance(String title, String content, String negativeText, String positiveText, int type) {
        InsuranceTipDialog dialog = new InsuranceTipDialog();
        Bundle bundle = new Bundle();
        // The button texts are stored under BUNDLE_IS_SHOW_NEGATION and BUNDLE_IS_SHOW_POSITIVE,
        // and onCreate must read back the same keys.
        bundle.putString("BUNDLE_TITLE", title);
        bundle.putString("BUNDLE_CONTENT_MSG", content);
        bundle.putString("BUNDLE_IS_SHOW_NEGATION", negativeText);
        bundle.putString("BUNDLE_IS_SHOW_POSITIVE", positiveText);
        bundle.putInt("BUNDLE_TYPE", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments every field keeps its default: type 0, which selects the justified
        // HTML branch, and null strings.
        if (arguments != null){
            // getInt returns 0 when the key is absent, which also selects the justified branch.
            type = arguments.getInt("BUNDLE_TYPE");
            title = arguments.getString("BUNDLE_TITLE");
            content = arguments.getString("BUNDLE_CONTENT_MSG");
            negativeText = arguments.getString("BUNDLE_IS_SHOW_NEGATION");
            positiveText = arguments.getString("BUNDLE_IS_SHOW_POSITIVE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the width comes from BaseDialog.onStart.
        View view = inflater.inflate(R.layout.dialog_insurance, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tvDialogContentMsg = (TextView) view.findViewById(R.id.tv_dialog_content_msg);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        TextView negation = (TextView) view.findViewById(R.id.tv_negative);
        TextView positive = (TextView) view.findViewById(R.id.tv_positive);

        tvDialogTitle.setText(title == null ? "" : title);

        //设置正文
        if (type == 1){//显示纯文本情况
            webView.setVisibility(View.GONE);
            tvDialogContentMsg.setVisibility(View.VISIBLE);
            // Null content becomes an empty string first, because toFullWidth calls toCharArray on
            // its input.
            tvDialogContentMsg.setText(toFullWidth(content == null ? "" : content));
        } else if (type == 2) { //居中展示的html字符串
            tvDialogContentMsg.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // content goes in as the %s argument, so a percent sign inside it is not read as a
            // format code, and any markup in it renders as HTML; text-align-last: center centers
            // the final line while the other lines stay justified.
            webView.loadDataWithBaseURL(null, String.format("<html><head></head><body style=\"text-align:justify;" +
                            "text-align-last: center;color:#494C5B;font-size:13px;margin:0;\">%s</body></html>",
                    content == null ? "" : content), "text/html", "utf-8", null);
        } else {//显示正常支持两端对齐的html字符串
            tvDialogContentMsg.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL(null, String.format("<html><head></head><body style=\"text-align:justify;" +
                            "color:#494C5B;font-size:13px;margin:0;\">%s</body></html>",
                    content == null ? "" : content), "text/html", "utf-8", null);
        }

        // A null button text shows as an empty label.
        negation.setText(negativeText);
        positive.setText(positiveText);

        negation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null){
                    negativeListener.onNegativeClick(v);
                }
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null){
                    positiveListener.onPositiveClick(v);
                }
            }
        });
    }

    /**
     * 转全角（数字保持不变）
     */
    public String toFullWidth(String input){
        // Rules per char: ASCII space becomes U+3000; chars from 0x21 to 126, except digits 0–9,
        // shift by 65248 into the fullwidth block; everything else is kept.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++){
            if (c[i] == ' '){
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177' && (c[i] < '0' || c[i] > '9')){
                c[i] = (char) (c[i] + 65248);
            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }

}
