/*
 * Row bean wrapping one int value that is set at construction and has no setter, reported under
 * fixed type 18.
 */
package app.cart.core.bean;

import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

public class CartIndexBean implements ICartBeanType {
    private int value = 0;

    public CartIndexBean(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int getType() {
        return 18;
    }
}
