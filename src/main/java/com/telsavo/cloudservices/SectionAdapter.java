/*
 * Supplies the two pages of the main screen's tabs. Position 0 gives OrdersFragment titled ORDERS,
 * and any other position gives OffersFragment titled OFFERS, so getCount must stay 2 to keep pages
 * and titles matched.
 */
package com.telsavo.cloudservices;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SectionAdapter extends FragmentPagerAdapter {

    public SectionAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new OrdersFragment();
        }
        return new OffersFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "ORDERS" : "OFFERS";
    }
}
