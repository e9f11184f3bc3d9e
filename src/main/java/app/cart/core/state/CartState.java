/*
 * Cart-wide state held in one eagerly created instance returned by getInstance. It keeps selected
 * and edit-mode skus and packs in maps keyed by string, plus response and UI fields. The getters
 * return the live maps, so callers change them directly and empty them with clearEditData and
 * clearSelectedData.
 */
package app.cart.core.state;

import android.util.SparseIntArray;

import com.weltetia.common.entity.SmartCoupon;
import com.weltetia.common.entity.cart.CartCard;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;

import app.cart.core.state.base.CartStateMap;

public class CartState extends CartStateMap {
    /**
     * This field is static, so it is shared across instances, and it starts at -1.
     */
    public static int selectedIndex = -1;
    /**
     * getInstance always returns this object, but the public constructor still allows other
     * instances to be created.
     */
    private static CartState instance = new CartState();
    public CartResponseInfo responseInfo;
    public SmartCoupon smartCoupon;
    public SparseIntArray countMap;
    public int selectedCount;
    public int startIndex, syncFunction;
    public boolean abCardsLoaded, loading;
    public String title, currentSkuPrice;
    public String locationSkuPrice;
    public String source;
    private HashMap<String, CartSkuSummary> editSkuMap;
    private HashMap<String, CartPackSummary> editPackMap;
    private HashMap<String, CartSkuSummary> selectedSkuMap;
    private HashMap<String, CartPackSummary> selectedPackMap;
    private HashMap<String, Object> extraMap;
    private ArrayList<CartCard> configEmptyCards;

    public CartState() {
        selectedCount = 0;
        countMap = new SparseIntArray();
        // -1 marks both as unset.
        startIndex = -1;
        syncFunction = -1;
        new HashMap<>();
        editSkuMap = new HashMap<>();
        editPackMap = new HashMap<>();
        selectedSkuMap = new HashMap<>();
        selectedPackMap = new HashMap<>();
        extraMap = new HashMap<>();
        title = "";
        abCardsLoaded = false;
        loading = false;
    }

    public static CartState getInstance() {
        return instance;
    }

    public void clearEditData() {
        Log.d("ShopCartState", " clearEditData -->> ");
        editSkuMap.clear();
        editPackMap.clear();
    }

    public void clearSelectedData() {
        Log.d("ShopCartState", " clearSelectedData -->> ");
        selectedSkuMap.clear();
        selectedPackMap.clear();
        // The count is reset on the shared instance rather than on this one, so calling this on
        // another instance clears its maps but the singleton's count.
        instance.selectedCount = 0;
    }

    public void clearState(int clearType) {

    }

    public HashMap<String, Object> getExtraMap() {
        return extraMap;
    }

    /**
     * The list is stored as given, without being copied.
     */
    public void setCartConfigEmptyCard(ArrayList<CartCard> cards) {
        configEmptyCards = cards;
    }

    public HashMap<String, CartPackSummary> getEditPackMap() {
        return editPackMap;
    }

    public HashMap<String, CartSkuSummary> getEditSkuMap() {
        return editSkuMap;
    }

    public HashMap<String, CartPackSummary> getSelectedPackMap() {
        return selectedPackMap;
    }

    public HashMap<String, CartSkuSummary> getSelectedSkuMap() {
        return selectedSkuMap;
    }
}
