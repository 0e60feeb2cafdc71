/*
 * Keeps the billing helper, donation prices and owned flags in static fields, and the deck paging
 * count in the lazily created instance. MainActivity.readStore fills the billing fields after
 * setup. openCategory resets the count, and DecksTypeModel reads and advances it once per page.
 */
package com.dallevio.apps.utilities.decksroyale.helpers;

/** The billing helper, the donation packages (prices, owned or not) and the decks' paging position. */
public class SingletonInAppBilling {
    private static SingletonInAppBilling instance;
    private static IabHelper mHelper;
    private static boolean haveDonationCandy;
    private static boolean haveDonationFood;
    private static boolean haveDonationDinner;
    /**
     * Empty until readStore sets it, and null if the store's price map lacks the SKU.
     */
    private static String finalPricepackage_CANDY = "";
    private static String finalPricepackage_FOOD = "";
    private static String finalPricepackage_DINNER = "";
    /**
     * Number of decks already handed out for the current list; the next request skips that many.
     */
    private int decksLoaded;

    /**
     * Synchronized so two threads cannot each create an instance, since the paging count lives on
     * this one object.
     */
    public static synchronized SingletonInAppBilling Instance() {
        if (instance == null) instance = new SingletonInAppBilling();
        return instance;
    }

    public void initializeVals() {
        // Back to 0, so the next load starts from the first page.
        decksLoaded = 0;
    }

    public int getDecksLoaded() { return decksLoaded; }
    public void setDecksLoaded(int decksLoaded) { this.decksLoaded = decksLoaded; }

    public static IabHelper getmHelper() { return mHelper; }
    public static void setmHelper(IabHelper helper) { mHelper = helper; }

    /**
     * These SKU ids key both the price query and the owned check in readStore.
     */
    public static String getSkuPackageCandy() { return "donation_candy"; }
    public static String getSkuPackageFood() { return "donation_food"; }
    public static String getSkuPackageDinner() { return "donation_dinner"; }

    public static boolean isHaveDonationCandy() { return haveDonationCandy; }
    public static void setHaveDonationCandy(boolean have) { haveDonationCandy = have; }

    public static boolean isHaveDonationFood() { return haveDonationFood; }
    public static void setHaveDonationFood(boolean have) { haveDonationFood = have; }

    public static boolean isHaveDonationDinner() { return haveDonationDinner; }
    public static void setHaveDonationDinner(boolean have) { haveDonationDinner = have; }

    public static String getFinalPricepackage_CANDY() { return finalPricepackage_CANDY; }
    public static void setFinalPricepackage_CANDY(String price) { finalPricepackage_CANDY = price; }

    public static String getFinalPricepackage_FOOD() { return finalPricepackage_FOOD; }
    public static void setFinalPricepackage_FOOD(String price) { finalPricepackage_FOOD = price; }

    public static String getFinalPricepackage_DINNER() { return finalPricepackage_DINNER; }
    public static void setFinalPricepackage_DINNER(String price) { finalPricepackage_DINNER = price; }
}
