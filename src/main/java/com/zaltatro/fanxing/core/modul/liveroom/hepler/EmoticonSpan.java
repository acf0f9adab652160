/*
 * Holds one emoticon match in text: the matched text, its start and end positions, and its
 * resource name; toString joins the four with pipe separators.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

public final class EmoticonSpan {
	public String text;
	public int startPos;
	public int endPos;
	public String resName;

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("emoticonText: ").append(text).append("|");
		sb.append("textStartPos: ").append(startPos).append("|");
		sb.append("textEndPos: ").append(endPos).append("|");
		sb.append("emoticonResName: ").append(resName);
		return sb.toString();
	}
}
