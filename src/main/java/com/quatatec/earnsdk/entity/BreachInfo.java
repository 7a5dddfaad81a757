package com.quatatec.earnsdk.entity;
import java.util.List;

/**
 * A level's question set.
 */
public class BreachInfo {

    public List<ChengyuInfo> idiomData;
}
