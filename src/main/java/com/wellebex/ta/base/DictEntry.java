/*
 * Holds one data-dictionary item: its key, its display name, the name of a referenced dictionary
 * and a description of the dictionary. Each constructor fills more of these fields than the one
 * before it. subEntryDesc can only be set through its setter.
 */
package com.wellebex.ta.base;

import java.io.Serializable;

/**
 * 基础字典实体类
 *
 */
public class DictEntry implements Serializable {
	private static final long serialVersionUID = 4952959045003525119L;

	private String key;

	private String name;

	/**
	 * Not taken by any constructor, so it stays null until setSubEntryDesc is called.
	 */
	private String subEntryDesc;

	private String referenceDict;

	/**
	 * Dict 解释
	 */
	private String dictDesc;

	public DictEntry() {
	}

	public DictEntry(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public DictEntry(String key, String name, String referenceDict) {
		this.key = key;
		this.name = name;
		this.referenceDict = referenceDict;
	}

	/**
	 * Fills every field except subEntryDesc; referenceDict and dictDesc may be null, and
	 * DictUtils.updateDict passes null when a row has no such column.
	 */
	public DictEntry(String key, String name, String referenceDict, String dictDesc) {
		this.key = key;
		this.name = name;
		this.referenceDict = referenceDict;
		this.dictDesc = dictDesc;
	}


	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the referenceDict
	 */
	public String getReferenceDict() {
		return referenceDict;
	}

	/**
	 * @param referenceDict the referenceDict to set
	 */
	public void setReferenceDict(String referenceDict) {
		this.referenceDict = referenceDict;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Leaves out subEntryDesc and dictDesc, so two entries that differ only in those fields
		// print the same.
		return "DictEntry [key=" + key + ", name=" + name + ", referenceDict=" + referenceDict + "]";
	}

	public String getSubEntryDesc() {
		return subEntryDesc;
	}

	public void setSubEntryDesc(String subEntryDesc) {
		this.subEntryDesc = subEntryDesc;
	}

	public String getDictDesc() {
		return dictDesc;
	}

	public void setDictDesc(String dictDesc) {
		this.dictDesc = dictDesc;
	}
}
