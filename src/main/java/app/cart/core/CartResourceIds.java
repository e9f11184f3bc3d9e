/*
 * Holds two public int arrays of five fixed values each, filled once by the static initializer
 * when the class loads.
 */
package app.cart.core;

public final class CartResourceIds {
   public static final int[] autoAdjustCheckboxAttrs;
   public static final int[] shadowLayoutAttrs;

   static {
      autoAdjustCheckboxAttrs = new int[]{1073872899, 1073872906, 1073872911, 1073872912, 1073872913};
      shadowLayoutAttrs = new int[]{1073872900, 1073872903, 1073872904, 1073872914, 1073872915};
   }
}
