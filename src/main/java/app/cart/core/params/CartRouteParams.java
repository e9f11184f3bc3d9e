/*
 * Carries a route key with either optional extras or a title. Each constructor leaves the other
 * fields null, and only extras can be replaced afterwards.
 */
package app.cart.core.params;

import android.os.Bundle;

public class CartRouteParams {
   protected Bundle extras;
   protected String key;
   protected String title;

   public CartRouteParams(String key) {
      this.key = key;
   }

   public CartRouteParams(String key, Bundle extras) {
      this.key = key;
      this.extras = extras;
   }

   public CartRouteParams(String key, String title) {
      this.key = key;
      this.title = title;
   }

   public Bundle getExtras() {
      return this.extras;
   }

   public String getKey() {
      return this.key;
   }

   public String getTitle() {
      return this.title;
   }

   public void setExtras(Bundle extras) {
      this.extras = extras;
   }
}
