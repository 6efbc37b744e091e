/*
 * Draws a 3x3 lottery grid: eight outer cells, numbered clockwise from the top-left, form a ring
 * around a centre cell at index 8 that acts as a button. setBitmap supplies the prizes; their
 * names are drawn under the cells, and their photos are fetched on a worker thread and painted
 * onto an off-screen layer through a main-thread Handler. A press and release inside the centre
 * cell calls onAnimationEnd2. setSelectId finds the prize with the given id and starts a
 * five-second ValueAnimator that walks the highlight around the ring and reports the stop cell
 * through onResult. highlightIndex, startPosition, idle and selectedIndex carry state from one
 * spin to the next and into drawing.
 */
package com.veltetra.h5.main_sami.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.veltetra.h5.R;
import com.veltetra.h5.main_sami.bean.ItemLuckyReq;
import com.veltetra.h5.utils.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UpdateLuckyView extends View {

    /**
     * Index in prizes of the last id matched by setSelectId. It keeps its old value, initially 0,
     * when no id matches.
     */
    private int selectedIndex;
    /**
     * Ring cell lit by the spin, 0 to 7. The value -1 before the first spin means no cell is
     * highlighted.
     */
    private int highlightIndex;

    private Handler handler;
    private Paint paint;

    //宫格大小
    private int cellSize;

    //每个宫格的位置
    private List<RectF> cellRects;
    //数据列表
    private List<ItemLuckyReq> items;
    //奖品
    private List<ItemLuckyReq> prizes;

    /**
     * Off-screen bitmap the size of the view that holds the prize photos. Null means it is rebuilt
     * on the next draw.
     */
    private Bitmap photoLayer;

    //宫格间隔
    private float gap = 5.0f;
    //宫格颜色值
    private int[] cellColors;

    private LuckAnimationListener animationEndListener;
    //转动圈数
    private int spinRounds = 5;
    private boolean pressed;
    //是否处于空闲（未转动）状态
    private boolean idle = true;

    private int startPosition = 0;
    /**
     * Set to the target cell when a spin starts and used as the next spin's start value.
     */
    private int luckNum = 3;

    public UpdateLuckyView(Context context) {
        this(context, null);
    }

    public UpdateLuckyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateLuckyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Cells that are not highlighted alternate between these two colours by index parity.
        this.cellColors = new int[]{Color.parseColor("#ffefd6"), Color.parseColor("#ffefd6")};
        this.highlightIndex = -1;
        initPaint();
    }

    private void setCurrentPosition(int position) {
        highlightIndex = position;
        invalidate();
    }

    public interface LuckAnimationListener {

        void onResult(int index, String title);

        void onAnimationEnd2();

    }

    public int getLuckNum() {
        return luckNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制宫格
        drawCells(canvas);
        // The grid is drawn even without prizes, while photos and names need a non-empty prize
        // list.
        if (prizes == null || prizes.size() == 0) {
            return;
        }
        LogUtils.log("==ddd==",prizes.size()+"----");
        // Built lazily after a size change or new prizes. It starts empty and fills in as posted
        // photo draws arrive, each of which invalidates again.
        if (photoLayer == null) {
            loadPrizePhotos();
        }
        canvas.drawBitmap(photoLayer, 0, 0, null);
        drawLabels(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A third of the shorter side, by integer division: 900 x 1200 gives 300.
        cellSize = Math.min(w, h) / 3;
        // Cleared so buildCells does not append a second set. The photo layer is dropped because
        // it was sized for the old dimensions.
        cellRects.clear();
        buildCells();
        photoLayer = null;
    }

    private void drawLabels(Canvas canvas) {
        for (int i = 0; i < cellRects.size(); i++) {
            RectF rect = cellRects.get(i);
            // Labels start a quarter cell from the cell's left, with their baseline 20 px above
            // the cell bottom, at a fixed 15 px text size.
            float cellX = rect.left + cellSize / 4;
            float cellY = rect.top + cellSize - 20;
            paint.setColor(Color.parseColor("#5e5448"));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(15);
            // Index 8 is the centre cell and gets no label. The other eight read prizes by the
            // same index, so prizes needs at least eight entries.
            if (i == cellRects.size() - 1) {
                canvas.drawText("", cellX, cellY, paint);
            } else {
                canvas.drawText(prizes.get(i).getName(), cellX, cellY, paint);
            }

        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Records whether the gesture starts in the centre cell, and returns true so the
            // matching ACTION_UP is delivered. The cells exist only after onSizeChanged.
            pressed = cellRects.get(8).contains(event.getX(), event.getY());
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP && pressed) {
            // A click counts only if both the down and the up land in the centre cell. The
            // listener is called without a null check, and the click itself does not start a spin.
            if (cellRects.get(8).contains(event.getX(), event.getY())) {
                animationEndListener.onAnimationEnd2();
            }
            pressed = false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the prize list and discards the photo layer so the next draw reloads all photos.
     */
    public void setBitmap(List<ItemLuckyReq> prizes) {
        this.prizes = prizes;
        photoLayer = null;
        invalidate();
    }

    public void setData(List<ItemLuckyReq> prizes) {
        this.items = prizes;
        invalidate();
    }

    /**
     * 设置转动监听器
     */
    public void setLuckAnimationEndListener(LuckAnimationListener listener) {
        animationEndListener = listener;
    }

    public void setLuckNum(int luckNum) {
        this.luckNum = luckNum;
    }

    private static final int MAX_ITEMS = 999;

    /**
     * Matches the id's decimal text against each prize's id string, for example 12 against "12",
     * and the last match wins. The spin starts even with no match, ending on the previously
     * selected index.
     */
    public void setSelectId(int id) {
        String idText = ""+id;
        if (prizes != null && prizes.size()!=0) {
            for (int i = 0; i < prizes.size(); i++) {
                if (prizes.get(i).getId().equals(idText)) {
                    selectedIndex = i;
                }
            }
        }
        startSpin();
    }

    private void buildCells() {
        // Cells 0 to 7 form a clockwise ring from the top-left corner, and cell 8 is the centre.
        // gap is applied only to the left and top of each cell, leaving 5 px between neighbours.
        // The right column and bottom row are measured from the view width, the rest from
        // cellSize.
        float drawable = getWidth();
        for (int i = 0; i < 3; i++) {
            RectF rect = new RectF((i * cellSize) + gap, gap, (i + 1) * cellSize, cellSize);
            cellRects.add(rect);
        }

        // Cell 3 is the right middle cell: with width 900 and cellSize 300 it spans 605, 305 to
        // 900, 600.
        RectF rect = new RectF((drawable - cellSize) + gap, cellSize + gap, drawable, cellSize * 2);
        cellRects.add(rect);
        for (int i = 3; i > 0; --i) {
            // i runs 3, 2, 1, so cells 4, 5 and 6 go right to left along the bottom and keep the
            // ring clockwise.
            RectF rect2 = new RectF(((drawable - (cellSize * (4 - i))) + gap), cellSize * 2 + gap, (drawable - (cellSize * (3 - i))), cellSize * 3);
            cellRects.add(rect2);
        }
        // Cell 7, the left middle cell, closes the ring, and cell 8 below is the centre button.
        RectF rect3 = new RectF(gap, cellSize + gap, cellSize, cellSize * 2);
        cellRects.add(rect3);
        RectF rect4 = new RectF(cellSize + gap, cellSize + gap, cellSize * 2, cellSize * 2);
        cellRects.add(rect4);
    }

    private void initPaint() {
        // The Handler binds to the looper of the constructing thread, so the photo draws run there.
        handler = new Handler();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(gap);
        cellRects = new ArrayList<>();
    }

    private void drawCells(Canvas canvas) {
        for (int i = 0; i < cellRects.size(); i++) {
            RectF rectF = cellRects.get(i);
            // The centre is always white. The spin never highlights it because it lights position
            // % 8.
            if (i == 8) {
                paint.setColor(Color.WHITE);
            } else if (highlightIndex == i) {
                // 给选中项设置颜色
                paint.setColor(Color.parseColor("#edcea9"));
            } else {
                paint.setColor(cellColors[i % 2]);
            }
            canvas.drawRect(rectF, paint);
        }
    }

    private void loadPrizePhotos() {
        // Sized to the whole view. It is only built from onDraw, after layout, since
        // Bitmap.createBitmap rejects zero sizes.
        photoLayer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas layerCanvas = new Canvas(photoLayer);
        // The worker uses a copy of the cell list and the current size, so a later onSizeChanged
        // that clears cellRects does not affect it. prizeList is the same list object as prizes.
        final List<RectF> rects = new ArrayList<>(cellRects);
        final List<ItemLuckyReq> prizeList = prizes;
        final int size = cellSize;
        // This runs when the photo layer is built. The worker only loads images; drawing onto the
        // layer happens through handler posts, and onDraw draws the layer.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = 0; i < rects.size(); i++) {
                    final RectF rect = rects.get(i);
                    final float x = rect.left + size / 4;
                    final float y = rect.top + size / 4;
                    if (i == rects.size() - 1) {
                        // The centre gets a bundled image scaled to a (size - 10) square and drawn
                        // at the cell's top-left.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.my_lucky);
                        final Bitmap centre = Bitmap.createScaledBitmap(bitmap, size - 10, size - 10, false);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                layerCanvas.drawBitmap(centre, rect.left, rect.top, null);
                                invalidate();
                            }
                        });
                        continue;
                    }
                    Bitmap loaded = null;
                    try {
                        // Each prize photo path is appended to a fixed URL prefix and fetched on
                        // this worker thread, since Android refuses network access on the main
                        // thread. Any failure is printed, and that cell stays without a photo.
                        URL url = new URL("https://images.example" + prizeList.get(i).getPhoto());
                        InputStream inputStream = url.openStream();
                        try {
                            loaded = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            // Closed in finally so the stream is released even when decoding
                            // throws.
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // decodeStream returns null for data it cannot decode, and such cells are
                    // skipped.
                    if (loaded == null) {
                        continue;
                    }
                    final Bitmap source = loaded;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scaled to half a cell and drawn a quarter cell in from the top-left,
                            // which centres it on the cell. The scaled copy is recycled once its
                            // pixels are on the layer.
                            Bitmap photo = Bitmap.createScaledBitmap(source, size / 2, size / 2, false);
                            layerCanvas.drawBitmap(photo, x, y, null);
                            //回收
                            photo.recycle();
                            invalidate();
                        }
                    });
                }
            }
        };
        // Each rebuild starts its own thread, drawing onto its own layer canvas.
        thread.start();
    }


    private void startSpin() {
        //是否继续旋转如果正在旋转则返回
        if (!idle) {
            return;
        }
        Random random = new Random();
        final int position = selectedIndex;
        setLuckNum(position);
        // Runs from startPosition to five full rounds of eight plus the target, over 5000 ms. From
        // start 3 with target 6 it counts 3 to 46, and 46 % 8 lights cell 6.
        ValueAnimator animator = ValueAnimator.ofInt(startPosition, spinRounds * 8 + position).setDuration(5000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //取余得到当前高亮的宫格
                int currentPosition = (Integer) valueAnimator.getAnimatedValue();
                int cellPosition = currentPosition % 8;
                setCurrentPosition(cellPosition);
                // Marked busy on the first animation frame, not when start is called.
                idle = false;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                idle = true;
                //下次从本次停下的位置开始转动
                startPosition = luckNum;
                // Reports the final cell and the name of the prize at that index, so prizes must
                // be set.
                if (animationEndListener != null) {
                    animationEndListener.onResult(highlightIndex,prizes.get(highlightIndex).getName());
                }
            }
        });
        animator.start();
    }

}
