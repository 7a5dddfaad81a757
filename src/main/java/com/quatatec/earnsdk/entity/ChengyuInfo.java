/*
 * A plain holder of one question's data; every field is public and read or written directly.
 */
package com.quatatec.earnsdk.entity;

/**
 * One idiom question.
 */
public class ChengyuInfo {

    public int idiomId;
    public String correctIdiomName;
    public String wrongIdiomName;
    public int maxGold;
    public int isOpenAd;
    public int correctNum;
    public int idiomType;
    public String idiomIcon;
}
