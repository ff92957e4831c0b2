/*
 * Moves the listed contacts to a category. The category id is sent as a number.
 */
package com.pellario.neon.model;

import java.util.List;

public final class RequestChangeCategory extends BaseRequest {
    RequestChangeCategory(List<String> contacts, long newCategoryId) {
        super("requestChangeCategory");
        putField("contacts", contacts);
        putField("newCategoryId", newCategoryId);
    }
}
