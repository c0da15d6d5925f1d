package com.mobile.newbonrixlead.ModelClass;

/**
 * One lead as the service lists it (leaadId, sheduleDate and the other names keep the service's
 * spelling). All fields are public and start as null; the setters only assign.
 */
public class ModelClassTallyCallerWiseLeadData {

    public Integer leaadId;
    public String firstName;
    public String lastName;
    public String mobileNo;
    public String email;
    public String categoryName;
    public String leadState;
    public String leadProcessStatus;
    public String createDate;
    public String sheduleDate;
    public String csvData;
    public String leadType;
    public String city;
    public String state;
    public String country;
    public String companyName;
    public String website;
    public Boolean autoDial;

    public Integer getLeaadId() {
        return leaadId;
    }

    public void setLeaadId(Integer leaadId) {
        this.leaadId = leaadId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLeadState() {
        return leadState;
    }

    public void setLeadState(String leadState) {
        this.leadState = leadState;
    }

    public String getLeadProcessStatus() {
        return leadProcessStatus;
    }

    public void setLeadProcessStatus(String leadProcessStatus) {
        this.leadProcessStatus = leadProcessStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSheduleDate() {
        return sheduleDate;
    }

    public void setSheduleDate(String sheduleDate) {
        this.sheduleDate = sheduleDate;
    }

    public String getCsvData() {
        return csvData;
    }

    public void setCsvData(String csvData) {
        this.csvData = csvData;
    }

    public String getLeadType() {
        return leadType;
    }

    public void setLeadType(String leadType) {
        this.leadType = leadType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Boolean getAutoDial() {
        return autoDial;
    }

    public void setAutoDial(Boolean autoDial) {
        this.autoDial = autoDial;
    }
}
