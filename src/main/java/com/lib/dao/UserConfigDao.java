/*
 * Reads the UserConfig choice lists that DBHelper seeds from the asset file. Each list is filtered
 * by a type code. getUserConfigNames turns a comma-separated id string into names.
 */
package com.lib.dao;

import com.norrirex.ECApplication;
import com.lib.bean.common.UserConfigInfo;
import com.lib.bean.data.UserConfig;
import com.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户配置表
 */
public class UserConfigDao extends CommonDao<UserConfig> {

    public UserConfigDao(ECApplication app) {
        super(UserConfig.class, app);
    }

    /**
     * 取教育程度配置项
     *
     * @return
     */
    public List<UserConfig> getEdu() {
        return getUserConfigByType(UserConfigInfo.type_edu);
    }

    /**
     * 取机构配置项
     *
     * @return
     */
    public List<UserConfig> getGroup() {
        return getUserConfigByType(UserConfigInfo.type_group);
    }

    /**
     * 取民族配置项
     *
     * @return
     */
    public List<UserConfig> getNation() {
        return getUserConfigByType(UserConfigInfo.type_nation);
    }

    /**
     * Each returned item has its checked flag cleared, so callers start from an unselected list
     * whatever the stored flag was.
     */
    public List<UserConfig> getUserConfigByType(int type) {
        List<UserConfig> list = findByColumn("type", type);
        for (UserConfig config : list) {
            config.setChecked(false);
        }
        return list;
    }

    /**
     * 取ids对应的名称字符串
     *
     * @param ids
     * @return
     */
    public String getUserConfigNames(String ids) {
        List<String> strData = new ArrayList<String>();
        if (ids != null) {
            // Splits on commas, e.g. "3,7" queries ids "3" and "7" with an IN clause; a null ids
            // string skips the query and formats an empty list.
            List<UserConfig> data = findByColumnIn("id", Arrays.asList(ids.split(",")));
            for (UserConfig userConfig : data) {
                strData.add(userConfig.getName());
            }
        }

        return StringUtils.getArrayString(strData);
    }

}
