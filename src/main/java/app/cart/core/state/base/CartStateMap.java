/*
 * Engine state that holds a map of card variants keyed by name and answers lookups with a default.
 */
package app.cart.core.state.base;

import android.text.TextUtils;

import com.weltetia.cleanmvp.engine.BaseState;

import java.util.HashMap;

public class CartStateMap extends BaseState {
    public HashMap<String, String> abCards;

    /**
     * Returns "A" when the map is unset or the key is null or empty, but a key missing from an
     * existing map yields null.
     */
    public String get(String key) {
        if (abCards == null || TextUtils.isEmpty(key)) {
            return "A";
        }
        return abCards.get(key);
    }
}
