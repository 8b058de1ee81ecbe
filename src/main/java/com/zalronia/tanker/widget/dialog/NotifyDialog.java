/*
 * A BaseDialog fragment for notices with an optional title, image, message and one or two buttons.
 * newInstance packs the texts and the image resource into the fragment arguments, onCreate copies
 * them into fields, and onCreateView inflates the layout and binds it. The fragment tag passed to
 * show decides which parts stay visible. Button clicks are forwarded to the negative and positive
 * listeners inherited from BaseDialog when those are set. show adds a fallback path for when the
 * normal show call throws.
 */
package com.zalronia.tanker.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;

public class NotifyDialog extends BaseDialog {

    private TextView titleView;
    private ImageView logoView;
    private TextView contentView;
    private TextView negativeButton;
    private TextView positiveButton;
    private View dividerView;

    private String title;
    private int imageId;
    private String content;
    private String negativeText;
    private String positiveText;
    private int type;

    /**
     * Passing 0 as the image id means no image resource is set, so the logo view keeps whatever
     * the layout gives it.
     */
    public static NotifyDialog newInstance(String title, String content, String negativeText, String positiveText) {
        return newInstance(title, 0, content, negativeText, positiveText);
    }


    /**
     * Values go into the fragment arguments rather than fields, so onCreate can read them back
     * when the fragment is recreated. The negative and positive texts are stored under the
     * BUNDLE_IS_SHOW_* keys.
     */
    public static NotifyDialog newInstance(String title, int imageId, String content, String negativeText, String positiveText) {
        NotifyDialog dialog = new NotifyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_TITLE", title);
        bundle.putInt("BUNDLE_IMAGE_ID", imageId);
        bundle.putString("BUNDLE_CONTENT_MSG", content);
        bundle.putString("BUNDLE_IS_SHOW_NEGATION", negativeText);
        bundle.putString("BUNDLE_IS_SHOW_POSITIVE", positiveText);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public int getDialogWidth() {
        return 267;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        type = bundle.getInt("BUNDLE_TYPE");
        title = bundle.getString("BUNDLE_TITLE");
        imageId = bundle.getInt("BUNDLE_IMAGE_ID");
        content = bundle.getString("BUNDLE_CONTENT_MSG");
        negativeText = bundle.getString("BUNDLE_IS_SHOW_NEGATION");
        positiveText = bundle.getString("BUNDLE_IS_SHOW_POSITIVE");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(TankerApp.getApplication()).inflate(R.layout.dialog_layout, null, false);
        bindViews(view);
        return view;
    }


    private void bindViews(View view) {
        // Outside touches never dismiss this dialog, whatever the tag.
        getDialog().setCanceledOnTouchOutside(false);

        String tag = getTag();
        // 没有tag时不初始化视图
        if ("".equals(tag) || tag == null) {
            return;
        }

        titleView = view.findViewById(R.id.tv_dialog_title);
        logoView = view.findViewById(R.id.iv_dialog_logo);
        contentView = view.findViewById(R.id.tv_dialog_content_msg);
        negativeButton = view.findViewById(R.id.tv_negative);
        positiveButton = view.findViewById(R.id.tv_positive);
        dividerView = view.findViewById(R.id.view_dialog_vertical_line);
        View centerView = view.findViewById(R.id.view_center);

        titleView.setText(title);
        if (imageId != 0) {
            logoView.setImageResource(imageId);
        }

        contentView.setText(content);
        negativeButton.setText(negativeText);
        positiveButton.setText(positiveText);

        // The listeners are read at click time, so setting them after the dialog is shown still
        // takes effect.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (negativeListener != null) {
                    negativeListener.onNegativeClick(view);
                }
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positiveListener != null) {
                    positiveListener.onPositiveClick(view);
                }
            }
        });


        // 匹配dialog的样式
        switch (tag) {

            // 既有图片又有内容还有一个按钮
            case "IMAGE_ONE_BUTTON":
                // Each case only hides views; any view not hidden keeps the visibility the layout
                // gives it. For example, "IMAGE_TWO_BUTTON" hides only the title, leaving image,
                // content and both buttons.
                titleView.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;
            // 有图片,有内容，还有两个按钮
            case "IMAGE_TWO_BUTTON":
                titleView.setVisibility(View.GONE);
                break;
            // 有标题和两个按钮
            case "TEXT_TWO_BUTTON":
                logoView.setVisibility(View.GONE);
                break;

            // 没有图片还没有标题，只有多行内容和一个按钮
            case "TEXT_NO_TITLE_MULTI_TEXT":
                titleView.setVisibility(View.GONE);
                logoView.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                centerView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;

            // 没有标题没有图片，有两个按钮
            case "TEXT_NO_TITLE_TWO_BUTTON":
                titleView.setVisibility(View.GONE);
                logoView.setVisibility(View.GONE);
                break;

            // 内容非常多的情况
            case "TEXT_MULTI_CONTENT":
                logoView.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;

            // 原始样式
            case "TAG_NORMAl":
                // TEXT_MULTI_CONTENT, TAG_NORMAl and any unmatched tag all hide the logo, the
                // negative button and the divider, leaving the title, the content and the positive
                // button.
                logoView.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;

            default:
                logoView.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // super.show can throw when the fragment manager state is already saved. The fallback
            // prints the exception and does not rethrow it. It adds the fragment under the tag if
            // it is not yet added, or otherwise just shows it, then commits with
            // commitAllowingStateLoss, which permits a commit after the state is saved.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            if (!isAdded()) {
                ft.add(this, tag);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void showDialog(FragmentManager ft, String tag, boolean isResumed) {
        super.showDialog(ft, tag, isResumed);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
