/*
 * Gallery that turns each child ImageView about its vertical axis by an angle proportional to how
 * far the child's center lies from the gallery's horizontal center, giving a 3D carousel look.
 * Enabling static transformations in the constructor makes the framework call
 * getChildStaticTransformation for children when drawing; that method computes the angle and
 * transformImage turns it into a Camera-built matrix plus an alpha. galleryCenter is set in
 * onSizeChanged and is 0 before the first size change.
 */
package com.veltetra.h5.custom_view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class MainGalleryView extends Gallery {

    private Camera camera;
    private int galleryCenter = 0;

    public MainGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
        camera = new Camera();

    }

    /**
     * 设置图片Gallery样式
     *
     * @param childImage
     * @param rotate
     * @param t
     */
    private void transformImage(ImageView childImage, int rotate, Transformation t) {
        camera.save();
        int ro = Math.abs(rotate);
        camera.translate(0, 0, 100);
        // With the previous translate the net depth offset is 2 * ro - 150: -150 at 0 degrees and
        // -50 at the 50 degree limit, so depth changes with the angle.
        camera.translate(0, 0, 2 * ro - 250);
        // Fades with the angle: 255 at 0 degrees, 255 - 125 = 130 at 50 degrees.
        childImage.setAlpha((int) ((255 - 0.25 * ro * 10)));
        camera.rotateY(rotate);
        Matrix matrix = t.getMatrix();
        camera.getMatrix(matrix);
        // Moving the child's center to the origin before and back after makes the rotation pivot
        // on the child's center rather than its top-left corner.
        matrix.preTranslate(-(childImage.getWidth() / 2), -(childImage.getHeight() / 2));
        matrix.postTranslate(childImage.getWidth() / 2, childImage.getHeight() / 2);
        // Pairs with save() so every child starts from an untransformed camera.
        camera.restore();
    }

    /**
     * 获得的是Gallery控件的中心点
     *
     * @return
     */
    private int getGalleryCenterPoint() {
        return this.getWidth() / 2;
    }

    /**
     * 获得图片View的中心点
     *
     * @param view
     * @return
     */
    private int getViewCenterX(View view) {
        return view.getWidth() / 2 + view.getLeft();
    }

    /**
     * 设置gallery滑动的角度和其他参数
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int childCenter = getViewCenterX(child);

        //50代表的是旋转的最大角度，也就是说第一个图片旋转的最大角度是-50度，而最后一个旋转的最大角度是50度
        int maxRotationAngle = 50;
        int rotationAngle = 0;
        if (childCenter == galleryCenter) {
            //在中心点的图片的旋转角度为0，这样不会拉伸图片
            rotationAngle = 0;
        } else {
            //将移动的偏移转为对应的旋转的角度
            rotationAngle = (int) (maxRotationAngle * ((galleryCenter - childCenter) * 1.0f / child.getWidth()));
            if (Math.abs(rotationAngle) > maxRotationAngle) {
                //如果旋转角度的绝对值超过最大角度就归为最大角度
                rotationAngle = (rotationAngle < 0) ? -maxRotationAngle : maxRotationAngle;
            }
        }
        t.clear();
        //设置Transformation的变化方式为矩阵
        t.setTransformationType(Transformation.TYPE_MATRIX);
        // Every child must be an ImageView or this cast fails.
        transformImage((ImageView) child, rotationAngle, t);
        // True tells the Gallery to apply the filled-in transformation to the child.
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
