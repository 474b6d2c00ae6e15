/*
 * Keeps data dictionaries in static maps keyed by dictionary name; each dictionary is an ordered
 * map from item key to DictEntry. The methods answer lookups, validity checks and key listings
 * from these maps. Entries arrive through registerDict and updateDict. dictRelationShip maps a
 * dictionary name to a referenced dictionary, whose items lookups merge in or fall back to.
 * Per-application variants are stored under names such as taCode_dictName and layered over the
 * shared dictionary. The bean stores itself in self in afterPropertiesSet, and getDict uses that
 * instance to attempt reloads, so reloads depend on the bean having been initialised.
 */
package com.wellebex.ta.metadata.cons;

import com.wellebex.ta.base.DictEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.StringUtils;

/**
 * 类DictUtils.java的实现描述：数据字典工具类
 * 
 */
public class DictUtils implements InitializingBean {
	static Logger logger = LoggerFactory.getLogger(DictUtils.class);

	public volatile static boolean initialized = false;

	private static DictUtils self;

	@Value("${app.web.home:localhost}")
	private String appWebHome;

	@Value("${app.name:localhost}")
	private String appName;

	@Value("${ta.biz.version.tabase-service:}")
	private String tabaseAppVersion;

	@Value("${ta.biz.group.tabase-service:}")
	private String tabaseAppGroup;

	/**
	 * Dictionary name to its items in insertion order. This is a ConcurrentHashMap, so a null
	 * dictionary name makes get throw NullPointerException.
	 */
	static final ConcurrentHashMap<String, LinkedHashMap<String, DictEntry>> dicts = new ConcurrentHashMap<>();
	/**
	 * Dictionary name (with taCode prefix for per-application ones) to the name of a dictionary
	 * whose items are merged in or used as fallback.
	 */
	static final Map<String, String> dictRelationShip = new LinkedHashMap<>();
	static boolean isNoTaCode = false;

	public static void registerDict(ConcurrentHashMap<String, LinkedHashMap<String, DictEntry>> dict) {
		// Replaces any existing dictionary of the same name whole; names not in the argument are
		// kept.
		dicts.putAll(dict);
	}

	/**
	 * 检查中台数据字典枚举项是否合法
	 * <p>
	 * 
	 * @param dictName key
	 * @param value 待检的值
	 * @return true/false
	 */
	public static boolean checkValid(String dictName, String value) {
		return checkValid(dictName, value, false);
	}

	/**
	 * 检查中台数据字典枚举项是否存在
	 * <p>
	 * 
	 * @param dictName key
	 * @param value 待检查的值
	 * @param strictCheck 为false时，字典或字典项不存在也返回true
	 * @return true/false
	 */
	public static boolean checkValid(String dictName, String value, boolean strictCheck) {
		// underline2Camel returns its input unchanged, so the name is used exactly as given.
		String camelDictName = underline2Camel(dictName, true);
		if (dicts.get(camelDictName) == null) {
			logger.warn("未定义的数据字典" + dictName);
			// Only strict mode rejects an unknown dictionary; otherwise the value passes with just
			// a warning.
			return strictCheck ? false : true;
		}
		if (dicts.get(camelDictName).containsKey(value)) {
			return true;
		} else {
			logger.warn("未定义的数据字典的字典项" + dictName + ":" + value);
			// For example, checking "2" against a dictionary holding only "0" and "1" logs a
			// warning and returns true, or false when strictCheck is set.
			return strictCheck ? false : true;
		}
	}

	/**
	 * <p>
	 * 参照checkValid，返回bool值。确保不会抛出异常。
	 * 
	 * @param dictName
	 * @param value
	 * @return
	 */
	public static boolean isValid(String dictName, String value) {
		try {
			return checkValid(dictName, value);
		} catch (Exception e) {
			// A null dictName makes the ConcurrentHashMap lookup throw, which lands here and gives
			// false.
			return false;
		}
	}

	/**
	 * <p>
	 * dictName对应的字典项是否包含所有的values
	 * 
	 * @param dictName
	 * @param values
	 * @return
	 */
	public static boolean isValid(String dictName, List<String> values) {
		try {
			for (String val : values) {
				if (!checkValid(dictName, val)) {
					return false;
				}
			}
			// An empty list passes, and a null list throws inside the try and gives false. Since
			// checkValid is non-strict here, only an exception can make a value fail.
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 已废弃，直接返回原字典名
	 * <p>
	 * 
	 * @param line
	 * @return
	 */
	@Deprecated
	public static String underline2Camel(String line, boolean smallCamel) {
		return line;
	}

	/**
	 * 已废弃，直接返回原字典名
	 * <p>
	 * 
	 * @param line
	 * @return
	 */
	@Deprecated
	public static String camel2Underline(String line) {
		return line;
	}

	/**
	 * 获取数据字典条目的名称
	 * <p>
	 * 
	 * @param dictName 字典名
	 * @param key 字典条目的key
	 * @return 字典条目的name, 无则返回null
	 */
	public static String getDictEntryName(String dictName, String key) {
		String camelDictName = underline2Camel(dictName, true);

		// Strict check, so a missing dictionary or key falls through to the referenced dictionary
		// instead of returning a name.
		if (checkValid(camelDictName, key, true)) {
			LinkedHashMap<String, DictEntry> dict = dicts.get(camelDictName);
			return dict != null && dict.get(key) != null ? dict.get(key).getName() : null;
		} else {
			String referenceDict = dictRelationShip.get(dictName);
			if (!StringUtils.isEmpty(referenceDict) && checkValid(referenceDict, key, true)) {
				LinkedHashMap<String, DictEntry> dict = dicts.get(referenceDict);
				return dict.get(key).getName();
			} else {
				return null;
			}
		}

	}

	/**
	 * 获取数据字典
	 * <p>
	 * 
	 * @param dictName 字典名
	 * @return null / 返回指定的字典
	 */
	public static Map<String, DictEntry> getDict(String dictName) {
		String camelDictName = underline2Camel(dictName, true);
		LinkedHashMap<String, DictEntry> dict = dicts.get(camelDictName);
		if (dict == null) {

			// "longTaCode" is never reloaded when absent; the caller gets null.
			if (org.apache.commons.lang3.StringUtils.equals(dictName, "longTaCode")) {
				if (logger.isDebugEnabled()) {
					logger.debug("字典[{}]为空，不做处理！", dictName);
				}
				return null;
			}

			try {
				logger.info("字典[" + dictName + "]为空，进行单个数据字典获取！");
				// Reload attempt through the bean instance; any failure, including self still
				// being null, is logged and dict stays null.
				self.refreshSingleDict(dictName);
				dict = dicts.get(camelDictName);
			} catch (Exception e) {
				logger.error("加载数据字典异常!", e);
			}
		}
		// 合并引用字典的字典项
		String referenceDict = dictRelationShip.get(dictName);
		if (!StringUtils.isEmpty(referenceDict)) {
			if (dict == null) {
				dict = dicts.get(referenceDict);
			} else {
				// putAll targets the cached map itself, so the referenced items remain in dicts
				// after this call.
				dict.putAll(dicts.get(referenceDict));
			}
		}

		return dict;
	}

	/**
	 * 根据应用标识获取数据字典
	 * <p>
	 * 
	 * @param taCode
	 * @param dictName
	 * @return
	 */
	public static Map<String, DictEntry> getDict(String taCode, String dictName) {

		if (org.apache.commons.lang3.StringUtils.isBlank(taCode)
				|| org.apache.commons.lang3.StringUtils.equals(taCode, "*")
				|| org.apache.commons.lang3.StringUtils.equals(dictName, "longTaCode")) {
			// A blank or "*" taCode, or the "longTaCode" dictionary, uses the shared dictionary
			// only.
			return getDict(dictName);
		}

		String camelDictName = underline2Camel(dictName, true);
		// 带应用标识前缀的字典名 例如 hs_yesOrNo
		String dictCode = org.apache.commons.lang3.StringUtils.isNotBlank(taCode) ? taCode + "_" + dictName
				: dictName;
		// 驼峰形式的带应用标识前缀的字典名
		String camelDictCode = org.apache.commons.lang3.StringUtils.isNotBlank(taCode)
				? taCode + "_" + camelDictName : camelDictName;
		Map<String, DictEntry> sharedDict = getDict(dictName);
		// A copy, so that the merges below leave the cached shared dictionary as it is.
		Map<String, DictEntry> dict = sharedDict == null ? null : new LinkedHashMap<>(sharedDict);
		// 合并应用专属字典项
		LinkedHashMap<String, DictEntry> taDict = dicts.get(camelDictCode);
		// Application items overwrite shared ones with the same key, and an overwritten key keeps
		// its original position. For example, shared {0: No, 1: Yes} with hs_yesOrNo {1: Si} gives
		// {0: No, 1: Si}.
		if (dict != null && taDict != null) {
			dict.putAll(taDict);
		}

		// With no shared dictionary, the result is the application dictionary alone, after a
		// reload attempt for its prefixed name.
		if (dict == null) {
			try {
				self.refreshSingleDict(dictCode);
				dict = dicts.get(camelDictCode);
			} catch (Exception e) {
				logger.error("加载数据字典异常!", e);
			}
		}

		// 合并引用字典的字典项
		String referenceDict = dictRelationShip.get(dictCode);
		if (!StringUtils.isEmpty(referenceDict)) {
			if (dict == null) {
				dict = dicts.get(referenceDict);
			} else {
				dict.putAll(dicts.get(referenceDict));
			}
		}

		if (dict == null || dict.isEmpty()) {
			// When nothing usable was found under the prefixed name, the call falls back to the
			// shared lookup, which may itself return null.
			return getDict(dictName);
		}
		return dict;
	}

	/**
	 * 获取字典列表
	 * <p>
	 * 
	 * @param dictName 字典Key
	 * @return
	 */
	public static List<DictEntry> getDictList(String dictName) {
		Map<String, DictEntry> dict = getDict(dictName);
		if (MapUtils.isEmpty(dict)) {
			// Null or empty dictionaries both give null, not an empty list.
			return null;
		}

		List<DictEntry> list = new ArrayList<>();
		for (Map.Entry<String, DictEntry> entry : dict.entrySet()) {
			// 跳过“注释项”
			if ("#".equals(entry.getKey())) {
				continue;
			}
			list.add(entry.getValue());
		}

		return list;
	}

	/**
	 * 获取字典列表
	 * <p>
	 * 
	 * @param dictName 字典Key
	 * @return
	 */
	public static List<DictEntry> getDictList(String taCode, String dictName) {

		if (org.apache.commons.lang3.StringUtils.isBlank(taCode)
				|| org.apache.commons.lang3.StringUtils.equals(taCode, "*")) {
			// A blank or "*" taCode lists the shared dictionary only.
			return getDictList(dictName);
		}

		Map<String, DictEntry> dict = getDict(taCode, dictName);
		if (MapUtils.isEmpty(dict)) {
			return null;
		}

		List<DictEntry> list = new ArrayList<>();
		for (Map.Entry<String, DictEntry> entry : dict.entrySet()) {
			// 跳过“注释项”
			if ("#".equals(entry.getKey())) {
				continue;
			}
			list.add(entry.getValue());
		}

		return list;
	}

	/**
	 * 获取多个字典/枚举such as: yesOrNo, inStatus
	 * <p>
	 * 
	 * @param dictNames 字典Key
	 * @return
	 */
	public static Map<String, Map<String, DictEntry>> getDicts(List<String> dictNames) {
		Map<String, Map<String, DictEntry>> tmpDicts = new LinkedHashMap<>();
		for (String dictName : dictNames) {

			// Reads the cache directly, without the reload attempt getDict makes, so a missing
			// dictionary maps to null.
			tmpDicts.put(dictName, dicts.get(underline2Camel(dictName, true)));
			String referenceDict = dictRelationShip.get(dictName);
			if (!StringUtils.isEmpty(referenceDict)) {
				// Merges into the cached map, not a copy, so the referenced items stay in dicts
				// afterwards.
				tmpDicts.get(dictName).putAll(dicts.get(referenceDict));
			}

		}

		return tmpDicts;
	}

	/**
	 * 获取字典项
	 * <p>
	 * 
	 * @param dictName 字典Key
	 * @param key code/key
	 * @return
	 */
	public static DictEntry getDictEntry(String dictName, String key) {
		String camelDictName = underline2Camel(dictName, true);
		// The non-strict check passes missing dictionaries and keys, so the map lookup and the
		// reference fallback below decide the result.
		if (checkValid(camelDictName, key)) {
			LinkedHashMap<String, DictEntry> dict = dicts.get(camelDictName);
			DictEntry dictEntry = dict == null ? null : dict.get(key);
			if (dictEntry == null) {
				String referenceDict = dictRelationShip.get(dictName);
				if (!StringUtils.isEmpty(referenceDict)) {
					return dicts.get(referenceDict).get(key);
				}
			}
			return dictEntry;
		} else {
			return null;
		}
	}

	/**
	 * 获取指定字典的所有key以及分割字符串
	 * 
	 * @param dictName 字典Key
	 * @return String 指定字典的所有key以及分割字符串 “,key1,key2,key3,”
	 */
	public static String getDictKeySerials(String dictName) {
		List<DictEntry> list = getDictList(dictName);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		StringBuilder sbKeys = new StringBuilder();
		for (DictEntry dict : list) {
			sbKeys.append(",").append(dict.getKey());
		}
		// Keys 0 and 1 give ",0,1,", with a comma at both ends.
		sbKeys.append(",");
		return sbKeys.toString();
	}

	/**
	 * 根据字典名获取所有key
	 * 
	 * @param dictName
	 * @return
	 */
	public static List<String> getDictKeysList(String dictName) {
		List<DictEntry> list = getDictList(dictName);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		List<String> result = new ArrayList<>();
		for (DictEntry dict : list) {
			result.add(dict.getKey());
		}
		return result;
	}

	/**
	 * 获取指定字典的字典项，参数格式验证所需
	 * <p>
	 * 
	 * @param dictName 字典Key
	 * @return Key1,Key2,Key3
	 */
	public static String getDictKeys(String dictName) {
		String camelDictName = underline2Camel(dictName, true);
		String subdicts = "";
		if (dicts.get(camelDictName) == null) {
			// Unlike the list methods, a missing dictionary here throws instead of returning null.
			throw new RuntimeException("找不到字典条目[" + camelDictName + "]");
		}
		for (DictEntry subdict : dicts.get(camelDictName).values()) {
			subdicts += subdict.getKey() + ",";
		}

		String referenceDict = dictRelationShip.get(dictName);
		if (!StringUtils.isEmpty(referenceDict)) {
			// Referenced keys follow the dictionary's own keys, and a key present in both appears
			// twice.
			for (DictEntry subdict : dicts.get(referenceDict).values()) {
				subdicts += subdict.getKey() + ",";
			}
		}

		// Keys 0 and 1 build "0,1," and trimming gives "0,1". An empty dictionary gives "".
		return StringUtils.trimTrailingCharacter(subdicts, ',');
	}

	/**
	 * 获取数据字典项的groupId
	 * <p>
	 * 
	 * @param dictName 字典Key
	 * @param key group key
	 * @param defaultGroup default group
	 * @return
	 */
	public static String getGroup(String dictName, String key, String defaultGroup) {
		String camelDictName = underline2Camel(dictName, true);
		// MapUtils.getString returns null for a missing group map or key, which selects
		// defaultGroup.
		String group = MapUtils.getString(dictGroups.get(camelDictName), key);
		return group == null ? defaultGroup : group;
	}

	static Map<String, ConcurrentHashMap<String, String>> dictGroups = new ConcurrentHashMap<>();

	@Value("${app.web.domain:}")
	String domain;

	@Value("${app.version}")
	String appVersion;

	@Value("${app.group}")
	String appGroup;

	public static Map<String, String> list2Map(List<DictEntry> dictEntries) {
		Map<String, String> entries = new LinkedHashMap<>();
		for (DictEntry dictEntry : dictEntries) {
			// A repeated key keeps its first position but takes the later name.
			entries.put(dictEntry.getKey(), dictEntry.getName());
		}
		return entries;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Must run before getDict can reload, since the static methods reach the instance only
		// through self.
		self = this;
		init(true);
	}

	private void init(boolean init) {
	}

	/**
	 * Each dictCode in a batch is built anew and then replaces the cached dictionary whole, so a
	 * batch fully redefines every dictionary it names and readers never see one half filled.
	 * dictCode, dictItem and dictCaption must be non-null.
	 */
	public static void updateDict(List<Map<String, Object>> dictEntries) {
		Set<String> dictCodeSet = new HashSet<>();
		Map<String, LinkedHashMap<String, DictEntry>> loaded = new LinkedHashMap<>();
		for (Map<String, Object> map : dictEntries) {
			// The first row for each dictCode starts a fresh map, so items cached earlier under
			// that name are not carried over.
			if (!dictCodeSet.contains(map.get("dictCode").toString())) {
				loaded.put(map.get("dictCode").toString(), new LinkedHashMap<String, DictEntry>());
				dictCodeSet.add(map.get("dictCode").toString());
			}
			loaded.putIfAbsent(map.get("dictCode").toString(), new LinkedHashMap<String, DictEntry>());
			if ("#".equals(map.get("dictItem").toString())) {
				// A "#" row still creates its dictionary's map, so a code given only "#" rows is
				// replaced by an empty dictionary.
				continue;
			}
			loaded.get(underline2Camel(map.get("dictCode").toString(), true)).put(map.get("dictItem").toString(),
			        new DictEntry(map.get("dictItem").toString(), map.get("dictCaption").toString(),
			                map.get("referenceDict") == null ? null : map.get("referenceDict").toString(),
			                map.get("dictDesc") == null ? null : map.get("dictDesc").toString()));
		}
		// Only the codes named in the batch are replaced; all other cached dictionaries stay as
		// they were.
		dicts.putAll(loaded);
	}

	/**
	 * 对数据字典进行刷新操作
	 */
	public static void refreshData() {
		self.init(false);
	}

	private void refreshSingleDict(String dictCode) {
	}
}
