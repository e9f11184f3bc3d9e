/*
 * Holds the optional click callback for the recommendation floor, built through Builder.
 * RecommendProductManager reads the package-private field and passes it on to RecommendUtil.
 */
package com.weltetia.common.recommend.forlist;

import com.weltetia.common.recommend.RecommendClickedCallBack;

public class RecommendConfig {

    final RecommendClickedCallBack clickCallBack;

    private RecommendConfig(RecommendClickedCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public static class Builder {
        private RecommendClickedCallBack clickCallBack;

        public Builder clickCallBack(RecommendClickedCallBack clickCallBack) {
            this.clickCallBack = clickCallBack;
            return this;
        }

        /**
         * Building without clickCallBack gives a config whose callback is null, and RecommendUtil
         * skips a null callback.
         */
        public RecommendConfig build() {
            return new RecommendConfig(clickCallBack);
        }
    }
}
