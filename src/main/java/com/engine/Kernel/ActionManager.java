/*
 * Hands out integer ids and keeps Combo objects in a list, so an id is also the list position
 * getAction reads. allocId reuses the first entry of freeIds before advancing the nextId counter,
 * and obtainAction chains allocation, insertion and read-back. A lookup that misses yields the
 * shared Combo.EMPTY rather than null, and hasAction tests for it by identity.
 */
package com.engine.Kernel;

import com.og.action.Combo;
import com.og.util.DebugLog;

import java.util.ArrayList;
import java.util.LinkedList;

public class ActionManager{
	protected ArrayList actions;
	protected LinkedList freeIds;
	protected int nextId;

	public ActionManager(){
		actions = new ArrayList();
		freeIds = new LinkedList();
	}

	public int allocId(){
		int id;
		if (!freeIds.isEmpty()){
			id = ((Integer) freeIds.getFirst()).intValue();
			freeIds.removeFirst();
		} else{
			id = nextId++;
		}
		return id;
	}

	public Combo getAction(int index){
		// Both an index outside 0..size-1 and a stored null fall through to EMPTY, so callers
		// never get null; for example, -1 or actions.size() logs and returns EMPTY.
		Combo action = index >= 0 && index < actions.size() ? (Combo) actions.get(index) : null;
		if (action == null){
			DebugLog.verbose("ComoActionMgr [index: " + index + "] = Null.");
			action = Combo.EMPTY;
		}
		return action;
	}

	/**
	 * With needCombo the combo is stored at its own id, which setId also receives; otherwise a
	 * detached combo gets -1 and nothing is stored.
	 */
	public Combo obtainAction(boolean needCombo){
		Combo action;
		if (needCombo){
			int id = allocId();
			this.insertAction(id, Combo.create().setId(id));
			action = getAction(id);
		} else{
			action = Combo.create().setId(-1);
		}
		return action;
	}

	public void insertAction(int index, Combo action){
		actions.add(index, action);
	}
	
	public boolean hasAction(int index){
		return Combo.EMPTY != getAction(index);
	}
}
