/*
 * Checks the launcher's post-code picker against the shop's store list, including a store without
 * a post code, and checks that the login chain ends on MainActivity.
 */
package ch.solvirix.android;

import ch.solvirix.android.activity.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends ShopTestBase {

    @Test
    public void launcherFillsThePostCodeDialogWithTheShopsStores() throws Exception {
        chooseStore(ZURICH);
        // chooseStore opened the dialog from the list the launcher loaded; reopen to read it whole.
        click(current(), R.id.choosePostCodeLayout);
        // The order is part of the check: the picker must list 3011, 4051 and 8001 in that
        // sequence.
        assertEquals(Arrays.asList("3011", "4051", "8001"), Arrays.asList(latestDialog().getItems().toArray()));
    }

    @Test
    public void aStoreWithoutPostCodeIsListedFirstWithAnEmptyName() throws Exception {
        // A copy of the first store, renamed and without post_code, is appended to the shop's seed
        // list before the launcher loads it. It is still expected first in the picker, with an
        // empty item.
        List<Map<String, Object>> stores = shopField("seed", "stores");
        Map<String, Object> store = new HashMap<>(stores.get(0));
        store.put("store_name", "lager");
        store.remove("post_code");
        stores.add(store);
        chooseStore(ZURICH);
        click(current(), R.id.choosePostCodeLayout);
        assertEquals(Arrays.asList("", "3011", "4051", "8001"), Arrays.asList(latestDialog().getItems().toArray()));
    }

    @Test
    public void loginFromTheStartReachesTheMainScreen() throws Exception {
        MainActivity main = startLoggedIn();
        assertNotNull(main);
    }
}
