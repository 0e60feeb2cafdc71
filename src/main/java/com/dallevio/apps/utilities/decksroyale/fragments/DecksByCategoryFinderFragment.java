/*
 * Shows a list of decks for one category, filtered by the selected radio button, with
 * pull-to-refresh at both ends. Every load goes through DecksTypeModel.getDecksById with the host
 * MainActivity's Firebase helper, categorySelected, filterType and query, and the result arrives
 * in a callback. setDecks makes the first load and creates the adapter. After that, goTypeDeck
 * either replaces the list (top pull, filter change) or appends to it (bottom pull). Each
 * replacing reload first calls SingletonInAppBilling.initializeVals, and the refresh spinner is
 * always stopped after a fixed delay.
 */
package com.dallevio.apps.utilities.decksroyale.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.database.Query;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.dallevio.apps.utilities.decksroyale.MainActivity;
import com.dallevio.apps.utilities.decksroyale.R;
import com.dallevio.apps.utilities.decksroyale.adapters.RecyclerViewDecksFinderAdapter;
import com.dallevio.apps.utilities.decksroyale.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.decksroyale.interfaces.DecksByIdListener;
import com.dallevio.apps.utilities.decksroyale.model.DecksModel;
import com.dallevio.apps.utilities.decksroyale.model.DecksTypeModel;
import com.dallevio.apps.utilities.decksroyale.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class DecksByCategoryFinderFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.rvDecks)
    RecyclerView rvDecks;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls
     * every bound view; async callbacks therefore null-check rvDecks, scroll and
     * swipyrefreshlayout before touching them.
     */
    Unbinder binding;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    private OnFragmentInteractionListener mListener;
    /**
     * Emptied on each onCreateView; setDecks only fetches while this is empty, and the first
     * non-empty result is stored here, so later setDecks calls do nothing until the view is
     * recreated.
     */
    private List<DecksModel> decksModels;
    private RecyclerViewDecksFinderAdapter adapter;
    private Query query;
    /**
     * Holds the same list object as decksModels after the first load; it is the list handed to the
     * adapter's constructor.
     */
    List decks;
    /**
     * Either "e" (elixir radio checked) or "wd" (any other check), passed unchanged to every load.
     */
    String filterType;
    @BindView(R.id.swipyrefreshlayout)
    SwipyRefreshLayout swipyrefreshlayout;


    /**
     * Stays -1 until setCategorySelected is called, and is read at each load rather than captured
     * once.
     */
    private int categorySelected = -1;

    @BindView(R.id.filter)
    RadioGroup filters;
    @BindView(R.id.elixir)
    RadioButton elixir;
    @BindView(R.id.winrate)
    RadioButton winrate;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DecksByCategoryFinderFragment() {
    }

    /**
     * Both parameters are ignored and no arguments bundle is set.
     */
    public static DecksByCategoryFinderFragment newInstance(String param1, String param2) {
        return new DecksByCategoryFinderFragment();
    }

    public int getCategorySelected() {
        return categorySelected;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, so onButtonPressed
        // silently does nothing.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh empty list makes the setDecks call below fetch again for this new view.
        decksModels = new ArrayList<>();
        Utilities.ChangeLanguage(getActivity());
        View view = inflater.inflate(R.layout.fragment_decks, container, false);
        // Binding must come before the calls below, which use the bound refresh layout and radio
        // group.
        binding = ButterKnife.bind(this, view);
        swipyrefreshlayout.setDistanceToTriggerSync(50);
        swipyrefreshlayout.setOnRefreshListener(this);
        // The default matches the elixir option so the first load and the radio state agree.
        filterType = "e";
        setDecks();
        filters.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (elixir.isChecked()) {
                    filterType = "e";
                } else {
                    filterType = "wd";
                }
                // As on a top pull, the billing singleton is reset before the reload.
                SingletonInAppBilling.Instance().initializeVals();
                // Before the first successful load there is no adapter, so a filter change only
                // updates filterType and the next setDecks or refresh uses it.
                if (adapter != null) {
                    // The list is emptied first, so the old decks disappear until the callback
                    // supplies the new ones.
                    adapter.setDecksList(new ArrayList<DecksModel>());
                    goTypeDeck(categorySelected, true);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
        SingletonInAppBilling.Instance().initializeVals();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        // The direction is matched by its string name: "TOP" reloads from scratch, and any other
        // direction appends whatever the same request returns.
        if (direction.toString().compareTo("TOP") == 0) {
            // The loading dialog is shown only for a top pull; it is hidden in the load callback,
            // and goTypeDeck hides it only when an adapter exists.
            if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null)
                ((MainActivity) getActivity()).getDialogsHelper().showLoading();
            SingletonInAppBilling.Instance().initializeVals();
            if (adapter != null) {
                adapter.setDecksList(new ArrayList<DecksModel>());
                goTypeDeck(categorySelected, true);
            } else {
                // With no adapter yet, setDecks retries the first load, which fetches only while
                // decksModels is still empty.
                setDecks();
            }
        } else {
            // A bottom pull before the first successful load starts no request; only the delayed
            // spinner stop below runs.
            if (adapter != null)
                goTypeDeck(categorySelected, false);

        }
        if (getActivity() != null) {
            // The spinner is stopped 3000 ms later whether or not the load has finished; the view
            // may be unbound by then, hence the null check inside.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipyrefreshlayout != null) swipyrefreshlayout.setRefreshing(false);
                            }
                        });

                }
            }, 3000);
        }

    }

    /**
     * Only stores the value; nothing reloads until the next refresh, filter change or setDecks
     * call.
     */
    public void setCategorySelected(int categorySelected) {
        this.categorySelected = categorySelected;
    }

    /**
     * With clearList true, replaces the adapter's list and scrolls to the top; with false, appends
     * to the existing list. Does nothing with no host activity, a null result, a detached fragment
     * or view, or a null adapter. The loading dialog is hidden only when the adapter exists.
     */
    private void goTypeDeck(final int category, final boolean clearList) {
        // The cast assumes the host is a MainActivity; with no host, no request is made.
        MainActivity hostActivity = (MainActivity) getActivity();
        if (hostActivity != null) {
            DecksTypeModel.getDecksById(getActivity(), new DecksByIdListener() {
                @Override
                public void getDecksById(List<DecksModel> list) {
                    if (list != null && getActivity() != null && scroll != null) {
                        if (adapter != null) {
                            if (clearList) {
                                adapter.setDecksList(list);
                                scroll.scrollTo(0, 0);
                            } else {
                                // Appending keeps the current scroll position, unlike the
                                // replacing branch.
                                adapter.getDecksList().addAll(list);
                            }
                            // A full data-set change is signalled in both branches, so the whole
                            // list rebinds.
                            adapter.notifyDataSetChanged();
                            if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null) {
                                ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                            }
                        }

                    }
                }
            }, hostActivity.getFirebaseHelper(), category, filterType, query);
        }

    }

    /**
     * Makes the first load: with no host it does nothing, without a Firebase helper it shows the
     * no-internet state, and once decksModels holds results it returns without fetching.
     */
    public void setDecks() {
        MainActivity hostActivity = (MainActivity) getActivity();
        if (hostActivity != null) {
            if (hostActivity.getFirebaseHelper() != null) {
                if (decksModels.size() < 1) {
                    DecksTypeModel.getDecksById(getActivity(), new DecksByIdListener() {
                        @Override
                        public void getDecksById(List<DecksModel> decks) {
                            // An empty result leaves the adapter null, so later top pulls and
                            // filter changes fall back to setDecks and retry.
                            if (decks.size() > 0 && getActivity() != null && rvDecks != null) {
                                decksModels = decks;
                                DecksByCategoryFinderFragment.this.decks = decks;

                                rvDecks.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvDecks.setItemAnimator(new DefaultItemAnimator());
                                adapter = new RecyclerViewDecksFinderAdapter(DecksByCategoryFinderFragment.this.decks, getActivity());
                                rvDecks.setLayoutManager(new GridLayoutManager(getActivity(), 1));

                                rvDecks.setAdapter(adapter);
                                // Nested scrolling is turned off so the enclosing NestedScrollView
                                // does the scrolling, which is why goTypeDeck resets scroll rather
                                // than rvDecks.
                                rvDecks.setNestedScrollingEnabled(false);

                            }
                            // The loading dialog is hidden whether or not any decks came back.
                            if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null) {
                                ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                            }
                        }
                    }, hostActivity.getFirebaseHelper(), this.categorySelected, filterType, query);
                }
            } else {
                hostActivity.noInternet();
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
