/*
 * One row of the category-wise lead count reply: a category name and its count, filled from
 * "category" and "leadcount" by CategoryWiseLeadFragment.
 */
package com.mobile.newbonrixlead.ModelClass;

public class ModelClassCategoryWiseLeadCount {
    public String category;
    /**
     * Boxed, so it stays null until setLeadcount is called.
     */
    public Integer leadcount;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getLeadcount() {
        return leadcount;
    }

    public void setLeadcount(Integer leadcount) {
        this.leadcount = leadcount;
    }
}
