/*
 * Fills DictUtils' static dictionaries and checks the lookups. An item whose code carries the
 * "hs_" prefix belongs to application "hs": an "hs" lookup merges those items with the unprefixed
 * code, while a lookup with no application sees only the unprefixed items. dictRelationShip
 * redirects one code to another.
 */
package com.wellebex.ta.metadata.cons;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DictUtilsTest {

    private static Map<String, Object> item(String dictCode, String dictItem, String dictCaption) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("dictCode", dictCode);
        item.put("dictItem", dictItem);
        item.put("dictCaption", dictCaption);
        return item;
    }

    @Test
    void lookupsUseSharedAppAndReferencedDictionaries() throws Exception {
        // started as a Spring container starts the bean
        new DictUtils().afterPropertiesSet();
        // afterPropertiesSet and refreshData run before updateDict adds the items.
        DictUtils.refreshData();
        DictUtils.updateDict(Arrays.asList(item("yesOrNo", "0", "否"), item("yesOrNo", "1", "是"),
                item("hs_yesOrNo", "2", "未知"), item("hs_appOnly", "9", "九"), item("baseStatus", "N", "正常")));
        // "status" has no items of its own, so its lookup resolves through baseStatus.
        DictUtils.dictRelationShip.put("status", "baseStatus");

        // Keys 0 and 1 come from yesOrNo, and key 2 comes from hs_yesOrNo.
        assertThat(DictUtils.getDict("hs", "yesOrNo")).containsOnlyKeys("0", "1", "2");
        assertThat(DictUtils.getDict("yesOrNo")).containsOnlyKeys("0", "1");
        assertThat(DictUtils.getDict("hs", "appOnly")).containsOnlyKeys("9");
        assertThat(DictUtils.getDictEntryName("status", "N")).isEqualTo("正常");
        assertThat(DictUtils.getDictEntryName("yesOrNo", "1")).isEqualTo("是");
        // With no group found for this entry, the given default comes back.
        assertThat(DictUtils.getGroup("yesOrNo", "1", "default")).isEqualTo("default");
    }
}
