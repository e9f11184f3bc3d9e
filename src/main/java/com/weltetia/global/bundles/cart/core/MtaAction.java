/*
 * Collects analytics values in a Builder and turns them into one event that is sent through
 * JDMtaUtils, either as a click or as a page view. Click and expose parameters are each joined
 * into one underscore-separated string. Call build() rather than the constructor directly, because
 * build() guarantees that both parameter buffers exist. Each send is also written to the error
 * log.
 */
package com.weltetia.global.bundles.cart.core;

import android.content.Context;
import android.util.Log;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Mta Action.
 */
public class MtaAction {
    private Context context;
    private String eventId;

    private Object page;

    private String pageId;

    private String eventParam;
    private String eventFunc;

    private String pageParam;
    private String nextClassName;
    private String nextPageParam;

    /**
     * Both builder.clickParams and builder.exposeParams must be non-null, or toString() throws.
     * Use build(), which ensures this. eventFunc, nextClassName and nextPageParam are always sent
     * as empty strings.
     */
    public MtaAction(Builder builder) {
        this.context = builder.context;
        this.eventId = builder.eventId;
        this.eventParam = builder.clickParams.toString();
        this.eventFunc = "";
        this.page = builder.page;
        this.pageParam = builder.exposeParams.toString();
        this.nextClassName = "";
        this.nextPageParam = "";
        this.pageId = builder.pageId;
    }

    public void sendClick() {
        // All stored fields are sent, with null as the final ext argument.
        JDMtaUtils.sendCommonDataWithExt(context, eventId, eventParam, eventFunc, page, pageParam, nextClassName, nextPageParam, this.pageId, null);
        Log.e("CartMtaAction-click", "event_id=" + eventId + "\nevent_param=" + eventParam + "\nevent_func=" + eventFunc + "\npage=" + page + "\npageParam=" + pageParam + "\nnext_class_name=" + nextClassName + "\nnext_page_param=" + nextPageParam + "\npageId=" + pageId + "\next=" + null);
    }

    public void sendPv() {
        // Only page, pageParam and pageId reach the page view. eventId and the click params are
        // not sent.
        JDMtaUtils.sendPagePv(context, page, pageParam, pageId, "");
        Log.e("JShowMtaAction-pv", "page=" + page + "\npageParam=" + pageParam + "\npageId=" + pageId);
    }

    public static final class Builder {

        StringBuilder clickParams;

        StringBuilder exposeParams;
        Context context;
        String eventId;
        Object page;

        String pageId;

        /**
         * Defaults are an empty eventId and pageId and a null page. Both param buffers stay null
         * until they are first used or build() runs.
         */
        public Builder(Context context) {
            this.context = context;
            this.eventId = "";
            this.page = null;
            this.pageId = "";
        }

        public MtaAction build() {
            // Without this, an action with no params would fail in the constructor. With it, those
            // params become "".
            if (clickParams == null) {
                clickParams = new StringBuilder();
            }
            if (exposeParams == null) {
                exposeParams = new StringBuilder();
            }
            return new MtaAction(this);
        }

        public Builder setEventId(String eid) {
            this.eventId = eid;
            return this;
        }

        /**
         * Attach params to the action, these params will joined with underscore.
         *
         * @param params to joint with underscore.
         */
        public Builder addClickParams(String... params) {
            // The capacity of params.length is only a starting size. A null varargs array throws
            // here at params.length.
            if (clickParams == null) {
                clickParams = new StringBuilder(params.length);
            }
            for (int i = 0; i < params.length; i++) {
                // The separator depends on whether the buffer is already non-empty, so successive
                // calls continue one chain. For example, ("a","b") then ("c") gives "a_b_c". A
                // null element is appended as the text "null".
                if (clickParams.length() > 0) {
                    clickParams.append("_");
                }
                clickParams.append(params[i]);
            }
            return this;
        }

        /**
         * This matches addClickParams, except that a null array is ignored instead of throwing.
         */
        public Builder addClickParamsIfPresent(String... params) {
            if (params != null) {
                if (clickParams == null) {
                    clickParams = new StringBuilder(params.length);
                }
                for (int i = 0; i < params.length; i++) {
                    if (clickParams.length() > 0) {
                        clickParams.append("_");
                    }
                    clickParams.append(params[i]);
                }
            }
            return this;
        }

        public Builder setPage(Object page) {
            this.page = page;
            return this;
        }

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder addExposeParams(String... params) {
            if (exposeParams == null) {
                exposeParams = new StringBuilder(params.length);
            }
            // Each element is joined with "_" exactly as given. A single argument such as "100_0"
            // keeps its own underscore.
            for (int i = 0; i < params.length; i++) {
                if (exposeParams.length() > 0) {
                    exposeParams.append("_");
                }
                exposeParams.append(params[i]);
            }
            return this;
        }
    }
}
