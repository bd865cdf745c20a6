/*
 * Integer type codes 1, 2 and 3 for user configuration entries.
 */
package com.lib.bean.common;

public class UserConfigInfo {
    public static final int type_group = 1;
    public static final int type_edu = 2;
    public static final int type_nation = 3;

}
