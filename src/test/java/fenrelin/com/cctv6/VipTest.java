/*
 * The VIP purchase flow up to the choice of payment method. A member account logs in, and
 * MyVipActivity loads its products from the local API. The test lays out the list so the first row
 * exists and taps it, then checks that OrderConfirmActivity shows the product and loads one
 * payment method. Nothing is paid.
 */
package fenrelin.com.cctv6;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fenrelin.com.cctv6.ui.activitys.MyVipActivity;
import fenrelin.com.cctv6.ui.activitys.OrderConfirmActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** VIP: the product list and, for a product, the order with its payment methods (nothing pays). */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Test
    public void theVipScreenListsProductsAndAnOrderShowsThePaymentMethods() throws Exception {
        // The login is stored before the VIP screen is built, so the product list is requested as
        // this member.
        AppRun.logIn("13800000001", "member123");

        Activity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        RecyclerView products = vip.findViewById(R.id.rc_content);
        // The list is filled over the network, so the test waits until the adapter holds all three
        // products.
        assertTrue(AppRun.idleUntil(5000, () -> products.getAdapter().getItemCount() == 3));
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition(0) returns null.
        products.measure(0, 0);
        products.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder first = products.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();

        Activity order = AppRun.next(vip);
        assertTrue(order instanceof OrderConfirmActivity);
        assertEquals("One month", ((TextView) order.findViewById(R.id.tv_buy_name)).getText().toString());
        // The price shows two decimals, as in "15.00" for the first product.
        assertEquals("15.00", ((TextView) order.findViewById(R.id.tv_price)).getText().toString());
        RecyclerView payments = order.findViewById(R.id.rc_payment);
        assertTrue(AppRun.idleUntil(5000, () -> payments.getAdapter().getItemCount() == 1));
        // The payment list shown above has to come from a request to cctv6pay/payment that reached
        // the server.
        assertTrue(AppRun.api().received.containsKey("cctv6pay/payment"));
    }
}
