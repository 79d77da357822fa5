/*
 * Receives the zero-based index of the tab that AlphaTabsIndicator has just selected.
 */
package com.vellavik.jr.financial.view.tabsIndicator;

public interface OnTabSelectedListener {

    void onTabSelected(int tab);
}
