/*
 * Row bean holding a count that starts at 0, with fixed type 101.
 */
package app.cart.core.bean;

import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

public class CartCountBean implements ICartBeanType {

    public int count = 0;

    @Override
    public int getType() {
        return 101;
    }
}
