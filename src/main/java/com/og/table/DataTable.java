package com.og.table;

import com.og.util.ObjectList;

import java.util.ArrayList;

/**
 * A table of string cells; column 0 of each row is its key.
 */
public class DataTable {
	protected ArrayList rows = new ArrayList();

	public void addRow(ObjectList row) {
		rows.add(row);
	}

	/** Number of rows. */
	public int size2() {
		return rows.size();
	}

	public ObjectList getRow(int row) {
		return row >= 0 && row < rows.size() ? (ObjectList) rows.get(row) : null;
	}

	/** null when the row or column is out of range. */
	public Object getCell(int row, int column) {
		ObjectList cells = getRow(row);
		return cells != null && column >= 0 && column < cells.size() ? cells.get(column) : null;
	}

	/** The row whose key is key, or -1. */
	public int indexOf(String key) {
		for (int i = 0; i < rows.size(); i++) {
			if (key.equals(getCell(i, 0))) {
				return i;
			}
		}
		return -1;
	}
}
