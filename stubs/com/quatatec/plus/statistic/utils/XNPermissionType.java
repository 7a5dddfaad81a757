// Stand-in for the XNPlus statistics SDK (com.quatatec.plus.statistic), which is not served here.
package com.quatatec.plus.statistic.utils;

public enum XNPermissionType {
    PERMISSION_READ_PHONE_STATE, PERMISSION_LOCATION, PERMISSION_STORAGE
}
