/*
 * Shows the system-message list in a RecyclerView. initViews attaches the fragment to its
 * SystemMsgPresenter, and initData sets up the list and asks the presenter to load. The presenter
 * later calls showMessages with the fetched list.
 */
package com.zalronia.tanker.business.msg.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpFragment;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.msg.adapter.MsgAdapter;
import com.zalronia.tanker.business.msg.presenter.SystemMsgPresenter;
import com.zalronia.tanker.request.resbean.AppMsg;

import java.util.List;

public class SystemMsgFragment extends BaseMvpFragment<SystemMsgPresenter> {
    @BindView(R.id.rv_system_msg)
    RecyclerView rvSystemMsg;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sys_msg;
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        LinearLayoutManager llManager = new LinearLayoutManager(TankerApp.getApplication());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The vertical layout manager is set before loading, so the list can lay out items as soon
        // as an adapter arrives.
        rvSystemMsg.setLayoutManager(llManager);
        presenter.loadMessages();
    }

    public void showMessages(List<AppMsg> messages) {
        // Each call builds a new adapter, which replaces whatever list was shown before.
        MsgAdapter adapter = new MsgAdapter(TankerApp.getApplication(), messages);
        rvSystemMsg.setAdapter(adapter);
    }
}
