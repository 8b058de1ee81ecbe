/*
 * Bottom-anchored dialog offering to start identity authorization. Once laid out it posts
 * HOME_TRANSLATE_ANIM with its own height over EventBusBean, and when it is dismissed it posts
 * HOME_TRANSLATE_ANIM_CLOSE, so listeners can move other content out of its way and back. Both
 * buttons log a StatService event tagged SHARE_CAR, and the go button also opens
 * IDAuthorTipsActivity before closing.
 */
package com.zalronia.tanker.business.deposit.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMVPDialogFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.author.view.IDAuthorTipsActivity;
import com.zalronia.tanker.business.deposit.presenter.AuthorPresenter;
import com.zalronia.tanker.utils.ViewUtils;
import com.baidu.mobstat.StatService;

public class AuthorDialog extends BaseMVPDialogFragment <AuthorPresenter> {

    @BindView(R.id.iv_author_close)
    ImageView ivClose;
    @BindView(R.id.tv_go_author)
    TextView tvGoAuthor;

    @Override
    public void initComponents() {
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_author;
    }

    @Override
    protected void initViews(final View view, String rootTag) {
        // Posting defers reading the height until after the layout pass; read directly here,
        // getHeight would still return 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                EventBusBean.post("HOME_TRANSLATE_ANIM", view.getHeight());
            }
        });
    }

    @Override
    protected void initListeners(View view, String rootTag) {

    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @OnClick({R.id.iv_author_close, R.id.tv_go_author})
    public void onClick(View v) {
        // Clicks for which ViewUtils.isFastClick returns true are dropped entirely, with no stats
        // event and no dismissal.
        if(!ViewUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_author_close:
                    StatService.onEvent(TankerApp.getApplication(), "auth_close", "SHARE_CAR");
                    dismiss();
                    break;

                case R.id.tv_go_author:
                    StatService.onEvent(TankerApp.getApplication(), "auth_start", "SHARE_CAR");
                    // The activity is launched while the dialog is still showing; the dismiss that
                    // follows then runs onDismiss and its close event, as the close button does.
                    startActivity(new Intent(getActivity(), IDAuthorTipsActivity.class));
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for the button dismissals and for any other way the dialog is closed, so the close
        // event is posted in each case.
        super.onDismiss(dialog);
        EventBusBean.post("HOME_TRANSLATE_ANIM_CLOSE");
    }
}
