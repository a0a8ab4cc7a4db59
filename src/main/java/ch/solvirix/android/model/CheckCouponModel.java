/*
 * The answer to a coupon check: the coupon's name, and whether it is active. A missing active flag
 * reads false.
 */
package ch.solvirix.android.model;

public class CheckCouponModel {

    private String name;
    private boolean active;

    public void checkNull() {
        if (name == null) name = "";
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }
}
