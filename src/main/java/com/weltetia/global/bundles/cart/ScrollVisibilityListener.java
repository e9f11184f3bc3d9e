/*
 * Follows the similar-items list as it scrolls. onScrolled sets the activity's shared nearListEnd
 * flag and shows or hides the back-to-top button from the visible positions. When scrolling stops
 * with that flag set, onScrollStateChanged asks the recommend manager for more data.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
  final ShoppingCartViewSimilarActivity activity;

  ScrollVisibilityListener(ShoppingCartViewSimilarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      if (activity.nearListEnd) {
        //loading
        activity.getPresenter().recommendManager.loadRecommendData();
      }
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    int topPosition = activity.layoutManager.findFirstVisibleItemPosition();
    int lastPosition = activity.layoutManager.findLastVisibleItemPosition();

    //可见楼层
    int itemCount = activity.layoutManager.getItemCount();
    // The flag is set when the rows from the top to the end number at most twice the visible span.
    // For example, with 40 items, first 30 and last 35 give 10 <= 10 and set the flag. First 25
    // and last 30 give 15 > 10 and clear it.
    if (itemCount - topPosition <= (lastPosition - topPosition) * 2) {
      activity.nearListEnd = true;
    } else {
      activity.nearListEnd = false;
    }

    // Lists of up to six items show the button only once the first visible position reaches the
    // last item, and longer lists once it passes 5. In the short case only INVISIBLE is turned to
    // VISIBLE, so a GONE button stays hidden.
    if(itemCount <= 6){
      if(topPosition >= itemCount - 1){
        if(activity.backToTopButton.getVisibility() == View.INVISIBLE){
          activity.backToTopButton.setVisibility(View.VISIBLE);
        }
      }else{
        if(activity.backToTopButton.getVisibility() == View.VISIBLE){
          activity.backToTopButton.setVisibility(View.INVISIBLE);
        }
      }
    }else{
      if(topPosition > 5){
        if(activity.backToTopButton.getVisibility() == View.INVISIBLE || activity.backToTopButton.getVisibility() == View.GONE){
          activity.backToTopButton.setVisibility(View.VISIBLE);
        }
      }else{
        if(activity.backToTopButton.getVisibility() == View.VISIBLE){
          activity.backToTopButton.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

}
