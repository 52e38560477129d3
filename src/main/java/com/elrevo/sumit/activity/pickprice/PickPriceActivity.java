/*
 * Lets the user set the price of a shopping list's selected item, either by touching a
 * PricePickerView grid or by typing into a text field, then stores the price on the item and
 * closes. onCreate finds the list by the id in the intent and the item by the list's selected id,
 * builds rounded backgrounds, and seeds the grid and text from any stored price. Grid prices
 * arrive through the view's observable and update currentPrice, the text and the done button. The
 * done button and the keyboard's done action both parse the text and end in savePrice.
 */
package com.elrevo.sumit.activity.pickprice;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevo.sumit.MainApplication;
import com.elrevo.sumit.R;
import com.elrevo.sumit.activity.pickprice.view.PricePickerView;
import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.factory.RealmModule;
import com.elrevo.sumit.model.Item;
import com.elrevo.sumit.model.ShoppingList;
import com.elrevo.sumit.util.ModelHandler;
import com.elrevo.sumit.view.BoldTextView;

import io.realm.RealmObject;

import rx.functions.Action1;

import timber.log.Timber;

public class PickPriceActivity extends AppCompatActivity {

    public static final int PICK_PRICE_CODE = 37173;
    /**
     * Corner radius in dp, multiplied by screen density below; at density 2 the buttons get 15 px
     * corners and the text field, which uses half, gets 7.5 px.
     */
    private static final float RADIUS = 7.5f;

    private PricePickerView pricePickerView;
    private FrameLayout price_picker_view_frame;
    private ImageButton donePickingButton;
    private RelativeLayout editTextWrapper;
    private EditText price_picked_text;
    private ShoppingList shoppingList;
    private BoldTextView itemTextView;
    private Item item;
    /**
     * Last price taken from the stored item, the grid or parsed text; it stays zero until one of
     * these sets it.
     */
    private double currentPrice;
    private GradientDrawable green;
    /**
     * green and lightGray are swapped onto the done button to mark it enabled or disabled.
     */
    private GradientDrawable lightGray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_price);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Typeface font = Typeface.createFromAsset(getAssets(), "SF-UI-Display-Bold.otf");

        itemTextView = (BoldTextView) findViewById(R.id.itemTextView);
        donePickingButton = (ImageButton) findViewById(R.id.done_picking_price);
        price_picker_view_frame = (FrameLayout) findViewById(R.id.price_picker_view_frame);
        editTextWrapper = (RelativeLayout) findViewById(R.id.editTextWrapper);
        price_picked_text = (EditText) findViewById(R.id.price_picked_text);
        price_picked_text.setTypeface(font);

        // The item lookup dereferences shoppingList, so both queries rely on the list and its
        // selected item being present.
        int shoppingListID = getIntent().getIntExtra("ShoppingList", -1);
        shoppingList = ModuleFactory.getRealm().where(ShoppingList.class).equalTo(ShoppingList.DATABASEID, shoppingListID).findFirst();
        item = ModuleFactory.getRealm().where(Item.class).equalTo(Item.DATABASEID, shoppingList
                .getSelectedItemId()).findFirst();

        //        use the density to scale the corner radii (given in DP)
        float scale = getResources().getDisplayMetrics().density;
        lightGray = new GradientDrawable();
        lightGray.setCornerRadius(RADIUS * scale);
        lightGray.setColor(0xFFADADAD);
        donePickingButton.setBackground(lightGray);

        GradientDrawable redPriceStuff = new GradientDrawable();
        redPriceStuff.setCornerRadius(RADIUS * scale);
        redPriceStuff.setColor(0xFFE44E59);
        editTextWrapper.setBackground(redPriceStuff);

        GradientDrawable editTextStuff = new GradientDrawable();
        editTextStuff.setCornerRadius(RADIUS * scale / 2);
        editTextStuff.setColor(0xFFFFFFFF);
        price_picked_text.setBackground(editTextStuff);

        green = new GradientDrawable();
        green.setCornerRadius(RADIUS * scale);
        green.setColor(0xFF1DC47D);

        // Only a positive stored price seeds the grid. For 12.35 the view gets dollars 12,
        // priceCount 12/5 - 12/5 = 0, indicatorGridX 12; the cents truncate to 34, are bumped to
        // 35 because 34 % 5 == 4, and give indicatorGridY 20 - 7 = 13.
        if (item.getPrice() > 0) {
            pricePickerView = new PricePickerView(this, item.getPrice());
            price_picked_text.setText(MainApplication.getNormalizedPriceString(item.getPrice()));
            donePickingButton.setBackground(green);
            donePickingButton.setEnabled(true);
            currentPrice = item.getPrice();
        } else {
            pricePickerView = new PricePickerView(this);
            donePickingButton.setEnabled(false);
        }

        pricePickerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        price_picker_view_frame.addView(pricePickerView);

        // The observable keeps only the latest subscriber and replays nothing, so the seeded price
        // is never emitted; that is why the text and button are set directly above.
        pricePickerView.getPriceObservable().subscribe(new Action1<Double>() {
            @Override
            public void call(Double newPrice) {
                currentPrice = newPrice;
                price_picked_text.setText(MainApplication.getNormalizedPriceString(currentPrice));
                // The grid emits exactly 0.0 only at its bottom-left corner with priceCount zero,
                // since dollars come from indicatorGridX plus 5 per priceCount and cents from (20
                // - row) / 20.
                if (newPrice != 0.0) {
                    donePickingButton.setBackground(green);
                    donePickingButton.setEnabled(true);
                } else {
                    donePickingButton.setBackground(lightGray);
                    donePickingButton.setEnabled(false);
                }
            }
        });

        donePickingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePriceFromDoneButton();
            }
        });

        price_picked_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the done action is consumed; any other action returns false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) PickPriceActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(price_picked_text.getWindowToken(), 0);
                    if (price_picked_text.getText() != null && price_picked_text.getText().length() > 0) {
                        // The "$" written by this screen, such as "$0.00", is removed so
                        // parseDouble can read the rest.
                        String price = price_picked_text.getText().toString().replace("$", "");
                        try {
                            currentPrice = Double.parseDouble(price);
                            Timber.e("price " + price);
                            savePrice();
                        } catch (NumberFormatException e) {
                            // Text that is no number, such as a lone ".", saves nothing.
                        }
                    } else {
                        // Empty text is reset to "$0.00" and the button disabled, but currentPrice
                        // keeps its last value.
                        price_picked_text.setText("$0.00");
                        donePickingButton.setBackground(lightGray);
                        donePickingButton.setEnabled(false);
                    }
                    // Dropping focus does not clear the text, because the focus listener acts only
                    // when focus is gained.
                    price_picked_text.clearFocus();
                    handled = true;
                }
                return handled;
            }
        });
        price_picked_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus empties the field for fresh typing and enables the button, so a
                // tap with no text falls back to currentPrice in savePriceFromDoneButton.
                if (hasFocus) {
                    price_picked_text.setText("");
                    donePickingButton.setBackground(green);
                    donePickingButton.setEnabled(true);
                }
            }
        });
        price_picked_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        MainApplication.setTaskBarColored(this);
    }

    /**
     * Typed text takes priority over the grid value. With no text, a price of zero or less saves
     * nothing and the activity stays open, as it does for text that is no number.
     */
    private void savePriceFromDoneButton() {
        // After any grid change the text holds the normalized price, so this branch normally runs
        // and re-parses it.
        if (price_picked_text.getText() != null && price_picked_text.getText().length() > 0) {
            try {
                currentPrice = Double.parseDouble(price_picked_text.getText().toString().replace("$", ""));
                savePrice();
            } catch (NumberFormatException e) {
                // nothing saved
            }
        } else if (currentPrice > 0) {
            savePrice();
        }
    }

    private void savePrice() {
        Timber.e("CurrentPrice : " + currentPrice);
        // Values above 1000 become 999.99, while exactly 1000 is kept; e.g. 1200 is saved as
        // 999.99.
        if (currentPrice > 1000) {
            currentPrice = 999.99;
        }
        // The price is changed inside RealmModule's change handler, and finish only follows the
        // write.
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                item.setPrice(currentPrice);
            }
        });
        // Closes the screen once the change has been handed to RealmModule; no result is set on
        // this path.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; a null or empty name leaves the layout's default text.
        if (item.getName() != null && item.getName().length() > 0) {
            itemTextView.setText(item.getName());
        }
    }

    /**
     * Puts the price under the "price" extra with RESULT_OK; the caller receives it only after the
     * activity finishes.
     */
    public void setPriceResult(double price) {
        Intent data = new Intent();
        data.putExtra("price", price);
        setResult(RESULT_OK, data);
    }


}
