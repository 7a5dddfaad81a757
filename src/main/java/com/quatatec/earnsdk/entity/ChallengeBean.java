package com.quatatec.earnsdk.entity;

/**
 * State of the guess-price challenge: 2 won and waiting for the draw, 3 drawn.
 */
public class ChallengeBean {

    public int status;
    public long second;
}
