package com.mobile.newbonrixlead.ModelClass;

/**
 * A lead of the auto-dial list; the same fields as every other lead.
 */
public class ModelClassAutoDialListLeadData extends ModelClassTallyCallerWiseLeadData {
}
