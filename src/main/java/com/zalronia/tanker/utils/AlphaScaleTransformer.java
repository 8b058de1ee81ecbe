/*
 * Fades and shrinks ViewPager pages by their offset from center. Pages outside [-1, 1] get a fixed
 * alpha of 0.5 and scale of 0.7. Pages inside the range scale linearly with the offset and take
 * their alpha from a clamped preScale: at position 0 preScale is 1, so alpha = 0.5 + (1 - 0.7) /
 * 0.3 * 0.5 = 1.0, and at |position| 0.3 it gives 0.5.
 */
package com.zalronia.tanker.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 实现Viewpager 的PageTransform 创建透明度渐变&缩放大小渐变
 * 当position 超出-1~1 范围时，设置该view 的alpha为0.5f，scale 为0.7f
 * 当position 为0(居中时)，设置view的alpha 为1.0f，scale 为1.0f
 * view的移动事件开始与结束之间的中间值，
 * 使用 1.0f - Math.abs(position) 简单的计算出一个简单的透明度、缩放大小渐变
 */

public class AlphaScaleTransformer implements ViewPager.PageTransformer {
    /**
     * Serves as the off-screen alpha, plus 0.2 as the off-screen scale of 0.7, and as the floor
     * for preScale.
     */
    private float minScale = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        //当position在（-1,1）之外时，表明完全不可见部分，将其设置为半透明，scale为0.7
        if (position < -1 || position > 1) {
            page.setAlpha(minScale);
            page.setScaleX(minScale + 0.2f);
            page.setScaleY(minScale + 0.2f);
            //当position在（-1,1）时，处理左右两边伴随滑动的View
        } else if (position <= 1) {
            //这是一个小技巧，用preScale来保存最大的尺寸的scale值
            float preScale = Math.max(minScale, 1 - Math.abs(position));
            //当洁面完全居中时，此时的position为0，其余情况自带判定了
            if (position < 0) {
                // Left-hand pages: position -1 gives scale 0.7 and -0.5 gives 0.85, so the size
                // meets the off-screen value at the edge without a jump.
                float scale = 1 + 0.3f * position;
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                float scale = 1 - 0.3f * position;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
            //透明度根据preScale计算
            page.setAlpha(minScale + (preScale - 0.7f) / (1 - 0.7f) * (1 - minScale));
        }
    }
}
