package com.elraro.database;

import com.elraro.entity.NamedLink;

import java.util.List;

/**
 * The order the user gave the home modules by dragging, kept in the functions table.
 */
public class GroupListStore
{
	/**
	 * Returns null while no order has been saved.
	 */
	public List<NamedLink> getModuleList() {
		List<NamedLink> modules = LocalStore.queryFunctions();
		if (modules.isEmpty()) {
			return null;
		}
		return modules;
	}
	
	public void saveModules(List<NamedLink> modules) {
		if (modules != null) {
			LocalStore.postFunctions(modules);
		}
	}
}
