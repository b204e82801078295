/*
 * Loads IADC code entries from an XML stream, usually an asset file, into a list of name and
 * description pairs. read sets up a pull parser with namespace processing off and passes it to
 * parseXML, which walks the parse events. Each item element starts a new entry, its name and
 * description children fill that entry, and the item's end tag adds it to the list. Parse and I/O
 * errors are printed and make the result null instead of being thrown. Entries compare and hash by
 * name only.
 */
package com.calralix.oilfieldGlossary.model;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * IADC codes model
 */
public class IadcCode {
	private static final String DESCRIPTION = "description";
	private static final String NAME = "name";
	private static final String ITEM = "item";

	private String name;
	
	private String description;
	
	public static List<IadcCode> read(InputStream in) {
        // Stays null when parsing fails, so callers get null rather than a partial list.
        List<IadcCode> iadcCodeList = null;
        
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            iadcCodeList = parseXML(parser);
            
        } catch (XmlPullParserException e) {
        	e.printStackTrace();
        } catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed here whether parsing succeeds or fails, so callers must not
			// reuse it afterwards.
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        
        return iadcCodeList;
    }
	
	public static List<IadcCode> readFromAssets(Context context, String file) {
		AssetManager assetManager = context.getApplicationContext().getAssets();
		try {
			return read(assetManager.open(file));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returned when the asset can't be opened.
		return null;
	}
	
	private static List<IadcCode> parseXML(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		List<IadcCode> codes = null;
		IadcCode code = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The list is created only when START_DOCUMENT is seen, so the parser passed in
				// must be positioned at the start of the document.
				codes = new ArrayList<IadcCode>();
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (ITEM.equals(name)) {
					code = new IadcCode();
				} else if (code != null) {
					if (NAME.equals(name)) {
						// nextText reads the element's text and leaves the parser on that
						// element's end tag, and the next() at the bottom of the loop moves past
						// it; "<name>X</name>" sets name to "X".
						code.setName(parser.nextText());
					} else if (DESCRIPTION.equals(name)) {
						code.setDescription(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				if (ITEM.equalsIgnoreCase(name) && code != null) {
					codes.add(code);
				}
				break;
			}
			eventType = parser.next();
		}
		return codes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only name goes into the hash, which matches equals: two codes named X with different
		// descriptions are equal and have the same hash.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		IadcCode other = (IadcCode) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "IadcCode [name=" + name + ", description=" + description + "]";
	}

}
