/*
 * Draws a horizontal row of check-in steps. For each StepBean it draws an icon chosen by the
 * step's state, a bar to the next step, an optional "+number" badge on a points block, and a day
 * label below. setStepNum stores the list and computes each icon's centre x. onDraw uses the
 * static renderer, or the animated one after startAnimation has set a target index. In animated
 * mode each frame widens the highlighted part of the bar leading into that step, shows the step as
 * signed on the last frame, and requests the next frame itself.
 */
package com.veltetra.h5.main_sami.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veltetra.h5.R;
import com.veltetra.h5.main_sami.bean.StepBean;
import com.veltetra.h5.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class StepsView extends View {
    //当前步骤
    private int currentIndex;
    //步骤数
    private int stepCount;
    //所有步骤的状态
    private List<StepBean> steps;
    //所有步骤的出现的位置
    private List<Float> positions;
    //未签到画笔
    private Paint normalPaint;
    //签到画笔
    private Paint highlightPaint;
    //签到文字画笔
    private Paint numberPaint;
    //日期文字画笔
    private Paint dayPaint;
    //步骤图标中心的Y值
    private float centerY;
    //步骤中间的横线上边的Y值
    private float barTop;
    //步骤中间的横线下边的Y值
    private float barBottom;
    //步骤中间的横线的粗细
    private float barThickness = DensityUtils.dp2px(getContext(), 2);


    //步骤图标的宽高
    private float iconWidth = DensityUtils.dp2px(getContext(), 21.5f);
    /**
     * Height of each step icon in pixels. It also sets centerY, the icon rects and how far above
     * the icon the points block sits.
     */
    private float iconHeight = DensityUtils.dp2px(getContext(), 24);
    //积分块宽度 偏移量
    private float pointsWidth = DensityUtils.dp2px(getContext(), 20.5f);
    /**
     * Extra height added to the top of the points block, on top of the 8 dp it already spans above
     * the icon.
     */
    private float pointsOffset = DensityUtils.dp2px(getContext(), 12);
    //步骤中间的横线的长度
    private float stepSpacing = DensityUtils.dp2px(getContext(), 25);

    private int[] stepColors;

    private Drawable signDrawable;
    private Drawable unsignDrawable;
    private Drawable missedDrawable;
    private Drawable pointsDrawable;

    //未签到颜色值
    private int normalColor = ContextCompat.getColor(getContext(), R.color.c_cccccc);
    //数字颜色值
    private int numberColor = ContextCompat.getColor(getContext(), R.color.c_cccccc);
    //日期颜色值
    private int dayColor = ContextCompat.getColor(getContext(), R.color.c_736657);
    //签到数值颜色值
    private int activeNumberColor = ContextCompat.getColor(getContext(), R.color.c_white);

    /**
     * Colour of highlighted bars, and of the number text for a signed step whose number is zero.
     */
    private int highlightColor = ContextCompat.getColor(getContext(), R.color.c_d5a872);

    //每帧动画进度的增量
    private static final int ANIM_INCREMENT = 10;

    //动画进度的终值
    private static final int ANIM_END = 230;

    //每刷新一次x轴移动的长度
    private float animStep;

    //是否正在播放动画
    private boolean animating;

    //动画进度
    private int animProgress;

    public StepsView(Context context) {
        this(context, null);
    }

    public StepsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.stepCount = 0;
        this.animating = false;
        this.animProgress = 0;
        // Pixels the animated bar grows per frame. Field initialisers run before this body, so
        // stepSpacing is already set. At stepSpacing 50 px this gives 50 / 230 * 10 ≈ 2.17 px, and
        // 23 frames of it add up to the full bar.
        this.animStep = (stepSpacing / ANIM_END) * ANIM_INCREMENT;
        initResources();
    }

    private void initResources() {

        this.steps = new ArrayList<>();
        this.positions = new ArrayList<>();
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(normalColor);
        normalPaint.setStrokeWidth(2);
        normalPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(highlightColor);
        highlightPaint.setStrokeWidth(2);
        highlightPaint.setStyle(Paint.Style.FILL);

        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setColor(numberColor);
        numberPaint.setStyle(Paint.Style.FILL);
        numberPaint.setTextSize(DensityUtils.sp2px(getContext(), 10));

        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setColor(dayColor);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        this.signDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sign);
        this.unsignDrawable = ContextCompat.getDrawable(getContext(), R.drawable.unsign);
        this.missedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.unsign);
        this.pointsDrawable = ContextCompat.getDrawable(getContext(), R.drawable.jifendikuai);

    }

    /**
     * Places each icon centre. centerY is 28 dp plus half an icon, and x starts at half an icon
     * plus 23 dp, then advances by one icon width plus stepSpacing per step. The first position is
     * added before the loop, so positions holds one entry even when stepCount is 0. The view's
     * width and height are not used.
     */
    private void computePositions() {
        //居中的Y轴
        centerY = DensityUtils.dp2px(getContext(), 28) + (iconHeight / 2);
        barTop = centerY - barThickness / 2;
        barBottom = centerY + barThickness / 2;
        // Cleared first so repeated calls from setStepNum and onSizeChanged do not append a second
        // set.
        positions.clear();
        float posX = iconWidth / 2 + DensityUtils.dp2px(getContext(), 23);
        positions.add(posX);
        for (int i = 1; i < stepCount; ++i) {
            posX += iconWidth + stepSpacing;
            positions.add(posX);
        }
    }


    @Override
    @SuppressLint("DrawAllocation")
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Nothing is drawn until setStepNum has supplied a non-empty list, which also hides
            // the lone position computed for zero steps.
            if (steps.size() == 0) {
                return;
            }
            if (animating) {
                drawAnimatedSteps(canvas);
            } else {
                drawSteps(canvas);
            }
        } catch (Exception e) {

            // Any exception ends this frame silently. In animated mode that also skips the
            // progress update and the request for the next frame.
            return;
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes from both specs whatever their mode, so wrap_content fills the space the
        // parent allows.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computePositions();
    }

    /**
     * Null or empty lists are ignored and the previous steps stay. The list is kept by reference,
     * so later changes to it show on the next redraw. postInvalidate lets this be called off the
     * UI thread.
     */
    public void setStepNum(List<StepBean> steps) {
        if (steps == null || steps.size() == 0) {
            return;
        }
        this.steps = steps;
        this.stepCount = steps.size();
        computePositions();
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    private void drawSteps(Canvas canvas) {
        // Each bar runs from the right edge of icon i to the left edge of icon i + 1 and is
        // highlighted when step i + 1 has state 1. With centres 100 and 193, iconWidth 43 and
        // stepSpacing 50, the bar spans 121.5 to 171.5, and 171.5 is the left edge of the next
        // icon. The last step has no bar.
        for (int i = 0; i < positions.size(); i++) {
            //算好每个步骤性的位置
            float posX = positions.get(i) + (iconWidth / 2);
            //画连着两个步骤的直线
            if (i != positions.size() - 1) {
                //如果下个步骤是已经签到
                if (steps.get(i + 1).getState() == 1) {
                    canvas.drawRect(posX, barTop, posX + stepSpacing, barBottom, highlightPaint);
                } else {
                    canvas.drawRect(posX, barTop, posX + stepSpacing, barBottom, normalPaint);
                }

            }

            posX = positions.get(i);
            Rect signRect = new Rect((int) (posX - iconWidth / 2), (int) (centerY - iconHeight / 2), (int) (posX + iconWidth / 2), (int) (centerY + iconHeight / 2));
            StepBean entry = steps.get(i);
            // States -1, 0 and 1 pick the missed, unsigned and signed drawables. Any other value
            // draws no icon, but the number and day are still drawn.
            if (entry.getState() == -1) {
                missedDrawable.setBounds(signRect);
                missedDrawable.draw(canvas);
            } else if (entry.getState() == 0) {
                unsignDrawable.setBounds(signRect);
                unsignDrawable.draw(canvas);
            } else if (entry.getState() == 1) {
                signDrawable.setBounds(signRect);
                signDrawable.draw(canvas);
            }

            // Signed steps with points use activeNumberColor so the text shows on the points
            // block, and all non-signed steps use normalColor.
            if (entry.getState() == 1) {
                if (entry.getNumber() != 0) {
                    numberPaint.setColor(activeNumberColor);
                } else {
                    numberPaint.setColor(highlightColor);
                }

            } else {
                numberPaint.setColor(normalColor);
            }

            if (entry.getNumber() != 0) {
                // The block is pointsWidth wide and centred on the icon. It starts 8 dp plus
                // pointsOffset above the icon top and ends 1 dp above it.
                Rect pointsRect = new Rect((int) (posX - pointsWidth / 2), (int) (centerY - iconHeight / 2 - DensityUtils.dp2px(getContext(), 8) - pointsOffset), (int) (posX + pointsWidth / 2), (int) (centerY - iconHeight / 2 - DensityUtils.dp2px(getContext(), 1)));
                pointsDrawable.setBounds(pointsRect);
                pointsDrawable.draw(canvas);
            }

            if (entry.getNumber() != 0) {
                // The baseline sits at half of centerY, inside the points block above the icon,
                // starting 8 dp left of the icon centre.
                canvas.drawText("+" + entry.getNumber(), posX - DensityUtils.dp2px(getContext(), 8), centerY / 2 - DensityUtils.dp2px(getContext(), 0.5f), numberPaint);
            }

            // The day label baseline is 30 dp below the icon centre, starting 12 dp left of it.
            canvas.drawText(entry.getDay(), posX - DensityUtils.dp2px(getContext(), 12), centerY + DensityUtils.dp2px(getContext(), 30), dayPaint);
        }
    }

    @SuppressLint("DrawAllocation")
    private void drawAnimatedSteps(Canvas canvas) {
        // Same layout as drawSteps, except that the bar leading into currentIndex fills gradually
        // and the step at currentIndex shows as signed on the final frame. Each call draws one
        // frame and advances animProgress.
        for (int i = 0; i < positions.size(); i++) {
            float posX = positions.get(i) + (iconWidth / 2);
            if (i != positions.size() - 1) {
                //如果下个步骤是已经签到
                if (steps.get(i + 1).getState() == 1) {
                    canvas.drawRect(posX, barTop, posX + stepSpacing, barBottom, highlightPaint);
                } else if (i == currentIndex - 1) {
                    float animPosX = posX + (animStep * (animProgress / ANIM_INCREMENT));
                    canvas.drawRect(posX, barTop, animPosX, barBottom, highlightPaint);
                    canvas.drawRect(animPosX, barTop, posX + stepSpacing, barBottom, normalPaint);
                } else {
                    canvas.drawRect(posX, barTop, posX + stepSpacing, barBottom, normalPaint);
                }
            }
            posX = positions.get(i);
            Rect signRect = new Rect((int) (posX - iconWidth / 2), (int) (centerY - iconHeight / 2), (int) (posX + iconWidth / 2), (int) (centerY + iconHeight / 2));
            StepBean entry = steps.get(i);
            // At the last drawn progress value the current step is drawn signed whatever its
            // state, and its number colour below follows the same rule.
            if (i == currentIndex && animProgress == ANIM_END) {
                signDrawable.setBounds(signRect);
                signDrawable.draw(canvas);
            } else if (entry.getState() == -1) {
                missedDrawable.setBounds(signRect);
                missedDrawable.draw(canvas);
            } else if (entry.getState() == 0) {
                unsignDrawable.setBounds(signRect);
                unsignDrawable.draw(canvas);
            } else if (entry.getState() == 1) {
                signDrawable.setBounds(signRect);
                signDrawable.draw(canvas);
            }


            if (entry.getState() == 1 || (i == currentIndex && animProgress == ANIM_END)) {
                if (entry.getNumber() != 0) {
                    numberPaint.setColor(activeNumberColor);
                } else {
                    numberPaint.setColor(highlightColor);
                }
            } else {
                numberPaint.setColor(normalColor);
            }

            if (entry.getNumber() != 0) {
                Rect pointsRect = new Rect((int) (posX - pointsWidth / 2), (int) (centerY - iconHeight / 2 - DensityUtils.dp2px(getContext(), 8) - pointsOffset), (int) (posX + pointsWidth / 2), (int) (centerY - iconHeight / 2 - DensityUtils.dp2px(getContext(), 1)));
                pointsDrawable.setBounds(pointsRect);
                pointsDrawable.draw(canvas);
            }

            if (entry.getNumber() != 0) {
                canvas.drawText("+" + entry.getNumber(), posX - DensityUtils.dp2px(getContext(), 8), centerY / 2 - DensityUtils.dp2px(getContext(), 0.5f), numberPaint);
            }

            canvas.drawText(entry.getDay(), posX - DensityUtils.dp2px(getContext(), 12), centerY + DensityUtils.dp2px(getContext(), 30), dayPaint);

        }
        // Frames are drawn at progress 0, 10, ..., 230, which makes 24 frames. After the 230 frame
        // progress reaches 240, so the animation stops and progress resets. No further redraw is
        // requested, and the next one uses drawSteps with the beans' own states.
        animProgress += ANIM_INCREMENT;
        if (animProgress <= ANIM_END) {
            postInvalidate();
        } else {
            animating = false;
            animProgress = 0;
        }
    }

    /**
     * index is the step whose incoming bar is animated, so bar index - 1 fills. For index 0 no bar
     * fills and only the icon changes at the end. animProgress is not reset here, so a call during
     * a running animation continues from its current progress.
     */
    public void startAnimation(int index) {
        animating = true;
        currentIndex = index;
        postInvalidate();

    }


}
