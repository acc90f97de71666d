package com.braderen.oligoproject.general.database;

/**
 * Database access for the search parameters stored per sequence and search type. They are kept
 * like the reaction conditions, one stored object per sequence and type, with the queries of the
 * query manager section "SEARCHPARAMS".
 */
public class SearchParamsModule extends RConditionModule
{
	public SearchParamsModule()
	{
		// Only the section name differs from RConditionModule; all the queries are inherited from
		// it.
		itsSectionName = "SEARCHPARAMS";
	}
}
