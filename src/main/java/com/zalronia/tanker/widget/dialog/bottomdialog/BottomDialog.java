/*
 * Adapts a list of DialogListViewItem rows to the action sheet. The constructor copies each row's
 * text into the string array the parent displays, keeps the list and hides the title. The
 * selection listener is wrapped in a parent OnItemClickListener that maps the clicked position
 * back to the row object.
 */
package com.zalronia.tanker.widget.dialog.bottomdialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalronia.tanker.widget.dialog.actionsheet.ActionSheetDialog;
import com.zalronia.tanker.widget.dialog.actionsheet.OnItemClickListener;
import com.zalronia.tanker.widget.dialog.bottomdialog.bean.DialogListViewItem;

import java.util.List;

/**
 * 底部列表弹窗（无标题的 ActionSheetDialog），点选某行时回调该行及其下标
 */
public class BottomDialog extends ActionSheetDialog {

    private final List<DialogListViewItem> rows;

    public BottomDialog(Context context, List<DialogListViewItem> list) {
        // texts runs inside the super call, before any field is set, which is why it is static.
        super(context, texts(list), null);
        rows = list;
        showTitle(false);
    }

    public void setOnBottomDialogItemOnClickListener(final OnItemSelectedListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The shown array was built from rows in order, so position picks the row that
                    // was displayed.
                    listener.onItemSelected(rows.get(position), position);
                }
            }
        });
    }

    private static String[] texts(List<DialogListViewItem> list) {
        String[] texts = new String[list.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = list.get(i).getText();
        }
        return texts;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(DialogListViewItem item, int position);
    }
}
