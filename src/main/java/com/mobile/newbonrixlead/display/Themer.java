/*
 * Contract for styling a Snackbar, with the app's Resources passed in alongside it.
 */
package com.mobile.newbonrixlead.display;

import android.content.res.Resources;

import com.google.android.material.snackbar.Snackbar;

interface Themer {

  void applyTheme(Resources resources, Snackbar snackbar);
}
