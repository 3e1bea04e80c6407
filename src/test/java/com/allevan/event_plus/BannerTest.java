/*
 * Checks the banner on the hot-games screen and the install-referrer receiver. The banner must
 * show the image of the banner that data_manager reports, and a tap must hand that banner's link
 * out of the app and log the click. A referrer broadcast must reach a receiver that logs its
 * value.
 */
package com.allevan.event_plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.allevan.event_plus.common.data.Banner_Data;
import com.allevan.event_plus.common.data.data_manager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class BannerTest extends AppTestBase {

    @Test
    public void aBannerTapOpensItsMarketUrlAndIsTracked() {
        host.guestHome();
        host.click(host.top().findViewById(R.id.hot_btn));
        ImageView banner = (ImageView) host.top().findViewById(R.id.banner);
        Banner_Data shown = data_manager.getInstance().Get_ShowBanner_Object();
        assertEquals(shown.Resource, shadowOf(banner.getDrawable()).getCreatedFromResId());

        // Host.start keeps intents that have no component in external, so the market link lands
        // there instead of opening a screen.
        host.click(banner);
        Intent market = host.external.get(0);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(shown.MarketUrl, market.getDataString());
        // The last line under tag MyApplication is the one the tap wrote, so it is read from the
        // end of the list.
        assertEquals("event: 예시컴퍼니 / Click / " + shown.Label, ShadowLog.getLogsForTag("MyApplication").get(ShadowLog.getLogsForTag("MyApplication").size() - 1).msg);
    }

    @Test
    public void theInstallReferrerReceiverLogs() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
        // settle runs the main looper so the receiver handles the broadcast before the log is
        // read.
        host.settle();
        assertEquals("test", ShadowLog.getLogsForTag("dev_user").get(0).msg);
    }
}
