/*
 * Covers the payment paths reached from the My tab: the fee pay sheet (PayTypeActivity) and the
 * recharge screen, each with Alipay and WeChat. WXAPIFactory is mocked statically only while the
 * pay button's work runs, and the captured PayReq is checked against the trade the server created.
 * WeChat's answer is then fed to WXPayEntryActivity as an intent. Each test checks the dialog or
 * result screen the user sees and the trades in server.state.
 */
package com.zentenia.ist.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.pay.PayTypeActivity;
import com.zentenia.ist.activity.recharge.RechargeActivity;
import com.zentenia.ist.activity.recharge.RechargeResultActivity;
import com.zentenia.ist.model.AliPayResultModel;
import com.zentenia.ist.model.MenuModel;
import com.zentenia.ist.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.State.Expense;
import server.State.Trade;

public class PayJobsTest extends AppTestBase {
    private MainActivity main;

    /** Logs in and opens the My tab, where the pay doors and recharge screens start. */
    private void myTab() {
        login();
        main = start(MainActivity.class);
        ((AdapterView<?>) main.findViewById(R.id.bottomBarGv)).performItemClick(null, 3, 3);
        waitUntil("my tab", () -> main.findViewById(R.id.menuLv) != null);
    }

    /** Taps the entry with this title in a My-tab menu and returns the intent it starts. */
    private Intent tapMenu(int menuId, String title) {
        AdapterView<?> menu = main.findViewById(menuId);
        int[] at = {-1};
        // The menu loads asynchronously, so the lookup repeats until a row with this title exists;
        // if titles repeat, the last match wins.
        waitUntil(title, () -> {
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (title.equals(((MenuModel) menu.getAdapter().getItem(i)).getTitle())) at[0] = i;
            }
            return at[0] >= 0;
        });
        menu.performItemClick(null, at[0], at[0]);
        return nextStarted(main);
    }

    /** The pay sheet of door 3 (补考缴费), shown when the user's job has a fee. */
    private Intent feeSheetIntent() {
        // The job is set before login; with it the fee door shows a ¥ 30 charge.
        server.state.user(MOBILE).jobId = "12";
        myTab();
        return tapMenu(R.id.menuLv, "补考缴费");
    }

    private Trade trade() {
        // Every path here makes one trade, so a path that created none or two fails at this line.
        assertEquals(1, server.state.trades.size());
        return server.state.trades.get(0);
    }

    private static PayReq sentPayReq(IWXAPI wx) {
        ArgumentCaptor<BaseReq> req = ArgumentCaptor.forClass(BaseReq.class);
        // verify with no count demands exactly one sendReq call, so a second order sent to WeChat
        // fails the test.
        verify(wx).sendReq(req.capture());
        return (PayReq) req.getValue();
    }

    /** Hands WXPayEntryActivity a pay result as the WeChat app does: the response bundle, token and checksum. */
    private WXPayEntryActivity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 0x26000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(null, 0x26000000, "com.tencent.mm"));
        return start(WXPayEntryActivity.class, intent);
    }

    /** Pays door 3's fee with WeChat from the pay sheet; returns the WeChat API that got the order. */
    private IWXAPI wechatFromFeeSheet() {
        PayTypeActivity sheet = follow(feeSheetIntent());
        IWXAPI wx = mock(IWXAPI.class);
        // The static mock lives only inside this block; waiting for the sheet to finish keeps it
        // open until the WeChat API is created and the order sent.
        try (MockedStatic<WXAPIFactory> f = mockStatic(WXAPIFactory.class)) {
            f.when(() -> WXAPIFactory.createWXAPI(any(), any())).thenReturn(wx);
            sheet.findViewById(R.id.wechatpayBtn).performClick();
            waitUntil("order sent", sheet::isFinishing);
        }
        return wx;
    }

    @Test
    public void alipayUnpaidReachesTheDoorAsFailure() {
        PayTypeActivity sheet = follow(feeSheetIntent());
        assertTrue(texts(sheet).contains("¥ 30"));
        sheet.findViewById(R.id.alipayBtn).performClick();
        waitUntil("支付失败", () -> dialogTexts().contains("支付失败"));
        Trade t = trade();
        // The trade records the fee of 30, payment method 0 for Alipay and status 0, unpaid.
        assertEquals("30", t.payCoin);
        assertEquals(0, t.paymentMethod);
        assertEquals(0, t.status);
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void paidAlipayIsCheckedByTheServerWhichAsksAgainWhileUnpaid() throws Exception {
        // PayTask answers on its own thread; its answer reaches the screen as AliPayResultModel on the main thread.
        try (MockedConstruction<AliPayResultModel> paid = mockConstruction(AliPayResultModel.class,
                (mock, ctx) -> when(mock.getResultStatus()).thenReturn("9000"))) {
            // Within this block every AliPayResultModel reports result status 9000, so Alipay
            // appears to have been paid.
            ActivityController<PayTypeActivity> sheet = Robolectric.buildActivity(PayTypeActivity.class, feeSheetIntent()).setup();
            sheet.get().findViewById(R.id.alipayBtn).performClick();
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // Runs the main looper one task at a time, sleeping 10 ms when idle, for at most 1000
            // rounds, so the loop stops as soon as the sheet finishes or a dialog opens.
            for (int i = 0; i < 1000 && !sheet.get().isFinishing() && dialogTexts().isEmpty(); i++) {
                if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
            }
            if (sheet.get().isFinishing()) {
                sheet.pause().stop().destroy(); // as the system does with a finished screen while Alipay is in front
            }
            waitUntil("trade check", () -> dialogTexts().contains("由于网络原因导致的支付延迟"));
            Dialog asked = ShadowDialog.getLatestDialog();
            // The check dialog cannot be dismissed with back; the user must pick a button.
            assertFalse(shadowOf(asked).isCancelable());
            // The positive button asks the server again; the trade is still unpaid, so a new
            // dialog replaces this one.
            asked.findViewById(R.id.positiveBtn).performClick();
            waitUntil("asked again", () -> ShadowDialog.getLatestDialog() != asked && dialogTexts().contains("已购买"));
            ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
            waitUntil("支付失败", () -> dialogTexts().contains("支付失败"));
            assertTrue(sheet.get().isFinishing());
            assertEquals(0, trade().status);
        }
    }

    @Test
    public void cancelClosesTheSheetWithNoEvent() {
        PayTypeActivity sheet = follow(feeSheetIntent());
        sheet.findViewById(R.id.cancelTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isFinishing());
        assertEquals("", dialogTexts());
        // Cancelling creates no trade, so a later test can cancel the sheet and still find exactly
        // one trade.
        assertTrue(server.state.trades.isEmpty());
    }

    @Test
    public void wechatSendsTheServersOrderAndACancelReachesTheDoorAsFailure() {
        PayReq req = sentPayReq(wechatFromFeeSheet());
        Trade t = trade();
        assertEquals(1, t.paymentMethod);
        // The prepay id is "prepay" followed by the trade number; for trade number "T1" it would
        // be "prepayT1".
        assertEquals("prepay" + t.tradeNo, req.prepayId);
        assertEquals("stand-in", req.appId);
        assertEquals("stand-in", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertFalse(req.nonceStr.isEmpty() || req.timeStamp.isEmpty() || req.sign.isEmpty());
        // A user cancel from WeChat closes the entry screen and ends in the same failure dialog as
        // an unpaid Alipay.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        waitUntil("支付失败", () -> dialogTexts().contains("支付失败"));
    }

    @Test
    public void paidWechatIsCheckedByTheServerAndAnUnpaidOrderFails() {
        wechatFromFeeSheet();
        WXPayEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK);
        waitUntil("trade check", () -> dialogTexts().contains("由于网络原因导致的支付延迟"));
        // The server still holds the trade unpaid; the negative button gives up and shows the
        // failure.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        waitUntil("支付失败", () -> dialogTexts().contains("支付失败"));
        assertTrue(entry.isFinishing());
        assertEquals(0, trade().status);
    }

    @Test
    public void rechargeNeedsAPackageAndUnpaidAlipayShowsFailure() {
        myTab();
        RechargeActivity recharge = follow(tapMenu(R.id.menuGv, "充值"));
        waitUntil("packages", () -> texts(recharge).contains("300金币"));
        assertTrue(texts(recharge).contains("支付宝支付") && texts(recharge).contains("微信支付"));
        // Submitting with no package selected shows the prompt and starts no screen.
        recharge.findViewById(R.id.submitBtn).performClick();
        waitUntil("请选择套餐", () -> dialogTexts().contains("请选择套餐"));
        ((AdapterView<?>) recharge.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Package list position 1 is recharge package id 2, as the trade records.
        recharge.findViewById(R.id.submitBtn).performClick();
        Intent next = nextStarted(recharge);
        assertStarted(RechargeResultActivity.class, next);
        // With Alipay as the default pay type and nothing paid, the result screen reports failure.
        assertTrue(texts(follow(next)).contains("充值失败"));
        Trade t = trade();
        assertEquals(Integer.valueOf(2), t.rechargePackageId);
        assertEquals(0, t.paymentMethod);
        assertEquals(0, t.status);
    }

    @Test
    public void rechargeWechatSendsItsPayReqAndItsAnswerShowsTheResult() {
        // Opening and cancelling the fee sheet reuses its login and My tab; the cancel creates no
        // trade, so trade() below sees only the recharge's.
        follow(feeSheetIntent()).findViewById(R.id.cancelTv).performClick();
        RechargeActivity recharge = follow(tapMenu(R.id.menuGv, "充值"));
        waitUntil("packages", () -> texts(recharge).contains("10金币"));
        ((AdapterView<?>) recharge.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ((AdapterView<?>) recharge.findViewById(R.id.payTypeLv)).performItemClick(null, 1, 1);
        IWXAPI wx = mock(IWXAPI.class);
        try (MockedStatic<WXAPIFactory> f = mockStatic(WXAPIFactory.class)) {
            f.when(() -> WXAPIFactory.createWXAPI(any(), any())).thenReturn(wx);
            recharge.findViewById(R.id.submitBtn).performClick();
            waitUntil("order", () -> !server.state.trades.isEmpty());
            // Idling inside the block lets the queued work that creates the WeChat API and sends
            // the PayReq run while the static mock is still active.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Trade t = trade();
        assertEquals(1, t.paymentMethod);
        assertEquals("prepay" + t.tradeNo, sentPayReq(wx).prepayId);
        // ERR_OK sends a WeChat recharge to RechargeResultActivity showing success, and no failure
        // dialog appears.
        Intent next = nextStarted(wechatAnswers(BaseResp.ErrCode.ERR_OK));
        assertStarted(RechargeResultActivity.class, next);
        assertTrue(texts(follow(next)).contains("充值成功"));
        assertFalse(dialogTexts().contains("支付失败"));
    }

    @Test
    public void rechargeAndExpenseHistoriesArePaged() {
        // 25 trades and 25 expenses with amounts 1 to 25, so the amount 25 appears on the first
        // page of each history.
        for (int i = 1; i <= 25; i++) {
            Trade t = new Trade();
            t.id = t.tradeNo = "T" + i;
            t.userId = "1";
            t.payCoin = String.valueOf(i);
            // Method 1 shows as a WeChat recharge; no status is set, and the row shows unpaid.
            t.paymentMethod = 1;
            t.createTime = "2024-01-01 00:00:00";
            server.state.trades.add(t);
            Expense e = new Expense();
            e.id = "E" + i;
            e.userId = "1";
            e.title = "消费" + i;
            e.payCoin = String.valueOf(i);
            e.createTime = "2024-01-01 00:00:00";
            server.state.expenses.add(e);
        }
        myTab();
        assertPaged(follow(tapMenu(R.id.menuLv, "充值记录")), "+25", "微信充值", "未支付");
        assertPaged(follow(tapMenu(R.id.menuGv, "消费记录")), "-25", "消费25");
    }

    /** The newest 20 rows show first; pulling up at the bottom adds the other 5. */
    private void assertPaged(android.app.Activity history, String... newest) {
        AdapterView<?> list = history.findViewById(R.id.listView);
        // The first page holds 20 rows; the other five come only after pullUp.
        waitUntil("first page", () -> list.getAdapter().getCount() == 20);
        for (String text : newest) {
            assertTrue(text, texts(history).contains(text));
        }
        pullUp(history);
        waitUntil("second page", () -> list.getAdapter().getCount() == 25);
    }
}
