/*
 * Full-screen pager that previews a list of picked images passed in the starting intent and lets
 * the user delete them one at a time. initData reads the list and start index from the extras,
 * wires the buttons and builds the pager. Each page loads its image with Glide from the cropped,
 * compressed or original path: uncompressed GIFs play directly, and other images are decoded to a
 * bitmap shown in a zoomable PhotoView or, for long images, in a SubsamplingScaleImageView.
 * Leaving through the back button or system back returns the remaining list as the activity
 * result.
 */
package com.zalronia.tanker.business.cus_service.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseActivity;
import com.zalronia.tanker.utils.statusbar.StatusBarUtils;
import com.zalronia.tanker.widget.dialog.BaseDialog;
import com.zalronia.tanker.widget.dialog.NotifyDialog;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = PicturePreviewActivity.class.getSimpleName();

    private ImageButton backButton, deleteButton;
    private TextView titleText;
    private LayoutInflater inflater;
    private PreviewViewPager viewPager;
    /**
     * Index of the page on screen, kept in step by onPageSelected; the delete dialog removes this
     * index.
     */
    private int currentPosition;
    private SimpleFragmentAdapter pagerAdapter;
    /**
     * Replaced in initData by the list from the intent; deletion edits this same object, and
     * buildResult returns it.
     */
    private List<LocalMedia> previewList = new ArrayList<>();
    private int startPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, Color.BLACK);
    }

    @Override
    public void initData(Bundle bundle) {
        inflater = LayoutInflater.from(this);
        titleText = findViewById(R.id.picture_title);
        backButton = findViewById(R.id.left_back);
        deleteButton = findViewById(R.id.ib_delete);
        viewPager = findViewById(R.id.preview_pager);
        startPosition = getIntent().getIntExtra("position", 0);
        currentPosition = startPosition;
        // The previewSelectList extra must be present, because setupViewPager calls size() on this
        // list right away.
        previewList = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        setupViewPager();
    }


    private void setupViewPager() {
        // Titles are one-based; startPosition 2 in a list of five reads 3/5.
        titleText.setText((startPosition + 1) + "/" + previewList.size());
        pagerAdapter = new SimpleFragmentAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
        // The listener is added after setCurrentItem, so the initial jump does not reach it, which
        // is why the title for startPosition is set by hand above.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                titleText.setText((position + 1) + "/" + previewList.size());
            }
        });
    }

    /**
     * Builds one plain view per image rather than fragments, adding pages to and removing them
     * from the container directly.
     */
    public class SimpleFragmentAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return previewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a layout holding both a PhotoView and a SubsamplingScaleImageView
            // and shows only one of them.
            View contentView = inflater.inflate(com.zalronia.tanker.R.layout.layout_picture_image_preview, container, false);
            final SubsamplingScaleImageView longImg = contentView.findViewById(R.id.longImg);
            final PhotoView imageView = contentView.findViewById(R.id.preview_image);
            LocalMedia media = previewList.get(position);
            if (media != null) {
                final String pictureType = media.getPictureType();
                String path;
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }
                final boolean isGif = PictureMimeType.isGif(pictureType);
                final boolean eqLongImg = PictureMimeType.isLongImg(media);
                // Long images that are not GIFs go to the tiling view; everything else, including
                // long GIFs, goes to the PhotoView.
                imageView.setVisibility(eqLongImg && !isGif ? View.GONE : View.VISIBLE);
                longImg.setVisibility(eqLongImg && !isGif ? View.VISIBLE : View.GONE);
                // 比如 gif 也不是长图，就用普通方式加载
                // 压缩过的gif就不是gif了
                if (isGif && !media.isCompressed()) {
                    // GIFs are decoded at 480 by 800 at high priority and skip the disk cache. The
                    // listener returns false in both cases, so Glide still applies the result or
                    // error to the target itself.
                    RequestOptions options = new RequestOptions()
                            .override(480, 800)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(PicturePreviewActivity.this)
                            .asGif()
                            .apply(options)
                            .load(path)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object
                                        model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object
                                        model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(imageView);
                } else {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Other images are decoded to a bitmap at a requested 480 by 800 size and
                    // routed by the same long-image test used for visibility, so the bitmap lands
                    // in whichever view is shown.
                    Glide.with(PicturePreviewActivity.this)
                            .asBitmap()
                            .load(path)
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>(480, 800) {
                                @Override
                                public void onResourceReady(Bitmap
                                                      bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap > transition){
                                    if (eqLongImg && !isGif) {
                                        displayLongImage(bitmap, longImg);
                                    } else {
                                        imageView.setImageBitmap(bitmap);
                                    }

                                }

                                @Override
                                public void onLoadFailed (@Nullable Drawable
                                errorDrawable){
                                    // A failed load only runs the base target's handling; no
                                    // placeholder or error image is set here.
                                    super.onLoadFailed(errorDrawable);
                                }

                            });
                }

            }
            container.addView(contentView, 0);
            // The returned view is the key that isViewFromObject compares against and that
            // destroyItem later removes.
            return contentView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page,
            // which is how a deletion reaches the screen; otherwise the removed image's page could
            // stay visible.
            return POSITION_NONE;
        }
    }

    /**
     * 加载长图
     */
    private void displayLongImage(Bitmap bmp, SubsamplingScaleImageView longImg) {
        // Enables zoom, quick-scale and pan and sets a double-tap zoom duration of 100, then shows
        // the bitmap starting from the top-left origin with no rotation.
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(2);
        longImg.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        longImg.setImage(ImageSource.cachedBitmap(bmp),
                new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_back) {
            // The result is set before finish so the caller receives the remaining list.
            buildResult();
            finish();
        } else if (id == R.id.ib_delete) {
            showDeleteDialog();
        }
    }

    private void buildResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list came from getSerializableExtra, so the cast to Serializable holds for it; the
        // caller reads it back under extra_result_media.
        bundle.putSerializable("extra_result_media", (Serializable) previewList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * 删除当前照片的确认弹窗
     */
    public void showDeleteDialog() {
        // The dialog has an empty title and two buttons; only the positive button removes
        // anything.
        final NotifyDialog dialog = NotifyDialog.newInstance("", "是否删除当前照片", "取消", "删除");
        dialog.show(getSupportFragmentManager(), "TEXT_NO_TITLE_TWO_BUTTON");
        dialog.setOnNotifyNegativeListener(new BaseDialog.NegativeListener() {

            @Override
            public void onNegativeClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnNotifyPositiveListener(new BaseDialog.PositiveListener() {
            @Override
            public void onPositiveClick(View v) {
                // Together the two size checks require currentPosition to be below the list size,
                // so an index past the end removes nothing and leaves the dialog open.
                if (previewList != null && currentPosition <= previewList.size() && (currentPosition != previewList.size())) {
                    previewList.remove(currentPosition);
                    // Deleting the last remaining image returns the empty list and closes the
                    // screen.
                    if (previewList.size() == 0) {
                        buildResult();
                        finish();
                    }
                    // currentPosition is not changed, so after removing the second of five images
                    // the title reads 2/4 and refers to the image that moved into that slot.
                    titleText.setText(String.valueOf((currentPosition + 1) + "/" + previewList.size()));
                    pagerAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // setResult must run before super.onBackPressed, which finishes the activity and delivers
        // the result.
        buildResult();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this exit animation replaces the default one for the
        // transition.
        overridePendingTransition(0, R.anim.a3);
    }


}
