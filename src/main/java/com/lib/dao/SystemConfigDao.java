/*
 * Reads system settings by name from the SystemConfig table.
 */
package com.lib.dao;

import com.norrirex.ECApplication;
import com.lib.bean.data.SystemConfig;

public class SystemConfigDao extends CommonDao<SystemConfig> {

    public SystemConfigDao(ECApplication app) {
        super(SystemConfig.class, app);
    }

    /**
     * 取系统配置
     *
     * @param configName
     * @return
     */
    public SystemConfig getConfig(String configName) {
        // Matches the configName column exactly and returns the single item found.
        return getItem("configName", configName);
    }

}
