/*
 * Builds the customer-service feedback screen: a grid of question tags, a photo grid filled from
 * the camera picker, a description field with a character counter, a submit button and a
 * call-centre button. Tag selection, photo changes and text edits each set a flag and post the
 * QUESTION_SUBMIT_STATUS event. onEventMainThread then enables submit only while at least one
 * photo and at least one tag are chosen. Photos returned by the picker or the preview screen
 * replace selectedMedia, which is shared with the grid adapter and also encoded into Base64
 * strings.
 */
package com.zalronia.tanker.business.cus_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.cus_service.adapter.GridImageAdapter;
import com.zalronia.tanker.business.cus_service.adapter.QuestionDesAdapter;
import com.zalronia.tanker.business.cus_service.presenter.CustomServicePresenter;
import com.zalronia.tanker.business.cus_service.util.FullyGridLayoutManager;
import com.zalronia.tanker.business.cus_service.view.PicturePreviewActivity;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.ImageEncodeUtils;
import com.zalronia.tanker.utils.KeyboardUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.widget.dialog.bottomdialog.BottomDialog;
import com.zalronia.tanker.widget.dialog.bottomdialog.bean.DialogListViewItem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description :客服页
 */

public class CustomServiceActivity extends BaseMvpActivity<CustomServicePresenter> {
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.rv_car_question)
    RecyclerView rvCarQuestion;
    @BindView(R.id.tv_img)
    TextView tvImg;
    @BindView(R.id.rlyout_write)
    RelativeLayout rlyoutWrite;
    @BindView(R.id.rv_question_img)
    RecyclerView rvQuestionImg;
    @BindView(R.id.tv_char_count)
    TextView tvCharCount;
    @BindView(R.id.et_question_des)
    EditText et_question_des;
    @BindView(R.id.tv_submit_question_info)
    TextView tvSubmit;
    @BindView(R.id.tv_kefu_dial)
    TextView tvDial;

    //图片适配器
    private GridImageAdapter imageAdapter;
    /**
     * These flags feed the submit state; onEventMainThread combines hasPhotos and
     * hasQuestionSelected.
     */
    private boolean hasDescription;
    private boolean hasPhotos;
    private boolean hasQuestionSelected;

    /**
     * Shared with imageAdapter and handed back to the picker as the current selection.
     * onActivityResult replaces it with a new list, so the adapter must then be given the new
     * reference.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    //选择好的tab标签
    ArrayList<String> selectedQuestions = new ArrayList<>();
    /**
     * Despite their names, these hold Base64 encodings of the compressed image files, not paths.
     * compressPaths is the array form of compressPathList after each update.
     */
    private String[] compressPaths;
    private ArrayList<String> compressPathList = new ArrayList<>();

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_service;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initQuestionList();
        initImageGrid();
        initTextWatcher();
    }

    /**
     * 弹出拨打电话的框
     */

    private void showCallDialog() {
        ArrayList<DialogListViewItem> list = new ArrayList<>();
        // The dialog has exactly one entry, and choosing it dials the call centre.
        list.add(new DialogListViewItem(""));
        final BottomDialog dialog = new BottomDialog(this, list);

        dialog.setOnBottomDialogItemOnClickListener(
                new BottomDialog.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(DialogListViewItem dialogListViewItem, int arg1) {
                        // A tap that ViewUtils.isFastClick reports as too quick is ignored, and
                        // the dialog stays open.
                        if (!ViewUtils.isFastClick()) {
                            AppUtils.dialCallCenter();
                            dialog.dismiss();
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void loadData() {
        presenter.loadQuestionTabs();
    }

    private void initTextWatcher() {

        et_question_des.addTextChangedListener(new TextWatcher() {
            // 200 appears only in the counter text; this watcher does not cut the input.
            private final int charMaxNum = 200;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("".equals(s) || s == null) {
                    hasDescription = false;
                } else {
                    hasDescription = true;
                }
                // Every edit reposts the status event, so the submit button is checked again.
                EventBusBean.post("QUESTION_SUBMIT_STATUS");

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After 37 characters the counter reads 37/200.
                tvCharCount.setText(s.length() + "/" + charMaxNum);
            }
        });

    }

    /**
     * 初始化
     */

    private void initQuestionList() {
        // Question tags are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvCarQuestion.setLayoutManager(gridLayoutManager);
    }

    @OnClick({R.id.iv_up_arrow, R.id.rlyout_write, R.id.tv_kefu_dial})
    public void onClick(View v) {
        // All three buttons share this fast-click guard on top of the binding's own debouncing.
        if (!ViewUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_up_arrow:
                    finish();
                    break;

                case R.id.rlyout_write:
                    // The keyboard opens for the description field only if it is not already
                    // showing, so repeated taps on the writing area do nothing more.
                    if (!KeyboardUtils.isKeyboardShowing(CustomServiceActivity.this)) {
                        KeyboardUtils.showSoftInput(CustomServiceActivity.this, et_question_des);
                    }
                    break;

                case R.id.tv_kefu_dial:
                    showCallDialog();
                    break;
            }
        }


    }

    /**
     * Opens the camera through PictureSelector with compression on. Passing selectedMedia keeps
     * earlier picks selected, and the result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.OnAddClickListener addPhotoListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(CustomServiceActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .maxSelectNum(4)
                    .minSelectNum(1)
                    .selectionMode(2)
                    .previewImage(true)
                    .enableCrop(false)
                    .compress(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(0, 0)
                    .hideBottomControls(true)
                    .selectionMedia(selectedMedia)
                    .previewEggs(false)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    private void initImageGrid() {
        //自定义的GridLayoutManager
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvQuestionImg.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(this, addPhotoListener);
        imageAdapter.setMediaList(selectedMedia);
        // setMaxSize limits the grid to three photos.
        imageAdapter.setMaxSize(3);
        rvQuestionImg.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Clicks are ignored while no photo is chosen. Only media whose pictureToVideo
                // code is 1 opens PicturePreviewActivity, at the clicked position and with the
                // full list.
                if (selectedMedia.size() > 0) {
                    LocalMedia localMedia = selectedMedia.get(position);
                    int chooseMode = PictureMimeType.pictureToVideo(localMedia.getPictureType());
                    switch (chooseMode) {
                        case 1:
                            Intent intent = new Intent(CustomServiceActivity.this, PicturePreviewActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("previewSelectList", (Serializable) selectedMedia);
                            // Because it is started with CHOOSE_REQUEST, the list the preview
                            // returns goes through the same branch of onActivityResult as a camera
                            // result.
                            startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
                            break;
                    }
                }
            }
        });

        imageAdapter.setOnDelResultListener(new GridImageAdapter.OnDelResultListener() {
        });
    }

    /**
     * 更新图片状态
     */
    private void updatePhotoStatus() {
        // A null or empty list gives false and any other list gives true; the event then makes
        // onEventMainThread recheck the submit button.
        if (selectedMedia == null || selectedMedia.size() == 0) {
            hasPhotos = false;
        } else {
            hasPhotos = true;
        }
        EventBusBean.post("QUESTION_SUBMIT_STATUS");
    }

    private void updateCompressPaths() {
        // Clearing first keeps the list in step with the current selection: two photos give
        // exactly two entries, not the old ones plus the new.
        if (compressPathList.size() > 0) {
            compressPathList.clear();
        }
        for (LocalMedia selectedLocalMedia : selectedMedia) {
            String compressPath = selectedLocalMedia.getCompressPath();
            // Each compressed file is read and encoded in turn, once per selected photo, on the
            // thread that called this method.
            String compressString = ImageEncodeUtils.encodeFileToBase64(compressPath);
            compressPathList.add(compressString);
        }

        //转为数组
        compressPaths = compressPathList.toArray(new String[0]);
    }

    /**
     * 拍照之后的回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The returned list replaces the old one. The photo status, the encoded images
                    // and the adapter are then refreshed from it, in that order.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    //更新已选图片状态
                    updatePhotoStatus();



                    //更新标准格式压缩图片
                    updateCompressPaths();

                    // This call is needed because selectedMedia now points at a new list that the
                    // adapter does not hold yet.
                    imageAdapter.setMediaList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();

                    break;

            }
        }
    }

    /**
     * 展示问题标题
     */


    public void showQuestions(List<String> questionList) {
        // Despite its name, this variable holds the question tag adapter.
        QuestionDesAdapter fullyGridLayoutManager = new QuestionDesAdapter(CustomServiceActivity.this, questionList);
        fullyGridLayoutManager.setOnSelectListener(new QuestionDesAdapter.OnQuestionSelectListener() {

            @Override
            public void onSelectionChanged(List<String> selectedQuestionList) {
                //更新提交按钮状态
                if (selectedQuestionList == null || selectedQuestionList.size() == 0) {
                    hasQuestionSelected = false;
                } else {
                    hasQuestionSelected = true;
                }
                EventBusBean.post("QUESTION_SUBMIT_STATUS");

                // Cleared before copying, so tags that were deselected do not linger.
                selectedQuestions.clear();
                selectedQuestions.addAll(selectedQuestionList);
            }
        });
        rvCarQuestion.setAdapter(fullyGridLayoutManager);
    }

    /**
     * 响应状态改变
     */

    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        super.onEventMainThread(eventBusBean);
        String eventBusFlag = eventBusBean.getId();
        if ("QUESTION_SUBMIT_STATUS".equals(eventBusFlag)) {
            // Enabled only when both a photo and a tag are chosen; a tag with no photo, for
            // example, keeps the button disabled.
            if (hasPhotos && hasQuestionSelected) {
                tvSubmit.setEnabled(true);
            } else {
                tvSubmit.setEnabled(false);
            }

        }

    }
}
