/*
 * Binds the views and click handling that AuthorDialog declares through annotations. The
 * constructor looks up each view by id in the inflated layout, stores it in the dialog's field,
 * and routes its clicks to the dialog's single onClick, which tells them apart by id; unbind
 * reverses all of this and may be called only once.
 */
package com.zalronia.tanker.business.deposit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class AuthorDialog_ViewBinding<T extends AuthorDialog> implements Unbinder {
  /**
   * Null after unbind; it doubles as the already-cleared flag checked at the start of unbind.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener after the dialog's own field has been nulled.
   */
  private View tvGoAuthorView;

  private View ivCloseView;

  @UiThread
  public AuthorDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, naming the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.tv_go_author, "field 'tvGoAuthor' and method 'onClick'");
    target.tvGoAuthor = Utils.castView(view, R.id.tv_go_author, "field 'tvGoAuthor'", TextView.class);
    tvGoAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_author_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_author_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGoAuthor = null;
    target.ivClose = null;

    tvGoAuthorView.setOnClickListener(null);
    tvGoAuthorView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
