package com.og.table;

import android.util.Xml;

import com.engine.Kernel.Game;
import com.og.util.DebugLog;
import com.og.util.ObjectList;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads every XML table of an assets folder, named by file base name. A table is a root element
 * holding one element per row, each holding one element per cell: &lt;table&gt;&lt;r&gt;&lt;c&gt;key&lt;/c&gt;...&lt;/r&gt;&lt;/table&gt;.
 */
public class TableXmlLoader {
	protected HashMap tables = new HashMap();

	public void loadDirectory(String path) {
		try {
			for (String file : Game.getActiveScreen().getAssets().list(path)) {
				if (file.endsWith(".xml")) {
					tables.put(file.substring(0, file.length() - 4), load(path + "/" + file));
				}
			}
		} catch (Exception e) {
			DebugLog.warn("Load XmlDir failed, path=" + path);
		}
	}

	protected DataTable load(String path) throws Exception {
		DataTable table = new DataTable();
		InputStream in = Game.getActiveScreen().getAssets().open(path);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		ObjectList row = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
				row = new ObjectList();
				table.addRow(row);
			} else if (event == XmlPullParser.START_TAG && parser.getDepth() == 3) {
				row.add(parser.nextText());
			}
		}
		in.close();
		return table;
	}

	public DataTable getTable(String name) {
		return (DataTable) tables.get(name);
	}

	public void unregister(String name) {
		tables.remove(name);
	}
}
