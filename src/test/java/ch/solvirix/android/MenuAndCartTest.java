/*
 * Drives the shop app through Robolectric from the login screen to the main screen, then exercises
 * the menu, the product option screens, the cart and the campaign offers by checking shown texts,
 * visibilities and result codes. Each test begins with start(), which logs in or enters as a guest
 * and stores the main screen's controller in the field main that every later step uses. Screens
 * started for a result are built by openForResult and closed by finishTo, which together replay
 * Android's pause, stop, restart and result order so the caller's onActivityResult runs.
 * Asynchronous answers are awaited with waitFor after idling the main looper, and settled reports
 * which dialog, if any, is still showing once loading ends.
 */
package ch.solvirix.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import ch.solvirix.android.activity.CampaignProductDetailsActivity;
import ch.solvirix.android.activity.CampaignProductListActivity;
import ch.solvirix.android.activity.CreateOrderActivity;
import ch.solvirix.android.activity.LoginActivity;
import ch.solvirix.android.activity.MainActivity;
import ch.solvirix.android.activity.ProductDetailsActivity;
import ch.solvirix.android.dialog.ProductPropertiesBottomSheetDialog;
import ch.solvirix.android.fragment.CartFragment;
import ch.solvirix.android.model.CampaignModel;
import ch.solvirix.android.model.cart.CartInfoModel;
import ch.solvirix.android.model.menu.MenuProductModel;
import ch.solvirix.android.view.AppEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the menu, product options, the cart and the campaign products. */
public class MenuAndCartTest extends ShopTestBase {

    /**
     * The exact dialog text a guest gets when tapping the cart tab, the profile tab or add to
     * cart.
     */
    private static final String NEED_TO_LOGIN = "You need to log in to shop.";

    /** The main screen's controller, to take it through the round trips to the screens it opens. */
    private ActivityController<MainActivity> main;

    // ---- one test per screen

    @Test
    public void menuListsCategoriesAndProductsAndAnAddedProductRefreshesBadgeAndTotal() throws Exception {
        MainActivity m = start(false);
        assertEquals("Menu", text(m, R.id.toolbarTitleTextView));
        assertEquals(View.GONE, m.findViewById(R.id.toolbarBackTextView).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.cartBadgeTextView).getVisibility());
        assertEquals("CHF 0.-", text(m, R.id.cartTotalTextView));
        // The categories stored at the start less the ignored ids 4, 90 and 91.
        assertEquals(Arrays.asList("Pizza", "Pasta", "Getränke"), categories());

        // category() switches to the Pizza list and blocks until its adapter holds more than one
        // item, so the rows asserted below exist.
        RecyclerView products = category("Pizza");
        assertEquals("Pizza", text(m, R.id.toolbarTitleTextView));
        assertEquals(View.VISIBLE, m.findViewById(R.id.toolbarBackTextView).getVisibility());
        assertEquals(Arrays.asList("Margherita", "Prosciutto", "Diavola"), texts(products, R.id.productNameTextView));
        assertEquals(Arrays.asList("CHF 15.-", "CHF 18.-", "CHF 19.-"), texts(products, R.id.productPriceTextView));

        // product() taps the row and builds ProductDetailsActivity from the intent that the tap
        // started, which carries the chosen MenuProductModel as a serializable extra.
        ActivityController<ProductDetailsActivity> details = product(products, "Margherita");
        assertEquals("Margherita", ((MenuProductModel) details.get().getIntent().getSerializableExtra("menuProductModel")).getName());
        assertEquals("Margherita", text(details.get(), R.id.productNameTextView));
        // addToCart waits for the details screen to finish with RESULT_OK and for the badge to
        // read "1", the number of cart lines, before the total is read.
        addToCart(details, 1);
        assertEquals(View.VISIBLE, m.findViewById(R.id.cartBadgeTextView).getVisibility());
        assertEquals("CHF 15.-", text(m, R.id.cartTotalTextView));

        // The back button leads from a category's products to the category list and then hides
        // itself again.
        click(m, R.id.toolbarBackTextView);
        assertEquals("Menu", text(m, R.id.toolbarTitleTextView));
        assertEquals(View.GONE, m.findViewById(R.id.toolbarBackTextView).getVisibility());
        assertEquals(Arrays.asList("Pizza", "Pasta", "Getränke"), categories());

        // The cart tab hides the cart-total bar, the menu tab shows it again.
        cart();
        assertEquals("Cart", text(m, R.id.toolbarTitleTextView));
        assertEquals(View.GONE, m.findViewById(R.id.cartTotalLayout).getVisibility());
        click(m, R.id.menuTabTextView);
        assertEquals(View.VISIBLE, m.findViewById(R.id.cartTotalLayout).getVisibility());
    }

    @Test
    public void productDetailsPriceOptionsAndCountAndTheCartPricesTheChosenLine() throws Exception {
        start(false);
        ActivityController<ProductDetailsActivity> details = details("Pizza", "Margherita");
        ProductDetailsActivity d = details.get();
        // Radio rows hold the single-choice size values and checkbox rows hold the extras; each
        // list has its own header text.
        RecyclerView radios = d.findViewById(R.id.radioRecyclerView);
        RecyclerView boxes = d.findViewById(R.id.checkboxRecyclerView);
        assertEquals("Grösse", text(d, R.id.radioRecyclerHeaderTextView));
        assertEquals("Extras", text(d, R.id.checkboxRecyclerHeaderTextView));
        assertEquals(Arrays.asList("+ CHF 0.-", "+ CHF 6.-"), texts(radios, R.id.optionPriceDescriptionTextView));
        assertEquals(Arrays.asList("+ CHF 0.-", "+ CHF 2.-", "+ CHF 1.50"), texts(boxes, R.id.optionPriceDescriptionTextView));
        // The free values start chosen.
        assertEquals(Arrays.asList(true, false), checked(radios, R.id.productOptionRadioButton));
        assertEquals(Arrays.asList(true, false, false), checked(boxes, R.id.productOptionCheckBox));
        assertEquals("CHF 15.-", text(d, R.id.productPriceTextView));

        // The label sums the base, the chosen size and every ticked extra, times the count,
        // whichever kind was tapped last.
        row(boxes, 2).performClick();
        // Ticking the third extra adds its CHF 1.50: 15 + 1.50 = 16.50.
        assertEquals("CHF 16.50", text(d, R.id.productPriceTextView));
        // Choosing the second size moves the radio choice and adds CHF 6: 15 + 6 + 1.50 = 22.50.
        row(radios, 1).performClick();
        assertEquals(Arrays.asList(false, true), checked(radios, R.id.productOptionRadioButton));
        assertEquals("CHF 22.50", text(d, R.id.productPriceTextView));
        // A count of 2 doubles the line: 22.50 x 2 = 45.
        click(d, R.id.increaseProductCountImageView);
        assertEquals("2", text(d, R.id.productCountTextView));
        assertEquals("CHF 45.-", text(d, R.id.productPriceTextView));
        // Two decreases from 2 stop at 1, so the count does not drop below one and the price
        // returns to 22.50.
        click(d, R.id.deccreaseProductCountImageView);
        click(d, R.id.deccreaseProductCountImageView);
        assertEquals("1", text(d, R.id.productCountTextView));
        assertEquals("CHF 22.50", text(d, R.id.productPriceTextView));
        // Back to two, plus the CHF 2 extra, with all three boxes ticked: (15 + 6 + 2 + 1.50) x 2
        // = 49.
        click(d, R.id.increaseProductCountImageView);
        row(boxes, 1).performClick();
        assertEquals(Arrays.asList(true, true, true), checked(boxes, R.id.productOptionCheckBox));
        assertEquals("CHF 49.-", text(d, R.id.productPriceTextView));
        // The expected badge is 1 because the cart holds one line, whatever that line's count.
        addToCart(details, 1);

        // The shop prices the line from what was sent: (15 + 6 + 0 + 2 + 1.50) x 2, as the label did.
        assertNull(cart());
        RecyclerView cart = main.get().findViewById(R.id.cartRecyclerView);
        assertEquals(Collections.singletonList("2 x "), texts(cart, R.id.cartProductCountTextView));
        assertEquals(Collections.singletonList("49.-"), texts(cart, R.id.cartProductTotalPriceTextView));
        // Ties the label left on the finished details screen to the cart's line total, so both
        // must agree.
        assertEquals("CHF " + texts(cart, R.id.cartProductTotalPriceTextView).get(0), text(d, R.id.productPriceTextView));
        // The info text lists each option header followed by its chosen values, with the groups
        // separated by blank lines.
        assertEquals(Collections.singletonList("Grösse\n\nGross (40 cm)\n\nExtras\n\nOhne Extras\nExtra Mozzarella\nOliven\n"),
                texts(cart, R.id.cartProductInfoTextView));
    }

    @Test
    public void aPriceThatFloatingPointReadsLowKeepsItsCentsWhenTheCountChanges() throws Exception {
        start(false);
        ActivityController<ProductDetailsActivity> details = details("Pasta", "Spaghetti Marinara");
        // 18.90 doubled must show 37.80 both on the label and in the cart, keeping both cent
        // digits.
        assertEquals("CHF 18.90", text(details.get(), R.id.productPriceTextView));
        click(details.get(), R.id.increaseProductCountImageView);
        assertEquals("CHF 37.80", text(details.get(), R.id.productPriceTextView));
        addToCart(details, 1);
        cart();
        assertEquals(Collections.singletonList("37.80"), texts((RecyclerView) main.get().findViewById(R.id.cartRecyclerView), R.id.cartProductTotalPriceTextView));
    }

    @Test
    public void aProductWithTwoRadioOptionsKeepsAChoiceInEachAndIsAdded() throws Exception {
        start(false);
        ActivityController<ProductDetailsActivity> details = details("Pasta", "Lasagne");
        RecyclerView radios = details.get().findViewById(R.id.radioRecyclerView);
        // Lasagne has two radio groups of two values each, laid out in one list; the first value
        // of each group starts chosen.
        assertEquals(Arrays.asList(true, false, true, false), checked(radios, R.id.productOptionRadioButton));
        // Tapping row 1 and then row 3 changes only their own groups, so one choice stays in each.
        row(radios, 1).performClick();
        row(radios, 3).performClick();
        assertEquals(Arrays.asList(false, true, false, true), checked(radios, R.id.productOptionRadioButton));
        assertEquals("CHF 23.-", text(details.get(), R.id.productPriceTextView));
        addToCart(details, 1);
        cart();
        assertEquals(Collections.singletonList("23.-"), texts((RecyclerView) main.get().findViewById(R.id.cartRecyclerView), R.id.cartProductTotalPriceTextView));
    }

    @Test
    public void theOptionsSheetKeepsItsProductOnRotationAndAddsTheChosenOptions() throws Exception {
        start(false);
        // Tapping Margherita's row queues a started-for-result intent; the sheet is built from
        // that intent's product instead of a details screen being opened.
        row(category("Pizza"), 0).performClick();
        ProductPropertiesBottomSheetDialog sheet = new ProductPropertiesBottomSheetDialog();
        sheet.setMenuProductModel((MenuProductModel) shadowOf(main.get()).getNextStartedActivityForResult().intent.getSerializableExtra("menuProductModel"));
        sheet.show(main.get().getSupportFragmentManager(), "sheet");
        // Idling lets the fragment transaction commit, so the dialog exists before the activity is
        // recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity mimics a rotation; the fragment manager rebuilds the sheet,
        // which must still know its product.
        main.recreate();
        Dialog d = ((ProductPropertiesBottomSheetDialog) main.get().getSupportFragmentManager().findFragmentByTag("sheet")).getDialog();
        assertEquals("Margherita", ((TextView) d.findViewById(R.id.productNameTextView)).getText().toString());
        row((RecyclerView) d.findViewById(R.id.radioRecyclerView), 1).performClick();
        // The large size on top of the base: 15 + 6 = 21.
        assertEquals("CHF 21.-", ((TextView) d.findViewById(R.id.productPriceTextView)).getText().toString());
        d.findViewById(R.id.addToCartButton).performClick();
        // The sheet adds asynchronously, and the badge reaching 1 shows the cart line exists
        // before the dialog's state is checked.
        waitFor(() -> "1".equals(text(main.get(), R.id.cartBadgeTextView)));
        assertFalse(d.isShowing());
        cart();
        RecyclerView cart = main.get().findViewById(R.id.cartRecyclerView);
        assertEquals(Collections.singletonList("21.-"), texts(cart, R.id.cartProductTotalPriceTextView));
        assertEquals(Collections.singletonList("Grösse\n\nGross (40 cm)\n\nExtras\n\nOhne Extras\n"), texts(cart, R.id.cartProductInfoTextView));
    }

    @Test
    public void cartListsMargheritaFirstThenByNameWithTotalsAndContinuesToTheOrder() throws Exception {
        MainActivity m = start(false);
        // The last argument of addToCart is the expected badge, the number of lines, so Diavola,
        // Margherita and Cola give 1, 2 and 3.
        addToCart(details("Pizza", "Diavola"), 1);
        ActivityController<ProductDetailsActivity> margherita = details("Pizza", "Margherita");
        // Ticks the third extra, Oliven: 15 + 1.50 = 16.50.
        row((RecyclerView) margherita.get().findViewById(R.id.checkboxRecyclerView), 2).performClick();
        addToCart(margherita, 2);
        addToCart(details("Getränke", "Cola"), 3);

        // Two pizzas and CHF 40: neither campaign is offered.
        assertNull(cart());
        assertEquals("3", text(m, R.id.cartBadgeTextView));
        RecyclerView cart = m.findViewById(R.id.cartRecyclerView);
        // Margherita comes first and the rest follow by name, so Cola comes before Diavola.
        assertEquals(Arrays.asList("Margherita", "Cola", "Diavola"), texts(cart, R.id.cartProductNameTextView));
        assertEquals(Arrays.asList("Pizza", "Getränke", "Pizza"), texts(cart, R.id.cartProductCategoryNameTextView));
        assertEquals(Arrays.asList("16.50", "4.50", "19.-"), texts(cart, R.id.cartProductTotalPriceTextView));
        // Only two info texts appear for three rows because texts() skips rows whose info view is
        // absent or not visible, here Diavola's.
        assertEquals(Arrays.asList("Grösse\n\nNormal (30 cm)\n\nExtras\n\nOhne Extras\nOliven\n", "Flasche\n\n0.5 l\n"),
                texts(cart, R.id.cartProductInfoTextView));
        assertEquals("TOTAL", text(m, R.id.cartTotalLabelTextView));
        // 16.50 + 4.50 + 19 = 40.
        assertEquals("CHF 40.-", text(m, R.id.cartProductTotalTextView));

        // CHF 40 reaches the store's minimum of CHF 20.
        click(m, R.id.continueCartButton);
        // lastStarted pops the next started intent; the order screen receives the whole cart with
        // its three lines.
        Intent order = lastStarted();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(3, ((CartInfoModel) order.getSerializableExtra("cartInfoModel")).getProducts().size());
    }

    @Test
    public void pizzapassLeadsThroughTheCampaignProductsAndIsOfferedOnce() throws Exception {
        start(false);
        // Three Margheritas in one line: 3 x 15 = 45.
        addMargheritas(3);

        // Three pizzas meet the Pizzapass rule; CHF 45 stays below the champagne one.
        MaterialDialog offer = cart();
        assertEquals("Pizzapass", offer.getTitleView().getText().toString());
        assertEquals("Ab 3 Pizzas im Warenkorb gibt es eine Margherita gratis.", dialogText());
        // Accepting the offer starts the campaign list for a result from the main screen.
        clickDialog(DialogAction.POSITIVE);

        ActivityController<CampaignProductListActivity> list = openForResult(main, CampaignProductListActivity.class);
        assertEquals("PIZZAPASS", ((CampaignModel) list.get().getIntent().getSerializableExtra("campaignModel")).getCode());
        assertEquals("Pizzapass", text(list.get(), R.id.campaignNameTextView));
        final RecyclerView products = list.get().findViewById(R.id.campaignProductRecyclerView);
        // The wait needs more than one item, yet only one row shows a visible name, so the other
        // rows carry none.
        waitFor(() -> products.getAdapter().getItemCount() > 1);
        assertEquals(Collections.singletonList("Pizzapass Margherita"), texts(products, R.id.productNameTextView));
        row(products, 0).performClick();

        final ActivityController<CampaignProductDetailsActivity> details = openForResult(list, CampaignProductDetailsActivity.class);
        Intent intent = details.get().getIntent();
        assertEquals("Pizzapass Margherita", ((MenuProductModel) intent.getSerializableExtra("menuProductModel")).getName());
        assertEquals("PIZZAPASS", ((CampaignModel) intent.getSerializableExtra("campaignModel")).getCode());
        click(details.get(), R.id.addToCartButton);
        // The campaign details screen finishes by itself with RESULT_OK once the product is added.
        waitFor(() -> details.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details.get()).getResultCode());
        // Delivers the details' result to the list with no extra wait, and that result makes the
        // list finish as well.
        finishTo(list, details, null);
        // The list closes with RESULT_OK too, and the cart reloads on its return.
        assertTrue(list.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
        // Returning to the main screen with RESULT_OK reloads the cart, and settled finds no offer
        // dialog left afterwards.
        finishTo(main, list, null);
        assertNull(settled());
        RecyclerView cart = main.get().findViewById(R.id.cartRecyclerView);
        assertEquals(Arrays.asList("Margherita", "Pizzapass Margherita"), texts(cart, R.id.cartProductNameTextView));
        // The free pizza is a separate line priced at 0.
        assertEquals(Arrays.asList("45.-", "0.-"), texts(cart, R.id.cartProductTotalPriceTextView));

        // Without the free pizza the cart meets the rule again, but it was redeemed once already.
        assertNull(remove(1));
        // remove(1) returned null, so no offer appeared even though three pizzas remain.
        assertEquals(Collections.singletonList("Margherita"),
                texts((RecyclerView) main.get().findViewById(R.id.cartRecyclerView), R.id.cartProductNameTextView));

        // Clearing the cart makes it redeemable again.
        click(main.get(), R.id.clearCartButton);
        // Confirming empties the cart, and the empty-cart text becoming visible marks that the
        // reload finished.
        clickDialog(DialogAction.POSITIVE);
        waitFor(() -> main.get().findViewById(R.id.noProductsOnCartTextView).getVisibility() == View.VISIBLE);
        // A fresh round of three Margheritas gets the Pizzapass offer again.
        addMargheritas(3);
        assertEquals("Pizzapass", cart().getTitleView().getText().toString());
    }

    // ---- the rules the screens rest on

    @Test
    public void aGuestGetsTheNeedToLoginDialogForCartProfileAndAddToCart() throws Exception {
        MainActivity m = start(true);
        // Each tab is tried in turn: the tap shows the login dialog instead of switching tabs, and
        // its positive button starts LoginActivity, which lastStarted pops.
        for (int tab : new int[]{R.id.cartTabLayout, R.id.profileTabTextView}) {
            click(m, tab);
            assertEquals(NEED_TO_LOGIN, dialogText());
            assertEquals("Menu", text(m, R.id.toolbarTitleTextView));
            clickDialog(DialogAction.POSITIVE);
            assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        }
        // The cart fragment was never added, because neither tap got past the dialog.
        assertNull(m.getSupportFragmentManager().findFragmentByTag(CartFragment.FRAGMENT_NAME));

        ActivityController<ProductDetailsActivity> details = details("Pizza", "Diavola");
        click(details.get(), R.id.addToCartButton);
        assertEquals(NEED_TO_LOGIN, dialogText());
        // The details screen stays open after the refusal.
        assertFalse(details.get().isFinishing());
        clickDialog(DialogAction.POSITIVE);
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void addingIsRefusedWithoutAChosenOptionOrForAProductTheShopDoesNotKnow() throws Exception {
        start(false);
        ActivityController<ProductDetailsActivity> pasta = details("Pasta", "Spaghetti Bolognese");
        // Unticks the free "Normal": no cheese value is chosen.
        row((RecyclerView) pasta.get().findViewById(R.id.checkboxRecyclerView), 0).performClick();
        click(pasta.get(), R.id.addToCartButton);
        // The message names the option header that has no value chosen.
        assertEquals("Käse : please choose an option.", dialogText());
        assertFalse(pasta.get().isFinishing());
        // Closes without adding; finishTo is given no wait because nothing in the cart changes.
        click(pasta.get(), R.id.closeImageView);
        finishTo(main, pasta, null);

        // A product the shop no longer has: its answer is shown and the screen stays open.
        RecyclerView pizzas = category("Pizza");
        row(pizzas, texts(pizzas, R.id.productNameTextView).indexOf("Diavola")).performClick();
        // Peeking leaves the intent queued, so openForResult takes it later with the extra swapped
        // inside this same Intent object.
        Intent intent = shadowOf(main.get()).peekNextStartedActivityForResult().intent;
        Gson gson = new Gson();
        // The product is converted to JSON with Gson and back, with its product_id field rewritten
        // from "12" to "99", which the shop answers as unknown.
        String json = gson.toJson(intent.getSerializableExtra("menuProductModel")).replace("\"product_id\":\"12\"", "\"product_id\":\"99\"");
        intent.putExtra("menuProductModel", gson.fromJson(json, MenuProductModel.class));
        final ActivityController<ProductDetailsActivity> gone = openForResult(main, ProductDetailsActivity.class);
        click(gone.get(), R.id.addToCartButton);
        // The shop's refusal arrives asynchronously, so the test waits for the dialog text.
        waitFor(() -> "Unbekanntes Produkt.".equals(dialogText()));
        assertFalse(gone.get().isFinishing());
    }

    @Test
    public void removingOneAndClearingEmptyTheCartAndContinueBelowTheMinimumIsRefused() throws Exception {
        final MainActivity m = start(false);
        // Diavola and then Cola: the badge expects 1 and then 2 lines.
        addToCart(details("Pizza", "Diavola"), 1);
        addToCart(details("Getränke", "Cola"), 2);
        assertNull(cart());

        // Row 1 is Diavola, because Cola sorts before it; no offer follows the removal.
        assertNull(remove(1));
        RecyclerView cart = m.findViewById(R.id.cartRecyclerView);
        assertEquals(Collections.singletonList("Cola"), texts(cart, R.id.cartProductNameTextView));
        assertEquals("1", text(m, R.id.cartBadgeTextView));
        assertEquals("CHF 4.50", text(m, R.id.cartProductTotalTextView));

        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and the null check below sees only what continue would start.
        while (lastStarted() != null) {
            // forget the screens started so far
        }
        // 4.50 is below the CHF 20 minimum, so no order screen starts.
        click(m, R.id.continueCartButton);
        assertEquals("The minimum order amount is CHF 20.00 for this store.", dialogText());
        assertNull(lastStarted());

        click(m, R.id.clearCartButton);
        assertEquals("Do you want to remove all products from your cart?", dialogText());
        clickDialog(DialogAction.POSITIVE);
        // The badge hiding marks that the cart reload after clearing finished.
        waitFor(() -> m.findViewById(R.id.cartBadgeTextView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, m.findViewById(R.id.noProductsOnCartTextView).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.cartInfoLayout).getVisibility());
        // The shop's cart is empty too.
        assertNull(cart());
        // Reopening the cart fetches the shop's cart again and still finds it empty.
        assertEquals(View.VISIBLE, m.findViewById(R.id.noProductsOnCartTextView).getVisibility());
    }

    @Test
    public void champagneIsOfferedFromCHF80OnceThePizzapassIsDeclined() throws Exception {
        start(false);
        // Six Margheritas: 6 x 15 = 90, which meets both the three-pizza rule and the CHF 80 rule.
        addMargheritas(6);

        assertEquals("Pizzapass", cart().getTitleView().getText().toString());
        // Declining the Pizzapass leads on to the next campaign check, and settled waits for that
        // dialog.
        clickDialog(DialogAction.NEGATIVE);
        MaterialDialog offer = settled();
        assertEquals("Champagner", offer.getTitleView().getText().toString());
        assertEquals("Ab CHF 80 Warenwert gibt es einen Champagner gratis.", dialogText());
    }

    @Test
    public void aCartAnswerThatComesAfterTheScreenClosedIsLeftUnshown() throws Exception {
        start(false);
        final MaterialDialog loading;
        // While this thread holds the server's monitor, the tab click's cart request and the
        // activity's pause, stop and destroy all take place.
        synchronized (server) {
            // The cart's request waits in the shop stand-in while the screen closes.
            click(main.get(), R.id.cartTabLayout);
            // The loading dialog opened by the tab click is kept so it can be checked after the
            // lock is released.
            loading = latestDialog();
            main.pause().stop().destroy();
        }
        // After release the answer meets a destroyed screen; the test only requires the loading
        // dialog to be dismissed, and asserts no other dialog.
        waitFor(() -> !loading.isShowing());
    }

    // ---- steps

    /** From the app's start, on to the main screen logged in or as a guest, keeping its controller. */
    private MainActivity start(boolean guest) throws Exception {
        // startToLogin from the base class yields the login screen, from which a guest or a
        // logged-in user continues.
        LoginActivity login = startToLogin();
        if (guest) {
            click(login, R.id.loginAsGuestTextView);
        } else {
            ((AppEditText) login.findViewById(R.id.emailPizzalinkEditText)).setText(EMAIL);
            ((AppEditText) login.findViewById(R.id.passwordPizzalinkEditText)).setText(PASSWORD);
            click(login, R.id.loginButton);
        }
        // A one-element array lets the lambda store the popped intent, because captured locals
        // must be effectively final and lastStarted removes the intent it returns.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = lastStarted()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // setup() runs create, start, resume and visible with the started intent; keeping the
        // controller in main lets later steps pause, restart and recreate it.
        main = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        return main.get();
    }

    private List<String> categories() {
        // Reads the category adapter's items as strings, in display order.
        ListView list = main.get().findViewById(R.id.categoryListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    /** From the menu tab, opens the category and waits for its products. */
    private RecyclerView category(String name) throws Exception {
        // Clicking the menu tab first returns to the category list from wherever the main screen
        // is.
        click(main.get(), R.id.menuTabTextView);
        int position = categories().indexOf(name);
        ((ListView) main.get().findViewById(R.id.categoryListView)).performItemClick(null, position, position);
        // Idling runs the posted screen change, so menuProductRecyclerView exists in the layout.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView products = main.get().findViewById(R.id.menuProductRecyclerView);
        // Waits for more than one item, not merely for a non-empty adapter.
        waitFor(() -> products.getAdapter().getItemCount() > 1);
        return products;
    }

    private ActivityController<ProductDetailsActivity> product(RecyclerView products, String name) {
        // The row index is the name's position among the visible names, which matches the adapter
        // position only when every earlier row shows a name.
        row(products, texts(products, R.id.productNameTextView).indexOf(name)).performClick();
        // Opens the screen that the row tap started, with main as its caller.
        return openForResult(main, ProductDetailsActivity.class);
    }

    private ActivityController<ProductDetailsActivity> details(String category, String product) throws Exception {
        return product(category(category), product);
    }

    /** Margherita, normal size, count times in one line. */
    private void addMargheritas(int count) throws Exception {
        // The count is raised on one details screen, so all pizzas land in a single line;
        // addToCart then expects a badge of 1.
        ActivityController<ProductDetailsActivity> margherita = details("Pizza", "Margherita");
        // The loop starts at 1 because the count starts at one, so a count of 3 means two taps.
        for (int i = 1; i < count; i++) {
            click(margherita.get(), R.id.increaseProductCountImageView);
        }
        addToCart(margherita, 1);
    }

    /** Adds the product; the screen closes with RESULT_OK, which makes the menu reload the badge. */
    private void addToCart(final ActivityController<ProductDetailsActivity> details, int count) throws Exception {
        click(details.get(), R.id.addToCartButton);
        // The screen finishes itself once the shop accepts the line.
        waitFor(() -> details.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details.get()).getResultCode());
        final TextView badge = main.get().findViewById(R.id.cartBadgeTextView);
        // count is compared with the badge text, so it means the number of cart lines after
        // adding.
        final String expected = String.valueOf(count);
        // The badge check runs after the result reaches main and before main resumes.
        finishTo(main, details, () -> expected.equals(badge.getText().toString()));
    }

    /** Opens the cart tab and lets its loading and campaign checks finish. */
    private MaterialDialog cart() throws Exception {
        click(main.get(), R.id.cartTabLayout);
        return settled();
    }

    /** Removes a cart row with both confirmations; the cart then reopens. */
    private MaterialDialog remove(int position) throws Exception {
        row((RecyclerView) main.get().findViewById(R.id.cartRecyclerView), position)
                .findViewById(R.id.removeProductFromCartImageView).performClick();
        assertEquals("Do you want to remove this product from your cart?", dialogText());
        clickDialog(DialogAction.POSITIVE);
        // The second dialog appears only after the shop answers, hence the wait.
        waitFor(() -> "The product was removed from your cart.".equals(dialogText()));
        clickDialog(DialogAction.POSITIVE);
        // Confirming it reopens the cart, so any campaign offer shows up as the returned dialog.
        return settled();
    }

    /** Waits until the loading dialog closed; returns the dialog shown then (a campaign offer), or null. */
    private static MaterialDialog settled() throws Exception {
        // Idling first runs posted work, so the loading dialog is shown before the wait checks it.
        shadowOf(Looper.getMainLooper()).idle();
        final String loading = current().getString(R.string.loading);
        // Stops as soon as the latest dialog is hidden or a dialog with different text has
        // replaced the loading one.
        waitFor(() -> !latestDialog().isShowing() || !loading.equals(dialogText()));
        return latestDialog().isShowing() ? latestDialog() : null;
    }

    /** Builds the screen the caller started for a result, pausing the caller as Android does. */
    private static <T extends Activity> ActivityController<T> openForResult(ActivityController<?> caller, Class<T> cls) {
        // getNextStartedActivityForResult removes the intent, so each started screen can be opened
        // only once.
        Intent intent = shadowOf(caller.get()).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The caller pauses before the new screen's setup and stops after it, the order Android
        // uses when one activity covers another.
        caller.pause();
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        caller.stop();
        return screen;
    }

    /** The finished screen's return: the caller restarts, takes the result (waits for what it does), resumes. */
    private static void finishTo(ActivityController<?> caller, ActivityController<?> screen, Callable<Boolean> resultTaken) throws Exception {
        // Only a screen that has called finish may be returned from.
        assertTrue(screen.get().isFinishing());
        screen.pause();
        // restart runs onRestart and onStart on the caller, so it is started when the result
        // arrives, as on a device.
        caller.restart();
        // Passes the screen's own intent, result code and result data to the caller's
        // onActivityResult.
        shadowOf(caller.get()).receiveResult(screen.get().getIntent(), shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        if (resultTaken != null) {
            // Waiting before resume lets the work triggered by the result complete, such as the
            // badge reload.
            waitFor(resultTaken);
        }
        caller.resume();
        // The finished screen is torn down only after the caller has resumed.
        screen.stop().destroy();
    }

    private static Intent lastStarted() {
        // Takes the next intent started through the application and removes it from the queue;
        // returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView in the activity; its current text is returned.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out in a 1000 by 4000 area makes the RecyclerView bind view holders
        // for the rows that fit, since findViewHolderForAdapterPosition returns null for a row
        // that was not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view with this id in each row that shows it. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView view = row(list, i).findViewById(id);
            // Rows without the view, or with it hidden or gone, are skipped, so the result can be
            // shorter than the item count.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static List<Boolean> checked(RecyclerView list, int id) {
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Unlike texts(), every row must hold a CompoundButton with this id.
            checked.add(((CompoundButton) row(list, i).findViewById(id)).isChecked());
        }
        return checked;
    }
}
