/*
 * Gallery that turns each child ViewGroup about its vertical axis by up to 20 degrees, in
 * proportion to the distance between the child's center and the gallery's horizontal center.
 * getChildStaticTransformation computes the angle on draw, and transformGroup builds the matrix
 * with a Camera and fades the child. galleryCenter is refreshed in onSizeChanged and is 0 before
 * the first size change.
 */
package com.veltetra.h5.custom_view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class MainNewestGallery extends Gallery {

    private Camera camera;
    private int galleryCenter = 0;

    public MainNewestGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
        camera = new Camera();
    }

    /**
     * 设置Group的变化矩阵, 实现gallery控件想中间拉伸的效果
     * @param child
     * @param rotate
     * @param t
     */
    private void transformGroup(ViewGroup child, int rotate, Transformation t) {
        camera.save();
        int ro = Math.abs(rotate);
        camera.translate(0, 0, 100);
        camera.translate(0, 0, 2 * ro - 250);
        // Alpha is a 0 to 1 fraction here: 1.0 at 0 degrees, (255 - 50) / 255 ≈ 0.80 at 20
        // degrees.
        child.setAlpha((float) ((255 - 0.25 * ro * 10) / 255));
        camera.rotateY(rotate);//横向拉伸线到两边的角度
        Matrix matrix = t.getMatrix();
        camera.getMatrix(matrix);
        // Shifting to and from the child's center makes it the pivot of the rotation.
        matrix.preTranslate(-(child.getWidth() / 2), -(child.getHeight() / 2));
        matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
        camera.restore();
    }

    /**
     * 获得的是Gallery控件的中心点
     * @return
     */
    private int getGalleryCenterPoint() {
        return this.getWidth() / 2;
    }

    /**
     * 获得图片View的中心点
     * @param view
     * @return
     */
    private int getViewCenterX(View view) {
        return view.getWidth() / 2 + view.getLeft();
    }

    /**
     * 设置 View（Item）变化的角度和其他参数
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int childCenter = getViewCenterX(child);

        int maxRotationAngle = 20;
        int rotationAngle = 0;
        // A child centered exactly keeps an angle of 0.
        if (childCenter != galleryCenter) {
            // E.g. width 300 and center 150px right of the gallery center gives 20 * -0.5 = -10;
            // beyond one child width away the result is clamped to ±20.
            rotationAngle = (int) (maxRotationAngle * ((galleryCenter - childCenter) * 1.0f / child.getWidth()));
            if (Math.abs(rotationAngle) > maxRotationAngle) {
                rotationAngle = (rotationAngle < 0) ? -maxRotationAngle : maxRotationAngle;
            }
        }
        t.clear();
        //设置Transformation的变化方式为矩阵
        t.setTransformationType(Transformation.TYPE_MATRIX);
        // Every child must be a ViewGroup or this cast fails.
        transformGroup((ViewGroup)child, rotationAngle, t);
        return true;
    }

    /**
     * 重写这方法，获得Gallery的中心点
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        galleryCenter = getGalleryCenterPoint();
    }
}
