/*
 * Animates a view by rotating it about the Y axis with a Camera between two angles, while moving
 * it along Z so it seems to recede or approach. The constructor fixes the angles, pivot, depth and
 * direction. initialize creates the Camera, and applyTransformation then builds the view's matrix
 * for each frame from the interpolated time.
 */
package com.zalronia.tanker.utils.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 用Camera实现3D效果，继承Animation来实现视图的动画
 *
 */

public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    /**
     * Largest Z translation, reached at the end of the animation when reverse is true and at the
     * start when it is false.
     */
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    /**
     * 绕Y轴进行旋转
     * @param fromDegrees   开始动画的角度
     * @param toDegrees     结束动画的角度
     * @param centerX   设置旋转中心的X坐标
     * @param centerY   设置旋转中心的Y坐标
     * @param deepZ     设置Z轴的深度
     * @param reverse   为true时Z轴深度随时间增大，否则随时间减小
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float centerX, float centerY, float deepZ,
                             boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        depth = deepZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Created here rather than in the constructor, and applyTransformation dereferences it, so
        // initialize must run before the first frame, as the Animation framework does.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Angle around the y-axis of the rotation at the given time, in degrees.
        final float fromDegrees = this.fromDegrees;
        // Linear in interpolatedTime: going from 0 to 90 degrees, a time of 0.5 gives 0 + 90 * 0.5
        // = 45 degrees.
        float degrees = fromDegrees +  (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        //取得当前view的变换矩阵，用于控制视图的变幻
        final Matrix matrix = transformation.getMatrix();
        Log.i("interpolatedTime", interpolatedTime + "");
        // The save/restore pair around the translate and rotate makes each frame start from the
        // camera's untransformed state instead of adding to the previous frame's changes.
        camera.save();
        if (reverse) {
            //Z轴深度随时间增大，图片由大变小
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            // Depth shrinks from its full value at the start to 0 at the end, so the view finishes
            // at its normal size.
            camera.translate(0, 0, depth * (1f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the camera transform and back after it makes the
        // rotation and depth act around (centerX, centerY), not around the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
