/*
 * Robolectric tests of ShoppingCartActivity, checked against the backend recorder from AppHost.
 * open launches the cart and waits for a known item. withText and rowOf find shown views by their
 * text and climb to the ll_item row, and they are public so the other cart tests reuse them. The
 * tests drive check marks, select-all, edit mode, clearing invalid goods, shop promotions and
 * quantity changes. They then assert on the total text, toasts, the next started activity and the
 * request lines the backend saw, matched by method and path prefix and a parameter substring.
 */
package com.veltetra.h5.gouwuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.order.ShoppingCarOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ShoppingCartActivityTest {

    /**
     * Each recorded request line starts with the method and the path, which sent and the tests
     * match by prefix.
     */
    private final BackendServer backend = AppHost.backend();

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    private static ShoppingCartActivity open() {
        ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class, new Intent());
        // The tests take the appearance of 星空蓝 20mm as the sign that the cart items have loaded.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(cart).contains("星空蓝 20mm")));
        return cart;
    }

    /** The shown views with this text, in the order they are laid out. */
    public static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (!root.isShown()) {
            return found;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** The cart row that shows this item. */
    public static View rowOf(Activity cart, String item) {
        // get(0) throws when the item is not shown. The climb stops at the first ancestor with id
        // ll_item, so the label must sit inside such a row.
        View row = withText(cart.getWindow().getDecorView(), item).get(0);
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The check mark of the cart row that shows this item. */
    private static View checkOf(ShoppingCartActivity cart, String item) {
        return rowOf(cart, item).findViewById(R.id.iv_select);
    }

    private boolean sent(String request, String parameter) {
        // The space after the request keeps a path from matching a longer one that starts with it:
        // "PUT /api/web/cart/10 " is not a prefix of "PUT /api/web/cart/101 …".
        return backend.requests().stream().anyMatch(r -> r.startsWith(request + " ") && r.contains(parameter));
    }

    private static TextView total(ShoppingCartActivity cart) {
        return cart.findViewById(R.id.tv_total_price);
    }

    @Test
    public void theCheckedItemsMakeTheTotalAndCheckoutOpensTheOrder() {
        ShoppingCartActivity cart = open();
        assertTrue(AppHost.visibleTexts(cart).containsAll(List.of("购物车", "纸胶带研究社", "樱花粉 15mm", "全选", "结算")));
        View check = checkOf(cart, "樱花粉 15mm");
        assertTrue(AppHost.seen(check));
        check.performClick();
        // With only this row checked, the total is its amount alone, ¥25.60. Select-all then
        // counts every item, giving ¥143.60.
        assertEquals("¥25.60", total(cart).getText().toString());

        cart.findViewById(R.id.ll_select_all).performClick();
        assertEquals("¥143.60", total(cart).getText().toString());
        assertTrue(AppHost.seen(total(cart)));
        View checkout = cart.findViewById(R.id.btn_order);
        assertTrue(AppHost.seen(checkout));
        checkout.performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShoppingCarOrderActivity.class.getName(), order.getComponent().getClassName());
        // -1 is the default returned when the extra is missing, so an absent buytype fails the
        // comparison with 1.
        assertEquals(1, order.getIntExtra("buytype", -1));
    }

    @Test
    public void editModeDeletesTheCheckedItemsAfterConfirming() {
        ShoppingCartActivity cart = open();
        // The right title button switches the cart into edit mode, which hides checkout and shows
        // the delete button in its place.
        cart.findViewById(R.id.tv_titlebar_right).performClick();
        View delete = cart.findViewById(R.id.btn_delete);
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(delete)));
        assertFalse(AppHost.seen(cart.findViewById(R.id.btn_order)));
        assertTrue(AppHost.visibleTexts(cart).containsAll(List.of("完成", "删除")));

        cart.findViewById(R.id.ll_select_all).performClick();
        delete.performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(cart).containsAll(List.of("确定要删除商品吗？", "确定", "取消"))));
        // The confirm button of the most recently shown dialog has the id tv_logout_confirm; the
        // quantity dialog below uses the same id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(AppHost.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST /api/web/cart/delete-multiple"))));
    }

    @Test
    public void clearingTheInvalidGoodsAsksTheServer() {
        ShoppingCartActivity cart = open();
        TextView clear = withText(cart.getWindow().getDecorView(), "清空失效商品").get(0);
        assertEquals(R.id.text_shixiao, clear.getId());
        assertTrue(AppHost.seen(clear));
        clear.performClick();
        assertTrue(AppHost.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST /api/web/cart/delete-invalid"))));
        assertTrue(AppHost.idleUntil(() -> "删除成功".equals(AppHost.toast())));
    }

    @Test
    public void aShopsPromotionButtonOpensItsChoicesAndTheChosenOneIsSent() {
        ShoppingCartActivity cart = open();
        TextView promotion = withText(cart.getWindow().getDecorView(), "选择优惠").get(0);
        assertEquals(R.id.text_btn_promotion, promotion.getId());
        assertTrue(AppHost.seen(promotion));
        promotion.performClick();
        // Called only to let pending work run; the condition is already true.
        AppHost.idleUntil(() -> true);
        // Robolectric's application shadow keeps the most recently shown PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        for (String choice : List.of("满99元减10元", "满2件打9折", "不使用优惠", "确定")) {
            assertTrue(choice, AppHost.seen(withText(content, choice).get(0)));
        }
        // the shop's item takes 满99元减10元 now; 满2件打9折 chosen instead
        ((RecyclerView) content.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        content.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        // The chosen rule is sent as disId=7, and the popup must close after sending.
        assertTrue(AppHost.idleUntil(() -> sent("POST /api/web/cart/change-rule", "disId=7") && !popup.isShowing()));
        assertEquals("1", backend.parameters("/api/web/cart/change-rule").get("productId"));
    }

    @Test
    public void theSteppersAndTheTypedQuantitySendTheNumberWhichStaysAtLeastOne() {
        ShoppingCartActivity cart = open();
        rowOf(cart, "樱花粉 15mm").findViewById(R.id.iv_edit_add).performClick();
        // The plus sends the new number for the row's cart id, here PUT on id 101 with num=3. The
        // row shows 3 once the reply has been applied.
        assertTrue(AppHost.idleUntil(() -> sent("PUT /api/web/cart/101", "num=3")));
        assertTrue(AppHost.idleUntil(() -> "3".equals(((TextView) rowOf(cart, "樱花粉 15mm").findViewById(R.id.tv_edit_buy_number)).getText().toString())));

        // the number typed in its dialog; the dialog's minus goes no lower than 1
        rowOf(cart, "星空蓝 20mm").findViewById(R.id.tv_edit_buy_number).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.tv_edit_buy_number);
        // At 1, the minus leaves the number unchanged and shows a toast instead.
        dialog.findViewById(R.id.iv_edit_subtract).performClick();
        assertEquals("数量不能少于1", AppHost.toast());
        assertEquals("1", number.getText().toString());
        // The typed number replaces the field. Confirming sends it as num=4 for id 102 and closes
        // the dialog.
        number.setText("4");
        dialog.findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(AppHost.idleUntil(() -> sent("PUT /api/web/cart/102", "num=4")));
        assertFalse(dialog.isShowing());
        assertTrue(AppHost.idleUntil(() -> "4".equals(((TextView) rowOf(cart, "星空蓝 20mm").findViewById(R.id.tv_edit_buy_number)).getText().toString())));
    }

    @Test
    public void aRowsDoneAfterItsPencilSendsTheNumberAndCheckoutGoesOn() {
        ShoppingCartActivity cart = open();
        checkOf(cart, "星空蓝 20mm").performClick();
        AppHost.idleUntil(() -> true);
        View row = rowOf(cart, "星空蓝 20mm");
        // The pencil puts the row into number editing, and until the row's done button is pressed,
        // checkout only shows a toast.
        row.findViewById(R.id.img_edit).performClick();
        View checkout = cart.findViewById(R.id.btn_order);
        checkout.performClick();
        assertEquals("请点击修改数量完成按钮!", AppHost.toast());

        row.findViewById(R.id.rl_wancheng_btn).performClick();
        // Done sends the row's current number, 1 here, for cart id 102, and after that checkout
        // starts the order screen.
        assertTrue(AppHost.idleUntil(() -> sent("PUT /api/web/cart/102", "num=1")));
        checkout.performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShoppingCarOrderActivity.class.getName(), order.getComponent().getClassName());
    }
}
