// Stand-in for PictureSelector 2.x's PictureSelectionModel: the options of one pick request.
package com.luck.picture.lib;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * forResult only records the request (PictureSelector.getPendingRequest); the host answers it by
 * delivering an Intent from PictureSelector.putIntentResult to the activity's onActivityResult.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = 2;
    private boolean compress;
    private int requestCode;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * This call is ignored here, and so is selectionMedia below; the library keeps the minimum
     * count and the preselected files in the picker's settings.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    // Options of the picker's own screens (preview, crop, thumbnails), which this stand-in has not.
    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean enable) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        this.requestCode = requestCode;
        PictureSelector.pendingRequest = this;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isCamera() {
        return camera;
    }

    public int getMaxSelectNum() {
        return selectionMode == 1 ? 1 : maxSelectNum;
    }

    public boolean isCompress() {
        return compress;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
