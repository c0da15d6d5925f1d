/*
 * Builds the category-wise lead URL for LeadListFragment from the stored username, the category
 * argument and the API key.
 */
package com.mobile.newbonrixlead.Fragment;

import com.mobile.newbonrixlead.Utility.Constants;

import java.net.URLEncoder;

/**
 * Open leads of the category passed in argument "category" (a row of CategoryWiseLeadFragment).
 */
public class CategoryWiseLeadCountFragment extends LeadListFragment {

    @Override
    protected int getPosition() {
        return 6;
    }

    @Override
    protected String getLeadUrl() {
        // The category is URL-encoded, so a name with spaces or & stays one query value. The
        // fragment must be created with arguments that hold "category".
        return Constants.BASE_URL + Constants.category_wise_lead_data
                .replace("<username>", URLEncoder.encode(usernm))
                .replace("<category>", URLEncoder.encode(getArguments().getString("category")))
                .replace("<apikey>", ApiKey);
    }
}
