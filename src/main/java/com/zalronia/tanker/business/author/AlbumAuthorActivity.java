/*
 * Shows the album-author screen from the activity_id_album layout; the only work it does is attach
 * this activity to its presenter in initViews, and every other lifecycle hook is left empty.
 */
package com.zalronia.tanker.business.author;

import android.os.Bundle;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.business.author.presenter.AuthorPresenter;

public class AlbumAuthorActivity extends BaseMvpActivity<AuthorPresenter> {
    @Override
    public void initViews() {
        presenter.attachView(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_id_album;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Bundle savedInstanceState)
    {

    }

}
