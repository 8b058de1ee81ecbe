package com.zalronia.tanker.bean;

/**
 * Dialog-style activity window size in dp (BaseDialogActivity converts both to px).
 */
public class DialogParams {

    private int width;
    private int height;

    public DialogParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
