// Stand-in for the XNPlus statistics SDK (com.quatatec.plus.statistic), which is not served here.
package com.quatatec.plus.statistic.plus;

public enum XNPlusUploadMode {
    MODE_TEST, MODE_RELEASE
}
