package com.mobile.newbonrixlead.ModelClass;

/**
 * Body of the country list reply that GetMainArray maps under "GetMainArr". Nothing reads its
 * content.
 */
public class CountryResult {
}
