package com.quatatec.earnsdk.entity;

/**
 * One answer chip of the guess-price game: a digit or a price.
 */
public class NumberInfo {

    private String name;
    private boolean select;

    public NumberInfo(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
