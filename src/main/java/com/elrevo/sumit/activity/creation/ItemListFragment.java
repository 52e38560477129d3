/*
 * Drives the screen where a shopping list is built or edited. It loads or creates a Realm
 * ShoppingList, copies its items into an adapter, and reacts to EventBus messages for typed or
 * spoken additions, removals, quantity changes, keyboard state and the finish action. When a saved
 * list is opened, a snapshot copy is written to Realm at once. The exit dialogs then either keep
 * the edits and delete the copy, or delete the edited list and keep the copy. The list container
 * switches between full height and a capped height made of whole 50 dp rows. Interstitial ads may
 * show when a saved list opens and when the item count reaches a multiple of seven not seen
 * before.
 */
package com.elrevo.sumit.activity.creation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrevo.sumit.MainApplication;
import com.elrevo.sumit.R;
import com.elrevo.sumit.activity.shoppinglist.ShoppingListActivity;
import com.elrevo.sumit.event.BusMessage;
import com.elrevo.sumit.event.MessageEvent;
import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.factory.RealmModule;
import com.elrevo.sumit.model.Item;
import com.elrevo.sumit.model.ShoppingList;
import com.elrevo.sumit.util.ModelHandler;
import com.elrevo.sumit.view.BoldTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ItemListFragment extends Fragment {
    /**
     * True when the host's getCount() returned -1 and a fresh ShoppingList was created. It picks
     * which exit dialog is shown and is passed to the adapter.
     */
    private boolean isNewList;
    /**
     * The list being edited live: item additions, removals and quantity changes are written
     * straight into it.
     */
    private ShoppingList shoppingList;
    private ImageButton expandListButton;
    private BoldTextView bottomButton;
    private ItemListAdapter itemListAdapter;
    private static final String TAG = ItemListFragment.class.getSimpleName();
    private ListView itemListView;
    /**
     * 50 dp converted to pixels in onActivityCreated, used as the height of one row when capping
     * the container.
     */
    private int rowHeight;
    /**
     * Database id of the list to edit, taken from the host; -1 means a new list.
     */
    public int shoppingListID;
    private RelativeLayout itemListContainer;
    /**
     * Snapshot copy of a saved list, made on open; it stays null for new lists.
     */
    private ShoppingList oldShoppingList = null;
    /**
     * True while the container is at full height through goingUP.
     */
    private boolean isUp = false;
    /**
     * Collapsed container height in pixels; 0 means goingDown hides the container entirely.
     */
    private int containerSize = 0;

    private ArrayList<Item> items = new ArrayList<>();
    private boolean isDirty = false; //becomes true once the list has been edited (item added, voice input, item changed)
    /**
     * Item counts at which an ad attempt was already made, so each multiple of seven triggers at
     * most once per onActivityCreated.
     */
    private HashMap<Integer, Boolean> adCheckMap = new HashMap<>();

    /**
     * After each show from resizeItemListContainer, this is replaced by a fresh instance that
     * loads the next ad.
     */
    private InterstitialAd interstitialAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment machinery.
        return inflater.inflate(R.layout.fragment_item_list, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandListButton = (ImageButton) view.findViewById(R.id.expand_list_button);
        itemListContainer = (RelativeLayout) view.findViewById(R.id.shopping_list_container);
        // The toggle stays hidden until items exist or a saved list is loaded in
        // onActivityCreated.
        expandListButton.setVisibility(View.INVISIBLE);

        // Each tap flips isUp and applies the matching height, so the flag and the icon stay in
        // step.
        expandListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isUp) {
                    isUp = true;
                    goingUP();
                } else {
                    isUp = false;
                    goingDown();
                }
            }
        });

        bottomButton = (BoldTextView) view.findViewById(R.id.bottomButton);
        itemListView = (ListView) view.findViewById(R.id.itemListView);

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backbuttonAlertBoxLogic();
            }
        });


    }

    /**
     * Chooses the exit behaviour for the bottom button from isNewList, isDirty and isUp.
     */
    private void backbuttonAlertBoxLogic() {

        // An unedited saved list needs two taps: the first collapses the container and relabels
        // the button, and the second offers a dialog with no "Save changes" option, since nothing
        // changed.
        if (!isNewList && !isDirty) {
            if (isUp) {
                isUp = false;
                goingDown();
                bottomButton.setText("YOU ARE SHOPPING");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("How would you like to proceed?");
                builder.setCancelable(true);
                // The which index follows the array order: 0 asks for a name and saves, 1 just
                // closes, 2 deletes the live list so only the snapshot copy remains.
                builder.setItems(new CharSequence[]
                                {"Save as new list", "Continue shopping", "Back to saved lists, don't save changes"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        selectTitleOfList();
                                        builder.create().dismiss();
                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        clearShoppingItem();
                                        break;
                                }
                            }
                        });
                builder.create().show();
            }
        } else {
            displayAlertBox();
        }
    }

    /**
     * Full height is the parent height minus the height MainApplication reports for the container.
     */
    private void goingUP() {
        itemListContainer.setVisibility(View.VISIBLE);
        expandListButton.setImageResource(R.drawable.btn_collapse);
        itemListContainer.getLayoutParams().height = (MainApplication.getParentHeight() - MainApplication.getContainerHeight());
        itemListContainer.requestLayout();
    }

    /**
     * Restores the capped height last computed into containerSize.
     */
    private void goingDown() {
        expandListButton.setImageResource(R.drawable.btn_expand);

        if (containerSize == 0) {
            itemListContainer.setVisibility(View.GONE);
        } else {
            itemListContainer.setVisibility(View.VISIBLE);
        }

        itemListContainer.getLayoutParams().height = containerSize;
        itemListContainer.requestLayout();
    }

    /**
     * Used for new lists and for saved lists that have been edited; new lists get their own
     * shorter dialog.
     */
    private void displayAlertBox() {
        if (isNewList) {
            displayNewListAlertBox();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("How would you like to proceed?");
            builder.setCancelable(true);
            // Index 0 keeps the edits and drops the snapshot, 1 renames the edited list while the
            // snapshot stays as the original, 2 just closes, 3 deletes the edited list and keeps
            // the snapshot.
            builder.setItems(new CharSequence[]
                            {"Save changes", "Save as new list", "Continue shopping", "Back to saved lists, don't save changes"},
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    selectSaveChanges();
                                    builder.create().dismiss();
                                    break;
                                case 1:
                                    selectTitleOfList();
                                    builder.create().dismiss();
                                    break;
                                case 2:
                                    break;
                                case 3:
                                    clearMySavedListItem();
                                    break;
                            }
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Index 2 deletes the list that was created for this screen, so nothing is left behind.
     */
    private void displayNewListAlertBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("How would you like to proceed?");
        builder.setCancelable(true);
        builder.setItems(new CharSequence[]
                        {"Save this list", "Continue shopping", "Back to saved lists, don't save changes"},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                selectTitleOfList();
                                builder.create().dismiss();
                                break;
                            case 1:
                                break;
                            case 2:
                                removeShoppingItem();
                                break;
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Deleting the live list leaves the snapshot oldShoppingList, which holds the content from
     * before editing.
     */
    private void clearShoppingItem() {
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                shoppingList.removeFromRealm();
            }
        });
        gotoShoppingList();
    }

    /**
     * Drops the snapshot, keeping the live list with its edits, then leaves the screen.
     */
    private void selectMySavedListItem() {
        if (oldShoppingList != null) {
            RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                @Override
                public void makeChange() {
                    oldShoppingList.removeFromRealm();
                }
            });
        }
        gotoShoppingList();
    }

    private void clearMySavedListItem() {
        if (shoppingList != null) {
            RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                @Override
                public void makeChange() {
                    shoppingList.removeFromRealm();
                }
            });

            gotoShoppingList();
        }
    }

    /**
     * The edits are already stored in shoppingList, so saving only stamps lastUsed and drops the
     * snapshot, both in one Realm change.
     */
    private void selectSaveChanges() {
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                shoppingList.setLastUsed(new Date());
                if (oldShoppingList != null) {
                    oldShoppingList.removeFromRealm();
                }
            }
        });
        gotoShoppingList();
    }

    /**
     * An empty list is deleted outright instead of offering save choices.
     */
    private void shoppingSaveAction() {
        if (shoppingList.getItemsList().size() > 0) {
            displayAlertBox();
        } else {
            removeShoppingItem();
        }
    }

    /**
     * Asks for a title; with an empty name the dialog closes and nothing is saved or left.
     */
    private void selectTitleOfList() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage("What would you like to name this list?");

        final EditText input = new EditText(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        input.requestFocus();
        input.setSingleLine(true);

        // The keyboard is forced open so the user can type at once; Cancel hides it again.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        alertDialog.setView(input);

        alertDialog.setPositiveButton("Save",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (input.getText() != null && input.getText().length() > 0) {
                            final String value = input.getText().toString();
                            saveShoppingList(value);

                        }
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Title and lastUsed are written in one Realm change. For a saved list the snapshot is not
     * removed, so the original survives next to the renamed edited list.
     */
    private void saveShoppingList(final String value) {
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                shoppingList.setTitle(value);
                shoppingList.setLastUsed(new Date());
            }
        });
        MainApplication.addListNumber();
        gotoShoppingList();
    }

    private void removeShoppingItem() {
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                shoppingList.removeFromRealm();
            }
        });

        gotoShoppingList();
    }

    /**
     * Handles BACK_PRESSED. For a saved list it deletes the snapshot, keeping the edits; for a new
     * list it deletes the list itself. It then finishes without opening ShoppingListActivity.
     */
    private void deleteShoppingItem() {
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                if (oldShoppingList != null) {
                    oldShoppingList.removeFromRealm();
                } else {
                    shoppingList.removeFromRealm();
                }
            }
        });

        getActivity().finish();
    }

    /**
     * Save and discard paths end here: the saved-lists screen is opened and the host activity is
     * finished.
     */
    private void gotoShoppingList() {
        Intent intent = new Intent(getActivity(), ShoppingListActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * The view fields used here already exist, because onViewCreated runs before this method.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MainActivity activity = ((MainActivity) getActivity());
        shoppingListID = activity.getCount();
        adCheckMap.clear();

        if (shoppingListID == -1) {
            RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                @Override
                public void makeChange() {
                    // The object is created inside a Realm change and keyed with
                    // RealmModule.getNextKey.
                    shoppingList = ModuleFactory.getRealm().createObject(ShoppingList.class);
                    shoppingList.setDatabaseId(RealmModule.getNextKey(ShoppingList.class));
                }
            });
            isNewList = true;

        } else {
            // A saved list opens expanded, with the toggle visible and the button labelled "START
            // SHOPPING".
            expandListButton.setVisibility(View.VISIBLE);
            shoppingList = ModuleFactory.getRealm().where(ShoppingList.class).equalTo(ShoppingList.DATABASEID, shoppingListID).findFirst();
            isUp = true;
            goingUP();

            isNewList = false;

            RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                @Override
                public void makeChange() {
                    // The snapshot gets its own next key, then shoppingList.copy fills it from the
                    // live list before any edit happens.
                    oldShoppingList = ModuleFactory.getRealm().createObject(ShoppingList.class);
                    oldShoppingList.setDatabaseId(RealmModule.getNextKey(ShoppingList.class));
                    shoppingList.copy(oldShoppingList);
                }
            });

            bottomButton.setText("START SHOPPING");
        }

        // The adapter works on this separate ArrayList. Each add or remove on the Realm list is
        // therefore mirrored through itemListAdapter (see openAddItem and removeItem).
        for (int i = 0; i < shoppingList.getItemsList().size(); i++) {
            Item item = shoppingList.getItemsList().get(i);
            items.add(item);
        }

        itemListAdapter = new ItemListAdapter(getActivity(), 0, items, shoppingList, isNewList);
        itemListView.setAdapter(itemListAdapter);

        // For example, at density 2 a row is 100 px.
        rowHeight = (int) (50 * getResources().getDisplayMetrics().density);

        // A new list is sized and laid out at once (empty, so height 0 and hidden). A saved list
        // is already expanded, so it only needs containerSize for a later collapse.
        if (shoppingListID == -1) {
            resizeItemListContainer();
        } else {
            computeContainerSize();
        }

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(MainApplication.AD_ID);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Timber.e("AD loading");

                // Only saved lists show the first ad as soon as it loads; for new lists the loaded
                // ad waits for the seventh item.
                if (shoppingListID != -1)
                    interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart to onStop, so onMessageEvent receives messages only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts CHANGE_VALUE with this list's id. The same message is posted after quantity
        // changes and item removal.
        EventBus.getDefault().post(new MessageEvent(BusMessage.CHANGE_VALUE, shoppingList.getDatabaseId()));
        // Redraws rows in case Realm data changed while the fragment was not in the foreground.
        itemListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter registers itself with EventBus when it is made, in onActivityCreated.
        EventBus.getDefault().unregister(itemListAdapter);
    }

    /**
     * The new row goes to the top of the adapter, and the resize that follows collapses the
     * container and may trigger an ad.
     */
    private void openAddItem() {
        Item item = shoppingList.addListItem();
        itemListAdapter.insert(item, 0);
        itemListAdapter.notifyDataSetChanged();
        resizeItemListContainer();
    }

    private void openAddItemWithName(String name) {
        Item item = shoppingList.addListItemWithItemName(name);
        itemListAdapter.insert(item, 0);
        itemListAdapter.notifyDataSetChanged();
        resizeItemListContainer();
    }

    private void makeChangeKeyboardIsDown() {
        // After the keyboard closes, the toggle returns only if the list has items.
        if (shoppingList.getItemsList().size() > 0) {
            expandListButton.setVisibility(View.VISIBLE);
        }
    }

    private void makeChangeKeyboardIsUp() {
        expandListButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Collapses the container to its capped height, or hides it for an empty list, and triggers an
     * ad on counts that are multiples of seven.
     */
    private void resizeItemListContainer() {
        if (shoppingList.getItemsList().size() > 0) {

            Integer number = shoppingList.getItemsList().size();

            // For example, adding the 7th item triggers an ad attempt and marks 7. Removing one
            // item and adding it back reaches 7 again, but no ad is tried; the 14th item triggers
            // the next one.
            if ((number%7) == 0 && !(adCheckMap.containsKey(number) && adCheckMap.get(number))) {
                adCheckMap.put(number, true);

                // The count stays marked even when no ad is loaded, so that count gets no retry.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd = new InterstitialAd(getActivity());
                    interstitialAd.setAdUnitId(MainApplication.AD_ID);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });
                }
            }

            expandListButton.setVisibility(View.VISIBLE);
            itemListContainer.setVisibility(View.VISIBLE);

            // Half the free height, in dp, capped at 200. For example, parent 1000 px, button 100
            // px and density 2 give (500 - 50) / 2 = 225 dp.
            int standardPadding = (int) Math.min(200,
                    (MainApplication.getParentHeight() / 2 - MainApplication.getButtonHeight() / 2) / getResources().getDisplayMetrics().density);

            // Rounds to a multiple of 50 dp, rounding up only when within 10 dp: 225 becomes 200,
            // 190 becomes 150, and 195 becomes 200.
            int remainder = standardPadding % 50;

            if (remainder > 40) {
                standardPadding += (50 - remainder);
            } else {
                standardPadding -= remainder;
            }

            // Caps the height at one row more than the item count. At density 2 with a 200 dp cap:
            // 1 item gives min(400, 200) = 200 px, and 5 items give min(400, 600) = 400 px.
            containerSize = (int) Math.min(getResources().getDisplayMetrics().density * standardPadding,
                    (shoppingList.getItemsList().size() + 1) * rowHeight);
            itemListContainer.setLayoutParams
                    (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerSize));

        } else {
            expandListButton.setVisibility(View.INVISIBLE);

            // No items: the container height is zero and the toggle is hidden.
            containerSize = 0;

            itemListContainer.setLayoutParams
                    (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerSize));
        }
        // The container is collapsed now, so the toggle's next tap expands it.
        isUp = false;
        expandListButton.setImageResource(R.drawable.btn_expand);
    }

    /**
     * Uses the same formula as resizeItemListContainer but changes no layout, ads or isUp. Saved
     * lists need it because they open expanded.
     */
    private void computeContainerSize() {
        containerSize = 0;

        if (shoppingList.getItemsList().size() > 0) {

            int standardPadding = (int) Math.min(200,
                    (MainApplication.getParentHeight() / 2 - MainApplication.getButtonHeight() / 2) / getResources().getDisplayMetrics().density);

            int remainder = standardPadding % 50;

            if (remainder > 40) {
                standardPadding += (50 - remainder);
            } else {
                standardPadding -= remainder;
            }

            containerSize = (int) Math.min(getResources().getDisplayMetrics().density * standardPadding,
                    (shoppingList.getItemsList().size() + 1) * rowHeight);
        }
    }

    private void startVoiceRecognition() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "SPEAK INTO THE MIC!");
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(intent, 1); // 1 is our custom request number
        } catch (ActivityNotFoundException exception) {
            // Reached when no activity handles speech recognition; the list is left unchanged.
            Toast toast = Toast.makeText(getActivity(), "Your phone doesn't have voice recognize tools", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1 : {
                // Cancelled or empty recognition adds nothing.
                if (Activity.RESULT_OK == resultCode && data != null) {
                    ArrayList<String> words = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (words.size() > 0) {
                        // Only the first recognised phrase becomes an item name.
                        openAddItemWithName(words.get(0));
                    }

                    for (String x : words) {
                        Log.e("WORDS", x);
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread, so the handlers below may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case BusMessage.ADD_ITEM:
                // Adding marks the list dirty first; for voice this happens even if recognition is
                // later cancelled.
                dirtyItem();
                openAddItem();
                break;
            case BusMessage.ADD_ITEM_VOICE:
                dirtyItem();
                startVoiceRecognition();
                break;
            case BusMessage.KEYBOARD_DOWN:
                makeChangeKeyboardIsDown();
                break;
            case BusMessage.KEYBOARD_UP:
                makeChangeKeyboardIsUp();
                break;
            case BusMessage.SELECTED_QUANTITY:
                // A quantity was picked in QuantityDialogFragment; the new totals are rebroadcast
                // and the rows redrawn.
                EventBus.getDefault().post(new MessageEvent(BusMessage.CHANGE_VALUE, shoppingList.getDatabaseId()));
                itemListAdapter.notifyDataSetChanged();
                break;
            case BusMessage.BACK_PRESSED:
                deleteShoppingItem();
                break;
            case BusMessage.REMOVE_ITEM:
                removeItem((Item) event.getObject());
                break;
            case BusMessage.SHOPPING_ACTION:
                shoppingSaveAction();
                break;
            // Marking dirty is the only effect of DIRTY_ITEM; it falls through to default.
            case BusMessage.DIRTY_ITEM:
                dirtyItem();
            default:
                break;
        }
    }

    /**
     * Runs its body only once. After that the bottom button always leads to displayAlertBox
     * instead of the collapse-first path.
     */
    private void dirtyItem() {
        if (!isDirty) {
            bottomButton.setText("DO SOMETHING WITH THIS LIST");
            isDirty = true;
        }
    }

    private void removeItem(final Item object) {
        // The adapter row goes first, then Realm. The item is taken out of the list before it is
        // deleted, because a deleted Realm object can no longer be used.
        itemListAdapter.remove(object);
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                shoppingList.getItemsList().remove(object);
                object.removeFromRealm();
            }
        });
        // A removal can also trigger an ad: for example, in a list opened with 8 items, dropping
        // to 7 hits a count not yet marked.
        resizeItemListContainer();
        itemListAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEvent(BusMessage.CHANGE_VALUE, shoppingList.getDatabaseId()));
    }

}
