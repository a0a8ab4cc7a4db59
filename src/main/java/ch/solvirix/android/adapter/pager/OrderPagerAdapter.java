/*
 * Feeds the five order-creation steps to a ViewPager in a fixed order: shipping method, shipping
 * address, payment method, summary and result. FragmentPagerAdapter calls getItem only when the
 * FragmentManager holds no fragment for that position, so each page is normally built once and
 * then reused.
 */
package ch.solvirix.android.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ch.solvirix.android.fragment.createOrder.CreateOrderResultFragment;
import ch.solvirix.android.fragment.createOrder.CreateOrderSummaryFragment;
import ch.solvirix.android.fragment.createOrder.PaymentMethodFragment;
import ch.solvirix.android.fragment.createOrder.ShippingAddressFragment;
import ch.solvirix.android.fragment.createOrder.ShippingMethodFragment;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return ShippingMethodFragment.newInstance();
            case 1:
                return ShippingAddressFragment.newInstance();
            case 2:
                return PaymentMethodFragment.newInstance();
            case 3:
                return CreateOrderSummaryFragment.newInstance();
            case 4:
                return CreateOrderResultFragment.newInstance();
            // Not reached while getCount returns 5; any other position falls back to a new
            // shipping method page.
            default:
                return ShippingMethodFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases above; a larger count would show the fallback page.
        return 5;
    }

}
