package com.belmetra.screen.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * Common base of the stored entities: the generated id column "id" that DaoService and
 * DatabaseHelper read through getId().
 */
public abstract class BaseEntity {

	/**
	 * Null until OrmLite assigns the generated key on insert.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private Long id;

	public Long getId() {
		return id;
	}
}
