/*
 * Row bean wrapping one string that is fixed at construction, reported under fixed type 20.
 */
package app.cart.core.bean;

import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

public class CartTextBean implements ICartBeanType {
    private String text;

    public CartTextBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getType() {
        return 20;
    }
}
