/*
 * Callbacks an implementer supplies to move to the home page or to all leads.
 */
package com.mobile.newbonrixlead.interfaces;

public interface Navigation {

   void openHomePage();

   void openAllLead();
}
