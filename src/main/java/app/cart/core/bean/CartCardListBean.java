/*
 * List row bean carrying a list of cards, whose getType reports the fixed type 13.
 */
package app.cart.core.bean;

import com.weltetia.common.entity.cart.CartCard;
import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

import java.util.List;

public class CartCardListBean implements ICartBeanType {
    public List<CartCard> cards;

    @Override
    public int getType() {
        return 13;
    }
}
