/*
 * Receives the action sheet ListView's click arguments unchanged, where id equals position.
 */
package com.zalronia.tanker.widget.dialog.actionsheet;

import android.widget.AdapterView;
import android.view.View;

/**
 * ActionSheetDialog 的选项点击回调，position 是选项在数组中的下标
 */
public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
