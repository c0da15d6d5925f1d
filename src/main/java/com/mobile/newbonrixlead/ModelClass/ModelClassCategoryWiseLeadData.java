package com.mobile.newbonrixlead.ModelClass;

/**
 * A lead of a category list; the same fields as every other lead.
 */
public class ModelClassCategoryWiseLeadData extends ModelClassTallyCallerWiseLeadData {
}
