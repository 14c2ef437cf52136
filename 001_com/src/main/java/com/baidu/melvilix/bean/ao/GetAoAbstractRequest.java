/*
 * Serializable request holding the abstract items, a command, a string condition map, a level and
 * a set of package ids; each setter keeps the very collection passed and each getter returns it,
 * with no copy or check.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 物料方案编辑中商品摘要信息列表页request bean
 */
public class GetAoAbstractRequest implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after compatible class changes; changing it
	 * makes older serialized forms fail to load.
	 */
	private static final long serialVersionUID = 6247451291988049952L;
	private List<AbsReqItem> absreqitems;
	private String command;
	private Map<String, String> condition;
	private String level;
	private Set<Integer> pkgids;

	public List<AbsReqItem> getAbsreqitems() {
		return absreqitems;
	}

	public String getCommand() {
		return command;
	}

	public Map<String, String> getCondition() {
		return condition;
	}

	public String getLevel() {
		return level;
	}

	public Set<Integer> getPkgids() {
		return pkgids;
	}

	public void setAbsreqitems(List<AbsReqItem> absreqitems) {
		this.absreqitems = absreqitems;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setCondition(Map<String, String> condition) {
		this.condition = condition;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setPkgids(Set<Integer> pkgids) {
		this.pkgids = pkgids;
	}
}
