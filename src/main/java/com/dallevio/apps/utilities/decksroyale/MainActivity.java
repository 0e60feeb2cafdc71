/*
 * Starts the app's single screen. It reads saved preferences, creates the loading dialog, creates
 * a database helper only when a network is connected, creates the billing helper, and then opens
 * category 0. Billing setup completes inside startSetup, so readStore fills the shared billing
 * state before the first fragment is shown. Menu picks and activity results both come back here:
 * menu ids choose a category fragment or the Donate fragment, and activity results go to the
 * billing helper first. Fragments reach the dialog, the database helper and the preferences editor
 * through the public getters.
 */
package com.dallevio.apps.utilities.decksroyale;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallevio.apps.utilities.decksroyale.fragments.DecksByCategoryFinderFragment;
import com.dallevio.apps.utilities.decksroyale.fragments.DonateFragment;
import com.dallevio.apps.utilities.decksroyale.helpers.DialogsHelper;
import com.dallevio.apps.utilities.decksroyale.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.decksroyale.helpers.IabHelper;
import com.dallevio.apps.utilities.decksroyale.helpers.IabResult;
import com.dallevio.apps.utilities.decksroyale.helpers.SingletonInAppBilling;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Hosts a category's decks or the Donate screen, chosen from the options menu, above the ads banner. */
public class MainActivity extends FragmentActivity {
    private DialogsHelper dialogsHelper;
    /**
     * Null when no network was connected at creation; DecksTypeModel then hands null decks to its
     * listener.
     */
    private FirebaseHelper firebaseHelper;
    /**
     * One editor, made once in onCreate and shared through getEd; nothing in this class commits
     * it.
     */
    private SharedPreferences.Editor ed;
    private IabHelper mHelper;
    private View adView;

    /**
     * IabHelper.handleActivityResult claims only results whose request code equals the one given
     * to launchPurchaseFlow, so a purchase started with this value comes back through
     * onActivityResult here.
     */
    public static int getFinishPurchase() {
        return 10001;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Looked up before the preference check below, because hideAds needs it.
        adView = findViewById(R.id.adView);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ed = preferences.edit();
        // Only the key's presence is checked: any value stored under the purchase-order key
        // removes the banner at start.
        if (preferences.contains(getString(R.string.purchaseOrder))) hideAds();
        dialogsHelper = new DialogsHelper(this);
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Without a connected network firebaseHelper stays null, and deck loading then yields no
        // data.
        if (network != null && network.isConnected()) firebaseHelper = new FirebaseHelper();
        mHelper = new IabHelper(this);
        // startSetup calls back before it returns, so on success readStore runs before
        // openCategory(0) below.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isFailure()) readStore();
            }
        });
        // openCategory shows the loading dialog, so it must come after dialogsHelper is created
        // above.
        openCategory(0);
    }

    /**
     * Publishes the billing helper for other classes, then asks the store for the three donation
     * prices and the owned SKUs. A SKU missing from the price map stores a null price. Each owned
     * flag is a contains check, so it is true only for a listed SKU.
     */
    private void readStore() {
        SingletonInAppBilling.setmHelper(mHelper);
        String candy = SingletonInAppBilling.getSkuPackageCandy();
        String food = SingletonInAppBilling.getSkuPackageFood();
        String dinner = SingletonInAppBilling.getSkuPackageDinner();
        Map<String, String> prices = mHelper.querySkuPrices(Arrays.asList(candy, food, dinner));
        SingletonInAppBilling.setFinalPricepackage_CANDY(prices.get(candy));
        SingletonInAppBilling.setFinalPricepackage_FOOD(prices.get(food));
        SingletonInAppBilling.setFinalPricepackage_DINNER(prices.get(dinner));
        List<String> owned = mHelper.queryOwnedSkus();
        SingletonInAppBilling.setHaveDonationCandy(owned.contains(candy));
        SingletonInAppBilling.setHaveDonationFood(owned.contains(food));
        SingletonInAppBilling.setHaveDonationDinner(owned.contains(dinner));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] categories = getResources().getStringArray(R.array.categories);
        // Category items take ids and order 0 to n-1 from the string array.
        for (int i = 0; i < categories.length; i++) menu.add(Menu.NONE, i, i, categories[i]);
        // Donate takes id n, so with two categories Donate is id 2.
        menu.add(Menu.NONE, categories.length, categories.length, R.string.donate);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any id below the category count opens that category; the only other id added is
        // Donate's.
        if (item.getItemId() < getResources().getStringArray(R.array.categories).length) {
            openCategory(item.getItemId());
        } else {
            show(DonateFragment.newInstance(null, null));
        }
        return true;
    }

    private void openCategory(int category) {
        // The dialog stays up until hideLoading runs, for instance through noInternet.
        dialogsHelper.showLoading();
        // Paging restarts at 0, so the new fragment's first request fetches the first page rather
        // than continuing from the previous category.
        SingletonInAppBilling.Instance().initializeVals();
        DecksByCategoryFinderFragment fragment = DecksByCategoryFinderFragment.newInstance(null, null);
        fragment.setCategorySelected(category);
        show(fragment);
    }

    private void show(Fragment fragment) {
        // commit is scheduled rather than run at once, so the fragment's views exist only after
        // the main looper runs it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper consumes results for its pending purchase; every other result goes to
        // the normal fragment dispatch.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void noInternet() {
        // The loading dialog is dismissed first so the message is not left behind a blocking
        // dialog.
        dialogsHelper.hideLoading();
        Toast.makeText(this, R.string.noInternet, Toast.LENGTH_LONG).show();
    }

    public void hideAds() {
        // GONE also frees the banner's space in the layout.
        adView.setVisibility(View.GONE);
    }

    public DialogsHelper getDialogsHelper() {
        return dialogsHelper;
    }

    public FirebaseHelper getFirebaseHelper() {
        return firebaseHelper;
    }

    /**
     * Callers must commit or apply their edits, and every caller shares this same editor.
     */
    public SharedPreferences.Editor getEd() {
        return ed;
    }
}
