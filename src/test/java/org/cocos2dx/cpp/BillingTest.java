/*
 * Checks the game's in-app purchase calls against the billing client in stubs. That client refuses
 * purchases unless setPlayerPays(true) and keeps them in SharedPreferences. Each test first
 * answers consent and clears the log, so only billing lines are compared.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends AppActivityTestBase {

    private static final String PRODUCT = "hints_pack";

    @Before
    public void answerConsent() {
        startAndAnswerConsent(AlertDialog.BUTTON_POSITIVE);
        ShadowLog.clear();
    }

    @Test
    public void unpaidPurchaseIsCancelled() {
        // With the player not paying, the billing flow is cancelled and the game gets exactly one
        // log line.
        AppActivity.OpenSubscriptionStore("Yes" + PRODUCT);
        assertEquals("InAppPurchased purchaseCancled\n", log("AndroidJNI"));
    }

    @Test
    public void paidPurchaseIsAcknowledgedSavedAndRestored() {
        AppActivity.restorePurchase();
        // Restoring with nothing bought reports productRestoreFailed.
        assertEquals("purchaseMessage productRestoreFailed\n", log("AndroidJNI"));

        BillingClient.setPlayerPays(true);
        ShadowLog.clear();
        AppActivity.OpenSubscriptionStore("No" + PRODUCT);
        assertEquals("InAppPurchased YES" + PRODUCT + "\nInAppPurchased purchaseSucceed\n", log("AndroidJNI"));
        // A paid purchase is counted once under InAppQuantity in the game's Cocos2dxPrefsFile
        // preferences.
        assertEquals(1, activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getInt("InAppQuantity", 0));

        ShadowLog.clear();
        AppActivity.OpenSubscriptionStore("No" + PRODUCT);
        // Buying the same product again meets ITEM_ALREADY_OWNED in the billing client.
        assertEquals("InAppPurchased alreadyPurchased\n", log("AndroidJNI"));

        ShadowLog.clear();
        AppActivity.restorePurchase();
        String game = log("AndroidJNI");
        assertTrue(game, game.startsWith("purchaseResponse Purchase. Json: {"));
        assertTrue(game, game.contains("\"productId\":\"" + PRODUCT + "\"") && game.contains("\"acknowledged\":true"));
        // The restore logs the purchase JSON, then " false", then productRestored.
        // "acknowledged":true shows that the acknowledgement was stored.
        assertTrue(game, game.endsWith("} false\npurchaseMessage productRestored\n"));
    }
}
