/*
 * Groups call-log entries under one section heading: a title string and its list of CallLogModel
 * rows, both public and also reachable through accessors.
 */
package com.mobile.newbonrixlead.ModelClass;

import java.util.ArrayList;

public class CallLogMainModel {

    public String headerTitle;
    public ArrayList<CallLogModel> CallLogDataAl;

    public CallLogMainModel() {
    }

    /**
     * Stores the given list reference, not a copy, so later changes to that list show through this
     * model.
     */
    public CallLogMainModel(String headerTitle, ArrayList<CallLogModel> callLogModelArrayList) {
        this.headerTitle = headerTitle;
        this.CallLogDataAl = callLogModelArrayList;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<CallLogModel> getCallLogDataAl() {
        return CallLogDataAl;
    }

    public void setCallLogDataAl(ArrayList<CallLogModel> callLogDataAl) {
        CallLogDataAl = callLogDataAl;
    }
}
