package com.tf.chartview.view2.constant;

/**
 * This interface contains the constants needed for Text constants.
 * Constants of text class are having values between 0 and 5.
 *
 */
public interface TextConstants {
    /**
     * Groups restart at 0 or 1, and TEXT_10 to TEXT_14 run from 1 to 5, so values repeat across
     * groups.
     */
    byte TEXT_1 = 0;
    byte TEXT_2 = 1;
    byte TEXT_3 = 2;
    byte TEXT_4 = 3;
    byte TEXT_5 = 4;
    
    byte TEXT_6 = 1;
    byte TEXT_7 = 2;
    byte TEXT_8 = 3;
    byte TEXT_9 = 4;
    
    byte TEXT_10 = 1;
    byte TEXT_11 = 2;
    byte TEXT_12 = 3;
    byte TEXT_13 = 4;
    byte TEXT_14 = 5;
    
    byte TEXT_15 = 0;
    byte TEXT_16 = 1;
    byte TEXT_17 = 2;
    byte TEXT_18 = 3;
}
