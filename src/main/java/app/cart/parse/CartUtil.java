/*
 * Empty subclass that exposes the common cart utilities in this package; all its behaviour is
 * inherited.
 */
package app.cart.parse;

import com.weltetia.common.cart.CartCommonUtil;

public class CartUtil extends CartCommonUtil {

}
