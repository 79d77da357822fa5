/*
 * Groups ConfigInfo entries into two lists, mine and footer_bar. Each list is null until set, and
 * its getter returns the stored list itself.
 */
package com.vellavik.jr.financial.model;

import java.util.List;

public class ConfigListInfo {
    private List<ConfigInfo> mine;

    private List<ConfigInfo> footer_bar;

    public List<ConfigInfo> getMine() {
        return mine;
    }

    public void setMine(List<ConfigInfo> mine) {
        this.mine = mine;
    }

    public List<ConfigInfo> getFooter_bar() {
        return footer_bar;
    }

    public void setFooter_bar(List<ConfigInfo> footer_bar) {
        this.footer_bar = footer_bar;
    }
}
