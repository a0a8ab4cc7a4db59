/*
 * Drives the checkout screens of the app end to end under Robolectric: choosing a shipping method,
 * address and payment method, a coupon, a note, a summary, and the result. Each test logs in,
 * fills the cart, opens the checkout from the main screen, and steps through it with next and
 * previous, which click and then wait for loading dialogs to close. Screens the app starts for a
 * result are built by hand from the captured intent, and their result is handed back through
 * comeBack. Several checks read what the server side recorded, such as order history and placed
 * orders, through direct API calls and shopField.
 */
package ch.solvirix.android;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import ch.solvirix.android.activity.AddAddressActivity;
import ch.solvirix.android.activity.CreateOrderActivity;
import ch.solvirix.android.activity.MainActivity;
import ch.solvirix.android.activity.ProductDetailsActivity;
import ch.solvirix.android.api.ApiService;
import ch.solvirix.android.fragment.createOrder.CreateOrderNoteFragment;
import ch.solvirix.android.fragment.createOrder.CreateOrderResultFragment;
import ch.solvirix.android.fragment.createOrder.CreateOrderSummaryFragment;
import ch.solvirix.android.fragment.createOrder.PaymentMethodFragment;
import ch.solvirix.android.fragment.createOrder.ShippingAddressFragment;
import ch.solvirix.android.helper.SessionHelper;
import ch.solvirix.android.model.history.OrderHistoryModel;
import ch.solvirix.android.view.AppEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout, from the cart's Continue to the placed order. */
public class CheckoutTest extends ShopTestBase {

    /**
     * The text that the one seeded address shows in the address list and on the summary.
     */
    private static final String HOME = "Bahnhofstrasse 1, 8001 Zürich";

    /**
     * Lets serverClock see which test method is running.
     */
    @Rule
    public final TestName name = new TestName();

    /**
     * main and order are the live activities; openCheckout replaces order on each call.
     */
    private MainActivity main;
    private CreateOrderActivity order;

    /** Tests named closed... run at Wednesday 15:00, in the shop's break. */
    @Override
    protected Clock serverClock() {
        // Chosen by the method-name prefix, so renaming a closed test changes its clock. The fixed
        // clock keeps OPEN_TIME's day but sets hour 15, in the system zone. Every other test uses
        // the base class's clock.
        return name.getMethodName().startsWith("closed")
                ? Clock.fixed(OPEN_TIME.withHour(15).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault())
                : super.serverClock();
    }

    /**
     * The whole happy path: a product added through its screen, every step with its defaults, a
     * cash payment, then the placed order and the emptied cart.
     */
    @Test
    public void cashOrderFromTheCartsContinueToTheResult() throws Exception {
        // Starts the main screen with a customer and store already in the session, which url and
        // orderHistory rely on.
        main = startLoggedIn();
        // Menu -> Pizza -> Margherita, two of them through the product screen.
        ((ListView) main.findViewById(R.id.categoryListView)).performItemClick(null, 0, 0);
        // idle runs the posted main-looper work that starts the product load, and settle then
        // waits for its loading dialog.
        idle();
        settle();
        // The first product row opens the product screen for a result.
        tap(main, R.id.menuProductRecyclerView, 0);
        // The captured intent is used to build the product screen by hand.
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        // Main is paused and stopped, as Android does when a screen starts another one.
        leave(main);
        ProductDetailsActivity product = Robolectric.buildActivity(ProductDetailsActivity.class, details.intent).setup().get();
        // One tap on increase, so two units go into the cart.
        click(product, R.id.increaseProductCountImageView);
        click(product, R.id.addToCartButton);
        // Adding to the cart is asynchronous, and the screen finishes once it has been answered.
        waitFor(product::isFinishing);
        // Hands the product screen's result back to main before it resumes.
        comeBack(main, details, product);
        // The badge reads 1 here for the one product line, even though two units were added.
        waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.cartBadgeTextView)).getText().toString()));

        // The shipping step comes first, with its first method already chosen.
        openCheckout();
        // The star marks the checked row, which is the default shipping method.
        assertEquals(asList("*Lieferung 5.-", "Abholung 0.-"), rows(R.id.shippingMethodsRecyclerView));
        // The one saved address is chosen by default on the next step.
        next();
        assertEquals(asList("*" + HOME), rows(R.id.shippingAddressesRecyclerView));
        // On to the payment step.
        next();
        // Apple Pay, Android Pay and TWINT are dropped, the rest come by their sort order.
        assertEquals(asList("*Barzahlung", "Kredit- / Debitkarte", "Überweisung", "PayPal"), rows(R.id.paymentMethodsRecyclerView));
        // On to the note step.
        next();
        // A pizza in the cart: the slice question shows.
        assertEquals(View.VISIBLE, order.findViewById(R.id.slicePizzaLayout).getVisibility());
        // Answers yes to the slice question, which later shows up in the order comment.
        click(order, R.id.yesLayout);
        ((AppEditText) order.findViewById(R.id.orderNotePizzalinkEditText)).setText("2. Stock");
        // The summary shows each choice in its own info view, in step order.
        next();
        // The customer name, shipping method, address, payment method and note, each read from
        // child 1 of its info view.
        assertEquals(asList("Anna Muster", "Lieferung", HOME, "Barzahlung", "2. Stock"),
                asList(info(R.id.orderPersonFullnamePizzalinkInfoLayout), info(R.id.orderShippingMethodPizzalinkInfoLayout),
                        info(R.id.orderShippingAddressPizzalinkInfoLayout), info(R.id.orderPaymentMethodPizzalinkInfoLayout),
                        info(R.id.orderNotePizzalinkInfoLayout)));
        // 30.00 subtotal + 5.00 delivery + 0.00 cash fee = 35.00 total.
        assertEquals(asList("Zwischensumme CHF 30.00", "Lieferung CHF 5.00", "Zahlungsgebühr CHF 0.00", "Total CHF 35.00"),
                rows(R.id.orderPriceRecyclerView));

        // next on the summary places the order.
        next();
        // The order is placed asynchronously, so the test waits for the result step rather than
        // just settling.
        waitFor(() -> step() instanceof CreateOrderResultFragment);
        // The result step offers no way back, and its forward button reads Done.
        assertEquals(View.GONE, order.findViewById(R.id.previousTextView).getVisibility());
        assertEquals("Done", ((TextView) order.findViewById(R.id.nextTextView)).getText().toString());
        // The history has exactly one order, so only this order was placed.
        List<OrderHistoryModel> history = orderHistory();
        assertEquals(1, history.size());
        // The history total is a bare amount, while the summary row carries CHF.
        assertEquals("35.00", history.get(0).getTotalString());
        // The comment holds the slice answer, then the note, each ended by <br/>.
        assertEquals("Slice pizza : Yes<br/>2. Stock<br/>", shopOrders().get(0).get("comment"));

        // Done: back on the main screen, the badge and the cart are empty.
        click(order, R.id.nextTextView);
        // Done finishes the checkout.
        assertTrue(order.isFinishing());
        // Main comes back without a result, then reloads its cart.
        comeBack(main, null, null);
        // Waits for main's cart reload before checking that the badge and cart are empty.
        settle();
        // An empty cart hides the badge entirely rather than showing 0.
        assertEquals(View.GONE, main.findViewById(R.id.cartBadgeTextView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noProductsOnCartTextView).getVisibility());
    }

    /**
     * Checks that a missing address or payment method blocks the step, that a chosen method
     * survives going back, and that going back from the first step closes the checkout.
     */
    @Test
    public void stepsNeedAnAddressAndAPaymentMethodKeepChoicesAndGoBack() throws Exception {
        // Logs in and fills the cart through the API.
        main = startLoggedIn();
        fillCart();
        // Deletes the seeded address through the API, so the address step starts empty.
        assertTrue(ApiService.apiInterface.deleteAddress(url("deleteAddress"), "1").execute().body().isSuccess());
        // The store offers only the payment methods the app drops.
        List<Map<String, Object>> methods = shopField("seed", "payment_methods");
        // Edits the seeded list in place, so the server offers only these three codes, all of
        // which the app drops.
        methods.removeIf(m -> !asList("apple_pay", "android_pay", "twintcw_twint").contains(m.get("code")));
        // Opens the checkout on the shipping step.
        openCheckout();

        // Chooses pickup, the second method, so the test can check later that the choice is kept.
        tap(order, R.id.shippingMethodsRecyclerView, 1);
        assertEquals(asList("Lieferung 5.-", "*Abholung 0.-"), rows(R.id.shippingMethodsRecyclerView));
        // The address step has nothing to offer yet.
        next();
        assertEquals(asList(), rows(R.id.shippingAddressesRecyclerView));
        // next with no address chosen stays on the step and shows a message.
        next();
        assertEquals("Please choose a shipping address.", dialogText());
        assertTrue(step() instanceof ShippingAddressFragment);

        // An address added meanwhile shows once the step is shown again; the method chosen is kept.
        HashMap<String, Object> address = new HashMap<>();
        // The fields the addAddress call takes for a new address.
        address.put("address_1", "Seestrasse 5");
        address.put("city", "Zürich");
        address.put("postcode", "8002");
        // Added behind the checkout's back, so only a reload of the step can show it.
        assertTrue(ApiService.apiInterface.addNewAddress(url("addAddress"), address).execute().body().isSuccess());
        // Back on the shipping step, pickup is still chosen.
        previous();
        assertEquals(asList("Lieferung 5.-", "*Abholung 0.-"), rows(R.id.shippingMethodsRecyclerView));
        // Showing the address step again reloads it, and the single new address comes chosen.
        next();
        assertEquals(asList("*Seestrasse 5, 8002 Zürich"), rows(R.id.shippingAddressesRecyclerView));
        next();
        // No rows are left, because every offered payment method is dropped.
        assertEquals(asList(), rows(R.id.paymentMethodsRecyclerView));
        next();
        // Blocked again, this time for the missing payment method.
        assertEquals("Please choose a payment method.", dialogText());
        assertTrue(step() instanceof PaymentMethodFragment);

        // Two steps back reach the shipping step, and the screen stays open.
        previous();
        previous();
        assertFalse(order.isFinishing());
        // previous on the first step closes the checkout.
        previous();
        assertTrue(order.isFinishing());
    }

    /**
     * Checks that the new-address form needs every field and that the saved address comes back
     * chosen in the checkout.
     */
    @Test
    public void addressFormChecksItsFieldsAndTheNewAddressComesChosen() throws Exception {
        main = startLoggedIn();
        fillCart();
        openCheckout();
        // Moves to the address step.
        next();
        assertEquals(asList("*" + HOME), rows(R.id.shippingAddressesRecyclerView));

        // Opens the address form for a result, which the test then builds by hand.
        click(order, R.id.addNewAddressButton);
        ShadowActivity.IntentForResult form = shadowOf(order).getNextStartedActivityForResult();
        leave(order);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, form.intent).setup().get();
        // Waits for the form's own loads, such as the city list, to finish.
        settle();
        // Submitting the empty form is refused with a dialog.
        click(add, R.id.addAddressButton);
        assertEquals("Please fill in all fields.", dialogText());
        ((AppEditText) add.findViewById(R.id.address1PizzalinkEditText)).setText("Seestrasse 5");
        ((AppEditText) add.findViewById(R.id.postcodePizzalinkEditText)).setText("8002");
        // The city dropdown opens a list dialog, and the item is picked by its text.
        click(add, R.id.cityPizzalinkDropdown);
        chooseDialogItem(latestDialog().getItems().indexOf("Zürich"));
        // A filled form is sent, and the form finishes on success.
        click(add, R.id.addAddressButton);
        waitFor(add::isFinishing);
        // The result carries the new address id; it is 2, since the seeded address holds 1.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("2", shadowOf(add).getResultIntent().getStringExtra("newAddressId"));

        // The checkout receives the form's result and reloads its addresses.
        comeBack(order, form, add);
        settle();
        // The new address is listed first and chosen, and the seeded one follows.
        assertEquals(asList("*Seestrasse 5, 8002 Zürich", HOME), rows(R.id.shippingAddressesRecyclerView));
    }

    /**
     * Checks that the coupon field sits on the payment step, that unknown and inactive codes block
     * the step, and that an accepted code is kept and priced.
     */
    @Test
    public void couponMustBeKnownAndActiveAndTakesItsDiscountOff() throws Exception {
        main = startLoggedIn();
        fillCart();
        openCheckout();
        // Two steps on, the payment step holds the coupon field.
        next();
        next();
        AppEditText coupon = order.findViewById(R.id.couponCodePizzalinkEditText);
        // An unknown code.
        coupon.setText("NOPE");
        next();
        assertEquals("Der Gutschein ist ungültig.", dialogText());
        // A known but inactive code.
        coupon.setText("ALT5");
        next();
        assertEquals("This coupon is not active.", dialogText());
        // The step does not move while a code is refused.
        assertTrue(step() instanceof PaymentMethodFragment);
        // Cleared, the field lets the step go on, and the refused code does not come back with it.
        coupon.setText("");
        // With the field empty, the step goes on; the test then comes straight back.
        next();
        previous();
        // The field is looked up again after returning, so the check reads the view the step shows
        // now.
        coupon = order.findViewById(R.id.couponCodePizzalinkEditText);
        assertEquals("", coupon.getText());

        // A valid, active code.
        coupon.setText("PIZZA10");
        // A plain click plus waiting for the note step, because the step moves only after the
        // coupon check and the cart reload.
        click(order, R.id.nextTextView);
        waitFor(() -> step() instanceof CreateOrderNoteFragment);
        // The message names the coupon, not its code.
        assertEquals("The coupon 10 % Rabatt has been applied to your order.", dialogText());
        // The accepted code does come back with the step.
        previous();
        // Coming back shows the accepted code again.
        assertEquals("PIZZA10", ((AppEditText) order.findViewById(R.id.couponCodePizzalinkEditText)).getText());
        click(order, R.id.nextTextView);
        waitFor(() -> step() instanceof CreateOrderNoteFragment);
        next();
        // The 10 % is taken off the 30.00 subtotal: 30.00 - 3.00 + 5.00 + 0.00 = 32.00.
        assertEquals(asList("Zwischensumme CHF 30.00", "Gutschein (PIZZA10) CHF -3.00", "Lieferung CHF 5.00",
                "Zahlungsgebühr CHF 0.00", "Total CHF 32.00"), rows(R.id.orderPriceRecyclerView));
    }

    /**
     * Runs at the fixed 15:00 from serverClock. It checks that ordering while closed asks for a
     * delivery slot, refuses a slot in the past, and puts the slot it accepts into the order
     * comment.
     */
    @Test
    public void closedStoreAsksForADeliverySlotAndOrdersForIt() throws Exception {
        main = startLoggedIn();
        fillCart();
        openCheckout();
        // Walks through the steps with their defaults up to the summary.
        nextTo(CreateOrderSummaryFragment.class);
        click(order, R.id.nextTextView);
        // The closed check is answered asynchronously, so the test waits for its dialog.
        waitFor(() -> "The restaurant is closed now. Do you want to choose another delivery time?".equals(dialogText()));
        // Yes opens the date picker, then the time picker.
        clickDialog(DialogAction.POSITIVE);
        // Today at noon already lies in the shop's past.
        pickSlot(16, 12, 0);
        // The slot is refused, and yes reopens the pickers.
        waitFor(() -> "The restaurant is closed at the selected time.".equals(dialogText()));
        clickDialog(DialogAction.POSITIVE);
        // The next day at 18:30 lies in that day's shift.
        pickSlot(17, 18, 30);
        waitFor(() -> step() instanceof CreateOrderResultFragment);
        // The slot is appended after a <br/>, with the date as day-month-year and the time on a
        // new line.
        assertTrue(((String) shopOrders().get(0).get("comment")).endsWith("<br/>Delivery date 17-12-2026\nDelivery time 18:30"));
    }

    /**
     * Checks that a card payment adds its fee and that the order is placed only after a paid
     * answer from the drop-in.
     */
    @Test
    public void cardPaymentOrdersOnlyOnceTheDropInAnswersPaid() throws Exception {
        main = startLoggedIn();
        fillCart();
        openCheckout();
        next();
        next();
        // The second payment row, the card method in the order the first test shows.
        tap(order, R.id.paymentMethodsRecyclerView, 1);
        nextTo(CreateOrderSummaryFragment.class);
        // 30.00 + 5.00 + 1.50 card fee = 36.50.
        assertEquals(asList("Zwischensumme CHF 30.00", "Lieferung CHF 5.00", "Zahlungsgebühr CHF 1.50", "Total CHF 36.50"),
                rows(R.id.orderPriceRecyclerView));

        // With no result set, the drop-in's result code stays RESULT_CANCELED, which the checkout
        // reports as canceled.
        pay(null);
        assertEquals("The payment was canceled.", dialogText());
        assertTrue(step() instanceof CreateOrderSummaryFragment);
        // A canceled payment places no order.
        assertTrue(orderHistory().isEmpty());

        // The drop-in stand-in always answers unpaid: the paid answer comes from this test alone.
        pay(new DropInResult(PaymentMethodType.VISA, "nonce-1"));
        // The paid answer lets the order go through, and it is placed with the fee included.
        waitFor(() -> step() instanceof CreateOrderResultFragment);
        assertEquals("36.50", orderHistory().get(0).getTotalString());
    }

    /**
     * Checks that answers arriving after the checkout has been destroyed are left unshown. Each
     * round opens a new checkout, waits on a different request, and destroys the screen first.
     */
    @Test
    public void answersThatComeAfterTheCheckoutClosedAreLeftUnshown() throws Exception {
        main = startLoggedIn();
        fillCart();
        // The request of the address step, of the payment step, and the cart reload after an
        // accepted coupon: each waits in the shop stand-in while the checkout closes.
        for (int step = 0; step < 3; step++) {
            // In round n, the loop below calls next n times, so the click further down sends that
            // step's request.
            openCheckout();
            for (int i = 0; i < step; i++) {
                next();
            }
            // In the last round, the coupon makes the payment step's click trigger the cart
            // reload.
            if (step == 2) {
                ((AppEditText) order.findViewById(R.id.couponCodePizzalinkEditText)).setText("PIZZA10");
            }
            final MaterialDialog loading;
            // The click, capturing the dialog, leaving and destroying all happen while the
            // server's monitor is held. The answer therefore lands only after the screen is gone.
            synchronized (server) {
                click(order, R.id.nextTextView);
                // The loading dialog is taken before leaving, so the wait below watches this very
                // dialog.
                loading = latestDialog();
                leave(order);
                instrumentation().callActivityOnDestroy(order);
            }
            // The round passes once the dialog closes and nothing fails while the late answer is
            // handled.
            waitFor(() -> !loading.isShowing());
            // The main screen reloads its cart when it comes back.
            comeBack(main, null, null);
            // Lets main's cart reload finish before the next round opens a checkout.
            settle();
        }
    }

    // ---- steps

    private static String url(String route) {
        // Builds the route path the direct API calls take, for the session's store and token. For
        // example, addAddress gives
        // /<store>/index.php?route=mobile/service/addAddress&is_mobile=1&token=<token>. It needs a
        // logged-in session.
        return "/" + SessionHelper.getSelectedStore().getStoreName() + "/index.php?route=mobile/service/" + route
                + "&is_mobile=1&token=" + SessionHelper.getCustomerToken().getToken();
    }

    /** Two Margherita into the cart through the call the product screen makes. */
    private static void fillCart() throws Exception {
        // The form fields are the ones the product screen sends, with quantity 2, which is what
        // puts 30.00 in the subtotal.
        FormBody margherita = new FormBody.Builder().add("product_id", "10").add("quantity", "2")
                .add("option[100]", "1000").add("option[101][0]", "1010").build();
        // Fails the test at once if the server refuses the add.
        assertTrue(ApiService.apiInterface.addProductsToBasket(url("addProductsToBasket"), margherita).execute().body().isSuccess());
    }

    private static List<OrderHistoryModel> orderHistory() throws Exception {
        // The order history for the session's store and token, read straight from the API.
        return ApiService.apiInterface.getOrderHistory(SessionHelper.getSelectedStore().getStoreName(),
                SessionHelper.getCustomerToken().getToken()).execute().body().getData();
    }

    /** The cart tab, then Continue: the checkout on its first step, loaded. */
    private void openCheckout() throws Exception {
        // The cart tab loads the cart behind a dialog, and Continue is used only after that dialog
        // closes.
        click(main, R.id.cartTabLayout);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(main, R.id.continueCartButton);
        // Builds the started CreateOrderActivity, then main goes to the background.
        order = followStarted(CreateOrderActivity.class);
        leave(main);
        // Waits for the first step's data before any rows are read.
        settle();
    }

    private Fragment step() {
        // The step the checkout shows now, as the fragment in its container.
        return order.getSupportFragmentManager().findFragmentById(R.id.createOrderFragmentContainer);
    }

    private void next() throws Exception {
        // Each step change may load data behind a dialog, so the test settles after clicking.
        click(order, R.id.nextTextView);
        settle();
    }

    private void previous() throws Exception {
        // Going back may reload the step, so the test settles again.
        click(order, R.id.previousTextView);
        settle();
    }

    private void nextTo(Class<? extends Fragment> target) throws Exception {
        // Capped at five steps, so a step that refuses fails the assertion below instead of
        // looping forever.
        for (int i = 0; i < 5 && !target.isInstance(step()); i++) {
            next();
        }
        assertTrue(target.isInstance(step()));
    }

    /** Waits until no loading dialog shows. */
    private static void settle() throws Exception {
        // No dialog, a dialog without a progress bar, or a hidden dialog all count as settled.
        // Message dialogs therefore never hold a step up.
        waitFor(() -> {
            MaterialDialog dialog = latestDialog();
            return dialog == null || dialog.getProgressBar() == null || !dialog.isShowing();
        });
    }

    /** The date and then the time picker, answered as taps on that day of December 2026 and that time. */
    private void pickSlot(int day, int hour, int minute) throws Exception {
        // idle lets the date picker fragment be added before it is looked up.
        idle();
        // Both pickers use the tag Choose, and each is looked up only after the previous one has
        // been dismissed.
        DatePickerDialog date = (DatePickerDialog) order.getFragmentManager().findFragmentByTag("Choose");
        // The month argument is zero-based, as in Calendar.
        date.getOnDateSetListener().onDateSet(date, 2026, 11, day);
        // Dismissed by hand, as a tap would do, so the time picker can take the tag.
        date.dismiss();
        idle();
        TimePickerDialog time = (TimePickerDialog) order.getFragmentManager().findFragmentByTag("Choose");
        // Only the day's shift is offered, not its break.
        assertTrue(time.isOutOfRange(new Timepoint(15, 30)));
        // The chosen time must lie inside the shift that is offered.
        assertFalse(time.isOutOfRange(new Timepoint(hour, minute)));
        // Reports the time as a tap would; the seconds are 0.
        time.getOnTimeSetListener().onTimeSet(time, hour, minute, 0);
        time.dismiss();
    }

    /** Confirm on the summary, then the drop-in's answer back to the checkout, or a paid one. */
    private void pay(DropInResult paid) throws Exception {
        // Confirm on the summary starts the drop-in for a result.
        click(order, R.id.nextTextView);
        // peek leaves the started intent in place, so the next line can still take it.
        waitFor(() -> shadowOf(order).peekNextStartedActivityForResult().intent.getComponent().getClassName()
                .equals(DropInActivity.class.getName()));
        ShadowActivity.IntentForResult dropIn = shadowOf(order).getNextStartedActivityForResult();
        leave(order);
        // Only create is needed, because just its result code and intent are read.
        Activity finished = Robolectric.buildActivity(DropInActivity.class, dropIn.intent).create().get();
        // Without a paid answer, the result stays unset.
        if (paid != null) {
            finished.setResult(Activity.RESULT_OK, new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, paid));
        }
        // The drop-in's answer reaches the checkout before it resumes.
        comeBack(order, dropIn, finished);
        settle();
    }

    // ---- screens

    private static Instrumentation instrumentation() {
        // The instrumentation that drives the activity lifecycle calls below.
        return InstrumentationRegistry.getInstrumentation();
    }

    /** The screen goes to the background, as when it starts another one. */
    private static void leave(Activity activity) {
        // Pause, then stop: the order Android uses for a screen going to the background.
        instrumentation().callActivityOnPause(activity);
        instrumentation().callActivityOnStop(activity);
    }

    /** The screen comes back, with the result of the one it started (if any). */
    private static void comeBack(Activity activity, ShadowActivity.IntentForResult started, Activity finished) {
        // Restart and start come first, then the result, then resume, as Android delivers a result
        // before onResume.
        instrumentation().callActivityOnRestart(activity);
        instrumentation().callActivityOnStart(activity);
        if (started != null) {
            // The code and intent are read from the finished screen's shadow; a screen that set
            // nothing gives RESULT_CANCELED.
            shadowOf(activity).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        instrumentation().callActivityOnResume(activity);
        idle();
    }

    private static void idle() {
        // Runs every task waiting on the main looper, such as posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView makes no row views until it has been measured and laid out. A 1000 by
        // 4000 px box gives all rows of these lists room.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static void tap(Activity activity, int listId, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, which laidOut
        // ensures for these lists.
        laidOut(activity, listId).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Each row of a checkout list as its texts, a chosen row marked with "*"; spacer rows left out. */
    private List<String> rows(int listId) {
        // Only laid-out children are read, so each row becomes a list entry.
        RecyclerView list = laidOut(order, listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(list.getChildAt(i), text);
            // Rows with no text at all, such as spacers, are skipped.
            if (text.length() > 0) {
                // trim removes the space that collect adds after each text.
                rows.add(text.toString().trim());
            }
        }
        return rows;
    }

    private static void collect(View view, StringBuilder text) {
        // A checked button puts the star in front of the row's whole text, wherever the button
        // sits. As a TextView, the button's own text is also added.
        if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
            text.insert(0, '*');
        }
        // For example, a row with two texts joins them as "Lieferung 5.- " before the trim.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The value an AppInfoView on the summary shows. */
    private String info(int id) {
        // Child 1 is the value text of an AppInfoView; child 0 is its label.
        return ((TextView) ((ViewGroup) order.findViewById(id)).getChildAt(1)).getText().toString();
    }

    // ---- the shop stand-in's state

    private List<Map<String, Object>> shopOrders() throws Exception {
        // The orders the server recorded, with the first placed order at index 0, read through
        // shopField with no nested key.
        return shopField("orders", null);
    }
}
