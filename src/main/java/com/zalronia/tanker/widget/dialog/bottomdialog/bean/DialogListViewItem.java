/*
 * Immutable holder of the text that one BottomDialog row displays.
 */
package com.zalronia.tanker.widget.dialog.bottomdialog.bean;

/**
 * BottomDialog 的一行
 */
public class DialogListViewItem {

    private final String text;

    public DialogListViewItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
