/*
 * Collects parking details for a returned car (floor, an optional space number and up to three
 * camera photos) and submits them. Intent extras supply the order, the car location and the
 * parking data. The floor watcher, the number watcher, the radio group and the photo state each
 * set a shared flag and then recompute whether the submit button is enabled. Submitting first
 * uploads the photos' compressed files through OssUploader, then passes the returned object names
 * with the form values to the presenter; onSubmitSuccess opens payment. showReturnCarInfo can
 * prefill the form, downloading stored images into the same photo list the grid shows.
 */
package com.zalronia.tanker.business.return_car.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.cus_service.util.FullyGridLayoutManager;
import com.zalronia.tanker.business.cus_service.view.PicturePreviewActivity;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.pay.PayActivity;
import com.zalronia.tanker.business.return_car.adapter.GridImageAdapter;
import com.zalronia.tanker.business.return_car.contract.ReturnCarPresenter;
import com.zalronia.tanker.common.cache.ble.CacheSettings;
import com.zalronia.tanker.common.download.DownloadHelper;
import com.zalronia.tanker.common.oss.OssUploadCallback;
import com.zalronia.tanker.common.oss.OssUploader;
import com.zalronia.tanker.request.resbean.ReturnCarInfo;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.widget.dialog.BaseDialog;
import com.zalronia.tanker.widget.dialog.NotifyDialog;
import com.zalronia.tanker.widget.dialog.ReturnCarFailedDialog;
import com.zalronia.tanker.widget.edit.ClearEditText;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarParkingDetailActivity extends BaseMvpActivity<ReturnCarPresenter> {

    private static final String TAG = CarParkingDetailActivity.class.getSimpleName();
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;
    @BindView(R.id.rv_car_img)
    RecyclerView rvCarImg;
    @BindView(R.id.et_park_floor)
    ClearEditText etParkFloor;
    @BindView(R.id.rb_have_park)
    RadioButton rbHavePark;
    @BindView(R.id.rb_no_park)
    RadioButton rbNoPark;
    @BindView(R.id.rb_car_type)
    RadioGroup rbCarType;
    @BindView(R.id.llyout_et_no)
    LinearLayout llyoutEtNo;
    @BindView(R.id.et_park_no)
    ClearEditText etParkNo;
    @BindView(R.id.tv_submit_park_info)
    TextView tvSubmitParkInfo;

    private GridImageAdapter adapter;

    /**
     * Holds the photos shown in the grid and uploaded on submit. onActivityResult replaces the
     * list object, so code reads this field each time rather than keeping its own reference, and
     * the adapter is handed the new list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Starts true, so the space number is required until the "no space" radio is chosen.
     * submitParkInfo sends the number only while this is true.
     */
    private boolean hasParkingSpace = true;//停车情况
    /**
     * floorFilled and hasPhotos, with parkNoFilled below, are set by the watchers, the radio
     * listener and updatePhotoState; updateSubmitEnabled reads them together.
     */
    private boolean floorFilled;
    private boolean hasPhotos;

    private String orderNo;

    /**
     * Car coordinates from the intent, 0.0 when the extra is absent; they are sent alongside the
     * device location taken from TankerApp.
     */
    private double carLat;
    private double carLon;
    private int owner;
    private String parkingNo;
    private String parkingName;
    private String parkingAddress;

    private LoadingDialog loadingDialog;

    /**
     * Creates a dialog only when none is showing, so repeated calls during an upload do not stack
     * dialogs.
     */
    public void showLoading(String message) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already dismissed, so each upload error path can
     * call it unconditionally.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initViews() {
        // Connects the presenter to this view; loadData relies on it to request the stored return
        // record.
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_parking_detail;
    }

    /**
     * Set by the number watcher; it only counts toward enabling submit while hasParkingSpace is
     * true.
     */
    private boolean parkNoFilled;
    /**
     * Is -1 when the extra is missing; goNextPage compares it with 2 to pick the next screen.
     */
    private int carType;
    private String carNo;

    @Override
    public void initView() {
        // Missing string extras stay null and reach the presenter call in submitParkInfo as null.
        Intent intent = getIntent();
        carLon = intent.getDoubleExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_LON", 0.00);
        carLat = intent.getDoubleExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_LAT", 0.00);
        owner = intent.getIntExtra("CARPARKINGDETAILACTIVITY_INTENT_OWNER", 0);
        orderNo = intent.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_ORDER_NO");
        parkingNo = intent.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ID");
        parkingName = intent.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_NAME");
        parkingAddress = intent.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ADDRESS");
        parkingAddress = intent.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ADDRESS");
        carType = intent.getIntExtra("INTENT_CAR_TYPE", -1);
        carNo = intent.getStringExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_NO");
    }

    @Override
    public void loadData() {
        // Requests any stored return record for this order, so orderNo must already have been read
        // from the intent.
        presenter.fetchReturnCarInfo(orderNo);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvRightAction.setVisibility(View.VISIBLE);
        tvRightAction.setText("联系客服");

        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("车位详情上传");

        // onTextChanged also fires for programmatic setText, so prefilling in showReturnCarInfo
        // updates these flags as well.
        etParkFloor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = String.valueOf(s);
                // Any text counts as filled, including only spaces; only the empty string clears
                // the flag.
                floorFilled = !"".equals(input);
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etParkNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = String.valueOf(s);
                parkNoFilled = !"".equals(input);
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rbCarType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_have_park) {
                    hasParkingSpace = true;
                    llyoutEtNo.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_no_park) {
                    hasParkingSpace = false;
                    // INVISIBLE keeps the row's space in the layout. Text already typed in the
                    // number field is kept but is not sent on submit.
                    llyoutEtNo.setVisibility(View.INVISIBLE);
                }
                // Recomputed because switching mode changes whether the space number is required.
                updateSubmitEnabled();
            }
        });

        initImageGrid();
    }

    @OnClick({R.id.iv_up_arrow, R.id.tv_submit_park_info, R.id.tv_right_action})
    public void onClick(View view) {
        // Taps that isFastClick reports as too soon after the previous one are dropped, on top of
        // the binding's own debouncing.
        if (ViewUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_up_arrow:
                goNextPage();
                break;
            case R.id.tv_submit_park_info:
                submitParkInfo();
                break;
            case R.id.tv_right_action:
                showCallDialog();
                break;
        }
    }

    private void submitParkInfo() {
        // Uploads each photo's compressPath, not path. Downloaded images get the same file in both
        // fields, so they are uploaded again too.
        final ArrayList<String> imgsPath = new ArrayList<>();
        for (int i = 0; i < selectedMedia.size(); i++) {
            String path = selectedMedia.get(i).getCompressPath();
            imgsPath.add(path);
        }

        // Shown before the upload starts; both error callbacks hide it.
        showLoading("");

        OssUploader.getInstance(TankerApp.getApplication())
                .uploadImages(TankerApp.getApplication(), imgsPath, new OssUploadCallback() {
                    @Override
                    public void onUploadSuccess(List<String> ossList) {
                        // The uploaded object names become the imgs array passed to the presenter.
                        final String[] imgs = new String[ossList.size()];
                        ossList.toArray(imgs);

                        String parkFloor = etParkFloor.getText().toString();
                        String parkNo = hasParkingSpace ? etParkNo.getText().toString() : "";

                        // The device location from TankerApp is passed before the car location
                        // from the intent, and an empty string fills the argument between the
                        // space number and owner.
                        presenter.submitReturnCar(orderNo, TankerApp.getLongitude(), TankerApp.getLatitude(),
                                carLon, carLat, parkingNo, parkingName, parkingAddress, imgs, parkFloor, parkNo, "", owner);
                    }

                    @Override
                    public void onClientError(PutObjectRequest request, ClientException clientException) {
                        hideLoading();
                        // Client errors are told apart by substrings of the exception message: a
                        // missing local file, then an unresolved host; any other message is shown
                        // as localized.
                        String message = clientException.getMessage();
                        if (message.contains("No such file or directory")) {
                            ToastHelper.showBigFailure("选中的文件不存在");
                        } else if (message.contains("No address associated with hostname")) {
                            ToastHelper.showBigFailure("当前网络不可用");
                        } else {
                            ToastHelper.showBigFailure(clientException.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onServiceError(PutObjectRequest request, ServiceException serviceException) {
                        hideLoading();
                        ToastHelper.showBigFailure("服务不可用");
                    }
                });
    }

    /**
     * Opens the camera rather than the gallery. Passing selectedMedia keeps earlier shots
     * selected. The limits match the grid's max count of 3, and the result returns to
     * onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.OnAddClickListener addPicListener = new GridImageAdapter
            .OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(CarParkingDetailActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .maxSelectNum(3)
                    .minSelectNum(1)
                    .selectionMode(2)
                    .previewImage(true)
                    .enableCrop(false)
                    .compress(true)
                    .withAspectRatio(0, 0)
                    .hideBottomControls(true)
                    .selectionMedia(selectedMedia)
                    .previewEggs(false)
                    .cropCompressQuality(60)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    private void initImageGrid() {
        // Three columns, matching setMaxCount(3) and the camera's maxSelectNum(3).
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager
                .VERTICAL, false);
        rvCarImg.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, addPicListener);
        adapter.setList(selectedMedia);
        adapter.setMaxCount(3);
        rvCarImg.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectedMedia directly; the size check stops a tap from reading
                // an empty list.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // Branches on the media kind the library derives from the picture type. An
                    // image opens the app's preview screen, and the other two kinds hand the file
                    // path to the library's external players.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            Intent intent = new Intent(CarParkingDetailActivity.this, PicturePreviewActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("previewSelectList", (Serializable) selectedMedia);
                            // Uses CHOOSE_REQUEST as well, so the list the preview returns
                            // replaces the selection the same way a camera result does.
                            startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CarParkingDetailActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CarParkingDetailActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the current selection unchanged.
        if (resultCode == RESULT_OK) {
            //从上传图片传过来的
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the list object, so the adapter is handed it again below.
                    // updatePhotoState runs first so the button reflects the new count.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    updatePhotoState();
                    adapter.setList(selectedMedia);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void updatePhotoState() {
        // Null and empty both count as no photos.
        if (selectedMedia == null || selectedMedia.size() == 0) {
            hasPhotos = false;
        } else {
            hasPhotos = true;
        }
        updateSubmitEnabled();
    }

    /**
     * 更新确认按钮使能的方法
     */
    private void updateSubmitEnabled() {
        // Example: floor "B2", two photos and a blank number leave the button disabled while a
        // space is chosen, and choosing "no space" enables it.
        if (hasParkingSpace) {
            tvSubmitParkInfo.setEnabled(floorFilled && hasPhotos && parkNoFilled);
        } else {
            tvSubmitParkInfo.setEnabled(floorFilled && hasPhotos);
        }
    }

    public void showReturnCarInfo(ReturnCarInfo returnCar) {
        // Returns without touching any field when the record is null or its image list is null or
        // empty, so the floor and number are prefilled only for records that have images.
        if (returnCar == null || returnCar.getImgs() == null || returnCar.getImgs().size() == 0) {
            return;
        }
        List<String> imgs = returnCar.getImgs();
        if (imgs != null && imgs.size() > 0) {
            showPictures(imgs);
        }
        String floor = returnCar.getFloor();
        if (floor != null && !"".equals(floor)) {
            // setText also fires the floor watcher, which sets the same flag and rechecks the
            // button.
            etParkFloor.setText(floor);
            floorFilled = true;
        } else {
            floorFilled = false;
        }

        String parkNo = returnCar.getParkNo();
        if (parkNo != null && !"".equals(parkNo)) {
            // Checking a radio runs the group listener, which sets hasParkingSpace, the number
            // row's visibility and the button state.
            rbHavePark.setChecked(true);
            etParkNo.setText(parkNo);
        } else {
            rbNoPark.setChecked(true);
        }
    }

    private void showPictures(List<String> imgs) {
        DownloadHelper.getInstance().downloadFiles(imgs, new DownloadHelper.DownloadCallback() {

            @Override
            public void onSuccess(List<String> paths) {
                // Appends to selectedMedia instead of replacing it, so photos already taken stay.
                // The downloaded file serves as both path and compressPath so submitParkInfo
                // uploads it.
                for (int i = 0; i < paths.size(); i++) {
                    LocalMedia minePhoto = new LocalMedia();
                    minePhoto.setMimeType(1);
                    minePhoto.setCompressPath(paths.get(i));
                    minePhoto.setPath(paths.get(i));
                    minePhoto.setPictureType(".JPEG");
                    selectedMedia.add(minePhoto);
                }
                adapter.setList(selectedMedia);
                adapter.notifyDataSetChanged();
                // Runs after the adapter refresh so the button reflects the added photos.
                updatePhotoState();
            }

            @Override
            public void onError(Throwable e) {
                // A failed download is only logged; the grid and button stay as they were.
                LogUtils.error(TAG, "onFailed: ===============showPics==========？》" + e.getLocalizedMessage());
            }
        });
    }

    public void showTimeout() {
        ToastHelper.showBigFailure("连接超时，请重试");
    }

    public void showNetworkError() {
        ToastHelper.showBigFailure("网络不可用");
    }

    /**
     * 提交成功后
     * 设置缓存内容的状态
     */
    public void onSubmitSuccess() {
        ToastHelper.showBigSuccess("提交成功，跳转中...");
        // Resets the cached use-car status to 0 before leaving for payment.
        CacheSettings.setUseCarStatus(0);

        // PayActivity receives a fixed tag value and the order number.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("PayActivity_INTENT", "PAY_ACTIVITY_INTENT_TAG_CAR_PARKING");
        intent.putExtra("PAY_ACTIVITY_INTENT_ORDER", orderNo);
        startActivity(intent);

        // Finishing removes this screen, so going back from payment does not land here.
        finish();
    }

    /**
     * isFailure takes precedence over isTwoTextTwoButton. A failure shows ReturnCarFailedDialog
     * without the passed title and content. Otherwise the two-button NotifyDialog offers dismiss
     * and call, and the last case has a single dismiss button.
     */
    public void showResultDialog(String title, String content, boolean isFailure, boolean isTwoTextTwoButton) {
        if (isFailure) {
            final ReturnCarFailedDialog failedDialog = new ReturnCarFailedDialog();
            failedDialog.show(getSupportFragmentManager(), "");
            failedDialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
                @Override
                public void onPositiveClick(View view) {
                    AppUtils.dialCallCenter();
                }
            });

            failedDialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
                @Override
                public void onNegativeClick(View view) {
                    failedDialog.dismiss();
                }
            });

        } else if (isTwoTextTwoButton) {
            final NotifyDialog dialog = NotifyDialog.newInstance(title, content, "知道了", "联系客服");
            dialog.show(getSupportFragmentManager(), "TEXT_TWO_BUTTON");
            dialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
                @Override
                public void onPositiveClick(View view) {
                    AppUtils.dialCallCenter();
                }
            });

            dialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
                @Override
                public void onNegativeClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            final NotifyDialog dialog = NotifyDialog.newInstance(title, content, "", "知道了");
            dialog.show(getSupportFragmentManager(), "TAG_NORMAl");
            dialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
                @Override
                public void onPositiveClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 下一个页面
     */
    private void goNextPage() {
        // carType 2 returns home with flag 3. Any other value, including -1 when the extra was
        // absent, opens ReportAddrActivity with the order and car number. Both branches finish
        // this screen.
        if (2 == carType) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("NEW_INTENT_FLAG", 3);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, ReportAddrActivity.class);
            intent.putExtra("REPORT_ADDR_ORDER_NO", orderNo);
            intent.putExtra("REPORT_INTENT_CAR_NO", carNo);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the default handling and then navigates onward the same way the up arrow does.
        super.onBackPressed();
        goNextPage();
    }

    public void showCallDialog() {
        // Shows the call-center number as the body text; the positive button dials and then closes
        // the dialog.
        final NotifyDialog dialog = NotifyDialog.newInstance("", AppUtils.getCallCenterMobile(), "取消", "呼叫");
        dialog.showDialog(getSupportFragmentManager(), "TEXT_NO_TITLE_TWO_BUTTON", true);
        dialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View view) {
                AppUtils.dialCallCenter();
                dialog.dismiss();
            }
        });

        dialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {
            @Override
            public void onNegativeClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
