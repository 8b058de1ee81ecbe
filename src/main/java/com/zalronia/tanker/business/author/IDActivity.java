/*
 * Runs a full-screen camera screen that captures four photos in sequence, tracked by authStep
 * values 1 to 4: identity card front and back, then driving licence front and back. Each photo,
 * whether shot with the camera or picked from the gallery, is compressed, encoded as Base64 and
 * passed to the presenter upload method for the current step. The presenter calls back into the
 * public show methods to display recognised fields. The user then either confirms, which moves
 * from step 1 to 2 or 3 to 4 or hands steps 2 and 4 to the presenter, or retakes the same step.
 * The flags isProcessing and isPreviewEnabled are shared by the click, capture and lifecycle paths
 * so that shots and focus requests happen only while a preview runs.
 */
package com.zalronia.tanker.business.author;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.author.mask.IDCardMaskView;
import com.zalronia.tanker.business.author.mask.ScreenMetrics;
import com.zalronia.tanker.business.author.presenter.IdCardPresenter;
import com.zalronia.tanker.business.author.util.AuthorInitializer;
import com.zalronia.tanker.business.author.util.size.CameraSizeUtils;
import com.zalronia.tanker.business.author.util.size.MyCameraSize;
import com.zalronia.tanker.business.author.view.AuthorFailedActivity;
import com.zalronia.tanker.business.author.view.FaceCheckerActivity;
import com.zalronia.tanker.request.resbean.DriveLicenceAuthResult;
import com.zalronia.tanker.request.resbean.IDCardAuthResult;
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.utils.ImageEncodeUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.file.FileUtils;
import com.zalronia.tanker.widget.loading.RotateLoadingDialog;
import com.zalronia.tanker.widget.ocr.VerticalTextView;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 身份证/驾驶证认证相机
 */
public class IDActivity extends BaseMvpActivity<IdCardPresenter> implements SurfaceHolder.Callback, View.OnClickListener {
    private ImageView takePhotoButton;
    private IDCardMaskView maskView;
    private LinearLayout infoLayout;
    private VerticalTextView tipsText;
    private SurfaceView surfaceView;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Current capture step, read from the AUTHOR_STEP extra with 1 as the default; it selects the
     * mask type, tip text, analytics event and presenter upload call: 1 and 2 for the identity
     * card sides, 3 and 4 for the licence sides.
     */
    private int authStep;
    private VerticalTextView nameText;
    private VerticalTextView numberText;
    private VerticalTextView secondResultText;
    private ImageView confirmButton;
    private ImageView resetButton;
    private RelativeLayout toolsLayout;
    private LinearLayout bottomInfoLayout;
    private TextView topView;
    private ImageView albumButton;

    private ImageView flashLightButton;// 闪光灯
    private boolean flashOn = false;// 闪光灯打开状态

    /**
     * A new dialog is created only when none is showing, so repeated showLoading calls never stack
     * dialogs.
     */
    private RotateLoadingDialog loadingDialog;

    public void showLoading(String msg) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new RotateLoadingDialog(this);
            loadingDialog.showLoading(0, msg);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Set when a shot starts so further shutter taps are ignored; cleared by confirm, retake,
     * resume, a layout reset or a failed takePicture call.
     */
    public boolean isProcessing = false;
    /**
     * False while the preview is stopped or a photo is being uploaded; a tap on the mask triggers
     * autofocus only while this is true.
     */
    private boolean isPreviewEnabled = true;
    private ImageView albumPreview; // 相册预览

    @Override
    public boolean isStatusBarEnabled() {
        return super.isStatusBarEnabled();
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_id;
    }

    @Override
    public void initView() {
        // Initialises the helper with the application context before the step is read and the
        // views are built.
        AuthorInitializer.initialize(TankerApp.getInstance());
        authStep = getIntent().getIntExtra("AUTHOR_STEP", 1);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupStatusBar();
        topView = (TextView) findViewById(R.id.top_view);
        // Posted so it runs after the first layout pass, sizing the spacer to the status bar
        // height because the window is drawn under a transparent status bar.
        topView.post(new Runnable() {
            @Override
            public void run() {
                topView.setHeight(ScreenMetrics.getStatusBarHeight(TankerApp.getInstance()));
            }
        });
        findViewById(R.id.iv_up_arrow).setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        infoLayout = (LinearLayout) findViewById(R.id.llyout_info);
        maskView = (IDCardMaskView) findViewById(R.id.mask_view);
        takePhotoButton = (ImageView) findViewById(R.id.iv_take_photo);
        toolsLayout = (RelativeLayout) findViewById(R.id.rlyout_tools);
        bottomInfoLayout = (LinearLayout) findViewById(R.id.llyout_bottom_info);
        nameText = (VerticalTextView) findViewById(R.id.vtv_ocr_name);
        numberText = (VerticalTextView) findViewById(R.id.vtv_ocr_result_1);
        secondResultText = (VerticalTextView) findViewById(R.id.vtv_ocr_result_2);
        tipsText = (VerticalTextView) findViewById(R.id.vtv_bottom_tips);
        confirmButton = (ImageView) findViewById(R.id.iv_ocr_ok);
        resetButton = (ImageView) findViewById(R.id.iv_ocr_reset);
        flashLightButton = (ImageView) findViewById(R.id.iv_flash_light);
        albumButton = (ImageView) findViewById(R.id.iv_album);
        albumPreview = (ImageView) findViewById(R.id.iv_pic_album);
        // Sizes the gallery preview to match the card mask before it is ever shown.
        adjustAlbumPreviewSize();
        surfaceHolder = surfaceView.getHolder();
        // A transparent push-buffer surface lets the camera draw directly into the view; the
        // callback makes surfaceChanged start the preview.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

        flashLightButton.setOnClickListener(this);
        maskView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);

        // Puts the screen into capture mode for the current step; the camera is normally still
        // null here because onResume opens it, so only the views and mask are set up.
        resetPreviewLayout();
        // Pushes the info block to just above mid-screen; for example, with a 1920 px screen
        // height and density 3, the padding is 960 - 360 = 600 px.
        infoLayout.setPadding(0, (DensityUtils.getScreenHeight(TankerApp.getInstance()) / 2 - DensityUtils.dp2px(TankerApp.getInstance(), 120.0F)), 0, 0);
    }

    /**
     * 动态调整相册预览尺寸
     */
    private void adjustAlbumPreviewSize() {
        // Sizes the preview to two thirds of the screen width and centres it; for example, on a
        // 1080 px wide screen it is 720 px wide with 180 px side margins, and its height is the
        // mask aspect ratio times 720.
        if (albumPreview != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) albumPreview.getLayoutParams();
            int screenWidth = ScreenMetrics.getScreenWidth(TankerApp.getInstance());
            int screenHeight = ScreenMetrics.getScreenHeight(this);
            params.width = (int) (screenWidth * 2.0 / 3);
            params.height = (int) (IDCardMaskView.aspectRatio * (screenWidth * 2.0 / 3));
            params.setMargins(screenWidth / 6, (screenHeight - params.height) / 2, screenWidth / 6, (screenHeight - params.height) / 2);
            albumPreview.setLayoutParams(params);
            albumPreview.setMaxHeight((int) (IDCardMaskView.aspectRatio * (screenWidth * 2.0 / 3)));
            albumPreview.setMaxWidth((int) (screenWidth * 2.0 / 3));
            albumPreview.setMinimumWidth((int) (screenWidth * 2.0 / 3));
            albumPreview.setMinimumHeight((int) (IDCardMaskView.aspectRatio * (screenWidth * 2.0 / 3)));
        }
    }

    private void setupStatusBar() {
        // On API 21 and above, content is laid out under the bars and both bars are made
        // transparent; on API 19 and 20 the translucent-bar flags are used instead; below API 19
        // nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Chooses a preview size for the screen dimensions, then a picture size from that preview size
     * with height and width passed in swapped order, and applies both to the camera.
     */
    private void configureCameraParameters() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            MyCameraSize pvSize = CameraSizeUtils.findBestPreviewSize(camera, ScreenMetrics.getScreenWidth(TankerApp.getInstance()), ScreenMetrics.getScreenHeight(TankerApp.getInstance()));
            if (pvSize != null) {
                parameters.setPreviewSize(pvSize.width, pvSize.height);
                MyCameraSize size = CameraSizeUtils.findBestPictureSize(camera, pvSize.height, pvSize.width);
                parameters.setPictureSize(size.width, size.height);
                // When the helper asks for it, the surface is widened past both screen edges with
                // negative margins. For example, with a 1080 px screen and a preview width of 960,
                // the extra width is 1080 / 960 * 1080 - 1080 = 135, so each margin is -67.
                if (pvSize.isNeedResetSFV) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                    int width = (int) (1.0 * ScreenMetrics.getScreenWidth(this) / pvSize.width * ScreenMetrics.getScreenWidth(this) - ScreenMetrics.getScreenWidth(this));
                    layoutParams.setMargins(-width / 2, 0, -width / 2, 0);
                    surfaceView.setLayoutParams(layoutParams);
                }
            }
            // Applied even when no preview size was found, in which case the camera keeps its
            // current sizes.
            camera.setParameters(parameters);
        }
    }

    /**
     * The focus result is ignored; the callback exists only because autoFocus needs one.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up_arrow:
                openFailedPage();
                break;
            case R.id.iv_flash_light:// 闪光灯
                toggleFlash();
                break;
            case R.id.iv_ocr_ok:// 确认
                confirmPhoto();
                break;
            case R.id.iv_ocr_reset:// 重拍
                retakePhoto();
                break;
            case R.id.iv_take_photo:
                takePicture();
                break;
            // autoFocus is only valid while the preview is active, so taps on the mask are ignored
            // once a photo is shown or uploading.
            case R.id.mask_view:
                if (camera != null && isPreviewEnabled) {
                    camera.autoFocus(autoFocusCallback);
                }
                break;
            case R.id.iv_album:
                openGallery();
                break;
        }
    }

    private void openGallery() {
        // Opens the picker for a single image with compression on and cropping off; images under
        // 100 KB are left uncompressed, and the result returns to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .compress(true)// 是否压缩
                .previewImage(true)// 是否可预览图片
                .enableCrop(false)// 是否裁剪
                .circleDimmedLayer(false)// 是否圆形裁剪,此参数需要在showCropFrame showCropGrid参数为false的时候才有效
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时设为false
                .cropCompressQuality(60)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled; an empty selection returns early and leaves
        // the live preview running.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() == 0) {
                        return;
                    }
                    //停止预览
                    isPreviewEnabled = false;
                    stopPreview();
                    surfaceView.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    flashLightButton.setVisibility(View.GONE);
                    albumButton.setVisibility(View.GONE);
                    // The compressed path is read because the picker was opened with compression
                    // on.
                    String imgPath = selectList.get(0).getCompressPath();
                    Bitmap bm = BitmapFactory.decodeFile(imgPath);
                    albumPreview.setVisibility(View.VISIBLE);
                    albumPreview.setImageBitmap(bm);
                    String value = ImageEncodeUtils.encodeFileToBase64(imgPath);
                    // 上传图片
                    if (value != null && !"".equals(value)) {
                        uploadPhoto(value);
                    } else {
                        ToastHelper.showVerticalToast("未能读取到图片");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void takePicture() {
        // The isProcessing guard blocks a second shot while the first is still being taken or
        // uploaded.
        if (camera != null && !isProcessing) {
            isProcessing = true;
            maskView.setMaskType(4);
            try {
                // The shutter and raw callbacks are empty; only the third callback, which receives
                // the JPEG bytes, drives processing.
                camera.takePicture(new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {
                    }
                }, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                    }
                }, (data, camera) -> processPhoto(data));
            } catch (RuntimeException e) {
                isProcessing = false;
                e.printStackTrace();
            }
        }
    }

    private void processPhoto(byte[] data) {
        // A rotated bitmap is decoded first so it is ready as a fallback if compression fails.
        final Bitmap rotated = rotateBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), 90);
        File tempFile = FileUtils.saveBytes(data, null);
        // Compresses the saved JPEG into IMAGE_DIR, leaving files of 200 KB or less as they are.
        // On success the compressed file is uploaded; on error the rotated bitmap is encoded and
        // uploaded instead.
        Luban.with(TankerApp.getInstance())
                .load(tempFile)
                .setTargetDir(FileUtils.IMAGE_DIR)
                .ignoreBy(200)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        String base64 = ImageEncodeUtils.encodeFileToBase64(file.getPath());
                        uploadPhoto(base64);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (rotated != null) {
                            uploadPhoto(ImageEncodeUtils.encodeBitmapToBase64(rotated));
                        }
                    }
                })
                .launch();
    }

    private void confirmPhoto() {
        // The camera may have been released in surfaceDestroyed, so it is reopened before the
        // preview restarts on the steps that continue capturing.
        if (camera == null && (authStep == 1 || authStep == 3)) {
            camera = Camera.open();
        }
        isPreviewEnabled = true;
        isProcessing = false;
        // Steps 1 and 3 advance to the back side of the same document and restart capture. Steps 2
        // and 4 pass the confirmed document to the presenter.
        switch (authStep) {
            case 1:
                StatService.onEvent(TankerApp.getInstance(), "auth_id_front_sure", "SHARE_CAR");
                authStep = 2;
                camera.startPreview();
                resetPreviewLayout();
                break;
            case 2:
                StatService.onEvent(TankerApp.getInstance(), "auth_id_back_sure", "SHARE_CAR");
                presenter.confirmIdAuthor();
                break;
            case 3:
                StatService.onEvent(TankerApp.getInstance(), "auth_driver_front_sure", "SHARE_CAR");
                authStep = 4;
                camera.startPreview();
                resetPreviewLayout();
                break;
            case 4:
                StatService.onEvent(TankerApp.getInstance(), "auth_driver_back_sure", "SHARE_CAR");
                submitDriveLicence();
                break;
        }
    }

    /**
     * Restarts capture for the same step: authStep is left unchanged, a retake event is logged,
     * and the layout returns to capture mode.
     */
    private void retakePhoto() {
        if (camera != null) {
            camera.startPreview();
        }
        isPreviewEnabled = true;
        isProcessing = false;
        switch (authStep) {
            case 1:
                StatService.onEvent(TankerApp.getInstance(), "auth_id_front_agin", "SHARE_CAR");
                break;
            case 2:
                StatService.onEvent(TankerApp.getInstance(), "auth_id_back_agin", "SHARE_CAR");
                break;
            case 3:
                StatService.onEvent(TankerApp.getInstance(), "auth_driver_front_agin", "SHARE_CAR");
                break;
            case 4:
                StatService.onEvent(TankerApp.getInstance(), "auth_driver_back_agin", "SHARE_CAR");
                break;
        }
        resetPreviewLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted so the mask rectangle is measured first. The tools row is placed 100 px below the
        // mask's bottom; for example, a bottom of 1200 gives a top margin of 1300. The bottom info
        // is moved left by half the mask's left edge and up by half the status and navigation bar
        // heights.
        maskView.post(new Runnable() {
            @Override
            public void run() {
                RectF rect = maskView.getMaskRect();
                float bottom = rect.bottom;
                RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) toolsLayout.getLayoutParams();
                rLayoutParams.setMargins(0, (int) (bottom + 100), 0, 0);
                toolsLayout.setLayoutParams(rLayoutParams);
                RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) bottomInfoLayout.getLayoutParams();
                llLayoutParams.setMargins((int) (rect.left / 2.0f), -(ScreenMetrics.getNavigationBarHeight(TankerApp.getInstance()) + ScreenMetrics.getStatusBarHeight(TankerApp.getInstance())) / 2, 0, 0);
                bottomInfoLayout.setLayoutParams(llLayoutParams);
            }
        });
        // The camera is opened on resume unless it is still held. If anything here throws, the
        // camera is released and set to null, which is why other paths check for null.
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            // The holder is bound again on each resume because the camera may have been reopened
            // above and needs a display target.
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
            camera.setPreviewDisplay(surfaceHolder);
            configureCameraParameters();
            isPreviewEnabled = true;
            isProcessing = false;
            // Rotates the preview 90 degrees so the landscape sensor image appears upright on the
            // portrait screen.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception ex) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
        // 百度统计
        StatService.onPageStart(this, "用车认证");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview is stopped but the camera is kept open; it is released in surfaceDestroyed.
        isPreviewEnabled = false;
        stopPreview();
        // 百度统计
        StatService.onPageEnd(this, "用车认证");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopPreview();
        openFailedPage();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.info("IDActivity", "===========================surfaceChanged================================= ");
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            camera.autoFocus(autoFocusCallback);
            surfaceView.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Flash state and icon are reset so the button shows off when the screen returns.
        if (flashOn) {// 退出界面强制关闭闪光灯
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            flashLightButton.setImageResource(R.drawable.ic_flash_light_close);
            flashOn = false;
        }
        // After release the camera is set to null, so the resume, confirm and flash paths reopen
        // it.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void uploadPhoto(String value) {
        // A null value is ignored. Otherwise the shutter, album and flash buttons are hidden so no
        // second photo starts while the presenter processes this one.
        if (value != null) {
            isPreviewEnabled = false;
            takePhotoButton.setVisibility(View.GONE);
            albumButton.setVisibility(View.GONE);
            flashLightButton.setVisibility(View.GONE);
            // Each step sends the image to its own presenter upload call; values outside 1 to 4
            // upload nothing.
            switch (authStep) {
                case 1:
                    presenter.uploadIdCardFront(value);
                    break;
                case 2:
                    presenter.uploadIdCardBack(value);
                    break;
                case 3:
                    presenter.uploadDriveLicenceFront(value);
                    break;
                case 4:
                    presenter.uploadDriveLicenceBack(value);
                    break;
            }
        }
    }

    private void toggleFlash() {
        // Opens the camera if it is not held; if that fails, the method returns without changing
        // the flash state.
        if (camera == null) {
            camera = openCamera();
        }
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Torch mode keeps the light on continuously; flashOn tracks the mode so each tap flips
        // it.
        if (flashOn) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            flashLightButton.setImageResource(R.drawable.ic_flash_light_close);
            flashOn = false;
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);// 开启闪光灯
            flashLightButton.setImageResource(R.drawable.ic_flash_light_open);
            flashOn = true;
        }
        camera.setParameters(parameters);
    }

    /**
     * Returns null instead of throwing when the camera cannot be opened, so callers can test the
     * result.
     */
    public Camera openCamera() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * The display is detached before the preview stops; exceptions are only logged so the
     * lifecycle callers can continue.
     */
    private void stopPreview() {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(null);
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * A null result is ignored. A null name or number is shown as empty, and the confirm and
     * retake buttons appear so the user can accept or reshoot.
     */
    public void showIdCardResult(IDCardAuthResult result) {
        if (result != null) {
            nameText.setVisibility(View.VISIBLE);
            numberText.setVisibility(View.VISIBLE);
            secondResultText.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            numberText.setText(result.getIdCardNumber() == null ? "" : result.getIdCardNumber());
            nameText.setText(result.getName() == null ? "" : result.getName());
        }
    }


    /**
     * The name field is reused as the validity label, and the number field shows the start and end
     * dates joined by a dash.
     */
    public void showIdCardValidity(IDCardAuthResult result) {
        if (result != null) {
            nameText.setVisibility(View.VISIBLE);
            numberText.setVisibility(View.VISIBLE);
            secondResultText.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            nameText.setText("有效期:");
            numberText.setText(result.getStartDate() + "－" + result.getEndDate());
        }
    }


    /**
     * Switches to step 3, the licence front, reopening the camera if it was released, and resets
     * the views for that step.
     */
    public void startDriveLicenceCapture() {
        if (camera == null) {
            camera = Camera.open();
        }
        authStep = 3;
        camera.startPreview();
        resetPreviewLayout();
    }


    /**
     * The code and message are not shown; any identity error ends capture on the failure page.
     */
    public void onIdAuthError(String code, String msg) {
        openFailedPage();
    }

    /**
     * Finishing here keeps the back button from returning to this capture screen.
     */
    private void openFailedPage() {
        startActivity(new Intent(TankerApp.getInstance(), AuthorFailedActivity.class));
        finish();
    }


    /**
     * Shows all three result fields; the second line joins the licence start and end dates with 至.
     */
    public void showDriveLicenceResult(DriveLicenceAuthResult driveLicenceAuthResult) {
        nameText.setVisibility(View.VISIBLE);
        numberText.setVisibility(View.VISIBLE);
        secondResultText.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
        nameText.setText(driveLicenceAuthResult.getLicName());
        numberText.setText(driveLicenceAuthResult.getLicenseNumber());
        secondResultText.setText(driveLicenceAuthResult.getLicStartDate() + "至" + driveLicenceAuthResult.getLicEndDate());
    }


    /**
     * The name field is hidden, the number field is reused as the archive label, and the second
     * field shows the file number.
     */
    public void showDriveLicenceArchive(DriveLicenceAuthResult driveLicenceAuthResult) {
        nameText.setVisibility(View.GONE);
        numberText.setVisibility(View.VISIBLE);
        secondResultText.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
        numberText.setText("档案编号:");
        secondResultText.setText(driveLicenceAuthResult.getFileNumber());
    }

    private void submitDriveLicence() {
        presenter.confirmDriveLicence();
    }


    /**
     * Launches the face check and finishes this activity, ending the capture flow.
     */
    public void openFaceChecker() {
        launchActivity(FaceCheckerActivity.class);
        finish();
    }


    /**
     * As with identity errors, the code and message are not shown and the user lands on the
     * failure page.
     */
    public void onDriveAuthError(String code, String msg) {
        openFailedPage();
    }


    /**
     * Returns the screen to capture mode: camera views are visible, the gallery image and results
     * are hidden, both flags are reset, and the mask and tip text match authStep. A step outside 1
     * to 4 leaves the tip text unchanged.
     */
    private void resetPreviewLayout() {
        if (camera != null) {
            camera.startPreview();
        }
        surfaceView.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        albumPreview.setVisibility(View.GONE);
        takePhotoButton.setVisibility(View.VISIBLE);
        albumButton.setVisibility(View.VISIBLE);
        flashLightButton.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.GONE);
        numberText.setVisibility(View.GONE);
        secondResultText.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        isPreviewEnabled = true;
        isProcessing = false;
        if (maskView != null) {
            maskView.setMaskType(authStep);
        }
        switch (authStep) {
            case 1:
                tipsText.setText(TankerApp.getInstance().getString(R.string.id_car_front));
                break;
            case 2:
                tipsText.setText(TankerApp.getInstance().getString(R.string.id_car_back));
                break;
            case 3:
                tipsText.setText(TankerApp.getInstance().getString(R.string.drive_licence_front));
                break;
            case 4:
                tipsText.setText(TankerApp.getInstance().getString(R.string.idrive_licence_back));
                break;
        }
    }

    public void showErrorAndRestart(String errorMsg) {
        // The toast is always shown; the fields are cleared and capture restarts only when a
        // camera is held.
        ToastHelper.showVerticalToast(errorMsg);
        if (camera != null) {
            camera.startPreview();
            nameText.setText("");
            numberText.setText("");
            secondResultText.setText("");
            resetPreviewLayout();
        }
    }

    /**
     * 位图旋转
     *
     * @return 新生成的位图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotate) {
        // createBitmap moves the rotated image so it fits at the origin, and filtering smooths it.
        // A 90 degree turn swaps the sides; for example, 4000x3000 becomes 3000x4000.
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }


}
