/*
 * Shows a dialog-like overlay inside the host activity's content root instead of a separate
 * window, in one of three styles: a centered alert, a bottom action sheet, or a bottom date picker
 * built from wheel views. A constructor stores titles and buttons, initContainer inflates the
 * outer overlay and the body for the style, and initAnimations loads in and out animations picked
 * by the gravity that setup leaves behind. show attaches the overlay and animates it in. dismiss
 * animates it out, then removes it and tells the dismiss listener. Button taps reach the item
 * listener as an index, and a date pick reaches the date listener as one joined string. In the
 * date style, turning the year or month wheel resizes the day list to fit that month.
 */
package com.veltetra.h5.main_my.my_infos.date_picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_infos.date_picker.LoopView.LoopSelectListener;
import com.veltetra.h5.main_my.my_infos.date_picker.LoopView.LoopView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView implements LoopSelectListener {
    /**
     * In alert style, one or two buttons are laid out side by side; any more switch to a vertical
     * list.
     */
    public static final int MAX_HORIZONTAL_BUTTONS = 2;
    public static final String OTHERS_BUTTON = "others";
    public static final String DESTRUCTIVE_BUTTON = "destructive";
    public static final String CANCEL_BUTTON = "cancel";
    public static final String TITLE_KEY = "title";
    public static final String MSG_KEY = "msg";
    /**
     * This index is passed to the item listener for cancel, so that ordinary buttons are numbered
     * from 0.
     */
    public static final int CANCEL_INDEX = -1;
    /**
     * One shared object: every setup path and setBottomMargin changes its gravity or margins and
     * applies it to contentContainer again.
     */
    private final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private ViewGroup outmostContainer;// 最外层容器
    private ViewGroup contentContainer;// 内容容器
    private ViewGroup parentView;// View的根容器
    private Context context;// context
    private String title;// 标题内容
    private String message;// 内容
    private ViewGroup headerContainer;// 用户传入的View 加到内容容器上部
    /**
     * Destructive titles come first, then the others. In alert style a cancel title may also be
     * inserted at position 0.
     */
    private ArrayList<String> buttonTitles = new ArrayList<String>();// 矩形按钮标题
    private List<String> destructiveButtons;// 矩形按钮参数
    private List<String> otherButtons;// 矩形按钮参数
    private Style style = Style.Alert;// 风格
    private String cancelButtonTitle;// 取消按钮标题
    private Animation bgOutAnimation;
    private Animation bgInAnimation;
    private Animation showAnimation;
    private Animation dismissAnimation;
    /**
     * Set when the out animation starts and cleared only after the overlay has been removed. While
     * it is set, further dismiss calls do nothing.
     */
    private boolean dismissing;
    /**
     * Installed only through setCancelable(true). A touch that reaches the outer layer dismisses
     * on ACTION_DOWN, and returning false leaves the event unconsumed.
     */
    private final View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };

    private AlertItemListener itemClickListener;
    private AlertDismissListener dismissListener;
    private DatePickerListener dateSelectListener;
    /**
     * The setup code sets this value and getInAnimation/getOutAnimation read it, so it has to be
     * final before initAnimations runs.
     */
    private int gravity = Gravity.CENTER;

    /**
     * @param title               标题
     * @param msg                 信息
     * @param cancelButtonTitle   取消按钮标题
     * @param destructiveButtons  矩形按钮
     * @param otherButtons        矩形按钮
     * @param context             appView
     * @param style               风格
     * @param itemClickListener   矩形按钮事件
     */
    public AlertView(String title, String msg, String cancelButtonTitle,String[] destructiveButtons,String[] otherButtons, Context context,
                     Style style, AlertItemListener itemClickListener) {
        // The order is required: setContent fills the button lists that initContainer builds views
        // from, and initContainer sets gravity before initAnimations reads it. The context must be
        // an Activity.
        this.context = context;
        if (style != null) {
            this.style = style;
        }
        this.itemClickListener = itemClickListener;
        setContent(title, msg, cancelButtonTitle, destructiveButtons,otherButtons);
        initContainer();
        initAnimations();
        onInit();
    }

    /**
     * Example in alert style: cancel "Cancel" with others ["OK"] gives buttonTitles
     * ["Cancel","OK"]. With others ["A","B"] the size is already 2, so cancel stays out of the
     * list and is later drawn as a footer. The action sheet never puts cancel in this list.
     */
    protected void setContent(String title, String msg, String cancelButtonTitle,String[] destructiveButtons,String[] otherButtons) {
        this.title = title;
        this.message = msg;
        if(destructiveButtons!=null){
            this.destructiveButtons= Arrays.asList(destructiveButtons);
            buttonTitles.addAll(this.destructiveButtons);
        }
        if(otherButtons!=null){
            this.otherButtons= Arrays.asList(otherButtons);
            buttonTitles.addAll(this.otherButtons);
        }
        if (cancelButtonTitle != null) {
            this.cancelButtonTitle = cancelButtonTitle;
            if (style == Style.Alert && buttonTitles.size() <MAX_HORIZONTAL_BUTTONS)
                buttonTitles.add(0, cancelButtonTitle);
        }
    }

    /**
     * 显示
     */
    private void showContainer(View contianer) {
        // The whole overlay is attached to the content root. The dimmed background and the content
        // box run separate animations.
        parentView.addView(contianer);
        outmostContainer.startAnimation(bgInAnimation);
        contentContainer.startAnimation(showAnimation);
    }

    // //////////////////////
    // button
    // //////////////////////
    protected void setupHeader(ViewGroup parent) {//头部设置

        headerContainer = parent.findViewById(R.id.loAlertHeader);
        TextView tvAlertTitle = parent.findViewById(R.id.tvAlertTitle);
        TextView tvAlertMsg = parent.findViewById(R.id.tvAlertMsg);

        // A null title or message is hidden with GONE, so it takes up no space.
        if (this.title != null) {
            tvAlertTitle.setText(this.title);
        } else {
            tvAlertTitle.setVisibility(View.GONE);
        }

        if (this.message != null) {
            tvAlertMsg.setText(this.message);
        } else {
            tvAlertMsg.setVisibility(View.GONE);
        }
    }

    protected void setupButtonList() {//按钮列表设置 矩形按钮

        ListView listView = contentContainer.findViewById(R.id.alertButtonListView);
        // In alert style the vertical list shows cancel as a footer with its own listener. The
        // action sheet uses the separate tvAlertCancel view instead.
        if (cancelButtonTitle != null && style == Style.Alert) {//最底部独立
            View v = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
            TextView btn = v.findViewById(R.id.tvAlert);
            btn.setText(cancelButtonTitle);
            btn.setClickable(true);
            btn.setTypeface(Typeface.DEFAULT_BOLD);
            btn.setTextColor(context.getResources().getColor(
                    R.color.textColor_alert_button_cancel));
            btn.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
            btn.setOnClickListener(new ButtonClickListener(CANCEL_INDEX));
            listView.addFooterView(v);
        }

        // On this path cancel is never in buttonTitles, so the list position passed to the item
        // listener is the button's index in buttonTitles. The dialog closes after every tap.
        listView.setAdapter(new AlertButtonAdapter(buttonTitles, destructiveButtons));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
    }

    protected void setupActionSheet(LayoutInflater inflater) {
        // Inflating with contentContainer as root attaches the layout and returns
        // contentContainer, so the lookups search the whole body.
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.layout_alertview_actionsheet,
                contentContainer);
        setupHeader(parent);
        setupButtonList();
        TextView btnCancel = contentContainer.findViewById(R.id.tvAlertCancel);

        // The cancel view is only made visible when a title was given, but its listener is set in
        // every case.
        if (cancelButtonTitle != null) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancelButtonTitle);
        }
        btnCancel.setOnClickListener(new ButtonClickListener(CANCEL_INDEX));
    }

    protected void setupAlertButtons(LayoutInflater inflater) {
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.layout_alertview_alert,
                contentContainer);
        setupHeader(parent);
        // Side by side only when there are at most two titles and cancel is either absent or one
        // of them. For example, ["Cancel","OK"] goes horizontal, while three others with cancel
        // outside the list go vertical.
        if (buttonTitles.size() <= MAX_HORIZONTAL_BUTTONS && (cancelButtonTitle == null || buttonTitles.contains(cancelButtonTitle))) {
            //按钮1-2个 横向
            ((ViewStub) contentContainer.findViewById(R.id.viewStubHorizontal)).inflate();
            LinearLayout container = contentContainer.findViewById(R.id.loAlertButtons);

            // Cancel sits at position 0 when present. It lowers buttonIndex to -1 before this
            // loop's increment, so ["Cancel","OK"] reports -1 and 0, and ["OK"] alone reports 0.
            int buttonIndex = 0;
            for (int i = 0; i < buttonTitles.size(); i++) {
                // A thin divider is placed before every button except the first.
                if (i != 0) {
                    View dividerView = new View(context);
                    dividerView.setBackgroundColor(context.getResources().getColor(R.color.bgColor_divier));
                    container.addView(dividerView, new LinearLayout.LayoutParams(
                            (int) (context.getResources().getDimension(R.dimen.size_divier)),
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                View v = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
                TextView btn = v.findViewById(R.id.tvAlert);
                btn.setClickable(true);

                // The background picks the rounded corners: a single button gets the bottom shape,
                // the first of two gets the left shape and the last gets the right shape.
                if (buttonTitles.size() == 1) {
                    btn.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
                } else if (i == 0) {
                    btn.setBackgroundResource(R.drawable.bg_alertbutton_left);
                } else if (i == buttonTitles.size() - 1) {
                    btn.setBackgroundResource(R.drawable.bg_alertbutton_right);
                }

                String title = buttonTitles.get(i);
                btn.setText(title);
                if (title == cancelButtonTitle) {
                    btn.setTypeface(Typeface.DEFAULT_BOLD);
                    btn.setTextColor(context.getResources().getColor(
                            R.color.textColor_alert_button_cancel));
                    btn.setOnClickListener(new ButtonClickListener(CANCEL_INDEX));
                    buttonIndex--;
                } else {
                    if (destructiveButtons != null
                            && destructiveButtons.contains(title)) {
                        btn.setTextColor(context.getResources().getColor(
                                R.color.textColor_alert_button_destructive));
                    }
                }
                // For cancel, buttonIndex has just been lowered, so at position 0 this listener
                // also carries -1 and takes the place of the one set above.
                btn.setOnClickListener(new ButtonClickListener(buttonIndex));
                buttonIndex++;
                // Weight 1 on each button splits the row into equal widths.
                container.addView(v, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            }
        } else {
            //按钮3个以上 纵向
            ((ViewStub) contentContainer.findViewById(R.id.viewStubVertical)).inflate();
            setupButtonList();
        }
    }

    // //////////////////////
    // public usage
    // //////////////////////

    protected void initContainer() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The cast requires an Activity context. The overlay is inflated without being attached,
        // so nothing appears until show adds it.
        parentView = ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        outmostContainer = (ViewGroup) inflater.inflate(R.layout.layout_alertview, parentView,
                false);
        outmostContainer.setLayoutParams(new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = outmostContainer.findViewById(R.id.content_container);
        // Consuming every touch on the content box keeps taps inside it from reaching the outer
        // layer, where they would count as outside touches and dismiss the dialog.
        contentContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The Date style falls to default here, because initDatePicker sets its own gravity and
        // layout after calling this method.
        switch (style) {
            case ActionSheet:
                contentLayoutParams.gravity = Gravity.BOTTOM;
                int actionSheetHpadding = context.getResources().getDimensionPixelSize(
                        R.dimen.margin_actionsheet_left_right);
                contentLayoutParams.setMargins(actionSheetHpadding, 0, actionSheetHpadding,
                        actionSheetHpadding);
                contentContainer.setLayoutParams(contentLayoutParams);
                gravity = Gravity.BOTTOM;
                setupActionSheet(inflater);
                break;

            case Alert:
                contentLayoutParams.gravity = Gravity.CENTER;
                int alertHpadding = context.getResources().getDimensionPixelSize(
                        R.dimen.margin_alert_left_right);
                contentLayoutParams.setMargins(alertHpadding, 0, alertHpadding, 0);
                contentContainer.setLayoutParams(contentLayoutParams);
                gravity = Gravity.CENTER;
                setupAlertButtons(inflater);
                break;
            default:
                break;
        }
    }

    /**
     * The horizontal margins always use the alert dimension, whichever style is shown; only the
     * bottom margin comes from the argument.
     */
    public void setBottomMargin(int margin) {
        int hpadding = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
        contentLayoutParams.setMargins(hpadding, 0, hpadding, margin);
        contentContainer.setLayoutParams(contentLayoutParams);
    }

    private void setListeners() {//设置监听
        // Requires yearView and monthView, so it can only run after initDatePicker. The day wheel
        // gets no listener.
        this.yearView.setListener(this);
        this.monthView.setListener(this);
    }

    /**
     * headerContainer is only set by setupHeader, which runs only for the alert and action sheet
     * styles.
     */
    public AlertView addContentView(View contentView) {
        headerContainer.addView(contentView);
        return this;
    }

    /**
     * Builds the lists from an inclusive range. For example, start 2000 and end 2002 give "2000年",
     * "2001年", "2002年", with months 1 to 12 and days 1 to 31. dayItems is kept in a field so that
     * onLoopChanged can resize it. This is the only constructor that registers the wheel listener.
     */
    public AlertView(String title, Context context, int start, int end, DatePickerListener dateSelectListener) {
        this.title = title;
        this.context = context;
        this.dateSelectListener = dateSelectListener;
        style = Style.Date;
        ArrayList startList = new ArrayList();
        ArrayList endList = new ArrayList();
        dayItems = new ArrayList<String>();
        //初始化年表
        for (; start < end + 1; start++) {
            startList.add(start + "年");
        }
        //初始化月表
        for (int i = 1; i < 13; i++) {
            endList.add(i + "月");

        }
        //初始化天表
        for (int i = 1; i < 32; i++) {
            dayItems.add(i + "日");
        }
        initDatePicker(startList, endList, dayItems);
        setListeners();
        initAnimations();
        onInit();
    }

    /**
     * A null month or day list hides that wheel and leaves it out of the submitted string. No
     * wheel listener is registered, so the day list keeps its given length.
     */
    public AlertView(String title, Context context, List<String> yearList, List<String> monthList, List<String> dayList, DatePickerListener dateSelectListener) {
        this.context = context;
        this.title = title;
        style = Style.Date;
        this.dateSelectListener = dateSelectListener;
        initDatePicker(yearList, monthList, dayList);
        initAnimations();
        onInit();
    }

    /**
     * Both the back key and taps can reach this method; the flag stops the overlay from being
     * animated out twice.
     */
    public void dismiss() {
        if (dismissing) {//防止重复点击
            return;
        }

        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting the work puts the removal after the current animation callback returns.
                // The flag is cleared and the listener told only once the overlay is gone.
                parentView.post(new Runnable() {

                    @Override
                    public void run() {
                        parentView.removeView(outmostContainer);
                        dismissing = false;
                        if (dismissListener != null) {
                            dismissListener.onDismiss(AlertView.this);
                        }
                    }
                });
            }
        });
        contentContainer.startAnimation(dismissAnimation);
        outmostContainer.startAnimation(bgOutAnimation);
        dismissing = true;
    }

    public boolean isShowing() {
        // Checks whether a view with the outer container's id is currently under the content root.
        return parentView.findViewById(R.id.outmost_container) != null;
    }

    public void show() {
        // This guard stops the same overlay from being added to the content root twice.
        if (isShowing()) {
            return;
        }
        showContainer(outmostContainer);
    }

    // //////////////////////
    // 矩形按钮监听
    // //////////////////////
    class ButtonClickListener implements View.OnClickListener {

        /**
         * The index given to the item listener. After reporting it, onClick always dismisses.
         */
        private int buttonIndex;

        public ButtonClickListener(int i) {
            buttonIndex = i;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(AlertView.this, buttonIndex);
            }
            dismiss();
        }
    }

    // //////////////////////
    // animator
    // //////////////////////

    protected void initAnimations() {
        // Both content animations depend on gravity: the bottom styles and the centered alert get
        // different resources.
        showAnimation = getInAnimation();

        dismissAnimation = getOutAnimation();
        bgInAnimation = AnimationUtils.loadAnimation(context, R.anim.alertview_bgin);
        bgOutAnimation = AnimationUtils.loadAnimation(context, R.anim.alertview_bgout);

    }

    public Animation getInAnimation() {
        // AlertAnimateUtils maps the current gravity and the in/out direction to an animation
        // resource.
        int resid = AlertAnimateUtils.getAnimationResource(gravity, true);
        return AnimationUtils.loadAnimation(context, resid);
    }

    public Animation getOutAnimation() {
        int resid = AlertAnimateUtils.getAnimationResource(gravity, false);
        return AnimationUtils.loadAnimation(context, resid);
    }

    // //////////////////////
    // type
    // //////////////////////

    /**
     * <h1>AlertView的风格</h1>
     * <ul>
     * <li>ActionSheet</li>
     * <li>Alert</li>
     * <li>Date</li>
     * </ul>
     */
    public enum Style {
        ActionSheet, Alert,Date
    }



    // //////////////////////
    // hook
    // //////////////////////

    @SuppressWarnings("unused")
    protected void onInit() {

    }


    public AlertView setOnDismissListener(AlertDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public AlertView setCancelable(boolean cancelable) {
        // Needs outmostContainer, which initContainer creates. With false, touches outside the
        // content box no longer dismiss.
        View decorView = outmostContainer.findViewById(R.id.outmost_container);
        if (cancelable) {
            decorView.setOnTouchListener(outsideTouchListener);
        } else {
            decorView.setOnTouchListener(null);
        }
        return this;
    }

    private LoopView yearView;
    private LoopView monthView;
    private LoopView dayView;
    private ArrayList<String> dayItems;

    private void initDatePicker(List<String> yearList, List<String> monthList, List<String> dayList) {
        // initContainer is called first. With the Date style it only builds the empty overlay, and
        // then the content is pinned to the bottom with zero margins.
        initContainer();
        contentLayoutParams.gravity = Gravity.BOTTOM;
        contentContainer.setLayoutParams(contentLayoutParams);
        gravity = Gravity.BOTTOM;

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.alertview_data, contentContainer);
        yearView = parent.findViewById(R.id.year);
        monthView = parent.findViewById(R.id.month);
        TextView tvTitle = parent.findViewById(R.id.tvTitle);
        // The dialog dismisses first and then reads the current selections. Example: "2001年" +
        // "3月" + "15日" becomes "2001年3月15日", and with the month wheel hidden it is just "2001年".
        parent.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dismiss();
                         String year = yearView.getItems().get(yearView.getSelectedItem());
                         String month;
                         String day;
                         if(monthList!=null) {
                              month = monthView.getItems().get(monthView.getSelectedItem());
                             year= year+month;
                         }

                         if(dayList!=null){
                             day = dayView.getItems().get(dayView.getSelectedItem());
                             year= year+day;
                         }
                         dateSelectListener.onDateSelected(year);
                     }
                 });

        parent.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvTitle.setText(title);

        // The day wheel is looked up after the submit listener is created; this works because the
        // listener only reads it when tapped.
        dayView = parent.findViewById(R.id.day);
        yearView.setItems(yearList);
        if(monthList==null){
            monthView.setVisibility(View.GONE);
        }else {
            monthView.setItems(monthList);
        }
        if(dayList==null){
            dayView.setVisibility(View.GONE);
        }else  {
            dayView.setItems(dayList);
        }

    }

    @Override
    public void onLoopChanged(LoopView loopView) {
        // Removes the one-character suffix before parsing, so "2020年" becomes 2020 and "2月"
        // becomes 2. The day wheel then goes back to its first entry and shows the resized list.
        String selectPlanet = yearView.getItems().get(yearView.getSelectedItem());
        String year =  selectPlanet.substring(0,selectPlanet.length()-1);

        selectPlanet = monthView.getItems().get(monthView.getSelectedItem());
        String month = selectPlanet.substring(0,selectPlanet.length()-1);

        adjustDayCount(Integer.parseInt(year), Integer.parseInt(month));
        dayView.setInitPosition(0);
        dayView.setItems(dayItems);

    }

    /**
     * Grows or shrinks dayItems in place to the length of the month. Any year divisible by 4
     * counts as leap here. Example: 31 entries with March kept, April drops to 30.
     */
    private int adjustDayCount(int year, int month) {
        int currentMonthDays = dayItems.size();
        boolean isLeapYear = year % 4 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                while (currentMonthDays < 31) {
                    dayItems.add((currentMonthDays + 1) + "日");
                    currentMonthDays++;
                }
                return 31;
            case 2:
                // For February in 2021, 31 entries are trimmed to 28. In 2020 they are trimmed to
                // 29, and a list of 28 from an earlier February gains day 29.
                int maxDays = 28;//29
                if (isLeapYear)
                    maxDays = 29;
                while (currentMonthDays > maxDays) {
                    dayItems.remove(dayItems.size() - 1);
                    currentMonthDays--;
                }
                if (currentMonthDays == 28 && isLeapYear) {
                    dayItems.add((currentMonthDays + 1) + "日");
                    currentMonthDays++;
                }
                return maxDays;
            default:
                // Thirty-day months: 28 or 29 entries grow to 30, and 31 lose their last entry.
                while (currentMonthDays < 30) {
                    dayItems.add((currentMonthDays + 1) + "日");
                    currentMonthDays++;
                }
                if (currentMonthDays == 31) {
                    dayItems.remove(currentMonthDays - 1);
                    currentMonthDays--;
                }
                return 30;
        }
    }

    /**
     * These getters expose the wheels so callers can adjust them. They are only set by the
     * date-picker constructors.
     */
    public LoopView getYearView() {
        return yearView;
    }

    public LoopView getMonthView() {
        return monthView;
    }

    public LoopView getDayView() {
        return dayView;
    }
}
