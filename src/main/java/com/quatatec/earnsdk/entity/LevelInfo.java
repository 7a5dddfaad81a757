package com.quatatec.earnsdk.entity;

/**
 * Levels left until the next guess-price task reward.
 */
public class LevelInfo {

    public Integer level;

    public Integer getLevel() {
        return level;
    }
}
