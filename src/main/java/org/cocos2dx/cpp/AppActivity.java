/*
 * Runs the game's main activity and connects the native game code to Android consent, billing,
 * ads, network and download services. One second after onCreate, loadCommonData sets the store and
 * config, starts the consent check and registers network monitoring. The consent callbacks then
 * call furtherProcess, which sets up billing, initializes mobile ads once and schedules the
 * more-apps image download. Static entry points such as OpenSubscriptionStore, restorePurchase and
 * SetupAppInAppSub reach the instance through testActivity, so they need onCreate to have set it.
 * Results go back to native code through AndroidJNI, and static flags keep billing setup and ad
 * startup to a single run.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.ais.constants.Config;
import com.ais.constants.Constants;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.gameicreate.whoisthiefkillermysteryriddles.R;
import com.gameimax.dialog.AISNewDialog2;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.AsyncExtractor;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends AISActivity implements PurchasesUpdatedListener {

    String currentVersion;
    /**
     * Set to true on every consent path just before furtherProcess is called.
     */
    public static boolean IsFurtherProcessCalled;
    static boolean IsNewVersionAvailable;
    /**
     * Built in loadCommonData and loaded only when the consent status is unknown for an
     * EEA-or-unknown location; its loaded callback shows it.
     */
    ConsentForm form = null;
    /**
     * Guard read by SetupAppInAppSub so the billing clients are built only on the first call, even
     * if furtherProcess runs again.
     */
    static boolean InAppSubSetupCall;
    /**
     * Keeps loadActivityData and initializeAdmob to a single run even if the ads initialization
     * callback fires more than once.
     */
    public static boolean MobileAdsCalledOnce=false;
    /**
     * Static handle to the running instance, assigned in onCreate after the task-root check.
     * getStaticRef casts it, so static entry points find null until that assignment has run.
     */
    public static Activity testActivity;
    /**
     * Timeout handler shared by AISDialogTask; the local handlers created in onCreate and
     * furtherProcess are separate objects that shadow this name.
     */
    private static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // MultiDex is installed before super.onCreate so classes from secondary dex files can be
        // loaded during base setup.
        MultiDex.install(this);
        super.setEnableVirtualButton(false);
        // The ad app id is assigned before super.onCreate runs, so it is already set while the
        // base activity is created.
        AISCommon.ADMOB_APP_ID=getString(R.string.admob_App_id);
        super.onCreate(savedInstanceState);

        // When this instance is not the root of its task, setup stops here: nothing is scheduled
        // and testActivity is not reassigned.
        if (!isTaskRoot()) {
            return;
        }

        // On Android 9 and later, content is kept out of the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        test1 = this;
        testActivity=this;
        try
        {
            // This runnable and the dialog one below both use a one-second delay. This one is
            // posted first, so it runs first and MyStore is assigned before the store check reads
            // it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {

                    loadCommonData();
                    registerNetworkCallback();

                }
            }, 1000);
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            Handler mHandler = new Handler(android.os.Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // Store codes "7" and "6" skip the dialog task. Any other code is passed to
                    // the task as its only argument.
                    if((!AISCommon.MyStore.equals("7")) && (!AISCommon.MyStore.equals("6"))) {
                        AISDialogTask aisTask = new AISDialogTask();
                        aisTask.execute(AISCommon.MyStore);
                    }
                }
            }, 1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Assigns the store and config, then runs consent. Consent info is requested for the publisher
     * id. Outside the EEA, or with a known status, it goes straight to furtherProcess. Inside the
     * EEA with an unknown status it loads the form, shows it once loaded, and continues when the
     * form closes or fails.
     */
    protected void loadCommonData()
    {
        try {
            AISCommon.MyStore=Constants.STORE;
            AISCommon.identifyAccount();
          Config.init();
          // Facebook ads are turned off for every store code except "2".
          if(!AISCommon.MyStore.equals("2"))
          {
              AISCommon.enableFacebookAd=false;
          }
            setKeepScreenOn(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            URL url = null;
            try
            {
                // A malformed privacy URL is only printed, and url stays null when it is handed to
                // the form builder.
                url = new URL(testActivity.getString(R.string.privacy_url));
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }

            form = new ConsentForm.Builder(testActivity, url)
                    .withListener(new ConsentFormListener() {

                        @Override
                        public void onConsentFormLoaded()
                        {

                            // Showing happens only here, after load finishes, because load is
                            // asynchronous.
                            form.show();
                        }

                        @Override
                        public void onConsentFormOpened()
                        {
                        }

                        @Override
                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
                        {
                            // Only the non-personalized choice is recorded as 1. A personalized or
                            // unknown result leaves UserNPAResponse unchanged.
                            if(consentStatus==ConsentStatus.NON_PERSONALIZED)
                            {
                                AISCommon.UserNPAResponse=1;
                            }
                            IsFurtherProcessCalled = true;
                            furtherProcess();
                        }

                        @Override
                        public void onConsentFormError(String errorDescription)
                        {
                            IsFurtherProcessCalled = true;
                            furtherProcess();
                        }
                    })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();

            ConsentInformation.getInstance(testActivity).requestConsentInfoUpdate(new String[]{testActivity.getString(R.string.pubId)}, new ConsentInfoUpdateListener()
            {@Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus)
            {
                // This flag is true for unknown locations as well, so users whose region cannot be
                // determined take the EEA branch.
                boolean inEEA = ConsentInformation.getInstance(testActivity).isRequestLocationInEeaOrUnknown();
                if (inEEA) {
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        form.load();
                    } else {
                        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            AISCommon.UserNPAResponse = 1;
                        }
                        IsFurtherProcessCalled = true;
                        furtherProcess();
                    }
                } else {
                    IsFurtherProcessCalled = true;
                    furtherProcess();
                }
            }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription)
                {
                    IsFurtherProcessCalled = true;
                    furtherProcess();
                }
            });
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Static helper that uses test1. It passes the zip URL and the app's files directory to
     * AsyncExtractor and starts it in the background.
     */
    public static void unzippingFile(String zipfileurl)
    {
        try
        {
            String path1=test1.getFilesDir().toString();
            AsyncExtractor asyncExtractor = new AsyncExtractor(zipfileurl, path1, test1, "");
            asyncExtractor.execute();
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }
    }

    /**
     * Order matters. Billing setup comes first, then ads initialization, then the more-apps image
     * download four seconds later, which stays off for store codes "7" and "6".
     */
    void furtherProcess()
    {
        SetupAppInAppSub();

        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus)
                {
                    Handler mHandler = new Handler(android.os.Looper.getMainLooper());
                    // Ads are started two seconds after initialization completes. The flag is
                    // checked on the main thread so the setup runs only once.
                    mHandler.postDelayed(new Runnable() {
                        public void run()
                        {
                          if(!MobileAdsCalledOnce)
                          {
                              AppActivity.super.loadActivityData();
                              initializeAdmob(Gravity.BOTTOM, testActivity.getString(R.string.admob_id), testActivity.getString(R.string.intersttial_id), testActivity.getString(R.string.rewardvideo_id));
                              MobileAdsCalledOnce = true;
                          }
                        }
                    }, 2000);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
         Handler   mHandler = new Handler(android.os.Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if((!AISCommon.MyStore.equals("7")) && (!AISCommon.MyStore.equals("6"))) {
                            new DownloadMoreFileFromURL().execute("moreapps_New.png");
                    }
                }
            }, 4000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static entry point. The first call sets the guard and builds both billing clients through
     * getStaticRef. Later calls only log and return.
     */
    public static void SetupAppInAppSub()
    {
        Log.d("Billing", "Billing SetupAppInAppSub Call 1.0");
        if(InAppSubSetupCall)
        {
            return;
        }
        else
        {
            InAppSubSetupCall=true;
            Log.d("Billing", "Billing SetupAppInAppSub Call 1.1");
            getStaticRef().InitilizeInAppSub();
        }


    }

    private BillingClient billingClient;

    /**
     * Builds billingClient with this activity as its purchase listener and starts its connection,
     * which only logs the result. setupSubscription then builds the second client. It sits in its
     * own try, so a failure with the first client does not stop the second.
     */
    public void InitilizeInAppSub()
    {
        try
        {
            billingClient = BillingClient.newBuilder(AISActivity.test1).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult)
                {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d("Billing", "Billing Setup Done");
                    }
                }

                @Override
                public void onBillingServiceDisconnected()
                {
                    Log.d("Billing", "Billing Service Disconnected");
                }
            });
        }catch (Exception e)
        {e.printStackTrace();}

        try{
            setupSubscription();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Second billing client. It is the one used for launching flows and restoring purchases, and
     * it stays null until setupSubscription succeeds.
     */
    private static BillingClient billingClient_Subs;
    /**
     * Filled in OpenSubscription with the returned product details, keyed by product id, and
     * recreated each time setupSubscription runs.
     */
    private Map<String, ProductDetails> mSkuDetailsMap_subs;
    /**
     * Set just before a product query starts and cleared by the purchase listener or a failed
     * query. OpenSubscription refuses a new flow while it is true.
     */
    public static boolean isInAppRunning = false;

    public void setupSubscription(){
        try {
            // Every purchase result first clears isInAppRunning, so another flow can start
            // whatever the outcome.
            PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
                isInAppRunning=false;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    Log.e("Subscription", "purchasesUpdatedListener purchases: " + "OK ");
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                        // The quantity is stored once per purchase, so when several purchases
                        // arrive the last one's value remains.
                        Cocos2dxHelper.setIntegerForKey("InAppQuantity", purchase.getQuantity());

                        // Products other than the three fixed subscription ids go to native code
                        // with a "YES" prefix; for example product "gems" is sent as "YESgems".
                        // Subscription ids are sent bare. "purchaseSucceed" follows for each
                        // purchase.
                        if (!purchase.getProducts().get(0).equals("com.gameicreate.christmasstreetfoodtruck.subscription1") && !purchase.getProducts().get(0).equals("com.gameicreate.christmasstreetfoodtruck.subscription2") && !purchase.getProducts().get(0).equals("com.gameicreate.christmasstreetfoodtruck.subscription3")) {
                            AndroidJNI.InAppPurchased("YES"+purchase.getProducts().get(0));
                        }
                        else {
                            AndroidJNI.InAppPurchased(purchase.getProducts().get(0));
                        }
                        AndroidJNI.InAppPurchased("purchaseSucceed");
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Log.e("Subscription", "already own Response : ");
                    AndroidJNI.InAppPurchased("alreadyPurchased");
                }
                else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED ) {
                    Log.e("Subscription", "user cancel Response : " + billingResult.getResponseCode());
                    AndroidJNI.InAppPurchased("purchaseCancled");
                }
                else {
                    AndroidJNI.InAppPurchased("purchaseFailed");
                    Log.e("Subscription", "responseCode lst Response : " + billingResult.getResponseCode());
                }
            };
            // Purchases made through this client reach the lambda above, not onPurchasesUpdated.
            billingClient_Subs = BillingClient.newBuilder(test1).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
            mSkuDetailsMap_subs = new HashMap<>();
            billingClient_Subs.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.e("Subscription", "BillingClient is ready : ");
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }catch (Exception e){ e.printStackTrace();}
    }

    /**
     * Queries subscription purchases. Each purchase's toString is turned into JSON by removing
     * "Purchase. " and wrapping it in braces, then purchaseTime is read from the inner "Json"
     * object and discarded. Parse errors and the details are only logged.
     */
    private static void checkPurchase() {
        if (billingClient_Subs == null) return;
        billingClient_Subs.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if(list.size()>0) {
                    for(int kp=0; kp<list.size(); kp++) {
                        try {
                            JSONObject jsonObject = new JSONObject("{"+list.get(kp).toString().replace("Purchase. ","")+"}");
                            JSONObject innerObject = jsonObject.getJSONObject("Json");
                            innerObject.getLong("purchaseTime");
                        } catch (JSONException e) {
                            Log.e("Subscription", "Subscription Date 1.10");
                            e.printStackTrace();
                        }
                        Log.e("Subscription", "Subscription QueryPurchasesResponse Detail: " + list.get(kp).toString());
                    }
                } else {
                    Log.e("Subscription", "Subscription QueryPurchasesResponse 1.2");
                }
            }
        });
    }

    /**
     * Acts only on purchases in the PURCHASED state that are not yet acknowledged, so pending
     * purchases are left alone. The acknowledgement goes through billingClient, and its result is
     * not checked.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
                };
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * Static bridge for native code. It forwards to the instance through getStaticRef.
     */
    public static void OpenSubscriptionStore(String subscriptionID){
        Log.e("Subscription", "Subs 0.0");
        getStaticRef().OpenSubscription(subscriptionID);
    }

    /**
     * Returns without a callback when the second client is missing or a flow is already running.
     */
    public void OpenSubscription(String subscriptionID)
    {
        Log.e("Subscription", "Subs 1.0 " + subscriptionID);
        if (billingClient_Subs == null) return;
        if (isInAppRunning) return;
        // Strip an optional "Yes"/"No" prefix from the product id
        String lstr = subscriptionID.substring(0, 3);
        if(lstr.equalsIgnoreCase("Yes")) subscriptionID=subscriptionID.substring(3);
        else lstr = subscriptionID.substring(0, 2);
        if(lstr.equalsIgnoreCase("No")) subscriptionID=subscriptionID.substring(2);
        Log.e("Subscription", "Subs 1.1 " + subscriptionID);
        // The details query asks for the one-time product type for the stripped id.
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(subscriptionID).setProductType(BillingClient.ProductType.INAPP).build();
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(product)).build();
        // Set before the asynchronous query so that a second call made while it is pending returns
        // early.
        isInAppRunning=true;
        billingClient_Subs.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                Log.e("Subscription", "productDetailsList 1.0");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e("Subscription", "productDetailsList 1.1");
                    if (productDetailsList != null) {
                        for (ProductDetails productDetails : productDetailsList) {
                            mSkuDetailsMap_subs.put(productDetails.getProductId(), productDetails);
                            Log.e("Subscription", "productDetailsList 1.4-- " + productDetails.getProductId());
                            // Uses the first subscription offer's token when the details carry
                            // subscription offers; otherwise the flow params are built without an
                            // offer token.
                            String offtoken = productDetails.getSubscriptionOfferDetails() != null ? productDetails.getSubscriptionOfferDetails().get(0).getOfferToken() : null;
                            ImmutableList productDetailsParamsList = offtoken == null ?
                                    ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                                    : ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(Objects.requireNonNull(offtoken)).build());
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                            // Launches one billing flow for each returned details entry. The
                            // outcome arrives through the purchase listener in setupSubscription.
                            billingClient_Subs.launchBillingFlow(AISActivity.test1, billingFlowParams);
                        }
                    }
                } else {
                    Log.d("Subscription"," Billing Error");
                    AndroidJNI.InAppPurchased("purchaseFailed");
                    isInAppRunning = false;
                }
            }
        });
    }

    /**
     * Queries one-time purchases on the second client and forwards each purchase string to native
     * code with false. It then sends "productRestored" if any were found, or
     * "productRestoredFailed"-style "productRestoreFailed" if the list was empty. Does nothing if
     * the client was never built.
     */
    public static void restorePurchase(){
        if(billingClient_Subs!=null)
        {
            billingClient_Subs.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list)
                {
                    for(int k=0; k<list.size(); k++)
                    {
                        Purchase p = list.get(k);
                        AndroidJNI.purchaseResponse(p.toString(),false);
                    }
                    if(list.size()==0){ AndroidJNI.purchaseMessage("productRestoreFailed");}else{ AndroidJNI.purchaseMessage("productRestored");
                    }
                }
            });
        }
    }

    /**
     * Keeps AISCommon.IsInternetConnectedOrNot current. On Android 7 and later it uses a
     * default-network callback; otherwise it uses a connectivity broadcast receiver. If
     * registration throws, the flag is set to false.
     */
    public void registerNetworkCallback(){
        try{
            ConnectivityManager connectivityManager =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            Log.e("Check Internet", "registerNetworkCallback");
            if(connectivityManager!=null)
            {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                {
                    // Stored in networkCallback so that onDestroy can unregister it. Availability
                    // sets the flag to true and loss sets it to false.
                    connectivityManager.registerDefaultNetworkCallback(networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            AISCommon.IsInternetConnectedOrNot = true;
                        }

                        @Override
                        public void onLost(Network network) {
                            AISCommon.IsInternetConnectedOrNot = false;
                        }
                    });
                }
                else
                {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // Stored in receiver for unregistering in onDestroy. A null intent or action
                    // is ignored, and other actions are not handled.
                    receiver = new BroadcastReceiver()
                    {
                        @Override
                        public void onReceive(Context context, Intent intent)
                        {
                            Log.e("Check Internet", "registerNetworkCallback 1.0");
                            final String action = intent != null ? intent.getAction() : null;
                            if (action == null) return;
                            Log.e("Check Internet", "registerNetworkCallback 1.0.0");
                            try {
                                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && context != null)
                                {
                                    isInternetConnectedBrodCastReceiver(AISActivity.getContext());
                                    Log.e("Check Internet", "registerNetworkCallback 1.1.0");
                                    Log.e("Check Internet", "registerNetworkCallback" + AISCommon.IsInternetConnectedOrNot);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    registerReceiver(receiver, intentFilter);
                }
            }
        } catch (Exception e){ AISCommon.IsInternetConnectedOrNot=false;
        }
    }

    /**
     * Ignores its context argument and reads the connectivity service through getStaticRef. The
     * flag becomes true whenever the active network returns a capabilities object and false when
     * it returns null.
     */
    private static void isInternetConnectedBrodCastReceiver(Context context) {
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) getStaticRef().getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager!=null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                AISCommon.IsInternetConnectedOrNot = (capabilities != null);
            }
        }
        catch (Exception e)
        { e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Returns the flag as last set by whichever monitoring path was registered.
     */
    public static boolean isInternetConnected(){ return AISCommon.IsInternetConnectedOrNot; }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        // Only the one registration made on this device is non-null, so each branch unregisters
        // just what was registered.
        if(networkCallback!=null){ ((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback); }
        if(receiver!=null){ unregisterReceiver(receiver); }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Static bridges for native code that forward to the base activity's screen and ad helpers.
     */
    public static void mainScreenTrue(){
        mainScreenTrueG();
    }

    public static void mainScreenFalse(){
        mainScreenFalseG();
    }

    /**
     * Returns nothing; it only forwards to onKeyDownG.
     */
    public static void getInstance(){
        onKeyDownG();
    }

    public static void adhide(){
        AISActivity.adhide();
    }

    public static void adshow(){
        AISActivity.adshow();
    }

    /**
     * File name of the last more-apps download, set by DownloadMoreFileFromURL.
     */
    static String Morefilename;

    /**
     * Runs AISNewDialog2.setupDialog off the main thread with the store code. A seven-second timer
     * cancels the task, and once it is cancelled onPostExecute does not run, so no dialog is
     * shown.
     */
    public static class AISDialogTask extends AsyncTask<String, Void, Void>{
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            try{
                // The timer handler is created on the main looper and kept in the static field, so
                // a later task replaces it.
                handler=new Handler(Looper.getMainLooper());

                handler.postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        // Clears anything else pending on the shared handler before cancelling the
                        // task.
                        if(handler!=null){ handler.removeCallbacksAndMessages(null); }
                        cancelAfterTimeout();
                    }
                }, 7000);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... values){
            // values[0] is the store code that onCreate passed to execute.
            AISNewDialog2.setupDialog(testActivity, testActivity.getPackageName(), values[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // When shouldShowAlert is false, this run shows nothing and only sets it back to true.
            // Otherwise the main ad is shown when checkAd is false and the main status is set.
            if(AISActivity.shouldShowAlert) {
                if (!checkAd()) {
                    if (AISNewDialog2.getMainStatus()) {
                        AISNewDialog2.showMainAd();
                    }
                }
            }
            else AISActivity.shouldShowAlert=true;
        }

        private void cancelAfterTimeout(){
            // Passing true lets the cancel interrupt the background work. After it, AsyncTask
            // calls onCancelled instead of onPostExecute.
            AISDialogTask.this.cancel(true);
        }
    }

    public static void hideMore(){}
    public static void showMore(){}

    /**
     * Listener for billingClient only. It is empty, so purchase updates from that client are not
     * sent to native code; updates from the second client go through its own lambda.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {}

    /**
     * Marks the call as coming from the main screen, then shows the more-apps ad when its status
     * allows. Exceptions are only printed.
     */
    public static void MoreAppBTNOnClickListenerT()
    {
        AISActivity.isMainScreenForMoreApp=true;
        try { if(AISNewDialog2.getMoreStatus()) AISNewDialog2.showMoreAd();}
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Same as the main-screen variant, but first marks the call as not coming from the main
     * screen.
     */
    public static void MoreAppBTNOnClickListenerF()
    {
        AISActivity.isMainScreenForMoreApp=false;
        try{ if(AISNewDialog2.getMoreStatus()) AISNewDialog2.showMoreAd(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Casts testActivity, which onCreate only ever sets to an AppActivity. It returns null before
     * that assignment.
     */
    public static AppActivity getStaticRef(){
        return ((AppActivity) testActivity);
    }

    /**
     * Base addresses; the requested file name is appended to whichever one is chosen.
     */
    static String MoreLiveURL="https://downloads.example/morepages/", MoreLocalURL="https://downloads.example/morepages/";
    /**
     * Downloads the named more-apps file into the app's files directory. On success onPostExecute
     * passes the saved path to native code. A non-200 response or any exception cancels the task,
     * so native code is not notified.
     */
    static class DownloadMoreFileFromURL extends AsyncTask<String, String, String>
    {
    String saveLocation;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... fileNames)
    {
        Morefilename = fileNames[0];
        File filesDirectory = new File(testActivity.getFilesDir(), "");
        filesDirectory.mkdirs();
        saveLocation = filesDirectory.getAbsolutePath() + File.separator + Morefilename;
        String localUrl="";
        // The base address depends on whether isAisStoreInstalled reports true.
        if(AISActivity.isAisStoreInstalled(Cocos2dxActivity.me))
         localUrl=MoreLocalURL;
        else
          localUrl=MoreLiveURL;

        OutputStream output = null;
        InputStream input = null;
        HttpURLConnection cons = null;
        try {
            URL url = new URL(localUrl + Morefilename);
            cons = (HttpURLConnection) url.openConnection();
            cons.connect();
            // The content length is read before the response check and is used only for the
            // progress percentage.
            int fileLength = cons.getContentLength();
            if (cons.getResponseCode() != HttpURLConnection.HTTP_OK) {
                cancel(true);
                return null;
            }
            // download the file
            input = cons.getInputStream();
            output = new FileOutputStream(saveLocation);
            // Copies the download in 10 KB chunks until read returns -1.
            byte data[] = new byte[10240];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1)
            {
                total += count;
                // The division uses longs, so the fraction is dropped before conversion. For
                // example, total 5120 of 20480 gives 512000 / 20480 = 25. A content length of 0
                // throws ArithmeticException, which the catch turns into a cancel.
                float percentfloat = 100 * total / fileLength;
                int percent = (int) percentfloat;
                publishProgress("" + percent);
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cancel(true);
        } finally {
            // The output is closed before the input. A close failure also cancels the task, and
            // the connection is disconnected in every case.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException e) {
                e.printStackTrace();
                cancel(true);
            }
            if (cons != null)
                cons.disconnect();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progressValue){
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onCancelled(String result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(String file_url) {
        // Runs only when the task was not cancelled, and sends the saved file's absolute path to
        // native code.
        AndroidJNI.getMorePath(saveLocation);
    }
    }

}
