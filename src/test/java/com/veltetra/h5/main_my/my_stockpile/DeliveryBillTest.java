/*
 * Tests the delivery bill screen, opened with orderDistributeId "1". An address picked through
 * UserAddressActivity redraws the freight and the amount due. A freight coupon chosen in a popup
 * lowers the amount, and the pay popup holds payment until a method is chosen. The coupon popup
 * opens again after being dismissed, and a bill the buyer made within the hour can be cancelled.
 * Address choice is driven by hand: the for-result intent is captured, its activity followed, a
 * row clicked, and the result fed back.
 */
package com.veltetra.h5.main_my.my_stockpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.alipay.PayResultActivity;
import com.veltetra.h5.main_my.useraddress.UserAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Unlike the order tests there are no size qualifiers here, which is why chooseTheSecondAddress
 * measures and lays out the address list itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryBillTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void anAddressChangeRedrawsTheFreightAndTheAmountDue() {
        // as the shipping screen opens the bill it made
        DeliverbilldetailActivity bill = AppHost.launch(DeliverbilldetailActivity.class,
                new Intent().putExtra("orderDistributeId", "1"));
        // The bill loads asynchronously; waiting for the coupon label ensures the fields read next
        // are filled.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(bill, R.id.text_mijuan_freight).equals("可用米券(2)")));
        assertEquals("￥8.00", AppHost.text(bill, R.id.text_pay));

        chooseTheSecondAddress(bill);

        // The new address costs 12.00 in freight and no coupon is applied, so the amount due
        // equals the freight. With the first address it was 8.00.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(bill, R.id.text_pay).equals("￥12.00")));
        assertEquals("￥12.00", AppHost.text(bill, R.id.text_freight_price));
        assertEquals("可用米券(2)", AppHost.text(bill, R.id.text_mijuan_freight));
        assertEquals("上海市徐汇区漕溪北路200号星禾大厦15楼", AppHost.text(bill, R.id.text_address));
        // The address change is sent to the server as addressId=2.
        assertTrue(AppHost.backend().requests().stream().anyMatch(line ->
                line.startsWith("POST /api/web/order-distribute/update-address") && line.contains("addressId=2")));
    }

    @Test
    public void anAddressChangeWithNoFreightCouponsRedrawsTheAmountDue() {
        // An empty coupon list makes the label read as none available; the test then checks that
        // the amount is still redrawn on that path.
        AppHost.backend().answer("v3/order/freight", "{\"ret\":0,\"msg\":\"ok\",\"datas\":{\"content\":[]}}");
        DeliverbilldetailActivity bill = AppHost.launch(DeliverbilldetailActivity.class,
                new Intent().putExtra("orderDistributeId", "1"));
        assertTrue(AppHost.idleUntil(() -> AppHost.text(bill, R.id.text_mijuan_freight).equals("暂无可用")));
        assertEquals("￥8.00", AppHost.text(bill, R.id.text_pay));

        chooseTheSecondAddress(bill);
        assertTrue(AppHost.idleUntil(() -> AppHost.text(bill, R.id.text_pay).equals("￥12.00")));
    }

    /** Opens the address list from the bill, picks its second address and hands it back to the bill. */
    private static void chooseTheSecondAddress(DeliverbilldetailActivity bill) {
        bill.findViewById(R.id.text_jump_to).performClick();
        // peek leaves the for-result entry queued so follow can start it; asked.intent is kept for
        // receiveResult at the end.
        ShadowActivity.IntentForResult asked = shadowOf(bill).peekNextStartedActivityForResult();
        Activity addresses = AppHost.follow(bill);
        assertTrue(addresses instanceof UserAddressActivity);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        // The address list fills asynchronously; all three addresses must be in the adapter before
        // row 1 is used.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // scrollToPosition only requests a layout, so the list is measured and laid out at
        // 720x1400px; without this, the view holder for position 1 would be null.
        list.scrollToPosition(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1400);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_click).performClick();
        // Clicking an address sets a result and finishes the address screen.
        assertTrue(addresses.isFinishing());
        // Robolectric does not deliver results by itself; receiveResult passes the original
        // request, the result code and the data back into the bill.
        shadowOf(bill).receiveResult(asked.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
    }

    @Test
    public void aFreightCouponLowersTheAmountDueAndGoesWithThePayWhichWantsAMethod() {
        DeliverbilldetailActivity bill = AppHost.launch(DeliverbilldetailActivity.class,
                new Intent().putExtra("orderDistributeId", "1"));
        assertTrue(AppHost.idleUntil(() -> AppHost.text(bill, R.id.text_mijuan_freight).equals("可用米券(2)")));
        bill.findViewById(R.id.ll_click_freight).performClick();
        // The coupon popup is not readable until the clock is advanced 500ms.
        AppHost.advance(500);
        View coupons = shadowOf(bill.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("运费米劵选择", ((TextView) coupons.findViewById(R.id.text_mijuan_title)).getText().toString());
        RecyclerView rows = coupons.findViewById(R.id.recycler_view);
        // Row 0 is the coupon with id 21, as the update-coupon request below shows.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        coupons.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        assertEquals("-￥5.00", AppHost.text(bill, R.id.text_mijuan_freight));
        // The 5.00 coupon taken off the 8.00 amount leaves 3.00 due.
        assertEquals("￥3.00", AppHost.text(bill, R.id.text_pay));

        // 去支付 with no method: the coupon is put on the bill, the pay waits for a method; then Alipay
        bill.findViewById(R.id.btn_pay).performClick();
        AppHost.advance(500);
        View pay = shadowOf(bill.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming with no method chosen only produces the prompt toast.
        pay.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        assertTrue(AppHost.idleUntil(() -> "请选择支付方式".equals(AppHost.toast())));
        assertEquals("21", AppHost.backend().parameters("/api/web/order-distribute/update-coupon").get("couponId"));
        // No pay endpoint may be called before a method is chosen, even though the coupon was
        // already sent to update-coupon.
        assertTrue(AppHost.backend().requests().stream().noneMatch(line -> line.startsWith("POST /api/web/pay/")));
        pay.findViewById(R.id.rl_zhifubao).performClick();
        pay.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        // The pay request and the next screen follow asynchronously, so the started activity is
        // polled with peek before getNextStartedActivity takes it.
        assertTrue(AppHost.idleUntil(() -> shadowOf(bill).peekNextStartedActivity() != null));
        assertEquals(PayResultActivity.class.getName(), shadowOf(bill).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", AppHost.backend().parameters("/api/web/pay/freight").get("orderDistributeId"));
    }

    @Test
    public void theFreightCouponsOpenAgainAfterATouchOutsideClosedThem() {
        DeliverbilldetailActivity bill = AppHost.launch(DeliverbilldetailActivity.class,
                new Intent().putExtra("orderDistributeId", "1"));
        assertTrue(AppHost.idleUntil(() -> AppHost.text(bill, R.id.text_mijuan_freight).equals("可用米券(2)")));
        bill.findViewById(R.id.ll_click_freight).performClick();
        AppHost.advance(500);
        PopupWindow first = shadowOf(bill.getApplication()).getLatestPopupWindow();
        first.dismiss(); // as a touch outside it does

        bill.findViewById(R.id.ll_click_freight).performClick();
        AppHost.advance(500);
        PopupWindow again = shadowOf(bill.getApplication()).getLatestPopupWindow();
        // Reference inequality shows a new popup was built, and isShowing shows it opened, after
        // the first one was dismissed.
        assertTrue(again != first && again.isShowing());
    }

    @Test
    public void aBillTheBuyerMadeWithinTheHourIsCancelledAfterConfirming() throws Exception {
        // the stand-in's bill, made by the buyer a minute ago
        String made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000));
        String detail = new String(Files.readAllBytes(Paths.get("stubs/server/data/order-distribute/detail.json")), StandardCharsets.UTF_8);
        // isSysgen "0" marks the bill as made by the buyer. Both replacements need the JSON file's
        // exact text, spacing and timestamp included, or the reply is left unchanged.
        AppHost.backend().answer("order-distribute/detail", detail.replace("\"isSysgen\": \"1\"", "\"isSysgen\": \"0\"")
                .replace("2024-06-21 10:15:00", made));
        DeliverbilldetailActivity bill = AppHost.launch(DeliverbilldetailActivity.class,
                new Intent().putExtra("orderDistributeId", "1"));
        View cancel = bill.findViewById(R.id.btn_cancel_order);
        // The cancel button shows only once the loaded bill qualifies, so its visibility is
        // awaited before it is clicked.
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(cancel)));
        cancel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确定取消订单？\n取消订单将回到待发货状态并且米券不予退回哦~慎重取消",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // On this dialog, the tv_logout_cancel view is the one that goes ahead with the
        // cancellation.
        dialog.findViewById(R.id.tv_logout_cancel).performClick();
        assertTrue(AppHost.idleUntil(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast())));
        // The cancellation goes to the refund endpoint with the bill's id as distributeId.
        assertEquals("1", AppHost.backend().parameters("/api/web/order-distribute/refund").get("distributeId"));
    }

}
