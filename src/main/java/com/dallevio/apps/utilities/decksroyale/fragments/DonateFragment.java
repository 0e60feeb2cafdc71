/*
 * Offers three one-off donations (candy, food, dinner), each shown as a card with a price label. A
 * card click starts a purchase through the shared IabHelper from SingletonInAppBilling, but only
 * when the helper is set up and that donation is not already owned. The result goes to
 * purchaseFinishedListener, which shows a confirmation dialog. On confirmation it marks the
 * donation owned in the singleton, refreshes the labels, stores the ciphered order id in
 * preferences and asks MainActivity to hide ads. setPrices reads the singleton's owned flags and
 * prices each time it runs.
 */
package com.dallevio.apps.utilities.decksroyale.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.decksroyale.MainActivity;
import com.dallevio.apps.utilities.decksroyale.R;
import com.dallevio.apps.utilities.decksroyale.helpers.DialogsHelper;
import com.dallevio.apps.utilities.decksroyale.helpers.IabHelper;
import com.dallevio.apps.utilities.decksroyale.helpers.IabResult;
import com.dallevio.apps.utilities.decksroyale.helpers.Purchase;
import com.dallevio.apps.utilities.decksroyale.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.decksroyale.interfaces.PurchaseDialog;
import com.dallevio.apps.utilities.decksroyale.utilities.CipherAES;
import com.dallevio.apps.utilities.decksroyale.utilities.Utilities;

public class DonateFragment extends Fragment {
    @BindView(R.id.txtPriceCandy)
    TextView txtPriceCandy;
    @BindView(R.id.txtPriceFood)
    TextView txtPriceFood;
    @BindView(R.id.txtPriceDinner)
    TextView txtPriceDinner;
    @BindView(R.id.cardCandy)
    LinearLayout cardCandy;
    @BindView(R.id.cardFood)
    LinearLayout cardFood;
    @BindView(R.id.cardDinner)
    LinearLayout cardDinner;
    Unbinder binding;
    /**
     * Taken from the billing singleton in onCreate; it can be null, so every use checks it.
     */
    private IabHelper mHelper;
    /**
     * Created in onCreateView and passed to each launchPurchaseFlow call.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener;

    private OnFragmentInteractionListener mListener;
    private String priceBought = "";

    public DonateFragment() {
        // Required empty public constructor
    }

    /**
     * The parameters are ignored; only an empty arguments bundle is attached.
     */
    public static DonateFragment newInstance(String param1, String param2) {
        DonateFragment fragment = new DonateFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton instance is requested first and its result discarded, before its static
        // helper is read.
        SingletonInAppBilling.Instance();
        mHelper = SingletonInAppBilling.getmHelper();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Utilities.ChangeLanguage(getActivity());

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_donate, container, false);
        binding = ButterKnife.bind(this, root);
        // The dialog's success flag is the inverse of result.isFailure; only when the user
        // confirms is the purchase's SKU matched against the three donation SKUs.
        purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
                DialogsHelper.purchaseFinish(getActivity(), !result.isFailure(), result.getMessage(), new PurchaseDialog() {
                    @Override
                    public void PurchaseDialogFinish(boolean ok) {
                        if (ok) {
                            if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackageCandy())==0) {
                                SingletonInAppBilling.setHaveDonationCandy(true);
                                priceBought = SingletonInAppBilling.getSkuPackageCandy();
                            }
                            if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackageFood())==0) {
                                SingletonInAppBilling.setHaveDonationFood(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackage_FOOD();
                            }
                            if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackageDinner())==0) {
                                SingletonInAppBilling.setHaveDonationDinner(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackage_DINNER();
                            }
                            // The label refresh turns the bought item's price into the thanks text
                            // and makes its card unclickable.
                            setPrices();

                            // Both keys receive the same ciphered order id; commit writes
                            // synchronously, and a failure in ciphering or writing is only
                            // printed.
                            SharedPreferences.Editor ed = ((MainActivity)getActivity()).getEd();
                            try {
                                ed.putString(getString(R.string.purchaseOrder), CipherAES.cipher(purchase.getOrderId()));
                                ed.putString(getString(R.string.shareAndRewarded), CipherAES.cipher(purchase.getOrderId()));
                                ed.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ((MainActivity) getActivity()).hideAds();
                        } else {
                            Log.d("Purchase", "error donation line 122");
                        }
                    }
                });

            }
        };
        // Runs after binding because setPrices writes into the bound views.
        setPrices();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @OnClick({R.id.cardCandy, R.id.cardFood, R.id.cardDinner})
    public void onViewClicked(View view) {
        // Clears any IabHelper async-in-progress flag before a launch, so a launch that was left
        // unfinished does not make this one throw IabAsyncInProgressException.
        if (mHelper != null) mHelper.flagEndAsync();
        switch (view.getId()) {
            case R.id.cardCandy:
                // A click on an owned donation, or before billing setup is done, does nothing; a
                // launch refused as in progress is only printed.
                if (mHelper != null && !SingletonInAppBilling.isHaveDonationCandy() && mHelper.isSetupDone()) {
                    try {
                        mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackageCandy(), MainActivity.getFinishPurchase(), purchaseFinishedListener, getString(R.string.app_name));
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.cardFood:
                if (mHelper != null && !SingletonInAppBilling.isHaveDonationFood() && mHelper.isSetupDone()) {
                    try {
                        mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackageFood(), MainActivity.getFinishPurchase(), purchaseFinishedListener, getString(R.string.app_name));
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.cardDinner:
                if (mHelper != null && !SingletonInAppBilling.isHaveDonationDinner() && mHelper.isSetupDone()) {
                    try {
                        mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackageDinner(), MainActivity.getFinishPurchase(), purchaseFinishedListener, getString(R.string.app_name));
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Each label is updated only while bound, because this is also called from the purchase
     * callback, which may arrive after onDestroyView. Unowned items show the singleton's price;
     * owned items show the thanks text and their card is made unclickable.
     */
    public void setPrices() {


        if (txtPriceCandy != null){
            if(!SingletonInAppBilling.isHaveDonationCandy()) {
                txtPriceCandy.setText(SingletonInAppBilling.getFinalPricepackage_CANDY());
            }
            else{
                // This must follow binding, because the click listener set there makes the card
                // clickable again.
                cardCandy.setClickable(false);
                txtPriceCandy.setText(getActivity().getString(R.string.thanks));
            }
        }
        if (txtPriceFood != null){
            if(!SingletonInAppBilling.isHaveDonationFood()){
                txtPriceFood.setText(SingletonInAppBilling.getFinalPricepackage_FOOD());
            }else{
                txtPriceFood.setText(getActivity().getString(R.string.thanks));
                cardFood.setClickable(false);
            }
        }
        if (txtPriceDinner != null){
            if(!SingletonInAppBilling.isHaveDonationDinner()){
                txtPriceDinner.setText(SingletonInAppBilling.getFinalPricepackage_DINNER());
            }else{
                cardDinner.setClickable(false);
                txtPriceDinner.setText(getActivity().getString(R.string.thanks));
            }

        }


    }

    /**
     * Implemented by the host activity to receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
