/*
 * Three Robolectric tests drive the market program as the seller, from first launch to the
 * server's stored data. Each test resets the server, seeds the seller with `seller(app)`, starts
 * through `StartApp.firstRun` and logs in from the Mine tab. It then moves between screens by
 * tapping views, and each `app.settle()` yields the activity that opened, which the test casts and
 * keeps using. Assertions check the screen (toasts, texts, adapter counts) and the server's store,
 * whose results depend on the reset at each start.
 */
package com.lorvevia.aijia.activity;

import static com.lorvevia.aijia.activity.MarketShopJobsTest.SELLER;
import static com.lorvevia.aijia.activity.MarketShopJobsTest.click;
import static com.lorvevia.aijia.activity.MarketShopJobsTest.layout;
import static com.lorvevia.aijia.activity.MarketShopJobsTest.loginFromMine;
import static com.lorvevia.aijia.activity.MarketShopJobsTest.seller;
import static com.lorvevia.aijia.activity.MarketShopJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.Config;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.StartApp;
import com.lorvevia.aijia.stub.MarketStore;
import com.lorvevia.aijia.ui.activity.AddressListActivity;
import com.lorvevia.aijia.ui.activity.CheckoutCounterActivity;
import com.lorvevia.aijia.ui.activity.MainActivity;
import com.lorvevia.aijia.ui.activity.PaySuccessActivity;
import com.lorvevia.aijia.ui.activity.PublishSuccessActivity;
import com.lorvevia.aijia.ui.activity.PublishingOrEditServiceActivity;
import com.lorvevia.aijia.ui.activity.ReleaseCenterActivity;
import com.lorvevia.aijia.ui.activity.ToHotActivity;
import com.lorvevia.aijia.ui.fragment.ChildClassificationFragment;
import com.lorvevia.aijia.ui.fragment.HomeFragmentHot;
import com.lorvevia.aijia.ui.fragment.ReleaseCenterFragment;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import core.pay.base.PayManager;

/**
 * The market program's seller: publishing a service, editing it and promoting it from the release centre;
 * each run from the program's start on the stand-in server (helpers in {@link MarketShopJobsTest}).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketReleaseJobsTest {

    /**
     * The seller promotes a service from the release centre: the wallet is short of money, WeChat pays (the
     * test's own call), and the service is then under 热门.
     */
    @Test
    public void promoteServiceFromReleaseCentre() throws Exception {
        AppRunner app = new AppRunner();
        // Resetting first drops whatever earlier tests stored, so counts such as one promoted
        // service rest only on what `seller(app)` seeds here.
        app.server.reset();
        // The id returned by `seller(app)` is the seeded service's key in the market store, read
        // back after payment.
        String serviceId = seller(app);
        MainActivity main = (MainActivity) StartApp.firstRun(app, app.launch("market"));
        loginFromMine(app, main, SELLER);

        AppRunner.tap(main.findViewById(R.id.tv_to_promote));
        ReleaseCenterActivity centre = (ReleaseCenterActivity) app.settle();
        // Opened from the promote entry, the centre starts on page index 1, and the fragment under
        // tag `f1` is that page's list.
        assertEquals(1, centre.viewPager.getCurrentItem());
        ReleaseCenterFragment onSale = (ReleaseCenterFragment) centre.getSupportFragmentManager().findFragmentByTag("f1");
        // Without a forced layout the RecyclerView has no view holders, and
        // `findViewHolderForAdapterPosition(0)` would return null.
        layout(onSale.rv_list);
        AppRunner.tap(onSale.rv_list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_to_hot));
        ToHotActivity toHot = (ToHotActivity) app.settle();
        // Choosing the option at position 1 sets the total that the next line checks as `￥ 19.90`.
        click(toHot.recyclerView, 1);
        assertEquals("￥ 19.90", toHot.totalText.getText().toString());
        AppRunner.tap(toHot.submitButton);
        CheckoutCounterActivity checkout = (CheckoutCounterActivity) app.settle();
        assertEquals("推广支付", ((TextView) checkout.findViewById(R.id.tv_title)).getText().toString());

        // nothing in the wallet
        AppRunner.tap(checkout.submitButton);
        app.settle();
        // Paying from the empty wallet is refused with the `余额不足` toast, and the checkout screen
        // stays open for another method.
        assertEquals("余额不足", toast());
        AppRunner.tap(checkout.wechatPayLayout);
        // `setNextResult` sets what the next payment call reports, so the WeChat payment completes
        // as paid without leaving the test.
        PayManager.setNextResult(PayManager.RESULT_PAID);
        AppRunner.tap(checkout.submitButton);
        PaySuccessActivity success = (PaySuccessActivity) app.settle();
        assertEquals("微信支付", success.payMethodText.getText().toString());
        // The last key among the stored payments is taken as the trade this promotion just
        // created.
        List<String> trades = new ArrayList<>(app.server.store().payments.keySet());
        // Only after `markPaid` completes that trade on the server is the service marked popular.
        app.server.store().markPaid(trades.get(trades.size() - 1));
        assertTrue(app.server.market().services.get(serviceId).popular());
        AppRunner.tap(success.okButton);
        // Finishing the centre brings the main activity back before its tabs are tapped.
        centre.finish();
        app.settle();
        AppRunner.tap(main.bottomTabView.tabViews.get(1));
        app.settle();
        HomeFragmentHot hotTab = (HomeFragmentHot) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragmentHot.class.getName());
        assertEquals("热门", hotTab.tl_list.getTabAt(0).getText().toString());
        ChildClassificationFragment promoted = (ChildClassificationFragment) hotTab.getChildFragmentManager()
                .findFragmentByTag("f0");
        assertEquals(1, promoted.serviceListAdapter.getItemCount());
        // pulled up without the server, the list stays and the next pull asks for the same page
        Config.SERVER_URL = "http://127.0.0.1:1/";
        promoted.refreshLayout.autoLoadMore();
        app.settle();
        // The real URL is restored right after settling, so later requests in this test reach the
        // server again.
        Config.SERVER_URL = app.server.url();
        // `pageNo` still being 1 shows the failed page was not counted, so the next pull asks for
        // the same page again.
        assertEquals(1, promoted.pageNo);
        // The content view stays visible, so a failed load-more does not switch the list to
        // another state.
        assertEquals(View.VISIBLE, promoted.multiplestatusView.getView(MultiStateView.ViewState.CONTENT).getVisibility());

        AppRunner.tap(main.bottomTabView.tabViews.get(4));
        app.settle();
        // The promotion entry on the Mine tab opens the centre, whose `f2` page lists the service
        // that was paid for.
        AppRunner.tap(main.findViewById(R.id.tv_my_promotion));
        centre = (ReleaseCenterActivity) app.settle();
        ReleaseCenterFragment hot = (ReleaseCenterFragment) centre.getSupportFragmentManager().findFragmentByTag("f2");
        assertEquals(1, hot.adapter.getItemCount());
    }

    /** A verified seller publishes a service with a picture from the gallery; it is in the release centre. */
    @Test
    public void publishServiceThenReleaseCentreListsIt() throws Exception {
        AppRunner app = new AppRunner();
        app.server.reset();
        seller(app);
        MainActivity main = (MainActivity) StartApp.firstRun(app, app.launch("market"));
        loginFromMine(app, main, SELLER);
        // Tab index 2 opens the publish screen as its own activity, not as a fragment of the main
        // activity.
        AppRunner.tap(main.bottomTabView.tabViews.get(2));
        PublishingOrEditServiceActivity publish = (PublishingOrEditServiceActivity) app.settle();

        // nothing filled in
        AppRunner.tap(publish.submitButton);
        // With every field empty, the first complaint concerns the title.
        assertEquals("请输入标题", toast());
        publish.titleEdit.setText("空调清洗");
        AppRunner.tap(publish.typeSelect);
        // The type picker is a popup holding two lists; position 1 in the first and 0 in the
        // second give `维修安装-家电维修`, stored later as second category `301`.
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRunner.tapItem((ListView) picker.getChildAt(0), 1);
        AppRunner.tapItem((ListView) picker.getChildAt(1), 0);
        assertEquals("维修安装-家电维修", publish.typeSelect.getContent());
        publish.priceEdit.setText("120");
        AppRunner.tap(publish.addressSelect);
        // Picking the first address returns to the publish screen and fills the contact with
        // `王女士`.
        click(((AddressListActivity) app.settle()).recyclerView, 0);
        app.settle();
        assertEquals("王女士", publish.contactSelect.getContent());
        publish.descriptionEdit.setText("挂机空调深度清洗");
        // A temporary file with a `.png` name gives the upload real bytes to send.
        File picture = File.createTempFile("service", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The picture library's next selection returns this file instead of opening a gallery.
        PictureSelector.setNextResult(new LocalMedia(picture.getPath(), null, null));
        click(publish.imageList, 0);
        // Tapping the first image slot opens a dialog, and its item 1 is the gallery choice.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        app.settle();
        assertEquals(2, publish.imageAdapter.getItemCount());
        publish.protocolCheck.setChecked(true);
        AppRunner.tap(publish.submitButton);

        PublishSuccessActivity success = (PublishSuccessActivity) app.settle();
        AppRunner.tap(success.submitButton);
        ReleaseCenterActivity centre = (ReleaseCenterActivity) app.settle();
        ReleaseCenterFragment all = (ReleaseCenterFragment) centre.getSupportFragmentManager().findFragmentByTag("f0");
        // The `f0` page now holds two services: the seeded one and the one just published.
        assertEquals(2, all.adapter.getItemCount());
        // The new service is taken as the second entry among the store's services, after the
        // seeded one.
        MarketStore.Service service = new ArrayList<>(app.server.market().services.values()).get(1);
        assertEquals("空调清洗", service.title);
        assertEquals("301", service.secondCategoryId);
        // An image URL on the server's own address shows the picture was uploaded, not left as a
        // local path.
        assertTrue(service.imageUrl, service.imageUrl.startsWith(app.server.url()));
    }

    /** The seller edits a service from the release centre: an empty price is refused, a new one saved. */
    @Test
    public void editServiceFromReleaseCentre() throws Exception {
        AppRunner app = new AppRunner();
        app.server.reset();
        String serviceId = seller(app);
        MainActivity main = (MainActivity) StartApp.firstRun(app, app.launch("market"));
        loginFromMine(app, main, SELLER);
        // The publish entry opens the centre, whose `f0` page lists all of the seller's services.
        AppRunner.tap(main.findViewById(R.id.tv_my_publish));
        ReleaseCenterActivity centre = (ReleaseCenterActivity) app.settle();
        ReleaseCenterFragment all = (ReleaseCenterFragment) centre.getSupportFragmentManager().findFragmentByTag("f0");
        layout(all.rv_list);
        AppRunner.tap(all.rv_list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        PublishingOrEditServiceActivity edit = (PublishingOrEditServiceActivity) app.settle();
        // The edit form is filled from the seeded service before anything is changed.
        assertEquals("两居室深度保洁", edit.titleEdit.getText());
        assertEquals("家政保洁-深度保洁", edit.typeSelect.getContent());

        edit.priceEdit.setText("");
        // The protocol box is checked, so the empty price is the only problem left to report.
        edit.protocolCheck.setChecked(true);
        AppRunner.tap(edit.submitButton);
        assertEquals("请输入价格", toast());
        edit.priceEdit.setText("99");
        AppRunner.tap(edit.submitButton);
        app.settle();
        // After a successful update the screen shows `更新成功` and finishes itself.
        assertEquals("更新成功", toast());
        assertTrue(edit.isFinishing());
        // The server stores the price with two decimals, so the entered `99` reads back as
        // `99.00`.
        assertEquals("99.00", app.server.market().services.get(serviceId).price);
    }
}
