/*
 * Stand-in for the SDK's DOM helper, written from its callers (reach contents): the text of the
 * first element named tag inside the first element named parent (inside root itself when parent
 * is null), or null when there is none.
 */
package com.evriza.capptain.android.sdk.reach;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class XmlUtil {

	static String getTagText(Element root, String tag, String parent) {
		Element scope = root;
		if (parent != null) {
			NodeList parents = root.getElementsByTagName(parent);
			if (parents.getLength() == 0) {
				return null;
			}
			scope = (Element) parents.item(0);
		}
		NodeList tags = scope.getElementsByTagName(tag);
		return tags.getLength() == 0 ? null : tags.item(0).getTextContent();
	}
}
